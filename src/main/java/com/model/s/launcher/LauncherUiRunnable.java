/*
 * Runs one Launcher UI task chosen by the action code: showing the teaching view, binding the
 * widgets model, hiding the status bar, killing the process, or handing work to the UI thread. Any
 * other code focuses the widgets view.
 */
package com.model.s.launcher;

import android.os.Build;

import com.model.s.launcher.util.UIUtil;
import com.umeng.analytics.MobclickAgent;

final class LauncherUiRunnable implements Runnable {
	public final int action;
	final Launcher owner;

	public LauncherUiRunnable(Launcher launcher, int action) {
		this.action = action;
		this.owner = launcher;
	}

	@Override
	public final void run() {
		switch (action) {
		case 0:
			owner.showTeachingView();
			return;
		case 1:
			Launcher launcher = owner;
			launcher.bindWidgetsModel(launcher.mWidgetsModel);
			return;
		case 2:
			int i = Build.VERSION.SDK_INT;
			// From API 16 on, hideNotificationBar does the work; below it the window goes full
			// screen, and the status bar clone is shown only when isShowStatusBarClone is set.
			if (i >= 16) {
				Launcher localLauncher2 = owner;
				localLauncher2.hideNotificationBar();
				return;
			}
			Launcher localLauncher3 = owner;
			UIUtil.setFullScreen(localLauncher3, true);
			Launcher localLauncher4 = owner;
			boolean bool2 = localLauncher4.isShowStatusBarClone;
			if (bool2) {
				Launcher localLauncher5 = owner;
				Launcher.showStatusBarClone(localLauncher5);
				return;
			}
			return;
		case 3:
			Launcher localLauncher1 = owner;
			MobclickAgent.onKillProcess(localLauncher1);
			android.os.Process.killProcess(android.os.Process.myPid());
			return;

		// Switch cases match by value, so code 4 still reaches its own case written after default.
		default:
			owner.mWidgetsView.requestFocus();
			return;
		case 4:
			// The ThreadHandoffRunnable task is posted to the UI thread with code 6.
			ThreadHandoffRunnable local5 = new ThreadHandoffRunnable(this, 6);
			owner.runOnUiThread(local5);
			return;
		}
	}
}
