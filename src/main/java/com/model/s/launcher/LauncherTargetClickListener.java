/*
 * Click handler whose action code decides both what target and captured hold and what runs. Code 0
 * tidies icons on a Launcher using a CheckBox state. Code 1 toggles the drawer search on an
 * AppsCustomizeTabHost and swaps an arrow ImageView. Code 2 stores an EditText's text as an
 * EditItemInfo's temp name, then shows the icon dialog. Code 3 saves drawer_open_blank and kills
 * the process, and any other code finishes a LauncherSetting and dismisses a Dialog. The casts
 * fail if the constructor arguments do not match the code.
 */
package com.model.s.launcher;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;
import com.umeng.analytics.MobclickAgent;

import prefs.PrefsHelper;

final class LauncherTargetClickListener implements View.OnClickListener {
	public final int action;
	final Object target;
	final Object captured;

	public LauncherTargetClickListener(int action,Object target,Object captured) {
		this.action = action;
		this.target = target;
		this.captured = captured;
	}

	@Override
	public final void onClick(View view) {
		switch(action) {
		default:
			// The LauncherSetting is finished only when getInstance() is non-null, but the dialog
			// is dismissed either way.
			if (LauncherSetting.getInstance() != null) {
				((LauncherSetting)target).finish();
			}
			Dialog dialog = (Dialog)captured;
			dialog.dismiss();
			return;
		case 0:
			boolean isChecked = ((CheckBox)captured).isChecked();
			Launcher.tidyUpIcons((Launcher)target,isChecked);
			return;
		case 1:
			AppsCustomizeTabHost localAppsCustomizeTabHost = (AppsCustomizeTabHost) target;
			// Without a search container the click does nothing.
			if (AppsCustomizeTabHost.getSearchContainer(localAppsCustomizeTabHost) != null) {
				boolean isQuickLayout = SettingData
						.getQuickKeyboard(localAppsCustomizeTabHost.getContext());
				ImageView localImageView = (ImageView) captured;
				// A true quick-keyboard setting exits search and shows an up arrow, black in night
				// mode or with the Light drawer style and white otherwise; false shows the down
				// arrow and enters search with 0.
				if (isQuickLayout) {
					AppsCustomizeTabHost.getSearchContainer(localAppsCustomizeTabHost).exitSearch();
					if (Launcher.DRAWER_NIGHT_MODE || TextUtils.equals("Light",
							SettingData
									.getDrawerBgColorStyle(AppsCustomizeTabHost
											.getLauncher(localAppsCustomizeTabHost)))) {
						localImageView.setImageResource(R.drawable.quick_drawer_up_black);
					} else {
						localImageView.setImageResource(R.drawable.quick_drawer_up_white);
					}
				} else {
					localImageView.setImageResource(R.drawable.quick_drawer_down);
					AppsCustomizeTabHost.getSearchContainer(localAppsCustomizeTabHost).enterSearch(0);
				}
			}
			return;

		case 2:
			String localObject1 = ((EditText)captured).getText().toString();
			EditItemInfo localEditItemInfo = (EditItemInfo)target;
			// The name is stored before the icon dialog opens, so it is already set when that
			// dialog is shown.
			EditItemInfo.setTempName(localEditItemInfo,localObject1);
			localEditItemInfo.showSelectIconDialog();
			return;
		case 3:
			Context localLauncher6 = (Launcher)target;
			PrefsHelper.getInstance(localLauncher6).putBoolean(PrefsHelper.getPrefsName(localLauncher6),"drawer_open_blank",true);
			MobclickAgent.onKillProcess(localLauncher6.getApplicationContext());
			android.os.Process.killProcess(android.os.Process.myPid());
			((MaterialDialog)captured).dismiss();
			return;
		}
	}
}
