package com.model.s.launcher;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Message;
import android.service.notification.NotificationListenerService;

import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;

import java.util.ArrayList;

/**
 * The launcher's receiver of the notification broadcasts. The badge apps screen sends
 * action_register_notification_listener once the listener is allowed: the system is asked to bind
 * it. The listener sends accessibility.CHANGE_NOTIFICATION for the desktop mirror: a package's
 * notification icon goes into the status-bar clone once, and comes out of it when its last live
 * notification is removed (message 3001).
 */
final class LauncherNotificationReceiver extends BroadcastReceiver {
	static final IntentFilter FILTER = new IntentFilter("com.model.s10.launcher.action_register_notification_listener");
	static {
		FILTER.addAction("com.model.s10.launcher.accessibility.CHANGE_NOTIFICATION");
	}

	final Launcher launcher;
	/** The packages whose icons the clone shows, in its order. */
	private final ArrayList<String> mClonePackages = new ArrayList<>();

	LauncherNotificationReceiver(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (FILTER.getAction(0).equals(intent.getAction())) {
			if (Utilities.ATLEAST_NOUGAT) {
				NotificationListenerService.requestRebind(new ComponentName(context, ShowBadgeListenerService.class));
			}
			return;
		}
		String packageName = intent.getStringExtra("extra_notification_package");
		int index = mClonePackages.indexOf(packageName);
		Message message = launcher.mHandler.obtainMessage(3001);
		if (intent.getBooleanExtra("extra_notification_icon_clean", false)) {
			if (index < 0) {
				return;
			}
			mClonePackages.remove(index);
			message.arg1 = index;
		} else {
			Bitmap icon = index < 0 && packageName != null ? icon(packageName, intent.getIntExtra("extra_notification_icon_id", 0)) : null;
			if (icon == null) {
				return;
			}
			mClonePackages.add(packageName);
			message.arg1 = -1;
			message.obj = icon;
			Launcher.showStatusBarClone(launcher);
		}
		message.sendToTarget();
	}

	/** The notification's small icon, from the package's resources; else the app's icon. */
	private Bitmap icon(String packageName, int iconId) {
		try {
			return Utilities.createIconBitmap(launcher,
					launcher.getPackageManager().getResourcesForApplication(packageName).getDrawable(iconId, null));
		} catch (Exception e) {
			try {
				return Utilities.createIconBitmap(launcher, launcher.getPackageManager().getApplicationIcon(packageName));
			} catch (Exception notInstalled) {
				return null;
			}
		}
	}
}
