package com.model.s.launcher;

import android.view.View;

import com.model.s.launcher.widget.QuickAction;
import com.model.s.launcher.widget.QuickAction$onActionListener;
import com.model.s10.launcher.R;

/**
 * Long-press on a shortcut icon: lifts it for a drag and shows its quick actions, "Edit" (the icon
 * and label editor) and, for an icon in the dock, "Dock gestures" (the swipe-up/down actions
 * dialog). Moving the finger dismisses them (DragController).
 */
final class ShortcutQuickActionListener implements View.OnLongClickListener, QuickAction$onActionListener {
	static final int ACTION_EDIT = 1;
	static final int ACTION_DOCK_GESTURES = 2;
	final Launcher launcher;

	ShortcutQuickActionListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public boolean onLongClick(View v) {
		QuickAction quickAction = new QuickAction(v.getContext(), v);
		quickAction.addActionItem(ACTION_EDIT, launcher.getString(R.string.quickmenu_edit_dialog_title), null);
		if (((ItemInfo) v.getTag()).container == LauncherSettings$Favorites.CONTAINER_HOTSEAT) {
			quickAction.addActionItem(ACTION_DOCK_GESTURES, launcher.getString(R.string.dock_gestures), null);
		}
		quickAction.setOnActionClickListener(this);
		launcher.mWorkspace.mQuickAction = quickAction;
		launcher.mWorkspace.post(new FolderDelayedRunnable(launcher.mWorkspace, 17));
		launcher.getDragController().startDrag(v);
		return true;
	}

	@Override
	public void onActionClick(View view, int actionId, Object data) {
		ItemInfo info = (ItemInfo) view.getTag();
		if (actionId == ACTION_EDIT) {
			launcher.showIconEditor(view, info, null);
		} else if (actionId == ACTION_DOCK_GESTURES) {
			launcher.dockGesturesInfo = new DockGesturesInfo(launcher, info);
			launcher.dockGesturesInfo.showDockGesturesDialog();
		}
	}
}
