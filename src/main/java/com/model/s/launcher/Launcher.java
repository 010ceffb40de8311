package com.model.s.launcher;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.model.s.blurfilter.TeachingView;
import com.model.s.launcher.dialog.ChooseAppsLayout;
import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s.launcher.gesture.AppChooserActivity;
import com.model.s.launcher.guide.HomePageGestureGuide;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.FileUtil;
import com.model.s10.launcher.R;
import com.welrovan.editlib.ChangeIconSelectActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import prefs.PrefsHelper;
import services.ControlCenterService;
import widgetbase.PermissionCallback;

/**
 * The home screen: a DragLayer that holds the Workspace (the pages of icons and widgets) and
 * the Hotseat (the dock).
 */
public class Launcher extends AppCompatActivity implements View.OnClickListener, LauncherModel$Callbacks {
	public enum State {
		NONE, WORKSPACE, APPS_CUSTOMIZE, APPS_CUSTOMIZE_SPRING_LOADED
	}

	/** Delay (ms) before an overview button's action runs, so its press animation shows first. */
	public static final int SCALE_ANIMATION_DELAYED = 150;
	/** The Gmail launcher component, as the badge code keys it ("package;class;"). */
	public static final String gmail_icon_name = "com.google.android.gm;com.google.android.gm.ConversationListActivityGmail;";
	/** The app widget host id of the launcher. */
	static final int APPWIDGET_HOST_ID = 1024;
	/** The message that carries the Gmail unread count (arg1). */
	static final int MSG_REFRESH_GMAIL = 2015;
	/** AppChooserActivity's requests for the app a dock swipe up / down opens. */
	static final int REQUEST_DOCK_SWIPE_UP_APP = 3;
	static final int REQUEST_DOCK_SWIPE_DOWN_APP = 4;
	static final int REQUEST_CREATE_APPWIDGET = 5;
	static final int REQUEST_PICK_APPWIDGET = 9;
	/** The icon editor's crop (15) and icon-pack (16) requests. */
	static final int REQUEST_CROP_ICON = 15;
	static final int REQUEST_ICON_PACK_ICON = 16;
	/** The free-style widget's style and settings screens (LauncherWidgets). */
	static final int REQUEST_FREE_STYLE = 17;
	/** ABCChoseAppsActivity's request for the apps of a desktop folder. */
	static final int REQUEST_ADD_APPS_TO_FOLDER = 72;
	/** SettingChooseActivity's request: the blur over the workspace comes off when it returns. */
	static final int REQUEST_SETTING_CHOOSE = 616;
	/** The dock gesture action "open an app" (pref_guesture_action_entries). */
	static final int DOCK_ACTION_APP = 6;
	static final int MAX_RECENT_APPS = 8;
	static final String TOOLBOX_TIP_SHOWN_KEY = "toolbox_tip_shown";
	static final String GESTURE_GUIDE_SHOWN_KEY = "home_page_gesture_guide_shown";
	static final String FOLDERS_CLING_DISMISSED_KEY = "cling_gel.folder.dismissed";

	/** The icon plate drawn below the icons of the current theme, if it has one. */
	public static BitmapDrawable sBackgroundIconBelow;
	public static boolean isShowTeachingView;
	public static boolean isGuesturesDock;
	/** Set when a setting changed that needs the launcher recreated. */
	public static boolean mNeedRestart;
	public static boolean isGuestMode;
	public static boolean DRAWER_NIGHT_MODE;
	/** 0 the system default, 1 the launcher's own app-open animation. */
	public static int appOpenAnimationStyle;
	private static int sDialogCount;
	/** Work held back while the launcher was paused; run on the next resume. */
	private static final ArrayList<Runnable> sDeferredTasks = new ArrayList<>();

	DragLayer mDragLayer;
	public Workspace mWorkspace;
	Hotseat mHotseat;
	public Handler mHandler;
	private State mState = State.WORKSPACE;
	private boolean mPaused = true;

	private LauncherModel mModel;
	private IconCache mIconCache;
	private DeviceProfile mDeviceProfile;
	private final DragController mDragController = new DragController();
	private AppWidgetHost mAppWidgetHost;
	private final ItemInfo mPendingAddInfo = new ItemInfo();
	private AppWidgetProviderInfo mPendingAddWidgetInfo;
	private int mPendingAppWidgetId = -1;
	/** Reads badge counts (the Gmail unread count) off the UI thread and hands them to mHandler. */
	private Handler mBadgeRefreshHandler;
	/** The apps last started from the launcher, newest first. */
	private final ArrayList<ComponentName> mRecentApps = new ArrayList<>();
	/** The folder whose apps are being chosen. */
	private FolderInfo mAddAppsFolder;
	/** The dock swipe-gesture dialog while it is open (it waits for the app chooser's answer). */
	public DockGesturesInfo dockGesturesInfo;
	/** The icon editor while it is open. */
	private EditItemInfo mIconEditor;
	private ArrayList mPendingUpdatedApps = new ArrayList();
	private SharedPreferences mSharedPrefs;
	private ViewGroup mRootLayout;
	private Folder mOpenFolder;

	private View mAddIconTipView;
	private View mToolboxTipView;
	public View hideAppNotice;
	/** The free-style widget whose apps the app picker is choosing. */
	public View freeStyleWidgetView;
	public boolean isAlreadyOpenLockDialog;
	public boolean isShowStatusBarClone;
	private NotificationPanel mNotificationPanel;
	private View mStatusBarSpace;
	public View mChayeLoadingLayout;
	public View mOverviewCreateFolderTip;
	public BlurWallpaperProvider mBlurWallpaperProvider;
	private Runnable mFirstDrawRunnable;
	/** The drawer's apps, in drawer order. */
	public ArrayList<AppInfo> mDrawerShowApps = new ArrayList<>();
	/** The sidebar widget waiting for a runtime permission answer. */
	public PermissionCallback mPermissionReqBaseView;
	/** The app drawer's pages. */
	public AppsCustomizePagedView mAppsCustomizeContent;
	private View mAppsCustomizePane;
	private AppVerifier mAppVerifier;
	private CreateFolderController mCreateFolderController;
	/** The frosted layer put over the workspace while a chooser is shown on top. */
	private View mBlurWorkspaceView;
	private View mOverviewPanel;
	private EditModePagedView mEditModeView;
	/** The installed widget providers, loaded in the background. */
	public WidgetsModel mWidgetsModel = new WidgetsModel();
	/** The widget list view, when one is shown. */
	public View mWidgetsView;

	/** Image pickers; their results go to the icon editor and the photo widgets. */
	public ActivityResultLauncher<PickVisualMediaRequest> editFolderPick;
	public ActivityResultLauncher<PickVisualMediaRequest> osPhotoPick;
	public ActivityResultLauncher<PickVisualMediaRequest> galleryPick;
	/** The photo widget waiting for the osPhotoPick result. */
	public photowidget.PhotoWidget osPhotoWidget;
	/** The gallery widget (app.widget.GalleryWidgetView) waiting for the image picker. */
	public View osGalleryWidget;
	/** Holds the desktop over the sidebar, which a swipe right on the first page slides in. */
	public com.model.s.slidingmenu.lib.SlidingMenu mSlidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHandler = new LauncherBadgeHandler(this);
		LauncherAppState app = LauncherAppState.getInstance(this);
		mModel = app.getModel();
		mModel.initialize(this);
		mIconCache = app.getIconCache();
		mDeviceProfile = new DeviceProfile(this, 5, 4);
		mSharedPrefs = Utilities.getPrefs(this);
		editFolderPick = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
			if (uri != null && mIconEditor != null) {
				mIconEditor.changeIconResultFirst(uri);
			}
		});
		osPhotoPick = registerForActivityResult(new ActivityResultContracts.PickMultipleVisualMedia(),
				new GalleryPickResultCallback(this));
		galleryPick = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> {
			if (uri != null && osGalleryWidget instanceof app.widget.GalleryWidgetView) {
				((app.widget.GalleryWidgetView) osGalleryWidget).setPicture(uri);
			}
			osGalleryWidget = null;
		});
		mAppWidgetHost = new AppWidgetHost(this, APPWIDGET_HOST_ID);
		mBlurWallpaperProvider = new BlurWallpaperProvider(this);
		setContentView(R.layout.launcher);
		mRootLayout = findViewById(android.R.id.content);
		mDragLayer = findViewById(R.id.drag_layer);
		mWorkspace = mDragLayer.findViewById(R.id.workspace);
		mHotseat = mDragLayer.findViewById(R.id.hotseat);
		mNotificationPanel = findViewById(R.id.notification_panel);
		mStatusBarSpace = findViewById(R.id.status_bar_space);
		mAppsCustomizeContent = findViewById(R.id.apps_customize_pane_content);
		mAppsCustomizePane = findViewById(R.id.apps_customize_pane);
		// The drawer's background and the desktop's swipe-down gesture, as the settings left them.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
		mAppsCustomizePane.setBackgroundColor(settings.getInt("pref_drawer_bg_color", 0xCC000000));
		Workspace.mSwipeGestureOn = "1".equals(settings.getString("pref_guesture_swipe_down", ""));
		mAppVerifier = new AppVerifier(this);
		mCreateFolderController = new CreateFolderController(this);
		mOverviewPanel = findViewById(R.id.overview_panel);
		mEditModeView = findViewById(R.id.edit_mode_view);
		mOverviewCreateFolderTip = findViewById(R.id.overview_create_folder_tip);
		mOverviewCreateFolderTip.setOnClickListener(new LauncherCreateFolderClickListener(this, 0));
		LauncherTouchListener pressFeedback = new LauncherTouchListener(this);
		int[] buttons = {R.id.add_button, R.id.wallpaper_button, R.id.widget_button, R.id.settings_button,
				R.id.overview_tips_button};
		View.OnClickListener[] actions = {new LauncherCreateFolderClickListener(this, 1),
				new LauncherTipClickListener(this, 1), new LauncherClingClickListener(this, 0),
				new LauncherClingClickListener(this, 1), new LauncherTipClickListener(this, 0)};
		for (int i = 0; i < buttons.length; i++) {
			View button = findViewById(buttons[i]);
			button.setOnTouchListener(pressFeedback);
			button.setOnClickListener(actions[i]);
		}
		mWorkspace.setOnLongClickListener(new LauncherLongClickListener(this, 0));
		// The all-apps button opens the drawer (ClickHandler's DrawerController branch); the launcher's
		// own settings button opens them directly; the eye hides or shows the current page.
		findViewById(R.id.all_apps_button).setOnClickListener(
				new app.callbacks.ClickHandler(new app.drawer.DrawerController(this, mAppsCustomizePane), -1));
		View launcherSettings = findViewById(R.id.kk_settings_button);
		launcherSettings.setOnTouchListener(pressFeedback);
		launcherSettings.setOnClickListener(new FolderOptionClickListener(this, 2));
		View pageHide = findViewById(R.id.page_hide_button);
		pageHide.setOnClickListener(new LauncherPageHideClickListener(0, this, pageHide));
		mFirstDrawRunnable = new LauncherPostLayoutRunnable(this, 0);
		mWorkspace.getViewTreeObserver().addOnDrawListener(new LauncherFirstDrawListener(this));
		HandlerThread badgeThread = new HandlerThread("launcher-badge-refresh");
		badgeThread.start();
		mBadgeRefreshHandler = new LauncherRefreshHandler(this, badgeThread.getLooper());
		if (SettingData.getLauncherControlCenterEnable(this)) {
			bindService(getControlCenterHandle(this), new LauncherServiceConnection(this, 0), BIND_AUTO_CREATE);
		}
		addSidebar();
		// Before StartupTask 1 marks an old install as current, which ends its migration window.
		FileUtil.checkMigrate11(this);
		new StartupTask(this, 1).run();
		// The first-run terms cover the desktop until agreed (FolderSettingsListener) or declined.
		if (SettingData.getIsFirstRunWelcome(this)) {
			mRootLayout.addView(new LauncherLoadingTermsView(this, null), new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		} else if (!isDefaultLauncher()) {
			new SetDefaultLauncherDialog(this).show();
		}
		mThemeApplyReceiver = new com.model.s.launcher.theme.ThemeApplyReceiver(this);
		android.content.IntentFilter themeFilter = new android.content.IntentFilter(getPackageName() + ".ACTION_APPLY_THEME");
		themeFilter.addAction("action_download_and_apply_theme");
		themeFilter.addAction("com.welrovan.themeaction_uninstalled_theme");
		androidx.core.content.ContextCompat.registerReceiver(this, mThemeApplyReceiver, themeFilter,
				androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
		mNotificationReceiver = new LauncherNotificationReceiver(this);
		androidx.core.content.ContextCompat.registerReceiver(this, mNotificationReceiver, LauncherNotificationReceiver.FILTER,
				androidx.core.content.ContextCompat.RECEIVER_NOT_EXPORTED);
		// The wallpaper's colours for the wallpaper-adapted icons, before they load; then each change is followed.
		new app.actions.DataActionRunnable(this, 7).run();
		n4.WallpaperNotifier.getInstance(this).listeners.add(mWallpaperListener);
		mModel.startLoader();
		LauncherModel.sWorker.post(() -> {
			mWidgetsModel.update(this);
			new LauncherUiRunnable(this, 4).run();
		});
	}

	/** Redraws the icons when the theme store applies a theme. */
	private android.content.BroadcastReceiver mThemeApplyReceiver;
	/** Binds the notification listener once allowed, and mirrors its notifications in the status-bar clone. */
	private android.content.BroadcastReceiver mNotificationReceiver;
	/** A new wallpaper: its palette is read again, and the colours taken from it are shown. */
	private final wallpaper.WallpaperListener mWallpaperListener = () -> com.model.s.launcher.util.AutoChangeColorUtil
			.syncGetWallpaperPalette((LauncherApplication) getApplication(), result -> {
				com.model.s.launcher.util.AutoChangeColorUtil.saveWallpaperColors(this);
				runOnUiThread(() -> {
					new app.actions.DataActionRunnable(this, 7).run();
					mWorkspace.bindItems(this);
				});
			});

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mThemeApplyReceiver);
		unregisterReceiver(mNotificationReceiver);
		n4.WallpaperNotifier.getInstance(this).listeners.remove(mWallpaperListener);
		mBadgeRefreshHandler.getLooper().quitSafely();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (freeStyleWidgetView != null && data != null && data.hasExtra("extra_selected")) {
			// The free-style widget's app picker: its request code is the widget's id,
			// which may equal any request code below.
			if (resultCode == RESULT_OK) {
				ArrayList<String> apps = new ArrayList<>();
				for (Object component : (ArrayList<?>) data.getSerializableExtra("extra_selected")) {
					apps.add(((ComponentName) component).flattenToString());
				}
				tasks.AsyncExecutor.saveSelectedApps(this, requestCode, apps);
				sendBroadcast(new Intent("update_all_free_style_action").setPackage(getPackageName()));
			}
			freeStyleWidgetView = null;
			return;
		}
		if (requestCode == REQUEST_SETTING_CHOOSE) {
			removeBlurWorkspace();
			return;
		}
		if (requestCode == REQUEST_DOCK_SWIPE_UP_APP || requestCode == REQUEST_DOCK_SWIPE_DOWN_APP) {
			if (resultCode == RESULT_OK && data != null && data.getComponent() != null && dockGesturesInfo != null) {
				ComponentName component = data.getComponent();
				String app = component.getPackageName() + ";" + component.getClassName() + ";"
						+ data.getStringExtra(AppChooserActivity.EXTRA_APP_NAME);
				if (requestCode == REQUEST_DOCK_SWIPE_UP_APP) {
					dockGesturesInfo.upLauncherApp = app;
					dockGesturesInfo.upSpinnerSwitch = DOCK_ACTION_APP;
				} else {
					dockGesturesInfo.downLauncherApp = app;
					dockGesturesInfo.downSpinnerSwitch = DOCK_ACTION_APP;
				}
				dockGesturesInfo.setRestartDockUporDonw();
				dockGesturesInfo.showDockGesturesDialog();
			}
			return;
		}
		if (requestCode == REQUEST_CROP_ICON || requestCode == REQUEST_ICON_PACK_ICON) {
			if (resultCode == RESULT_OK && data != null && mIconEditor != null) {
				if (requestCode == REQUEST_CROP_ICON) {
					mIconEditor.changeIconResultSecond(data.getData(), (Bitmap) data.getParcelableExtra("data"));
				} else {
					byte[] icon = data.getByteArrayExtra(ChangeIconSelectActivity.EXTRA_ICON);
					if (icon != null) {
						mIconEditor.changeIconResult(icon);
					}
				}
			}
			return;
		}
		if (requestCode == REQUEST_ADD_APPS_TO_FOLDER) {
			if (resultCode == RESULT_OK && data != null && mAddAppsFolder != null) {
				ArrayList<ComponentName> apps = data.getParcelableArrayListExtra(ABCChoseAppsActivity.EXTRA_APPS);
				addAppsToFolder(mAddAppsFolder, apps, true);
			}
			mAddAppsFolder = null;
			return;
		}
		if (requestCode == REQUEST_FREE_STYLE) {
			if (resultCode == RESULT_OK) {
				sendBroadcast(new Intent("update_all_free_style_action").setPackage(getPackageName()));
			}
			return;
		}
		if (requestCode == REQUEST_PICK_APPWIDGET || requestCode == REQUEST_CREATE_APPWIDGET) {
			int appWidgetId = data != null ? data.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1) : -1;
			if (appWidgetId < 0) {
				appWidgetId = mPendingAppWidgetId;
			}
			if (resultCode != RESULT_OK) {
				if (appWidgetId >= 0) {
					new LauncherWidgetDeleteThread(this, appWidgetId).start();
				}
				return;
			}
			AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
			if (requestCode == REQUEST_PICK_APPWIDGET && info != null && info.configure != null) {
				mPendingAddWidgetInfo = info;
				Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
						.setComponent(info.configure).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
				Utilities.startActivityForResultSafely(this, configure, REQUEST_CREATE_APPWIDGET);
				return;
			}
			mPendingAddWidgetInfo = info;
			mWorkspace.post(new CompleteAddAppWidgetRunnable(appWidgetId, resultCode, null, this));
		}
	}

	/**
	 * A swipe up or down on a dock icon: runs the action DockGesturesInfo saved for the item and
	 * direction (groups id::3|4::action::app::shortcutUri), its app (6) or shortcut (7). False when none ran.
	 */
	boolean runDockGesture(ItemInfo item, boolean up) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		if (!isGuesturesDock && !prefs.getBoolean("pref_dock_app_up_and_down_enable", false)) {
			return false;
		}
		String[] entries = prefs.getString("pref_dock_app_up_and_down", "").split("::");
		for (int i = 0; i + 4 < entries.length; i += 5) {
			if (entries[i].equals(String.valueOf(item.id)) && entries[i + 1].equals(up ? "3" : "4")) {
				int action = com.model.s.launcher.util.UIUtil.switchGuestureStringToInt(entries[i + 2]);
				String[] app = entries[i + 3].split(";");
				Intent intent = null;
				if (action == DOCK_ACTION_APP && app.length > 1) {
					intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app[0], app[1]);
				} else if (action == DOCK_ACTION_APP + 1) {
					try {
						intent = Intent.parseUri(entries[i + 4], 0);
					} catch (java.net.URISyntaxException e) {
						return false;
					}
				}
				return intent != null && startActivitySafely(null, intent, null);
			}
		}
		return false;
	}

	/** Lets the user pick a widget for the current page: the launcher's own, or the system's. */
	public void showWidgetsPicker() {
		LauncherWidgets.show(this);
	}

	/** The system widget picker, for the current page. */
	public void pickSystemWidget() {
		long screenId = mWorkspace.getScreenIdForPageIndex(mWorkspace.mCurrentPage);
		int[] cell = LauncherWidgets.vacantCell(mWorkspace.getScreenWithId(screenId), 4, 2);
		if (cell == null) {
			return;
		}
		mPendingAppWidgetId = mAppWidgetHost.allocateAppWidgetId();
		mPendingAddInfo.container = -100L;
		mPendingAddInfo.screenId = screenId;
		mPendingAddInfo.cellX = cell[0];
		mPendingAddInfo.cellY = cell[1];
		mPendingAddInfo.spanX = 4;
		mPendingAddInfo.spanY = 2;
		Intent pick = new Intent(AppWidgetManager.ACTION_APPWIDGET_PICK)
				.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mPendingAppWidgetId);
		Utilities.startActivityForResultSafely(this, pick, REQUEST_PICK_APPWIDGET);
	}

	/** Overview mode: the pages shrink and the overview buttons show. */
	public void showOverviewMode(boolean animated) {
		mWorkspace.setWorkspaceScale(0.7f);
		mOverviewPanel.setVisibility(View.VISIBLE);
		if (animated) {
			mOverviewPanel.setAlpha(0f);
			mOverviewPanel.animate().alpha(1f).setDuration(SCALE_ANIMATION_DELAYED).start();
		}
	}

	public void hideOverviewMode() {
		mWorkspace.setWorkspaceScale(1f);
		mOverviewPanel.setVisibility(View.GONE);
		mEditModeView.setVisibility(View.GONE);
		mOverviewCreateFolderTip.setVisibility(View.GONE);
		mWorkspace.mDragViews.clear();
	}

	/** Overview mode with its add/edit strip open. */
	public void overviewModeWithAddEdit() {
		showOverviewMode(false);
		mEditModeView.setVisibility(View.VISIBLE);
	}

	/** The widget list was (re)loaded: keep it for the widget panel. */
	public void bindWidgetsModel(WidgetsModel model) {
		mWidgetsModel = model;
		if (mWidgetsView != null) {
			mWidgetsView.invalidate();
		}
	}

	/**
	 * Re-packs the desktop icons in name order from the second page on (LauncherLayoutRunnable on the model's
	 * worker), then restarts. withRarely is the user's choice to include rarely used apps.
	 */
	public static void tidyUpIcons(final Launcher launcher, boolean withRarely) {
		PrefsHelper.getInstance(launcher).putBoolean(PrefsHelper.getPrefsName(launcher), "tidy_icon_with_rarely", withRarely);
		// The drawer's apps (mDrawerShowApps): those missing from the pages are put back on them.
		launcher.mAppsCustomizeContent.setApps(launcher.mModel.mBgAllAppsList.data);
		new LauncherLayoutRunnable(launcher, 0).run();
	}

	/** The tidy-up offer (overview edit strip): a rarely-used-apps box and a confirm button. */
	public void showTidyIconsDialog() {
		CheckBox withRarely = new CheckBox(this);
		withRarely.setText(R.string.tidy_icons_with_rarely);
		withRarely.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("tidy_icon_with_rarely", false));
		withRarely.setOnCheckedChangeListener(new TidyWithRarelyCheckListener(this, withRarely));
		MaterialDialog dialog = new MaterialDialog(this).setTitle(R.string.tidy_icons_title).setMessage(R.string.tidy_icons_message)
				.setView(withRarely).setPositiveButton(R.string.tidy_icons_confirm, new LauncherTargetClickListener(0, this, withRarely));
		dialog.setNegativeButton(android.R.string.cancel, new DialogDismissClickListener(dialog, 0)).show();
	}

	/** Puts the desktop in a SlidingMenu over the sidebar; the sidebar loads when it first opens. */
	private void addSidebar() {
		mSlidingMenu = new com.model.s.slidingmenu.lib.SlidingMenu(this);
		com.model.s.slidingmenu.lib.CustomViewAbove.scrollBehindEnabled = false;
		mRootLayout.removeView(mDragLayer);
		mSlidingMenu.setContent(mDragLayer);
		android.widget.FrameLayout frame = new android.widget.FrameLayout(this);
		frame.setId(R.id.sidebar_frame);
		mSlidingMenu.setMenu(frame);
		mRootLayout.addView(mSlidingMenu);
		sidebar.SidebarFragment sidebar = new sidebar.SidebarFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.sidebar_frame, sidebar).commitNow();
		mSlidingMenu.openListener = sidebar::refreshSidebar;
		mSlidingMenu.slideListener = sidebar::applySlideOffset;
		mSlidingMenu.touchAllowed = () -> mWorkspace.getCurrentPage() == 0 && mOpenFolder == null
				&& mAppsCustomizePane.getVisibility() != View.VISIBLE && mOverviewPanel.getVisibility() != View.VISIBLE;
	}

	@Override
	public void onBackPressed() {
		if (mSlidingMenu.menuShowing) {
			mSlidingMenu.showContent();
			return;
		}
		if (mOverviewPanel != null && mOverviewPanel.getVisibility() == View.VISIBLE) {
			hideOverviewMode();
			return;
		}
		if (mAppsCustomizePane != null && mAppsCustomizePane.getVisibility() == View.VISIBLE) {
			mAppsCustomizePane.setVisibility(View.GONE);
			mState = State.WORKSPACE;
			return;
		}
		closeFolder();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mPaused = false;
		if (mNeedRestart) {
			// A setting that changes how everything is drawn was saved while the launcher was away.
			mNeedRestart = false;
			new LauncherActionRunnable(this, 1).run();
			return;
		}
		runDeferred();
		removeHiddenApps();
		// The wallpaper may have changed while the launcher was away.
		mBlurWallpaperProvider.updateWallpaper();
		// On the first run the gesture guide shows, and after it the teaching view.
		showHomePageGestureGuide(new LauncherUiRunnable(this, 0));
		if (!TextUtils.isEmpty(SettingData.getNotificationAppsPkg(this, "pref_more_unread_gmail_count_string"))) {
			mBadgeRefreshHandler.sendEmptyMessage(MSG_REFRESH_GMAIL);
		}
	}

	/** Apps hidden meanwhile (the hidden-apps screen) leave the pages, the dock and the folders. */
	void removeHiddenApps() {
		boolean removed = false;
		for (com.model.s.launcher.hideapps.App app : SettingData.getHideApps(this)) {
			for (ItemInfo item : LauncherModel.getItemInfoForComponentName(new ComponentName(app.packageName, app.className))) {
				FolderInfo folder = LauncherModel.sBgDataModel.folders.get(item.container);
				if (folder != null) {
					folder.remove((ShortcutInfo) item, false);
				}
				LauncherModel.deleteItemFromDatabase(this, item);
				removed = true;
			}
		}
		if (removed) {
			mWorkspace.bindItems(this);
			showHideAppNotice();
		}
	}

	/** Tells on the desktop where hidden apps went, until its box is ticked (LauncherPromptClickListener kind 0). */
	private void showHideAppNotice() {
		if (hideAppNotice != null || !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("is_show_hide_app_notice", true)) {
			return;
		}
		hideAppNotice = getLayoutInflater().inflate(R.layout.hide_app_notice, mDragLayer, false);
		hideAppNotice.findViewById(R.id.hide_app_notice_ok).setOnClickListener(
				new LauncherPromptClickListener((Object) this, hideAppNotice.findViewById(R.id.hide_app_notice_checkbox), 0));
		mDragLayer.addView(hideAppNotice);
	}

	@Override
	protected void onPause() {
		mPaused = true;
		super.onPause();
	}

	public DragLayer getDragLayer() {
		return mDragLayer;
	}

	public static DragLayer getDragLayer(Launcher launcher) {
		return launcher.mDragLayer;
	}

	public static Workspace getWorkspace(Launcher launcher) {
		return launcher.mWorkspace;
	}

	public static ViewGroup getRootLayout(Launcher launcher) {
		return launcher.mRootLayout;
	}

	/** The parent the gesture guide is shown in. */
	public static ViewGroup getGestureGuideParent(Launcher launcher) {
		return launcher.mDragLayer;
	}

	public static LauncherModel getModel(Launcher launcher) {
		return launcher.mModel;
	}

	public static IconCache getIconCache(Launcher launcher) {
		return launcher.mIconCache;
	}

	public DeviceProfile getDeviceProfile() {
		return mDeviceProfile;
	}

	public DragController getDragController() {
		return mDragController;
	}

	public static AppWidgetHost getAppWidgetHost(Launcher launcher) {
		return launcher.mAppWidgetHost;
	}

	public static ItemInfo getPendingAddInfo(Launcher launcher) {
		return launcher.mPendingAddInfo;
	}

	public static AppWidgetProviderInfo getPendingAddWidgetInfo(Launcher launcher) {
		return launcher.mPendingAddWidgetInfo;
	}

	public static ArrayList getPendingUpdatedApps(Launcher launcher) {
		return launcher.mPendingUpdatedApps;
	}

	/** The launcher's own preferences (clings, tips). */
	public SharedPreferences getSharedPrefs() {
		return mSharedPrefs;
	}

	public static SharedPreferences getSharedPrefs(Launcher launcher) {
		return launcher.mSharedPrefs;
	}

	/** The answer to a sidebar widget's request (3002): granted, the widget that asked loads what it needs. */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == 3002 && mPermissionReqBaseView != null) {
			if (grantResults.length > 0 && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
				mPermissionReqBaseView.onPermissionGranted();
			}
			mPermissionReqBaseView = null;
		}
	}

	public static SharedPreferences getLauncherPrefs(Launcher launcher) {
		return launcher.mSharedPrefs;
	}

	/** Whether Home resolves to this launcher; with no default chosen it resolves to the system's chooser. */
	boolean isDefaultLauncher() {
		android.content.pm.ResolveInfo home = getPackageManager().resolveActivity(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), 0);
		return home == null || home.activityInfo == null || getPackageName().equals(home.activityInfo.packageName);
	}

	public static NotificationPanel getNotificationPanel(Launcher launcher) {
		return launcher.mNotificationPanel;
	}

	public static View getStatusBarSpace(Launcher launcher) {
		return launcher.mStatusBarSpace;
	}

	public static AppVerifier getAppVerifier(Launcher launcher) {
		return launcher.mAppVerifier;
	}

	public static CreateFolderController getCreateFolderController(Launcher launcher) {
		return launcher.mCreateFolderController;
	}

	public static Runnable getFirstDrawRunnable(Launcher launcher) {
		return launcher.mFirstDrawRunnable;
	}

	/** The intent that starts the control-centre service. */
	public static Intent getControlCenterHandle(Launcher launcher) {
		return new Intent(launcher, ControlCenterService.class);
	}

	public static View getAddIconTipView(Launcher launcher) {
		return launcher.mAddIconTipView;
	}

	public static void setAddIconTipView(Launcher launcher, View view) {
		launcher.mAddIconTipView = view;
	}

	public static View getToolboxTipView(Launcher launcher) {
		return launcher.mToolboxTipView;
	}

	public static void setToolboxTipView(Launcher launcher, View view) {
		launcher.mToolboxTipView = view;
	}

	/** Takes the toolbox tip off the desktop; true when it was showing. */
	public boolean removeToolboxTip() {
		if (mToolboxTipView != null && mToolboxTipView.getParent() instanceof ViewGroup) {
			((ViewGroup) mToolboxTipView.getParent()).removeView(mToolboxTipView);
			return true;
		}
		return false;
	}

	public static int getDialogCount() {
		return sDialogCount;
	}

	public static void setDialogCount(int count) {
		sDialogCount = count;
	}

	/** Runs the work held back while the launcher was paused. */
	public static void runDeferred() {
		ArrayList<Runnable> tasks;
		synchronized (sDeferredTasks) {
			tasks = new ArrayList<>(sDeferredTasks);
			sDeferredTasks.clear();
		}
		for (Runnable task : tasks) {
			task.run();
		}
	}

	/** Posts the task to the launcher's UI thread. */
	public static void postTask(Launcher launcher, Runnable task) {
		launcher.mHandler.post(task);
	}

	/** Runs the update now, or on the next resume while the launcher is paused. */
	public static void postUpdateTask(Launcher launcher, Runnable task) {
		if (launcher.mPaused) {
			synchronized (sDeferredTasks) {
				sDeferredTasks.add(task);
			}
		} else {
			task.run();
		}
	}

	/** True when the app is on the app-lock list and an unlock pattern is set. */
	public static boolean isAppLock(Context context, ComponentName componentName) {
		if (componentName == null
				|| TextUtils.isEmpty(PreferenceManager.getDefaultSharedPreferences(context)
						.getString("pref_common_change_unlock_pattern", ""))) {
			return false;
		}
		String locked = PreferenceManager.getDefaultSharedPreferences(context).getString("pref_common_lock_apps", "");
		return locked.contains(componentName.getPackageName() + ";" + componentName.getClassName() + ";");
	}

	/** Unread conversations in the inboxes of the Gmail accounts on the device (0 when Gmail can't be read). */
	public static int getGmailUnreadCount(Launcher launcher) {
		int total = 0;
		for (Account account : AccountManager.get(launcher).getAccountsByType("com.google")) {
			Uri labels = Uri.parse("content://com.google.android.gm/" + account.name + "/labels");
			try (Cursor cursor = launcher.getContentResolver().query(labels, null, null, null, null)) {
				if (cursor == null) {
					continue;
				}
				int name = cursor.getColumnIndex("canonicalName");
				int unread = cursor.getColumnIndex("numUnreadConversations");
				while (name >= 0 && unread >= 0 && cursor.moveToNext()) {
					if ("^i".equals(cursor.getString(name))) {
						total += cursor.getInt(unread);
					}
				}
			} catch (SecurityException | IllegalArgumentException e) {
				// Gmail isn't installed or doesn't let this app read its labels.
			}
		}
		return total;
	}

	/** The last mail unread count (message 2015), or -1 before one came. */
	int mGmailUnreadCount = -1;

	/** Puts the badge counts on icons made anew: the listener's counts and the mail unread count. */
	void showBadges() {
		com.model.s.launcher.notificationbadge.ShowBadgeListenerService.showBadges();
		if (mGmailUnreadCount >= 0) {
			updateBadge(this, gmail_icon_name, mGmailUnreadCount);
		}
	}

	/** Shows a badge count on every icon of the app given as "package;class;". */
	public static void updateBadge(Launcher launcher, String componentKey, int count) {
		new LauncherWorkspaceRunnable(launcher, componentKey, count).run();
	}

	/** Presses an overview button: it shrinks while touched and springs back on release. */
	public static void onclickScaleAnimation(Launcher launcher, View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(SCALE_ANIMATION_DELAYED).start();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			v.animate().scaleX(1f).scaleY(1f).setDuration(SCALE_ANIMATION_DELAYED).start();
			break;
		default:
			break;
		}
	}

	/** The user confirmed the security dialog: remember it so it is not asked again. */
	public static void handleDialogConfirm(Launcher launcher) {
		launcher.isAlreadyOpenLockDialog = false;
		setDialogCount(getDialogCount() + 1);
	}

	/** Waits until every database write queued on the model's worker thread has run. */
	public static void prepareIconTidy(Launcher launcher) {
		final CountDownLatch latch = new CountDownLatch(1);
		LauncherModel.sWorker.post(latch::countDown);
		try {
			latch.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Shows the status-bar clone. */
	public static void showStatusBarClone(Launcher launcher) {
		if (launcher.mNotificationPanel != null) {
			launcher.mNotificationPanel.setVisibility(View.VISIBLE);
		}
	}

	/** Called after the updated packages have been bound: the list is done with. */
	public static void onPackagesUpdatedBound(Launcher launcher) {
		launcher.mPendingUpdatedApps = new ArrayList();
	}

	/** Stores a widget the user has just configured and puts it on the workspace. */
	public static void completeAddAppWidget(Launcher launcher, int appWidgetId, long container, long screenId,
			AppWidgetHostView hostView, AppWidgetProviderInfo info) {
		if (info == null) {
			info = AppWidgetManager.getInstance(launcher).getAppWidgetInfo(appWidgetId);
		}
		if (info == null) {
			return;
		}
		LauncherAppWidgetInfo item = new LauncherAppWidgetInfo(appWidgetId, info.provider);
		ItemInfo pending = launcher.mPendingAddInfo;
		item.spanX = pending.spanX;
		item.spanY = pending.spanY;
		item.minSpanX = pending.minSpanX;
		item.minSpanY = pending.minSpanY;
		LauncherModel.addItemToDatabase(launcher, item, container, screenId, pending.cellX, pending.cellY);
		item.hostView = hostView;
		if (hostView != null) {
			hostView.setAppWidget(appWidgetId, info);
			hostView.setTag(item);
		}
		launcher.bindAppWidget(item);
		launcher.mPendingAddWidgetInfo = null;
		pending.container = ItemInfo.NO_ID;
		pending.screenId = -1;
		pending.cellX = pending.cellY = -1;
	}

	/** Puts a system widget into the page of its screen at its cell (again after a rebind of the pages). */
	@Override
	public void bindAppWidget(LauncherAppWidgetInfo item) {
		if (item.hostView == null) {
			AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(item.appWidgetId);
			item.hostView = mAppWidgetHost.createView(this, item.appWidgetId, info);
			item.hostView.setTag(item);
		}
		if (item.hostView.getParent() instanceof ViewGroup) {
			((ViewGroup) item.hostView.getParent()).removeView(item.hostView);
		}
		CellLayout page = mWorkspace.getScreenWithId(item.screenId);
		if (page == null) {
			page = mWorkspace.insertNewWorkspaceScreen(item.screenId, mWorkspace.getChildCount());
		}
		page.addViewToCellLayout(item.hostView, -1, -1,
				new CellLayout.LayoutParams(item.cellX, item.cellY, item.spanX, item.spanY), true);
	}

	/**
	 * Packages changed: the pages and an open drawer show the model again, the apps leave the
	 * system folder and the pages are tidied; while paused this waits for the next resume.
	 */
	@Override
	public void bindAppsUpdated(ArrayList apps) {
		if (mPaused) {
			postUpdateTask(this, new LauncherAppsUpdatedRunnable(this, apps, 0));
			return;
		}
		mWorkspace.bindItems(this);
		if (mAppsCustomizePane.getVisibility() == View.VISIBLE) {
			mAppsCustomizeContent.setApps(mModel.mBgAllAppsList.data);
		}
		new LauncherAppsUpdatedRunnable(this, apps, 1).run();
	}

	/** Packages changed: the widget list is read again (after the next resume if paused). */
	@Override
	public void bindPackagesUpdated(ArrayList widgetsAndShortcuts) {
		if (mPaused) {
			mPendingUpdatedApps = widgetsAndShortcuts;
			postUpdateTask(this, new LauncherPostLayoutRunnable(this, 1));
			return;
		}
		LauncherModel.sWorker.post(() -> {
			mWidgetsModel.update(this);
			new LauncherUiRunnable(this, 4).run();
		});
	}

	/** Puts the common apps that are installed and not there yet into the dock, in order. */
	@Override
	public void bindCommonItems(ArrayList<ComponentName> components) {
		int rank = 0;
		for (ComponentName component : components) {
			AppInfo app = mModel.mBgAllAppsList.findActivity(component);
			if (app == null || !LauncherModel.getItemInfoForComponentName(component).isEmpty()) {
				continue;
			}
			ShortcutInfo item = new ShortcutInfo(app);
			item.rank = rank;
			LauncherModel.addItemToDatabase(this, item, -101L, rank, rank, 0);
			rank++;
		}
	}

	/**
	 * The desktop is bound. On the first run (no saved item) the common apps go into the dock;
	 * then every app without an item is placed on the pages (FolderDelayedRunnable kind 13), and
	 * the badge counts go on the icons (each bind of the pages places the tips: showDesktopTips).
	 */
	@Override
	public void onFinishBindingItems() {
		boolean firstRun;
		synchronized (LauncherModel.sBgDataModel) {
			firstRun = LauncherModel.sBgDataModel.workspaceItems.isEmpty();
		}
		LauncherProvider provider = LauncherAppState.getLauncherProvider();
		if (firstRun && provider != null) {
			provider.getCommonComponentName(mIconCache);
			new DragExitAndBindRunnable(this, 1).run();
			mWorkspace.bindItems(this);
		}
		LauncherModel.sWorker.post(new FolderDelayedRunnable(mModel, 13));
		showBadges();
	}

	/**
	 * Places the add-icon and toolbox tips next to their items on the bound pages (Workspace.bindItems):
	 * a tip not shown yet, or one still up on the pages that a rebind replaced. TipAttachRunnable spends a
	 * tip's flag once the tip is placed.
	 */
	void showDesktopTips() {
		boolean addIconTip = mSharedPrefs.getBoolean("first_show_add_icon_tip", true) | detachTip(mAddIconTipView);
		boolean toolboxTip = !mSharedPrefs.getBoolean(TOOLBOX_TIP_SHOWN_KEY, false) | detachTip(mToolboxTipView);
		for (int i = 0; i < mWorkspace.getPageCount(); i++) {
			CellLayout layout = (CellLayout) mWorkspace.getPageAt(i);
			mHandler.post(new TipAttachRunnable(this, layout.mShortcutsAndWidgets, addIconTip, layout, toolboxTip));
		}
	}

	private static boolean detachTip(View tip) {
		if (tip == null || !(tip.getParent() instanceof ViewGroup)) {
			return false;
		}
		((ViewGroup) tip.getParent()).removeView(tip);
		return true;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof ShortcutInfo && mOverviewCreateFolderTip.getVisibility() == View.VISIBLE) {
			// Picking apps for a new folder (overview's "New folder"): a tap picks the icon or
			// drops it again; the tip then makes the folder (LauncherCreateFolderClickListener).
			if (!mWorkspace.mDragViews.remove(v)) {
				mWorkspace.mDragViews.add(v);
			}
			return;
		}
		if (tag instanceof FolderInfo && v instanceof FolderIcon) {
			openFolder((FolderIcon) v);
		} else if (tag instanceof ShortcutInfo) {
			startActivitySafely(v, ((ShortcutInfo) tag).intent, tag);
		} else if (tag instanceof AppInfo) {
			startActivitySafely(v, ((AppInfo) tag).intent, tag);
		}
	}

	public boolean startActivitySafely(View v, Intent intent, Object tag) {
		if (intent == null) {
			return false;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
			if (intent.getComponent() != null) {
				mRecentApps.remove(intent.getComponent());
				mRecentApps.add(0, intent.getComponent());
				while (mRecentApps.size() > MAX_RECENT_APPS) {
					mRecentApps.remove(mRecentApps.size() - 1);
				}
				String launched = intent.getComponent().flattenToString();
				LauncherModel.sWorker.post(() -> com.model.s.launcher.data.DrawerSortByFavoriteManager.getInstance(this).addLaunch(launched));
			}
			return true;
		} catch (ActivityNotFoundException | SecurityException e) {
			if (v != null && tag instanceof ShortcutInfo) {
				showChooseApps(v);
				return false;
			}
			Toast.makeText(this, R.string.activity_not_found, Toast.LENGTH_SHORT).show();
			return false;
		}
	}

	/** A search request (the drawer's search button, the overview's search) opens the launcher's search page. */
	@Override
	public boolean onSearchRequested() {
		setRecentAppsToSearchPage();
		// The search page the settings chose: the system's or Google's search, else the launcher's own.
		String style = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("pref_search_page_style", "enhanced_search_page");
		if (!"enhanced_search_page".equals(style)) {
			Intent search = new Intent(android.app.SearchManager.INTENT_ACTION_GLOBAL_SEARCH)
					.setPackage("google_search_page".equals(style) ? "com.google.android.googlequicksearchbox" : null)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				startActivity(search);
				return true;
			} catch (android.content.ActivityNotFoundException e) {
				// No such search app: the launcher's own page.
			}
		}
		com.example.search.SearchActivity.startSearch(this, true, false);
		return true;
	}

	/**
	 * A shortcut whose app can't be started: the apps are listed in place of the current page (a
	 * Workspace child, as ChooseAppsItemClickListener removes it from there); the picked one is started and, with
	 * "Set as default", replaces the shortcut.
	 */
	void showChooseApps(View anchor) {
		ChooseAppsLayout overlay = (ChooseAppsLayout) getLayoutInflater().inflate(R.layout.choose_apps_layout, mWorkspace, false);
		ArrayList<AppInfo> apps = new ArrayList<>(mModel.mBgAllAppsList.data);
		ArrayList<CharSequence> titles = new ArrayList<>();
		for (AppInfo app : apps) {
			titles.add(app.title);
		}
		ListView list = overlay.findViewById(R.id.choose_apps_list);
		list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
		list.setOnItemClickListener(new ChooseAppsItemClickListener(this, apps, overlay, anchor));
		mWorkspace.addView(overlay, mWorkspace.getCurrentPage());
	}

	/** Starts voice search. */
	public void startVoice() {
		Intent intent = new Intent(RecognizerIntent.ACTION_WEB_SEARCH);
		startActivitySafely(null, intent, null);
	}

	/** Hides the system status bar over the launcher. */
	public void hideNotificationBar() {
		WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
		controller.hide(WindowInsetsCompat.Type.statusBars());
	}

	/** Opens the folder over the desktop, growing out of its icon; another open folder closes first. */
	public void openFolder(FolderIcon folderIcon) {
		Folder folder = folderIcon.mFolder;
		if (folder == null || folder == mOpenFolder) {
			return;
		}
		closeFolder();
		if (folder.getParent() == null) {
			mDragLayer.addView(folder, new android.widget.FrameLayout.LayoutParams(mDragLayer.getWidth() * 3 / 4,
					mDragLayer.getHeight() / 2, android.view.Gravity.CENTER));
		}
		mOpenFolder = folder;
		folder.animateOpen();
	}

	/** Shrinks the open folder back into its icon (Folder.finishClose takes it off the screen). */
	public void closeFolder() {
		if (mOpenFolder != null) {
			mOpenFolder.animateClosed();
			mOpenFolder = null;
		}
	}

	public void closeCurrentFolder() {
		closeFolder();
	}

	public void enterSpringLoadedDragMode() {
		if (mState == State.APPS_CUSTOMIZE) {
			mState = State.APPS_CUSTOMIZE_SPRING_LOADED;
		}
	}

	/** Leaves spring-loaded mode (after a drop or a widget add) a moment later. */
	public void exitSpringLoadedDragModeDelayed(final boolean successfulDrop, boolean extendedDelay) {
		if (mState != State.APPS_CUSTOMIZE_SPRING_LOADED) {
			return;
		}
		mHandler.postDelayed(() -> {
			if (successfulDrop) {
				mState = State.WORKSPACE;
			} else {
				mState = State.APPS_CUSTOMIZE;
			}
		}, extendedDelay ? 1000 : 300);
	}

	/** The frosted background of panels over the workspace: the blurred wallpaper under a tint. */
	public Bitmap getLauncherBlur(int tint) {
		Bitmap wallpaper = mBlurWallpaperProvider.getWallpaper();
		int w = Math.max(1, mDragLayer.getWidth());
		int h = Math.max(1, mDragLayer.getHeight());
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		if (wallpaper != null) {
			canvas.drawBitmap(wallpaper, null, new android.graphics.Rect(0, 0, w, h), null);
		}
		canvas.drawColor(tint);
		return result;
	}

	/**
	 * A blurred picture of what the drag layer shows (for a live wallpaper, whose pixels can't be
	 * read), under a tint; withWallpaper first draws the blurred wallpaper below it.
	 */
	public Bitmap getDragLayerBlur(int tint, boolean withWallpaper) {
		int w = Math.max(1, mDragLayer.getWidth());
		int h = Math.max(1, mDragLayer.getHeight());
		Bitmap shot = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		mDragLayer.draw(new Canvas(shot));
		Bitmap blurred = BlurWallpaperProvider.blur(shot);
		Bitmap result = withWallpaper ? getLauncherBlur(0) : Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(blurred, null, new android.graphics.Rect(0, 0, w, h), null);
		canvas.drawColor(tint);
		return result;
	}

	/** Shows the app drawer with every app, in name order. */
	public void showAllApps(boolean animated, boolean resetListToTop) {
		if (mAppsCustomizeContent == null) {
			return;
		}
		mAppsCustomizeContent.setApps(mModel.mBgAllAppsList.data);
		showBadges();
		if (resetListToTop) {
			mAppsCustomizeContent.snapToPageImmediately(0);
		}
		mAppsCustomizePane.setVisibility(View.VISIBLE);
		if (animated) {
			// The transition the drawer settings chose: fade (default), slide up or zoom.
			String transition = PreferenceManager.getDefaultSharedPreferences(this)
					.getString("pref_drawer_transition_animation", "fade");
			mAppsCustomizePane.setAlpha(0f);
			mAppsCustomizePane.setTranslationY("slide_up".equals(transition) ? mAppsCustomizePane.getHeight() : 0f);
			mAppsCustomizePane.setScaleX("zoom".equals(transition) ? 0.8f : 1f);
			mAppsCustomizePane.setScaleY(mAppsCustomizePane.getScaleX());
			mAppsCustomizePane.animate().alpha(1f).translationY(0f).scaleX(1f).scaleY(1f)
					.setDuration(SCALE_ANIMATION_DELAYED).start();
		}
		mState = State.APPS_CUSTOMIZE;
		mAppsCustomizeContent.showAllAppsCling();
	}

	/** Puts a frosted copy of the desktop, under the given tint, over the workspace. */
	public void addBlurWorkspace(int tint) {
		removeBlurWorkspace();
		mBlurWorkspaceView = new View(this);
		mBlurWorkspaceView.setBackground(new BitmapDrawable(getResources(), getDragLayerBlur(tint, true)));
		mDragLayer.addView(mBlurWorkspaceView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/** Fades the frosted layer out; BlurWorkspaceRemoveListener takes it off the drag layer at the end. */
	void removeBlurWorkspace() {
		if (mBlurWorkspaceView != null) {
			android.animation.ObjectAnimator fade = android.animation.ObjectAnimator.ofFloat(mBlurWorkspaceView, "alpha", 0f);
			fade.setDuration(SCALE_ANIMATION_DELAYED);
			fade.addListener(new BlurWorkspaceRemoveListener(this, mBlurWorkspaceView));
			mBlurWorkspaceView = null;
			fade.start();
		}
	}

	/**
	 * The first time a folder opens, a cling explains folders; it is returned so that the folder can
	 * be put between its scrim and its message. Null once it has been dismissed.
	 */
	public Cling showFirstRunFoldersCling() {
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean(FOLDERS_CLING_DISMISSED_KEY, false)) {
			return null;
		}
		Cling cling = new Cling(this, null);
		cling.init(getString(R.string.folders_cling_text), FOLDERS_CLING_DISMISSED_KEY);
		mDragLayer.addView(cling, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		return cling;
	}

	/** Fades the cling out, removes it and records flag, so it is not shown again. */
	public void dismissCling(View cling, String flag, int duration) {
		android.animation.ObjectAnimator fade = android.animation.ObjectAnimator.ofFloat(cling, "alpha", 0f);
		fade.setDuration(duration);
		fade.addListener(new ClingDismissListener(this, cling, flag));
		fade.start();
	}

	/** Opens the app chooser with the folder's apps ticked; the result goes to addAppsToFolder. */
	public void requestAddAppsToFolder(FolderInfo info) {
		mAddAppsFolder = info;
		StringBuilder selected = new StringBuilder();
		for (ShortcutInfo item : info.contents) {
			ComponentName component = item.intent == null ? null : item.intent.getComponent();
			if (component != null) {
				selected.append(component.getPackageName()).append('/').append(component.getClassName()).append(';');
			}
		}
		ABCChoseAppsActivity.startActivityForJsonResult(this, selected.toString(),
				info.title == null ? "" : info.title.toString(), REQUEST_ADD_APPS_TO_FOLDER);
	}

	/**
	 * Puts the apps (ComponentNames) into the folder, after its current contents. With
	 * replaceContents the list is the folder's whole new content: apps not in it are taken out.
	 */
	public void addAppsToFolder(FolderInfo info, List apps, boolean replaceContents) {
		if (info == null || apps == null) {
			return;
		}
		if (replaceContents) {
			for (ShortcutInfo item : new ArrayList<>(info.contents)) {
				ComponentName component = item.intent == null ? null : item.intent.getComponent();
				if (component != null && !apps.contains(component)) {
					info.remove(item, false);
					LauncherModel.deleteItemFromDatabase(this, item);
				}
			}
		}
		for (Object app : apps) {
			ComponentName component = (ComponentName) app;
			boolean present = false;
			for (ShortcutInfo item : info.contents) {
				if (item.intent != null && component.equals(item.intent.getComponent())) {
					present = true;
					break;
				}
			}
			AppInfo appInfo = mModel.mBgAllAppsList.findActivity(component);
			if (present || appInfo == null) {
				continue;
			}
			ShortcutInfo item = new ShortcutInfo(appInfo);
			item.rank = info.contents.size();
			info.add(item);
			LauncherModel.addItemToDatabase(this, item, info.id, 0, item.rank, 0);
		}
		FolderIcon icon = mWorkspace.getFolderIconForId((int) info.id);
		if (icon != null) {
			icon.bind(info, icon.mFolder);
		}
	}

	/** The iOS-style first run: the common apps (phone, messages, browser...) go into the dock. */
	public void bindIOSCommonApps() {
		mHandler.post(new LauncherPostLayoutRunnable(this, 2));
	}

	/** Opens the icon and label editor for the item shown by v. */
	public void showIconEditor(View v, ItemInfo info, Bitmap folderBitmap) {
		mIconEditor = new EditItemInfo(this, v, mIconCache);
		mIconEditor.showEditIconDialog(info, folderBitmap);
	}

	public void destoryIconEditor() {
		mIconEditor = null;
	}

	/** Shows the home page gesture guide once; then runs after, if given. */
	public void showHomePageGestureGuide(Runnable after) {
		if (mSharedPrefs.getBoolean(GESTURE_GUIDE_SHOWN_KEY, false)) {
			return;
		}
		mSharedPrefs.edit().putBoolean(GESTURE_GUIDE_SHOWN_KEY, true).apply();
		HomePageGestureGuide guide = new HomePageGestureGuide(this);
		guide.setOnCloseListener(new LauncherGestureGuideCloseListener(this, guide, after));
		getGestureGuideParent(this).addView(guide);
	}

	/** Hands the apps last started from the launcher to the search page ("package/class;" each). */
	public void setRecentAppsToSearchPage() {
		StringBuilder recent = new StringBuilder();
		for (ComponentName component : mRecentApps) {
			recent.append(component.flattenToShortString()).append(';');
		}
		getSharedPreferences("search_pref", MODE_PRIVATE).edit().putString("recent_apps", recent.toString()).apply();
	}

	/** The first-run teaching view: a pointer shows the swipe up over the desktop (UiTask kind 10 starts it). */
	public void showTeachingView() {
		isShowTeachingView = true;
		TeachingView teachingView = new TeachingView(this);
		mDragLayer.addView(teachingView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		teachingView.post(new app.callbacks.UiTask(teachingView, 10));
	}
}
