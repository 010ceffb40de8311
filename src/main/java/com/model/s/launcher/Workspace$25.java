package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.widget.QuickAction;
import com.model.s10.launcher.R;

/**
 * Long-press on a folder icon: shows the folder's quick actions (121 expand small, 122 expand
 * large), which FolderAndDrawerCallbacks carries out on val$view.
 */
final class Workspace$25 implements View.OnLongClickListener {
	final Workspace this$0;
	final View val$view;

	Workspace$25(Workspace workspace, View view) {
		this.this$0 = workspace;
		this.val$view = view;
	}

	@Override
	public boolean onLongClick(View v) {
		QuickAction quickAction = new QuickAction(v.getContext(), val$view);
		quickAction.addActionItem(121, v.getContext().getString(R.string.folder_expand_small), null);
		quickAction.addActionItem(122, v.getContext().getString(R.string.folder_expand_large), null);
		quickAction.setOnActionClickListener(new FolderAndDrawerCallbacks(this));
		this$0.mQuickAction = quickAction;
		this$0.post(new FolderDelayedRunnable(this$0, 17));
		return true;
	}
}
