/*
 * Adapter for the chosen apps. It shows each AppInfo as a one-line, centred TextView with the icon
 * above the title. Each row view gets a FolderOptionClickListener of kind 4 that holds this
 * adapter, whose mCallback is the screen told about selection changes.
 */
package com.model.s.launcher;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The apps chosen as most used, each shown as icon and name. A tap takes the app out of the
 * selection (FolderOptionClickListener kind 4 on this adapter).
 */
public class MostUsedListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final MostUsedListAdapter$updataControls mCallback;
	private final ArrayList<AppInfo> mApps;

	public MostUsedListAdapter(MostUsedListAdapter$updataControls callback, ArrayList<AppInfo> apps) {
		mCallback = callback;
		mApps = apps;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		TextView view = new TextView(parent.getContext());
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		view.setMaxLines(1);
		// The listener is created once per view and holds only the adapter. The row it acts on has
		// to come from the view itself, through the tag set in onBindViewHolder.
		view.setOnClickListener(new FolderOptionClickListener(this, 4));
		return new RecyclerView.ViewHolder(view) {
		};
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		AppInfo app = mApps.get(position);
		TextView view = (TextView) holder.itemView;
		view.setText(app.title);
		view.setCompoundDrawablesWithIntrinsicBounds(null,
				app.iconBitmap == null ? null : new BitmapDrawable(view.getResources(), app.iconBitmap), null, null);
		// The tag is reset on every bind, so a recycled view always carries the AppInfo of the row
		// it now shows.
		view.setTag(app);
	}

	@Override
	public int getItemCount() {
		return mApps.size();
	}
}
