package com.model.s.launcher;

import android.content.ComponentName;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

/**
 * A Runnable whose work depends on kind: 2 shows an item's reset icon (target an EditItemInfo), 3
 * shows the common apps just picked for the most-used list (target a FolderDelayedRunnable over an
 * IOSSelectUsedAppsActivity), 6 restarts the launcher process after a tidy-up, 9 rebinds after
 * the removed-apps list changed (target the model callbacks).
 */
final class RefreshAfterChangeRunnable implements Runnable {
	final Object target;
	final int kind;

	RefreshAfterChangeRunnable(Object target, int kind) {
		this.target = target;
		this.kind = kind;
	}

	@Override
	public void run() {
		switch (kind) {
			case 2: {
				EditItemInfo editItemInfo = (EditItemInfo) target;
				Launcher launcher = EditItemInfo.getLauncher(editItemInfo);
				ItemInfo info = EditItemInfo.getItemInfo(editItemInfo);
				if (info instanceof ShortcutInfo) {
					ShortcutInfo shortcut = (ShortcutInfo) info;
					IconCache iconCache = LauncherAppState.getInstance(launcher).getIconCache();
					ComponentName component = shortcut.intent == null ? null : shortcut.intent.getComponent();
					if (component != null) {
						iconCache.remove(component);
					}
					shortcut.updateIcon(iconCache);
					View view = EditItemInfo.getItemView(editItemInfo);
					if (view instanceof TextView && shortcut.mIcon != null) {
						Drawable icon = new BitmapDrawable(launcher.getResources(), shortcut.mIcon);
						((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null);
					} else if (view != null) {
						view.invalidate();
					}
				}
				break;
			}
			case 3: {
				IOSSelectUsedAppsActivity activity =
						(IOSSelectUsedAppsActivity) ((FolderDelayedRunnable) target).target;
				activity.updateSelectViews();
				break;
			}
			case 6: {
				// Gives the database writes of the tidy-up a moment before the process goes
				// (LauncherActionRunnable kind 0 flushes the analytics and kills it).
				try {
					Thread.sleep(500);
				} catch (InterruptedException ignored) {
				}
				new LauncherActionRunnable(((LauncherLayoutRunnable) target).launcher, 0).run();
				break;
			}
			default: {
				((LauncherModel$Callbacks) target).onFinishBindingItems();
				break;
			}
		}
	}
}
