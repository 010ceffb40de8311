/*
 * Routes one view click to one of several owners, chosen by the action code given at construction.
 * Each branch casts owner to the type it expects, so the code and the owner must be passed as a
 * matching pair or onClick throws ClassCastException. The branches ask the folder's launcher to
 * add apps, return the app chooser's selection and close it, open search from the hotseat, toggle
 * the loading wave, or end the process. Any other code is treated as a Workspace click.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.widget.Toast;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.UIUtil;
import com.model.s10.launcher.R;
import com.umeng.analytics.MobclickAgent;

import guard.ClickTimeStore;

final class FolderClickListener implements View.OnClickListener {
	/**
	 * Selects the branch in onClick; it is fixed for the life of the listener.
	 */
	public final int action;
	final Object owner;

	public FolderClickListener(Object object, int action) {
		this.action = action;
		this.owner = object;
	}

	@Override
	public final void onClick(View view) {
		switch (this.action) {
			case 0: {
				Folder folder = (Folder) this.owner;
				CheckBoxPreference missedCallCount;
				// Nothing happens while the click guard blocks the launcher activity.
				if (!ClickTimeStore.isActionBlocked((Activity) folder.mLauncher)) {
					// Adding apps goes ahead unless desktop lock is enabled and
					// UIUtil.isUnlockOver5Minute returns true; in that case the lock dialog is
					// shown instead.
					if (!SettingData.getDesktopLockDesktop(folder.getContext()) || !UIUtil.isUnlockOver5Minute()) {
						folder.getContext();
						missedCallCount = LauncherSetting.mMissedCallCount;
						// The add-apps request is made only when mLauncher is a Launcher;
						// otherwise the click ends here.
						if (folder.mLauncher instanceof Launcher) {
							Launcher launcher = folder.mLauncher;
							FolderInfo info = folder.mInfo;
							launcher.requestAddAppsToFolder(info);
						}
						break;
					}

					UIUtil.showDesktopLockDialog(folder.getContext(),
							folder.mLauncher.isAlreadyOpenLockDialog);
					folder.getContext();
					missedCallCount = LauncherSetting.mMissedCallCount;
				}
				break;
			}
			case 1: {
				ABCChoseAppsActivity chooser = (ABCChoseAppsActivity) this.owner;
				// The request type decides how the selection is handed back; the types not listed
				// only close the chooser.
				int requestType = ABCChoseAppsActivity.getRequestType(chooser);
				switch (requestType) {
					case 68:
					case 71:
						chooser.returnAppsStr();
						break;
					case 33:
					case 69:
						chooser.returnAppsJsonString();
						break;
					case 72:
						// Type 72 needs at least one selected app; with none, the method returns
						// before finish, so the chooser stays open.
						if (chooser.mSelectApps == null || chooser.mSelectApps.size() < 1) {
							return;
						}
						if (chooser.mSelectApps == null) {
							chooser.setResult(0);
						} else {
							Intent intent = new Intent();
							intent.putParcelableArrayListExtra("intent_key_apps", chooser.mSelectApps);
							// -1 is RESULT_OK, and the selected apps travel under the
							// intent_key_apps extra.
							chooser.setResult(-1, intent);
						}
						break;
					case 34:
					case 35:
					case 36:
						// a drawer folder needs at least two apps
						if (chooser.mSelectApps == null || chooser.mSelectApps.size() < 2) {
							// Returning here skips finish, so the user can go on picking apps
							// after the toast.
							Toast.makeText(chooser, R.string.new_drawer_folder_limit, Toast.LENGTH_SHORT).show();
							return;
						}
						if (chooser.mSelectApps == null) {
							chooser.setResult(0);
						} else {
							Intent intent = new Intent();
							intent.putParcelableArrayListExtra("intent_key_apps", chooser.mSelectApps);
							chooser.setResult(-1, intent);
						}
						break;
					default:
						break;
				}

				// Every request type that gets past its checks, including unknown ones, closes the
				// chooser here.
				chooser.finish();
				break;
			}
			case 2: {
				Hotseat hotseat = (Hotseat) this.owner;
				if (hotseat.mLauncher instanceof Launcher) {
					Launcher launcher = (Launcher) hotseat.mLauncher;
					launcher.onSearchRequested();
				}
				break;
			}
			case 3: {
				LauncherLoadingRippleBackground background = (LauncherLoadingRippleBackground) this.owner;
				// The wave flag is flipped together with the animation, so the next click does the
				// opposite.
				if (LauncherLoadingRippleBackground.isWaveShowing(background)) {
					background.clearWaveAnimation();
					LauncherLoadingRippleBackground.setWaveShowing(background, false);
				} else {
					background.showWaveAnimation();
					LauncherLoadingRippleBackground.setWaveShowing(background, true);
				}
				break;
			}
			case 4:
				// Analytics is told about the shutdown first, because no code runs in this process
				// after killProcess on its own pid.
				MobclickAgent.onKillProcess(
						((LauncherStateTransitionAnimation) ((DragLayerPostRunnable) this.owner).onFinishAnimationRunnable).mLauncher);
				Process.killProcess(Process.myPid());
				break;
			default:
				((Workspace) this.owner).addEmptyScreenBeforeSpecialScreen();
		}

	}
}
