/*
 * Shows, in one paged grid, the apps from a stored JSON list, chosen by the "extra_request_code"
 * intent extra. Code 1001, the default, uses the list from SettingData.getHideAppsJson, and 1002
 * uses the private-folder list. onCreate picks the list and wires the header buttons for that
 * mode. initAll then parses the JSON, matches the entries against the launcher model's app list
 * and sizes the grid of SimpleHideAppsView. The edit button opens the chooser, and
 * onActivityResult stores the returned JSON, switches mode and calls initAll again, so
 * mRequestCode and appsListJson steer every rebuild.
 */
package com.model.s.launcher.hide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.s.launcher.ABCChoseAppsActivity;
import com.model.s.launcher.AppInfo;
import com.model.s.launcher.HideAppsSettingActivity;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.LauncherModel;
import com.model.s.launcher.LauncherSetting;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.Workspace;
import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.drawable.RoundCornerDrawable;
import com.model.s.launcher.hideapps.App;
import com.model.s.launcher.locker.UnlockPatternActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;

import prefs.PrefsHelper;
import guard.ClickTimeStore;
import v4.ActivityLauncher;

public class HideAppsShowActivity extends Activity {
	/**
	 * Static flag copied on each onCreate from the default shared preferences key
	 * "pref_hide_apps_isshowing"; nothing here resets it when the activity closes.
	 */
	public static boolean isHideAppsShow = false;
	private SimpleHideAppsView mHideAppsView;
	private ArrayList<App> mShowApps;
	/**
	 * Mode selector: 1001 for the hide-apps list and 1002 for the private-folder list; any other
	 * value skips list loading in both onCreate and initAll, leaving the grid empty.
	 */
	private int mRequestCode = 1001;
	private String appsListJson;// 包名列表json格式

	/**
	 * Opens the chooser with request code 69, so its result lands in the private-folder branch of
	 * onActivityResult.
	 */
	public static void startAppChooser(HideAppsShowActivity activity) {
		ABCChoseAppsActivity.startActivityForJsonResult(activity,
				activity.appsListJson,
				activity.getString(R.string.pref_common_select_application_title),
				69);
	}

	/**
	 * Sets "pref_hide_apps_isshowing" through PrefsHelper before launching; requestCode travels as
	 * an extra, not as a startActivityForResult code, and selects the mode that onCreate reads.
	 */
	public static void startActivity(Activity activity, int requestCode) {
		Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
		PrefsHelper.getInstance(activity).putBoolean(PrefsHelper.getPrefsName(activity), "pref_hide_apps_isshowing", true);
		Intent intent = new Intent(activity, HideAppsShowActivity.class);
		intent.putExtra("extra_request_code", requestCode);
		activity.startActivity(intent);
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The night theme has to be set before setContentView inflates the layout, or the inflated
		// views keep the default theme.
		if (SettingData.getNightModeEnable(this)) {
			setTheme(R.style.HideAppsDialog_Night);
		}
		ActivityLauncher.styleStatusBar(getWindow());
		ActivityLauncher.styleNavigationBar(getWindow());

		// Keeps the field's initial 1001 when the extra is absent.
		mRequestCode = getIntent().getIntExtra("extra_request_code", mRequestCode);
		setContentView(R.layout.hide_apps_show_activity_layout);
		
		ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), new WindowInsetsListener());

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		isHideAppsShow = prefs.getBoolean("pref_hide_apps_isshowing", false);

		mHideAppsView = (SimpleHideAppsView) findViewById(R.id.hide_app_viewgroup);
		
		switch (mRequestCode) {
		case 1001:
			appsListJson = SettingData.getHideAppsJson(this);
			break;
		case 1002:
			TextView tv = (TextView) findViewById(R.id.hide_apps_show_title);
			tv.setText(R.string.editmode_private_folder_title);
			appsListJson = SettingData.getPrivateFolderAppsJson(this);
			break;
		default:
			break;
		}

		ImageView iv = (ImageView) findViewById(R.id.hide_app_edit_button);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chooser's request code tells onActivityResult which list was edited: 33 for
				// mode 1001 and 69 for mode 1002.
				switch (mRequestCode) {
				case 1001:
					ABCChoseAppsActivity.startActivityForJsonResult(HideAppsShowActivity.this, appsListJson, HideAppsShowActivity.this.getString(R.string.select_app_to_hide),
							33);
					break;
				case 1002:
					ABCChoseAppsActivity.startActivityForJsonResult(HideAppsShowActivity.this, appsListJson, HideAppsShowActivity.this.getString(R.string.pref_common_select_application_title),
							69);
					break;
				default:
					break;
				}
			}
		});

		ImageView tipButton = (ImageView) findViewById(R.id.hide_app_tip_button);
		switch (mRequestCode) {
		case 1001:
			tipButton.setVisibility(View.VISIBLE);
			tipButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With the iOS build flag set, the tip button opens the settings screen
					// instead of showing the dialog.
					if (Utilities.IS_IOS_LAUNCHER) {
						startActivity(new Intent(HideAppsShowActivity.this, HideAppsSettingActivity.class));
						return;
					}
					final MaterialDialog dialog = new MaterialDialog(HideAppsShowActivity.this);
					dialog.setTitle(R.string.hide_app_tip_title);
					dialog.setMessage(R.string.hide_app_tip_content);
					dialog.setPositiveButton(R.string.yes, new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							// When ClickTimeStore blocks the action, the dialog still closes but
							// nothing is written.
							if (!ClickTimeStore.isActionBlocked(HideAppsShowActivity.this)) {
								// Stores the string "13" under the two-finger-up gesture key and
								// also sets the Workspace static flag.
								PrefsHelper.getInstance(HideAppsShowActivity.this).putString(PrefsHelper.getPrefsName(HideAppsShowActivity.this), "pref_guesture_two_fingers_up",
										"13");
								Workspace.sTwoFingersUpDownOn = true;
								Toast.makeText(HideAppsShowActivity.this, R.string.set_up_successful, Toast.LENGTH_SHORT).show();
							}
						}
					});
					dialog.setNegativeButton(R.string.cancel, null);
					dialog.show();
				}
			});
			// Hide-apps mode has no use for the private-folder add button, so it is hidden when
			// the layout contains one.
			View private_folder_add_bt = findViewById(R.id.private_folder_add_bt);
			if (private_folder_add_bt != null) {
				private_folder_add_bt.setVisibility(View.GONE);
			}
			break;
		case 1002:
			View linearLayout = findViewById(R.id.hide_apps_linearlayout);
			if (linearLayout != null) {
				// Translucent white rounded background with a radius of 20 dp, taken from the
				// system display metrics; for example, 60 px at density 3.0.
				RoundCornerDrawable roundCornerDrawable = new RoundCornerDrawable();
				roundCornerDrawable.setColor(0x33FFFFFF);
				Resources res = Resources.getSystem();
		        float density = res.getDisplayMetrics().density;
				roundCornerDrawable.setRadius((int) (20 * density));
				linearLayout.setBackgroundDrawable(roundCornerDrawable);
			}
			// Private-folder mode hides the header button row and wires the add button to
			// HideClickListener with argument 0 instead.
			findViewById(R.id.hide_apps_show_buttons).setVisibility(View.GONE);
			private_folder_add_bt = findViewById(R.id.private_folder_add_bt);
			if (private_folder_add_bt != null) {
				private_folder_add_bt.setOnClickListener(new HideClickListener(this, 0));
			}
			break;
		default:
			break;
		}

		// notify app button
		ImageView notifyAppButton = (ImageView) findViewById(R.id.hide_app_notify_button);
		// The notify button is configured only in hide-apps mode; with the iOS flag it is set
		// GONE, and in other modes it keeps its inflated visibility.
		if (mRequestCode == 1001) {
			if (!Utilities.IS_IOS_LAUNCHER) {
				notifyAppButton.setVisibility(View.VISIBLE);
				notifyAppButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final MaterialDialog dialog = new MaterialDialog(HideAppsShowActivity.this);
						dialog.setTitle(R.string.hide_apps_notify_dialog_title);
						dialog.setMessage(R.string.hide_apps_notify_dialog_content);
						dialog.setPositiveButton(R.string.ok, new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// An empty stored unlock pattern skips verification and opens the
								// notices dialog directly. Otherwise the unlock screen reports
								// back with code 1102, and on success onActivityResult opens the
								// security preferences.
								boolean isPasswordEmpty = TextUtils.isEmpty(SettingData.getCommonChangeUnlockPattern(HideAppsShowActivity.this));
								if (!isPasswordEmpty) {
									UnlockPatternActivity.startUnlockActivity(HideAppsShowActivity.this, null, null, 1102);
								} else {
									LauncherSetting.showNoticesPrefDialog(HideAppsShowActivity.this, 101);
								}
								dialog.dismiss();
							}
						});
						dialog.setNegativeButton(R.string.cancel, null);
						dialog.show();
					}
				});
			} else {
				notifyAppButton.setVisibility(View.GONE);
			}
		}
		// Full build: the matched data plus the page count and layout.
		initAll(false);
	}

	public void onDestroy() {
		super.onDestroy();
		// Drops the view's app references when the activity ends; initAll recreates the list if it
		// finds it null.
		mHideAppsView.mShowApps.clear();
		mHideAppsView.mShowApps = null;
		mHideAppsView.removeAllViewsInLayout();
	}

	/**
	 * With isOnlyChangeLayout true, only the matched app list is refreshed, and mPages, padding
	 * and the page rebuild are left untouched. With false, the grid is recomputed as well.
	 */
	private void initAll(boolean isOnlyChangeLayout) {
		if (mRequestCode == 1001 || mRequestCode == 1002) {
			Gson gson = new Gson();
			try {
				Type type = new TypeToken<ArrayList<App>>() {
				}.getType();
				// Gson maps the JSON array into App objects; a null or empty string yields null,
				// which the next check turns into an empty list.
				mShowApps = gson.fromJson(appsListJson, type);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (mShowApps == null)
				mShowApps = new ArrayList<App>();

			int selectedCount = mShowApps.size();

			if (selectedCount > 0) {
				// In guest mode, entries whose component name appears in
				// "pref_common_set_hidden_apps_for_guest_mode" are dropped. They are collected
				// first and removed after the loop, because removing while iterating mShowApps
				// would throw ConcurrentModificationException.
				if (Launcher.isGuestMode) {
					Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
					ArrayList<ComponentName> notCloudnessApps = AppUtil.getComponentNameList(PreferenceManager.getDefaultSharedPreferences(
							this).getString("pref_common_set_hidden_apps_for_guest_mode", ""));
					ArrayList<App> remove = new ArrayList<App>();
					if (notCloudnessApps != null) {
						for (App app : mShowApps) {
							for (ComponentName componentName : notCloudnessApps) {
								if (TextUtils.equals(componentName.flattenToString(), app.getComponentName())) {
									remove.add(app);
									break;
								}
							}
						}
						mShowApps.removeAll(remove);
					}
				}
			}
			if (mHideAppsView != null) {
				// Walks a copy of the model's list rather than the live one. Only AppInfo objects
				// present in the model are shown, so stored entries with no matching model app are
				// skipped.
				ArrayList<AppInfo> allApps = (ArrayList<AppInfo>) LauncherAppState.getInstance(mHideAppsView.getContext())
						.getModel().mBgAllAppsList.data.clone();
				if (mHideAppsView.mShowApps == null) {
					mHideAppsView.mShowApps = new ArrayList<AppInfo>();
				} else {
					mHideAppsView.mShowApps.clear();
				}
				// Nested match over apps × entries; the inner break adds each AppInfo at most
				// once, even if the JSON lists it twice.
				for (AppInfo info : allApps) {
					for (App app : mShowApps) {
						if (app.equal(info)) {
							mHideAppsView.mShowApps.add(info);
							break;
						}
					}
				}
				allApps.clear();
				if (!mHideAppsView.mShowApps.isEmpty()) {
					// Sorted by the model's name comparator, so the grid order does not follow the
					// JSON order.
					Collections.sort(mHideAppsView.mShowApps, LauncherModel.getAppNameComparator());
				}
			}
		}
		if (mHideAppsView != null && !isOnlyChangeLayout) {

			int mColumnNumber, mRowNumber;
			//
			int screenOrientation = mHideAppsView.getResources().getConfiguration().orientation;
			boolean mIsLandScapeM = false;

			if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
				mIsLandScapeM = true;
			}
			// Fallback diagonal in inches if the display query throws. It equals the threshold, so
			// a failure selects the large-screen branch.
			double mScreenSize = 4.1f;
			try {
				// 兼容性：没有API函数能获得设备物理屏幕尺寸,只能通过此方式获得屏幕尺寸
				Display display = ((Activity) mHideAppsView.mContext).getWindowManager().getDefaultDisplay();
				DisplayMetrics dm = new DisplayMetrics();
				display.getMetrics(dm);
				double x = Math.pow(display.getWidth(), 2);
				double y = Math.pow(display.getHeight(), 2);
				// Diagonal in inches from pixel size and dpi. For example, 1080×1920 at 480 dpi
				// gives sqrt(1166400+3686400)≈2203 px, and 2203/480≈4.59, so the large-screen grid
				// applies.
				mScreenSize = Math.sqrt(x + y) / dm.densityDpi;
			} catch (Exception ex) {
			}
			if (mScreenSize < 4.1f) {// 小屏幕手机
				if (mIsLandScapeM) {// 横屏
					mColumnNumber = 2;
					mRowNumber = 4;
				} else {
					mColumnNumber = 3;
					mRowNumber = 3;
				}
			} else {// 大屏幕
				if (mHideAppsView.getResources().getBoolean(R.bool.is_tablet)) {
					mColumnNumber = 4;
					mRowNumber = 5;
				} else {
					mColumnNumber = 4;
					mRowNumber = mIsLandScapeM ? 3 : 4;
				}
			}

			// Pages needed to hold every app at this grid size; for example, 20 apps at 4×4 gives
			// ceil(20/16)=2. An empty list gives 0 pages, which makes onMeasure fall back to its
			// fixed empty size.
			mHideAppsView.mPages = (int) Math.ceil(mHideAppsView.mShowApps.size() / (float) (mColumnNumber * mRowNumber));

			int tempResId = R.dimen.apps_select_view_padding;
			int padding = mHideAppsView.getResources().getDimensionPixelSize(tempResId);
			// Landscape halves the padding, and the same value is also used as the gap between
			// pages.
			if (mIsLandScapeM) {
				padding /= 2;
			}
			mHideAppsView.setPadding(padding, padding, padding, padding);
			mHideAppsView.setPageSpacing(padding);
			// Posted so the page rebuild runs later on the view's thread, after this method
			// returns; it then returns to the first page, since the page count may have shrunk.
			mHideAppsView.post(new Runnable() {
				@Override
				public void run() {
					mHideAppsView.syncAdapterPages();
					mHideAppsView.setCurrentPage(0);
					mHideAppsView.invalidate();
					mHideAppsView.requestLayout();
				}
			});
		}
	}

	@Override
	public void onRestart() {
		super.onRestart();
		// Style 1 applies a slide-up exit animation when the activity comes back to the front.
		if (com.model.s.launcher.Launcher.appOpenAnimationStyle == 1) {
			overridePendingTransition(0, R.anim.app_open_animation_slide_up_out);
		}
	}

	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The 1102 result comes from the unlock screen started by the notify dialog. It is handled
		// before the data check because it needs no returned intent.
		if (resultCode == RESULT_OK && requestCode == 1102) {
			ABCCommonSecurityAndPrivacyPrefActivity.startPrefActivity(this);
		}
		if (resultCode == RESULT_OK) {
			if (data == null)
				return;
			// Only results 33 and 69 carry a new JSON list; any other code returns before initAll
			// runs.
			switch (requestCode) {
			case 33:
				mRequestCode = 1001;
				appsListJson = data.getStringExtra("intent_key_apps");
				try {
					// Persists the new hide-apps JSON with the third argument false; a failure
					// while saving is ignored, and the screen still rebuilds from the new JSON.
					SettingData.setHideAppsJson(this, appsListJson, false);
				} catch (Exception e) {
				}
				break;
			case 69:
				mRequestCode = 1002;
				appsListJson = data.getStringExtra("intent_key_apps");
				SettingData.setPrivateFolderAppsJson(this, appsListJson);
				break;
			default:
				return;
			}
			initAll(false);

		}
	}

	/**
	 * Rereads the list into the view without recomputing pages or padding; it parses appsListJson
	 * as currently held, not the stored preference.
	 */
	public void resetInitApps() {
		initAll(true);
	}
}
