package com.model.s.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

/**
 * Loads one widget preview off the UI thread: from the database when it is current, else drawn
 * from the provider's preview image (and then saved back, on the model's worker thread).
 */
public class WidgetPreviewLoader$PreviewLoadTask extends AsyncTask<Void, Void, Bitmap> {
	final WidgetPreviewLoader outer;
	final String mKey;
	final AppWidgetProviderInfo mInfo;
	final int mPreviewWidth;
	final int mPreviewHeight;
	final ImageView mTarget;
	long[] mVersions;
	/** The bitmap shown until now; returned to the unused pool once the new one is in place. */
	Bitmap mBitmapToRecycle;
	private boolean mMadeNew;

	public WidgetPreviewLoader$PreviewLoadTask(WidgetPreviewLoader outer, AppWidgetProviderInfo info,
			int previewWidth, int previewHeight, ImageView target) {
		this.outer = outer;
		this.mInfo = info;
		this.mKey = info.provider.flattenToString() + "#" + previewWidth + "x" + previewHeight;
		this.mPreviewWidth = previewWidth;
		this.mPreviewHeight = previewHeight;
		this.mTarget = target;
	}

	/** True when the preview was drawn fresh, so it should be stored. */
	static boolean shouldSaveToDb(WidgetPreviewLoader$PreviewLoadTask task) {
		return task.mMadeNew && task.mVersions != null;
	}

	@Override
	protected Bitmap doInBackground(Void... params) {
		mVersions = outer.getPackageVersion(mInfo.provider.getPackageName());
		Bitmap preview = outer.readFromDb(mKey, mVersions);
		if (preview == null && !isCancelled()) {
			preview = Bitmap.createBitmap(mPreviewWidth, mPreviewHeight, Bitmap.Config.ARGB_8888);
			Drawable drawable = mInfo.loadPreviewImage(outer.mContext, 0);
			if (drawable == null) {
				drawable = mInfo.loadIcon(outer.mContext, 0);
			}
			if (drawable != null) {
				drawable.setBounds(0, 0, mPreviewWidth, mPreviewHeight);
				drawable.draw(new Canvas(preview));
			}
			mMadeNew = true;
		}
		if (preview != null) {
			// Saving (or handing the bitmap back when cancelled) runs on the worker thread.
			LauncherModel.sWorker.post(new LauncherPostedRunnable(3, this, preview));
		}
		return preview;
	}

	@Override
	protected void onPostExecute(Bitmap preview) {
		if (mTarget != null) {
			mTarget.setImageBitmap(preview);
		}
	}
}
