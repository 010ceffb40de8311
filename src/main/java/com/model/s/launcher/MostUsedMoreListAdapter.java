/*
 * Adapter for the apps that are not yet chosen. It binds mMoreApps into one-line, centred
 * TextViews, with the icon above the title and the AppInfo as the tag. It holds the selected list
 * as well, but never binds it. The static getters expose both lists, together with the
 * LauncherActionClickListener of kind 3 that each view gets. That listener also receives the
 * holder, so the row can be found when the tap happens. The lists are not copied, so changes made
 * by other code show here once the adapter is notified.
 */
package com.model.s.launcher;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The apps not chosen as most used, each shown as icon and name. A tap adds the app to the
 * selection (LauncherActionClickListener on this adapter and the tapped holder).
 */
public class MostUsedMoreListAdapter extends RecyclerView.Adapter<MostUsedMoreListAdapter.MoreListViewHolder> {
	public final MostUsedListAdapter$updataControls mCallback;
	private final ArrayList<AppInfo> mMoreApps;
	/**
	 * The caller's list of chosen apps. It is only handed out through getSelectedApps, and it is
	 * not read when binding.
	 */
	private final ArrayList<AppInfo> mSelectedApps;

	public static class MoreListViewHolder extends RecyclerView.ViewHolder {
		final TextView label;

		MoreListViewHolder(TextView view) {
			super(view);
			label = view;
		}
	}

	public MostUsedMoreListAdapter(MostUsedListAdapter$updataControls callback, ArrayList<AppInfo> moreApps,
			ArrayList<AppInfo> selectedApps) {
		mCallback = callback;
		mMoreApps = moreApps;
		mSelectedApps = selectedApps;
	}

	/**
	 * Returns the list itself, not a copy. After a change to it, the adapter must be notified so
	 * that getItemCount and the rows match it again.
	 */
	public static ArrayList<AppInfo> getMoreApps(MostUsedMoreListAdapter adapter) {
		return adapter.mMoreApps;
	}

	public static ArrayList<AppInfo> getSelectedApps(MostUsedMoreListAdapter adapter) {
		return adapter.mSelectedApps;
	}

	@Override
	public MoreListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		TextView view = new TextView(parent.getContext());
		view.setGravity(Gravity.CENTER_HORIZONTAL);
		view.setMaxLines(1);
		MoreListViewHolder holder = new MoreListViewHolder(view);
		// The holder is passed along so that the listener can ask for the holder's current
		// position at tap time. A position captured here would be stale once rows move.
		view.setOnClickListener(new LauncherActionClickListener(3, this, holder));
		return holder;
	}

	@Override
	public void onBindViewHolder(MoreListViewHolder holder, int position) {
		AppInfo app = mMoreApps.get(position);
		holder.label.setText(app.title);
		holder.label.setCompoundDrawablesWithIntrinsicBounds(null,
				app.iconBitmap == null ? null : new BitmapDrawable(holder.label.getResources(), app.iconBitmap), null, null);
		holder.label.setTag(app);
	}

	@Override
	public int getItemCount() {
		return mMoreApps.size();
	}
}
