/*
 * Routes clicks for several owners by an action code fixed at construction, casting owner to the
 * type each branch expects. The folder branch opens a color picker and attaches
 * FolderOptionPreferenceListener with this listener as its owner, and that listener reaches the
 * folder again through owner.owner. The settings branch posts one shared task with a delay,
 * removing any pending copy first, so rapid taps start it once. Other branches close activities or
 * dialogs, move a tapped app out of a selection, open search, or jump the paged view to a tapped
 * marker.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.colorpicker.ColorPickerPreference;
import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.Collections;

import guard.ClickTimeStore;

final class FolderOptionClickListener implements View.OnClickListener {
	public final int action;
	final Object owner;
	/** Action 2's one pending task, so that a quick second tap replaces it instead of adding one. */
	private final OpenLauncherSettingTask openSettingTask = new OpenLauncherSettingTask(this);

	public FolderOptionClickListener(Object object, int action) {
		this.action = action;
		this.owner = object;
	}

	@Override
	public final void onClick(View view) {
		Object target = this.owner;
		switch (action) {
			case 0: {
				Folder folder = (Folder) target;
				// The picker is not shown while the customize guard blocks the launcher.
				if (!ClickTimeStore.isCustomizeBlocked((Activity) folder.mLauncher)) {
					ColorPickerPreference preference = new ColorPickerPreference(folder.getContext());
					preference.setKey("pref_folder_background_color");
					preference.alphaSliderEnabled = true;
					preference.hexValueEnabled = true;
					preference.defaultAlpha = 51;
					preference.setColor(SettingData.getFolderBackgroundColor(folder.getContext()));
					preference.showDialog();
					// This listener, not the folder, is passed as owner, because
					// FolderOptionPreferenceListener action 0 reads the folder back through owner.
					preference.setOnPreferenceChangeListener(new FolderOptionPreferenceListener(this, 0));
				}
				break;
			}
			case 1: {
				IOSSelectUsedAppsActivity activity = (IOSSelectUsedAppsActivity) target;
				// 0 is RESULT_CANCELED, so the caller sees the selection as abandoned.
				activity.setResult(0);
				activity.finish();
				break;
			}
			case 2: {
				OpenLauncherSettingTask task = openSettingTask;
				Launcher launcher = (Launcher) target;
				Handler handler = launcher.getWindow().getDecorView().getHandler();
				// Removing the pending task before posting means a burst of taps runs it once,
				// SCALE_ANIMATION_DELAYED after the last tap.
				handler.removeCallbacks(task);
				handler.postDelayed(task, (long) Launcher.SCALE_ANIMATION_DELAYED);
				break;
			}
			case 3: {
				LauncherSetting setting = (LauncherSetting) this.owner;
				// Prime users get a short toast instead of the prime features screen.
				if (LauncherSetting.isPrimeUser(setting)) {
					Toast.makeText(setting, R.string.prime_user, 0).show();
					break;
				}
				ABCPrimeFeaturesPrefActivity.startActivity(setting);
				break;
			}
			case 4: {
				Object tag = view.getTag();

				// Only views tagged with an AppInfo are handled; any other tag, or none, is
				// ignored.
				if (!(tag instanceof AppInfo)) {
					break;
				}

				MostUsedListAdapter$updataControls callback = ((MostUsedListAdapter) this.owner).mCallback;
				AppInfo info = (AppInfo) tag;
				IOSSelectUsedAppsActivity activity = (IOSSelectUsedAppsActivity) callback;
				// remove returns false for an app that is not selected, so a repeated tap on the
				// same app changes nothing.
				if (activity.select.remove(info.componentName)) {
					ArrayList selectedInfos = activity.selectedInfos;
					int color = selectedInfos.indexOf(info);
					activity.unselectedInfos.add(info);
					selectedInfos.remove(info);
					String format = activity.getResources().getString(R.string.guide_select_most_used_apps_select);
					// The count label is rebuilt from the new size, for example 5 selected apps
					// minus one shows 4.
					activity.selectAppsNumber.setText(String.format(format, selectedInfos.size()));
					TextView selectAppsNumber;
					// Below mMinSelected the count turns red as a warning; at or above it, it gets
					// the fixed normal color.
					if (selectedInfos.size() < IOSSelectUsedAppsActivity.mMinSelected) {
						selectAppsNumber = activity.selectAppsNumber;
						color = Color.RED;
					} else {
						selectAppsNumber = activity.selectAppsNumber;
						color = -12409355;
					}

					selectAppsNumber.setTextColor(color);
					// The unselected list is resorted by app name so the returned app lands in
					// alphabetical order before both adapters refresh.
					Collections.sort(activity.unselectedInfos, LauncherModel.getAppNameComparator());
					activity.selectedAdapter.notifyDataSetChanged();
					activity.unselectedAdapter.notifyDataSetChanged();
				}
				break;
			}
			case 5:
				((OSAppLibraryLayout) target).showSearch(true);
				break;
			case 6: {
				PageIndicator indicator = (PageIndicator) target;
				// The old page is read before mCurrentPage is overwritten, so setActiveMarker gets
				// both the new and the previous page; the marker's index in the list is used as
				// the page index.
				int currentPage = PageIndicator.getPagedView(indicator).mCurrentPage;
				PageIndicator.getPagedView(indicator).mCurrentPage = PageIndicator.getMarkers(indicator).indexOf(view);
				indicator.setActiveMarker(PageIndicator.getMarkers(indicator).indexOf(view), currentPage);
				PageIndicator.getPagedView(indicator).moveToScreen(PageIndicator.getMarkers(indicator).indexOf(view));
				break;
			}
			case 7: {
				PrimeActivityShow primeActivity = (PrimeActivityShow) target;
				primeActivity.finish();
				break;
			}
			default: {
				// Any action code not listed above treats owner as a dialog and dismisses it.
				MaterialDialog dialog = (MaterialDialog) target;
				dialog.dismiss();
			}
		}

	}
}
