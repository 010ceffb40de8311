package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.widget.QuickAction;
import com.model.s10.launcher.R;

/**
 * Long-press on a folder icon: shows the folder's quick actions (121 expand small, 122 expand
 * large), which FolderAndDrawerCallbacks carries out on iconView.
 */
final class FolderIconLongClickListener implements View.OnLongClickListener {
	final Workspace workspace;
	final View iconView;

	FolderIconLongClickListener(Workspace workspace, View view) {
		this.workspace = workspace;
		this.iconView = view;
	}

	@Override
	public boolean onLongClick(View v) {
		QuickAction quickAction = new QuickAction(v.getContext(), iconView);
		quickAction.addActionItem(121, v.getContext().getString(R.string.folder_expand_small), null);
		quickAction.addActionItem(122, v.getContext().getString(R.string.folder_expand_large), null);
		quickAction.setOnActionClickListener(new FolderAndDrawerCallbacks(this));
		workspace.mQuickAction = quickAction;
		workspace.post(new FolderDelayedRunnable(workspace, 17));
		return true;
	}
}
