/*
 * Builds the launcher's settings list in code, in onCreate, adding each row to one
 * PreferenceScreen with its own click or change handler. Shared state is reached through static
 * fields and static getters, so outside listener classes can use the live activity. A RestartAsker
 * registered at the end of onCreate watches a few keys and offers a restart until onDestroy
 * unregisters it. Permission screens come back through onActivityResult, which re-checks the real
 * permission and updates the matching switch. Launcher.mNeedRestart is set wherever a change only
 * takes effect once the launcher reloads.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity;
import com.model.s.launcher.setting.pref.BaseSettingActivity;
import com.model.s.launcher.setting.sub.CustomPreference$OnPreferenceVisibleListener;
import com.model.s.launcher.setting.sub.IconListPreference;
import com.model.s.launcher.util.AppUtil;

import app.ui.DeviceUtils;
import com.model.s10.launcher.R;

/**
 * The launcher's main settings screen: theme, folder grid, icon shape, dock, search style,
 * notification badges, gestures, Prime, and reset. The dialogs it opens call back into the static
 * on...DialogClick methods.
 */
public class LauncherSetting extends BaseSettingActivity {
	/**
	 * Intent extra holding a preference key; onCreate and getRowPosition read it to scroll to that
	 * row.
	 */
	public static final String EXTRA_KEY = "extra_setting_key";
	/**
	 * Request code matched in onActivityResult, where the badge switch is set from the access
	 * actually held rather than from the result code.
	 */
	private static final int REQUEST_NOTIFICATION_ACCESS = 101;
	/**
	 * Matched in onActivityResult, which turns the control-centre switch on only if the overlay
	 * permission is now held.
	 */
	private static final int REQUEST_OVERLAY_PERMISSION = 2112;

	/** The notification-badge switch; it needs notification access to be turned on. */
	public static CheckBoxPreference mMissedCallCount;
	/**
	 * Set in onCreate and cleared in onDestroy only while it still points at the closing activity,
	 * so a newer instance created first is not wiped.
	 */
	private static LauncherSetting sInstance;

	/** The folder grid chosen in the folder preference's dialog. */
	public static final class GridSettings {
		/**
		 * Read from storage with default 3; rows minus 3 is the checked item in the folder dialog
		 * (3 gives item 0, 5 gives item 2).
		 */
		public int folderNumRows;
		public int folderNumColumns;
	}

	/** A preference row with a view in its widget area; the view is set when the row shows. */
	public static final class WidgetPreference extends Preference {
		/**
		 * Null until setWidgetLayout is called; while null, each bind reports the row visible to
		 * mVisibleListener.
		 */
		private View mWidget;
		private CustomPreference$OnPreferenceVisibleListener mVisibleListener;

		public WidgetPreference(Context context) {
			super(context);
			// Supplies the widget_frame container that onBindView fills with mWidget.
			setWidgetLayoutResource(R.layout.preference_widget_frame);
		}

		public void setOnPreferenceVisibleListener(CustomPreference$OnPreferenceVisibleListener listener) {
			mVisibleListener = listener;
		}

		public void setWidgetLayout(View widget) {
			mWidget = widget;
			// Makes the list rebind the row, so the new widget shows without rebuilding the
			// screen.
			notifyChanged();
		}

		/** The row sits in a RippleView, so StartupTask can point at it; taps still go to the list. */
		@Override
		protected View onCreateView(ViewGroup parent) {
			// Returning false from onTouchEvent means the ripple never consumes a touch, so the
			// ListView still gets the row's clicks and long presses.
			com.welrovan.theme.store.RippleView row = new com.welrovan.theme.store.RippleView(getContext(), null) {
				@Override
				public boolean onTouchEvent(android.view.MotionEvent event) {
					return false;
				}
			};
			// The standard row is inflated against the ripple and added as its only child, so
			// findViewById in onBindView still finds widget_frame.
			row.addView(super.onCreateView(row));
			return row;
		}

		@Override
		protected void onBindView(View view) {
			super.onBindView(view);
			// Once a widget has been set, binding no longer calls the listener.
			if (mWidget == null && mVisibleListener != null) {
				mVisibleListener.onPreferenceVisible();
			}
			ViewGroup frame = view.findViewById(android.R.id.widget_frame);
			if (frame != null && mWidget != null) {
				// A view can have only one parent, and rows are rebound into new frames, so the
				// widget is first detached; otherwise addView throws IllegalStateException.
				if (mWidget.getParent() instanceof ViewGroup) {
					((ViewGroup) mWidget.getParent()).removeView(mWidget);
				}
				frame.removeAllViews();
				// The widget is a 36 dp square, converted to pixels for this display.
				int size = DynamicGrid.pxFromDp(36, getContext().getResources().getDisplayMetrics());
				frame.addView(mWidget, new ViewGroup.LayoutParams(size, size));
			}
		}
	}

	/**
	 * Final and filled in onCreate from storage; getGridSettings hands it to classes outside this
	 * one.
	 */
	private final GridSettings mGridSettings = new GridSettings();
	private Preference mFolderPreference;
	private Preference mDependentPreference;
	private WidgetPreference mThemePreference;
	private CheckBoxPreference mControlCenter;
	/**
	 * Kept in a field because SharedPreferences does not hold a strong reference to its listeners;
	 * without this one the asker could be collected and stop prompting.
	 */
	private RestartAsker mRestartAsker;

	public static LauncherSetting getInstance() {
		return sInstance;
	}

	public static GridSettings getGridSettings(LauncherSetting setting) {
		return setting.mGridSettings;
	}

	public static Preference getFolderPreference(LauncherSetting setting) {
		return setting.mFolderPreference;
	}

	/** The preference that only applies when the icon shape is not "clip". */
	public static Preference getDependentPreference(LauncherSetting setting) {
		return setting.mDependentPreference;
	}

	public static WidgetPreference getThemePreference(LauncherSetting setting) {
		return setting.mThemePreference;
	}

	public static void startLauncherSetting(Launcher launcher) {
		startLauncherSetting(launcher, null);
	}

	/** Opens the settings; key, if given, names the row to highlight. */
	public static void startLauncherSetting(Launcher launcher, String key) {
		Intent intent = new Intent(launcher, LauncherSetting.class);
		if (key != null) {
			intent.putExtra(EXTRA_KEY, key);
		}
		launcher.startActivity(intent);
	}

	/** The list position of the row the intent's EXTRA_KEY names; row when it names none. */
	public static int getRowPosition(LauncherSetting setting, int row) {
		// Linear scan of the list adapter; a missing key, a null adapter or no matching row all
		// return the fallback. Rows are added with no categories, so pref_prime, the ninth row
		// added, is found at position 8.
		String key = setting.getIntent().getStringExtra(EXTRA_KEY);
		android.widget.ListAdapter rows = setting.getListView().getAdapter();
		for (int i = 0; key != null && rows != null && i < rows.getCount(); i++) {
			if (rows.getItem(i) instanceof Preference && key.equals(((Preference) rows.getItem(i)).getKey())) {
				return i;
			}
		}
		return row;
	}

	/** Asks to restart the launcher (SettingDialogClickListener) when one of its keys changes. */
	static final class RestartAsker implements android.content.SharedPreferences.OnSharedPreferenceChangeListener {
		private final BaseSettingActivity mActivity;
		private final int mKind;
		private final java.util.List<String> mKeys;

		/**
		 * Registering in the constructor means that creating an asker starts listening; unregister
		 * must be called to stop it, as onDestroy does.
		 */
		RestartAsker(BaseSettingActivity activity, int kind, String... keys) {
			mActivity = activity;
			mKind = kind;
			mKeys = java.util.Arrays.asList(keys);
			PreferenceManager.getDefaultSharedPreferences(activity).registerOnSharedPreferenceChangeListener(this);
		}

		@Override
		public void onSharedPreferenceChanged(android.content.SharedPreferences prefs, String key) {
			// A clear() reports a null key or none at all, and null is never in mKeys, so a full
			// reset does not prompt; isFinishing keeps a dialog from opening over a closing
			// window.
			if (mKeys.contains(key) && !mActivity.isFinishing()) {
				new AlertDialog.Builder(mActivity)
						.setMessage(R.string.setting_restart_message)
						.setNegativeButton(android.R.string.cancel, null)
						.setPositiveButton(android.R.string.ok, new SettingDialogClickListener(mActivity, mActivity, mKind))
						.show();
			}
		}

		void unregister() {
			PreferenceManager.getDefaultSharedPreferences(mActivity).unregisterOnSharedPreferenceChangeListener(this);
		}
	}

	/** A long press on a row offers to put that setting back to its default (PrefDialogClickListener). */
	static void resetOnLongPress(BaseSettingActivity activity, int kind) {
		// Returning false for rows that are not preferences, or have no key, lets the list handle
		// the press normally; returning true consumes it, so no click follows.
		activity.getListView().setOnItemLongClickListener((parent, view, position, id) -> {
			Object row = parent.getItemAtPosition(position);
			if (!(row instanceof Preference) || ((Preference) row).getKey() == null) {
				return false;
			}
			new AlertDialog.Builder(activity)
					.setMessage(R.string.reset_default)
					.setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(android.R.string.ok, new PrefDialogClickListener(activity, (Preference) row, activity, kind))
					.show();
			return true;
		});
	}

	public static boolean isPrimeUser(Context context) {
		return AppUtil.isPrimeUser(context);
	}

	/** The Prime row is bound: its ripple is played once to point at it. */
	public static void onReady(LauncherSetting setting) {
		// Posted so it runs after the list's current layout pass has bound the rows.
		setting.getListView().post(new StartupTask(setting, 2));
	}

	/** Asks the system to make this launcher the Home app. */
	public static void makeDefaultLauncherPre(Context context) {
		// On N and later this opens the Home-app settings page; earlier versions open the general
		// settings page.
		Intent intent = new Intent(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
				? Settings.ACTION_HOME_SETTINGS : Settings.ACTION_SETTINGS);
		// Starting an activity from a non-Activity context without NEW_TASK throws, so the flag is
		// added only then.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Falls back to the general settings page when no app handles the first action; a
			// failure here is not caught.
			context.startActivity(new Intent(Settings.ACTION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	/** Puts every setting back to its default; with restart the launcher reloads afterwards. */
	public static void reset(LauncherSetting setting, boolean restart) {
		// Removes every key in the default preferences file, including keys written by other
		// screens; commit is synchronous, so the values are gone before the restart flag is set.
		PreferenceManager.getDefaultSharedPreferences(setting).edit().clear().commit();
		if (restart) {
			Launcher.mNeedRestart = true;
		}
	}

	/** Opens this app's page in the store. */
	public static void rate(Context context) {
		// The market: scheme needs a store app; without one the catch opens the same page over
		// https in a browser.
		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		Intent intent = new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName()))
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		}
	}

	/** Explains why notification access is needed, then opens its settings screen. */
	public static void showNoticesPrefDialog(final Activity activity, final int requestCode) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.notification_access_title)
				.setMessage(R.string.notification_access_message)
				.setNegativeButton(android.R.string.cancel, null)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> {
					// The request code comes from the caller; onActivityResult compares it with
					// REQUEST_NOTIFICATION_ACCESS.
					activity.startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), requestCode);
					dialog.dismiss();
				})
				.show();
	}

	/** "Restart to apply" confirmed: the launcher is marked for restart and the settings close. */
	public static void onSettingDialogClick(LauncherSetting setting, Activity activity, DialogInterface dialog) {
		// The flag is set before finish so it is in place when the settings screen closes.
		Launcher.mNeedRestart = true;
		dialog.dismiss();
		activity.finish();
	}

	/** "Choose default Home app" confirmed. */
	public static void onChoiceDialogClick(LauncherSetting setting, Activity activity, DialogInterface dialog) {
		makeDefaultLauncherPre(activity);
		dialog.dismiss();
	}

	/** "Grant permission" confirmed: the app's system page opens, where permissions are granted. */
	public static void onActionDialogClick(LauncherSetting setting, Activity activity, DialogInterface dialog) {
		// Uri.fromParts gives package:<this app's package>, the form this action needs to open the
		// app's own page.
		Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", activity.getPackageName(), null));
		activity.startActivity(intent);
		dialog.dismiss();
	}

	/** "Reset this setting" confirmed: its stored value is removed and the row shows the default. */
	public static void onPreferenceDialogClick(LauncherSetting setting, Preference preference, Activity activity,
			DialogInterface dialog) {
		// Once the key is removed, later reads fall back to their defaults; apply writes in the
		// background. Only checkbox rows are also changed on screen (to unchecked).
		PreferenceManager.getDefaultSharedPreferences(activity).edit().remove(preference.getKey()).apply();
		if (preference instanceof CheckBoxPreference) {
			((CheckBoxPreference) preference).setChecked(false);
		}
		dialog.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before any row is built, so listeners created below can reach this instance through
		// getInstance.
		sInstance = this;
		// Rows appear in the order they are added below; getRowPosition relies on that order.
		PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
		setPreferenceScreen(screen);

		mThemePreference = new WidgetPreference(this);
		mThemePreference.setKey("pref_theme");
		mThemePreference.setTitle(R.string.setting_theme);
		mThemePreference.setOnPreferenceVisibleListener(new FolderSettingsListener(this, 0));
		mThemePreference.setOnPreferenceClickListener(preference -> {
			startActivity(new Intent(this, com.welrovan.theme.store.SimpleStoreActivity.class));
			return true;
		});
		screen.addPreference(mThemePreference);

		// Both sizes default to 3 when nothing has been stored, giving the summary "3 x 3".
		mGridSettings.folderNumRows = PreferenceManager.getDefaultSharedPreferences(this)
				.getInt("pref_max_folder_grid_row_size", 3);
		mGridSettings.folderNumColumns = PreferenceManager.getDefaultSharedPreferences(this)
				.getInt("pref_max_folder_grid_column_size", 3);
		mFolderPreference = new Preference(this);
		mFolderPreference.setKey("pref_folder_grid");
		mFolderPreference.setTitle(R.string.setting_folder_grid);
		mFolderPreference.setSummary(mGridSettings.folderNumRows + " x " + mGridSettings.folderNumColumns);
		mFolderPreference.setOnPreferenceClickListener(preference -> {
			// The preselected item is rows minus 3; for example stored rows of 4 check "4 x 3".
			new AlertDialog.Builder(this)
					.setTitle(R.string.setting_folder_grid)
					.setSingleChoiceItems(new CharSequence[] {"3 x 3", "4 x 3", "5 x 3"},
							mGridSettings.folderNumRows - 3, new SettingSaveDialogClickListener(1, this, this))
					.show();
			return true;
		});
		screen.addPreference(mFolderPreference);

		ListPreference iconShape = new IconListPreference(this);
		iconShape.setKey("pref_icon_shape_style");
		iconShape.setTitle(R.string.setting_icon_shape);
		iconShape.setEntries(new CharSequence[] {"Clip", "Plate"});
		iconShape.setEntryValues(new CharSequence[] {"clip", "plate"});
		// Set before addPreference, so the default is applied when the row is attached whenever
		// nothing is stored.
		iconShape.setDefaultValue("plate");
		iconShape.setOnPreferenceChangeListener(new FolderSettingsPreferenceListener(this, 1));
		screen.addPreference(iconShape);
		mDependentPreference = new CheckBoxPreference(this);
		mDependentPreference.setKey("pref_icon_plate_shadow");
		mDependentPreference.setTitle(R.string.setting_icon_plate_shadow);
		// An icon customization: Prime only (FolderOptionPreferenceListener's gate).
		mDependentPreference.setOnPreferenceChangeListener(new FolderOptionPreferenceListener(this, 3));
		screen.addPreference(mDependentPreference);
		// Runs after addPreference, so getValue gives the stored value or "plate"; only "clip"
		// disables the shadow option. A fresh install therefore shows it enabled.
		mDependentPreference.setEnabled(!"clip".equals(iconShape.getValue()));

		ListPreference dockColumns = new ListPreference(this);
		dockColumns.setKey("pref_dock_columns");
		dockColumns.setTitle(R.string.setting_dock_columns);
		dockColumns.setEntries(new CharSequence[] {"4", "5", "6", "7"});
		// ListPreference stores strings, so the dock column counts are kept as "4" to "7".
		dockColumns.setEntryValues(new CharSequence[] {"4", "5", "6", "7"});
		dockColumns.setDefaultValue("5");
		dockColumns.setOnPreferenceChangeListener(new FolderSettingsPreferenceListener(this, 2));
		screen.addPreference(dockColumns);

		ListPreference searchStyle = new ListPreference(this);
		searchStyle.setKey("pref_search_style");
		searchStyle.setTitle(R.string.setting_search_style);
		// No default is set, so the value stays null until the user picks one.
		searchStyle.setEntries(new CharSequence[] {"Enhanced", "Native", "Google"});
		searchStyle.setEntryValues(new CharSequence[] {"enhanced_search_style", "native_search_style",
				"google_search_style"});
		searchStyle.setOnPreferenceChangeListener(new FolderSettingsPreferenceListener(this, 3));
		screen.addPreference(searchStyle);

		mMissedCallCount = new CheckBoxPreference(this);
		mMissedCallCount.setKey("pref_missed_call_count");
		mMissedCallCount.setTitle(R.string.setting_notification_badge);
		mMissedCallCount.setOnPreferenceChangeListener((preference, newValue) -> {
			// Access is checked only when switching on; returning false keeps the switch off and
			// stores nothing, and the permission dialog takes over.
			if (Boolean.TRUE.equals(newValue) && !hasNotificationAccess()) {
				new AlertDialog.Builder(this)
						.setTitle(R.string.notification_access_title)
						.setMessage(R.string.notification_access_message)
						.setNegativeButton(android.R.string.cancel, null)
						.setPositiveButton(android.R.string.ok, new PermissionDialogClickListener(this, 1))
						.show();
				return false;
			}
			// Switching off only stores false; switching on with access also opens the badge-apps
			// picker.
			if (Boolean.TRUE.equals(newValue)) {
				// The apps that show badges are picked next.
				startActivity(new Intent(this, com.model.s.launcher.notificationbadge.DefaultBadgeAppsActivity.class));
			}
			return true;
		});
		screen.addPreference(mMissedCallCount);

		final CheckBoxPreference swipeDown = new CheckBoxPreference(this);
		swipeDown.setKey("pref_swipe_down_notifications");
		swipeDown.setTitle(R.string.setting_swipe_down);
		// Not stored under its own key; each time the screen is built the state comes from
		// Workspace.mSwipeGestureOn.
		swipeDown.setPersistent(false);
		swipeDown.setChecked(Workspace.mSwipeGestureOn);
		swipeDown.setOnPreferenceClickListener(preference -> {
			// A checkbox flips its own state before the click listener runs, so true here means
			// the user just turned it on. It is unchecked again until the dialog is confirmed.
			if (swipeDown.isChecked()) {
				swipeDown.setChecked(false);
				new AlertDialog.Builder(this)
						.setMessage(R.string.setting_swipe_down)
						.setNegativeButton(android.R.string.cancel, null)
						.setPositiveButton(android.R.string.ok, new SwipeGestureDialogClickListener(this, swipeDown, null))
						.show();
			} else {
				Workspace.mSwipeGestureOn = false;
				// Turning the gesture off stores "0" as the swipe-down action.
				com.model.s.launcher.setting.data.SettingData.setGuestureAction(this, "pref_guesture_swipe_down", "0");
			}
			return true;
		});
		screen.addPreference(swipeDown);

		WidgetPreference prime = new WidgetPreference(this);
		prime.setKey("pref_prime");
		prime.setTitle(R.string.prime_buy);
		// The row's badge opens the Prime features whether bought or not.
		android.widget.ImageView primeBadge = new android.widget.ImageView(this);
		primeBadge.setImageResource(R.drawable.theme_prime_icon);
		primeBadge.setOnClickListener(new LauncherButtonClickListener(this, 3));
		prime.setWidgetLayout(primeBadge);
		prime.setOnPreferenceClickListener(preference -> {
			new FolderOptionClickListener(this, 3).onClick(getListView());
			return true;
		});
		screen.addPreference(prime);

		Preference drawer = new Preference(this);
		drawer.setKey("pref_drawer");
		drawer.setTitle(R.string.setting_drawer);
		// With no click listener set, a tap starts this intent.
		drawer.setIntent(new Intent(this, ABCDrawerPrefActivity.class));
		screen.addPreference(drawer);

		WidgetPreference security = new WidgetPreference(this);
		security.setKey("pref_common_securit");
		security.setTitle(R.string.pref_common_security_and_privacy_title);
		security.setOnPreferenceClickListener(preference -> {
			ABCCommonSecurityAndPrivacyPrefActivity.startPrefActivity(this);
			return true;
		});
		screen.addPreference(security);

		Preference mailUnread = new Preference(this);
		mailUnread.setKey("pref_gmail_unread");
		mailUnread.setTitle(R.string.pref_more_unread_gmail_count_title);
		mailUnread.setIntent(new Intent(this, com.model.s.launcher.setting.fragment.GmailUnreadPreFragment.Host.class));
		screen.addPreference(mailUnread);

		// The control centre's panels draw over other apps: without that permission, turning it on
		// asks for it first (PermissionDialogClickListener kind 2, answered with request 2112).
		mControlCenter = new CheckBoxPreference(this);
		mControlCenter.setKey("pref_launcher_control_center_enable");
		mControlCenter.setTitle(R.string.control_center_service_channel);
		// Used only when nothing is stored: the switch starts on exactly when the overlay
		// permission is already held.
		mControlCenter.setDefaultValue(DeviceUtils.hasOverlayPermission(this));
		mControlCenter.setOnPreferenceChangeListener((preference, newValue) -> {
			// Returning false leaves the switch off; onActivityResult turns it on once request
			// 2112 returns with the permission granted.
			if (Boolean.TRUE.equals(newValue) && !DeviceUtils.hasOverlayPermission(this)) {
				new AlertDialog.Builder(this)
						.setMessage(R.string.control_center_overlay_message)
						.setNegativeButton(android.R.string.cancel, null)
						.setPositiveButton(android.R.string.ok, new PermissionDialogClickListener(this, 2))
						.show();
				return false;
			}
			// The launcher starts the control centre when it is created.
			Launcher.mNeedRestart = true;
			return true;
		});
		screen.addPreference(mControlCenter);

		Preference rate = new Preference(this);
		rate.setKey("pref_rate");
		rate.setTitle(R.string.prime_rate_rate);
		rate.setOnPreferenceClickListener(preference -> {
			MaterialDialog dialog = new MaterialDialog(this).setTitle(R.string.prime_rate_title)
					.setMessage(R.string.prime_rate_message);
			dialog.setPositiveButton(R.string.prime_rate_rate, new LauncherPromptClickListener(this, dialog, 3))
					.setNegativeButton(android.R.string.cancel, new DialogDismissClickListener(dialog, 1)).show();
			return true;
		});
		screen.addPreference(rate);

		Preference feedback = new Preference(this);
		feedback.setKey("pref_feedback");
		feedback.setTitle(R.string.setting_feedback);
		feedback.setIntent(new Intent(this, com.example.feedback_client.MainActivity.class));
		screen.addPreference(feedback);

		Preference reset = new Preference(this);
		reset.setKey("pref_reset");
		reset.setTitle(R.string.setting_reset);
		// A confirmed reset also asks for the default Home app again.
		reset.setOnPreferenceChangeListener(new FolderSettingsPreferenceListener(this, 4));
		reset.setOnPreferenceClickListener(preference -> {
			new AlertDialog.Builder(this)
					.setMessage(R.string.setting_reset_message)
					.setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(android.R.string.ok, (dialog, which) -> {
						// The listener is read back from the row, so whichever one was set above
						// runs.
						reset.getOnPreferenceChangeListener().onPreferenceChange(reset, Boolean.TRUE);
						Toast.makeText(this, R.string.setting_reset_done, Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					})
					.show();
			return true;
		});
		screen.addPreference(reset);

		Preference setDefault = new Preference(this);
		setDefault.setKey("pref_set_default_launcher");
		setDefault.setTitle(R.string.set_default_launcher_button);
		setDefault.setOnPreferenceClickListener(preference -> {
			new AlertDialog.Builder(this)
					.setMessage(R.string.set_default_launcher_message)
					.setNegativeButton(android.R.string.cancel, null)
					.setPositiveButton(R.string.set_default_launcher_button, new ChoiceDialogClickListener(1, this, this))
					.show();
			return true;
		});
		screen.addPreference(setDefault);

		// Only a launch made with a key, through startLauncherSetting, scrolls and points at a
		// row.
		if (getIntent().getStringExtra(EXTRA_KEY) != null) {
			// Once the rows are bound the named one is scrolled to the top, then StartupTask points at it.
			getListView().post(() -> {
				getListView().setSelection(getRowPosition(this, 0));
				// The 100 ms delay lets the scroll from setSelection settle before StartupTask
				// runs.
				getListView().postDelayed(new StartupTask(this, 2), 100L);
			});
		}
		// A setting the launcher reads when it is built asks for a restart; a long press resets a row.
		mRestartAsker = new RestartAsker(this, 1, "pref_dock_columns", "pref_icon_shape_style",
				"pref_icon_plate_shadow", "pref_search_page_style");
		resetOnLongPress(this, 1);
	}

	private boolean hasNotificationAccess() {
		// The secure setting lists the enabled listener components in one string, or is null when
		// there are none; any component of this package counts as access.
		String listeners = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
		return listeners != null && listeners.contains(getPackageName());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// mMissedCallCount is static and nulled in onDestroy, hence the guard; the switch follows
		// the access actually held, whatever the result code.
		if (requestCode == REQUEST_NOTIFICATION_ACCESS && mMissedCallCount != null) {
			mMissedCallCount.setChecked(hasNotificationAccess());
		}
		// The result code is ignored and the permission is checked again; setChecked(true) also
		// stores the value, and the restart flag is set.
		if (requestCode == REQUEST_OVERLAY_PERMISSION && DeviceUtils.hasOverlayPermission(this)) {
			mControlCenter.setChecked(true);
			Launcher.mNeedRestart = true;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the restart prompts before this activity goes away.
		mRestartAsker.unregister();
		// Only the instance that is still current clears the shared statics.
		if (sInstance == this) {
			sInstance = null;
			mMissedCallCount = null;
		}
	}
}
