/*
 * Handles a tap on an app in a choose-apps list by reading the AppInfo at the tapped position of
 * subList. In set-default mode it replaces the anchor icon's shortcut with one built from that
 * app, keeping the old cell, screen, id and container. It writes the new shortcut to the database
 * and swaps it into the in-memory model. It then starts the package's launch intent, if one
 * exists, and removes the chooser view from the workspace on every path.
 */
package com.model.s.launcher;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.model.s.launcher.compat.UserHandleCompat;
import com.model.s.launcher.dialog.ChooseAppsLayout;

import java.util.ArrayList;

final class ChooseAppsItemClickListener implements AdapterView.OnItemClickListener {
	final View anchorView;
	final ArrayList subList;
	final ChooseAppsLayout dialog;
	final Launcher owner;

	public ChooseAppsItemClickListener(Launcher launcher, ArrayList subList, ChooseAppsLayout dialog, View anchorView) {
		this.owner = launcher;
		this.subList = subList;
		this.dialog = dialog;
		this.anchorView = anchorView;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent,
			View view, int position, long id) {
		// subList must hold AppInfo entries at the adapter's positions, or this cast fails.
		AppInfo localObject1 = (AppInfo) subList.get(position);
		ChooseAppsLayout localChooseAppsLayout = dialog;
		boolean isSetDefault = localChooseAppsLayout.isSetDefault();
		Launcher localLauncher1 = owner;
		if (isSetDefault) {
			View localObject2 = anchorView;
			// Set-default mode needs an anchor that is a BubbleTextView tagged with a
			// ShortcutInfo.
			ItemInfo localObject3 = (ShortcutInfo) localObject2.getTag();
			ShortcutInfo localObject4 = new ShortcutInfo(localObject1);
			localObject4.cellX = localObject3.cellX;
			localObject4.cellY = localObject3.cellY;
			localObject4.screenId = localObject3.screenId;
			// Reusing the old id makes updateItemInDatabase rewrite the existing row instead of
			// adding one.
			localObject4.id = localObject3.id;
			localObject4.container = localObject3.container;
			BubbleTextView localObject5 = (BubbleTextView) localObject2;
			// Drops the cached icon for the new component before the view is redrawn from the same
			// cache.
			Launcher.getIconCache(localLauncher1).remove(localObject4.intent.getComponent(),
					UserHandleCompat.myUserHandle());
			localObject5.applyFromShortcutInfo(localObject4, Launcher.getIconCache(localLauncher1));
			LauncherModel.updateItemInDatabase(localLauncher1, localObject4);
			// The model the pages are bound from holds the new shortcut in place of the old one too.
			LauncherModel.sBgDataModel.removeItem(localObject3);
			LauncherModel.sBgDataModel.addItem(localObject4);
		}
		Context localContext2 = LauncherApplication.getContext();
		String str = localObject1.componentName.getPackageName();
		Intent localIntent = localContext2.getPackageManager()
				.getLaunchIntentForPackage(str);
		// getLaunchIntentForPackage returns null for a package with no launcher activity; nothing
		// is started then, but the chooser is still removed below.
		if (localIntent != null) {
			localIntent.addCategory("android.intent.category.LAUNCHER");
			localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			localContext2.startActivity(localIntent);
		}
		Launcher.getWorkspace(localLauncher1).removeView(localChooseAppsLayout);
	}
}
