package photowidget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.s.launcher.Launcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import app.callbacks.UiTask;
import app.wallpaper.list.ActionClickListener;

/**
 * Home-screen photo widget: shows one of the chosen photos with its month and name. A tap picks
 * photos when there are none, otherwise opens the photo shown. The chosen paths are saved per
 * widget as "pref_gallery_content_uri_<widgetId>".
 */
public class PhotoWidget extends FrameLayout {
	public final Launcher launcher;
	public int widgetId;
	/** Decode size of the photos, in pixels. */
	public int imageSize;
	public String currentPath;
	public ArrayList<Uri> photoUris = new ArrayList<>();
	public ArrayList<String> photoPaths = new ArrayList<>();
	public final ImageView imageView;
	public final TextView dateView;
	public final TextView nameView;
	/** Shows one of the photos now and another every 10 s while attached (UiTask kind 11). */
	private final UiTask photoCycle = new UiTask(this, 11);

	public PhotoWidget(Context context) {
		this(context, null);
	}

	public PhotoWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		launcher = (Launcher) context;
		imageSize = (int) (160 * context.getResources().getDisplayMetrics().density);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		LinearLayout captions = new LinearLayout(context);
		captions.setOrientation(LinearLayout.VERTICAL);
		int pad = imageSize / 16;
		captions.setPadding(pad, pad, pad, pad);
		dateView = new TextView(context);
		dateView.setTextColor(0xFFFFFFFF);
		nameView = new TextView(context);
		nameView.setTextColor(0xFFFFFFFF);
		nameView.setMaxLines(1);
		captions.addView(dateView);
		captions.addView(nameView);
		addView(captions, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
		setOnClickListener(new ActionClickListener(this, 8));
	}

	/** Loads the photos saved for widgetId. */
	public void setWidgetId(int widgetId) {
		this.widgetId = widgetId;
		photoPaths.clear();
		photoUris.clear();
		Set<String> saved = launcher.getSharedPrefs().getStringSet("pref_gallery_content_uri_" + widgetId, null);
		if (saved != null) {
			for (String path : saved) {
				photoPaths.add(path);
				photoUris.add(Uri.fromFile(new File(path)));
			}
		}
		if (!photoPaths.isEmpty()) {
			currentPath = photoPaths.get(0);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		post(photoCycle);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(photoCycle);
	}
}
