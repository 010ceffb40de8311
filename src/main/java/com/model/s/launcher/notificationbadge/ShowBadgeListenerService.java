/*
 * Listens to system notifications and feeds three consumers: the overlay notification centre,
 * which gets every posted and removed notification; launcher icon badges; and a desktop mirror
 * reached by broadcasts. For badges, each counted notification from a package in the
 * "pref_show_badge_app" list adds its key to that package's set in mLiveKeys, a message goes
 * through the worker handler to the UI handler, and the UI handler takes the set's size as the
 * count, stores it in mBadgeCounts and puts it on the icon. The mirror keeps its own key sets so
 * the clean broadcast goes out only when a package's last notification is removed. Static fields
 * also track the first active media session and a MediaController.Callback that hides and
 * refreshes the centre's media panel; these are set up when the listener connects.
 */
package com.model.s.launcher.notificationbadge;

import android.annotation.TargetApi;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.media.session.PlaybackState;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.View;


import app.callbacks.TaskRunnable2;
import app.callbacks.WorkerThread;

import com.model.s.launcher.AppInfo;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.LauncherModel;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.notificationbadge.badge.PackageKey;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.MainThreadInitializedObject;
import com.model.s.notificationtoolbar.NotificationCenterView;
import com.model.s.notificationtoolbar.OverlayService;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import executor.MainThreadExecutor;

import appcontext.AppContextProvider;

import services.MusicNotificationListenerService;

public class ShowBadgeListenerService extends MusicNotificationListenerService {

    /**
     * Static handle to the running instance, set on creation and on listener connection;
     * showBadges reaches the counts through it and does nothing while it is null.
     */
    public static ShowBadgeListenerService myService;
    /**
     * Held here for other classes: in this class it is changed only by the setter and the remove
     * method and read only by its getter.
     */
    private static MainThreadInitializedObject
            sNotificationsChangedListener;
    /**
     * The callback and the controller are shared by all static helpers; the controller is the
     * first session taken in scheduleSessionCheck, and the callback is replaced whenever sessions
     * change or the listener connects.
     */
    private static MediaController.Callback callback;
    private static MediaController mediaController;
    /**
     * Packages that have posted an ongoing notification. Once a package is here, its later
     * notifications skip the badge and mirror path unless they meet the brand check; nothing in
     * this class removes entries.
     */
    private final ArrayList<String > mOnGoingPkg;
    /** Notifications showing per package: the badge count. */
    private final HashMap<PackageKey, Integer> mBadgeCounts = new HashMap<>();
    /** The keys of each package's live notifications: one posted again under its key counts once. */
    private final HashMap<PackageKey, HashSet<String>> mLiveKeys = new HashMap<>();
    /** The keys of each package's live notifications in the desktop mirror: its icon goes with the last. */
    private final HashMap<String, HashSet<String>> mCloneKeys = new HashMap<>();
    /**
     * Both handlers carry message what 1 (posted) or 2 (removed) with a PackageKey as obj; the
     * worker one runs on LauncherModel.sWorkerThread's looper, the UI one on the main looper.
     */
    private final Handler mUiHandler;
    private final Handler mWorkerHandler;
    private MediaSessionManager.OnActiveSessionsChangedListener mSessionsListener;
    private boolean mIsCloneNotificationEnabled;
    private boolean isMissPhone = false;
    /**
     * LauncherModel.sWorkerThread must already have a looper when the service is constructed,
     * since the worker handler is bound to it here.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public ShowBadgeListenerService() {

        // Badge updates for a package are handed from the worker thread to the UI thread
        Handler.Callback workerCallback = new Handler.Callback() {

            @Override
            public boolean handleMessage(final Message message) {
                // Messages without an obj are dropped; what 1 and 2 are relayed alike, since the
                // UI side recounts from the key set instead of adding or subtracting.
                if (message == null || message.obj == null) return true;
                if (message.what == 1 || message.what == 2) {
                    getUiHandler(ShowBadgeListenerService.this).obtainMessage(message.what, message.obj).sendToTarget();
                }
                return true;
            }
        };

        Handler.Callback uiCallback = new Handler.Callback() {

            @Override
            public boolean handleMessage(final Message message) {
                // The package's count (its live notifications) goes on its icons in the launcher,
                // on the pages and in the drawer.
                PackageKey key = (PackageKey) message.obj;
                // Example: posts under keys k1, k1 and k2 leave the set {k1, k2}, count 2;
                // removing k2 leaves 1; removing k1 leaves an empty set and a count of 0, which is
                // still stored so showBadges puts 0 back.
                HashSet<String> live = mLiveKeys.get(key);
                int count = live == null ? 0 : live.size();
                mBadgeCounts.put(key, count);
                showBadge(key, count);
                return true;
            }
        };
        mOnGoingPkg = new ArrayList<>();
        mWorkerHandler = new Handler(LauncherModel.sWorkerThread.getLooper(), workerCallback);
        mUiHandler = new Handler(Looper.getMainLooper(), uiCallback);
    }

    /** Shows the package's count on its icons in the launcher: pages, dock, folders and drawer. */
    private void showBadge(PackageKey key, int count) {
        // Only the first app in list order with the package is badged, under its "package;class;"
        // string; nothing is shown while the model's callbacks are missing or aren't a Launcher.
        LauncherModel model = LauncherAppState.getInstance(this).getModel();
        Object launcher = LauncherModel.getCallbacks(model) == null ? null : LauncherModel.getCallbacks(model).get();
        for (AppInfo app : (ArrayList<AppInfo>) model.mBgAllAppsList.data.clone()) {
            if (launcher instanceof Launcher && app.componentName.getPackageName().equals(key.mPackageName)) {
                Launcher.updateBadge((Launcher) launcher, key.mPackageName + ";" + app.componentName.getClassName() + ";", count);
                break;
            }
        }
    }

    /** The launcher made its icons anew (bound the pages, filled the drawer): the counts go on them again. */
    public static void showBadges() {
        if (myService != null) {
            // Iterates a copy of the keys so the map can change during the loop without a
            // ConcurrentModificationException.
            for (PackageKey key : new ArrayList<>(myService.mBadgeCounts.keySet())) {
                myService.showBadge(key, myService.mBadgeCounts.get(key));
            }
        }
    }

    public static Handler getUiHandler(ShowBadgeListenerService showBadgeListenerService) {
        return showBadgeListenerService.mUiHandler;
    }

    /**
     * Replaces the static callback; a change in audio info re-registers it on the current
     * controller and then closes and refreshes the centre's media panel, and a playback state
     * change closes the panel.
     */
    public static void initCallback(ShowBadgeListenerService showBadgeListenerService) {
        try {
            callback = new MediaController.Callback() {
                @Override
                public void onAudioInfoChanged(final MediaController.PlaybackInfo info) {
                    super.onAudioInfoChanged(info);
                    MainThreadExecutor.execute(new Runnable() {

                        @Override
                        public void run() {
                            if (ShowBadgeListenerService.getCurrentMediaController() != null && ShowBadgeListenerService.getCallback() != null) {
                                ShowBadgeListenerService.getCurrentMediaController().unregisterCallback(ShowBadgeListenerService.getCallback());
                                ShowBadgeListenerService.getCurrentMediaController().registerCallback(ShowBadgeListenerService.getCallback());
                            }
                            ShowBadgeListenerService.closeMpController();
                            ShowBadgeListenerService.refreshNotificationCenter();
                        }
                    });
                }

                @Override
                public void onPlaybackStateChanged(PlaybackState playbackState) {
                    ShowBadgeListenerService.closeMpController();
                }
            };
        } catch (Exception e) {
        }
    }

    /**
     * After one second on a Handler bound to the calling thread's looper, makes the list's first
     * controller current, re-registers the callback, then hides and refreshes the media panel. A
     * null or empty list leaves the current controller as it was; any exception in the task is
     * swallowed.
     */
    public static void scheduleSessionCheck(ShowBadgeListenerService showBadgeListenerService, List list) {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {

                try {
                    if (list != null && list.size() != 0) {
                        ShowBadgeListenerService.setMediaController((MediaController) list.get(0));
                        if (ShowBadgeListenerService.getCurrentMediaController() != null && ShowBadgeListenerService.getCallback() != null) {
                            ShowBadgeListenerService.getCurrentMediaController().unregisterCallback(ShowBadgeListenerService.getCallback());
                            ShowBadgeListenerService.getCurrentMediaController().registerCallback(ShowBadgeListenerService.getCallback());
                        }

                        ShowBadgeListenerService.closeMpController();
                        ShowBadgeListenerService.refreshNotificationCenter();
                    }
                } catch (Exception e) {
                }
            }

        }, 1000L);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void closeMpController() {
        // Unregisters the static callback from the current controller, then hides the centre's
        // media layout when the whole chain of views exists.
        if (mediaController != null) {
            mediaController.unregisterCallback(callback);
        }
        if (OverlayService.instance != null && OverlayService.instance.notificationCenterView != null &&
                OverlayService.instance.notificationCenterView.listAdapter != null &&
                OverlayService.instance.notificationCenterView.listAdapter.layout != null) {
            OverlayService.instance.notificationCenterView.listAdapter.layout.setVisibility(View.GONE);
        }
    }

    public static MediaController.Callback getCallback() {
        return callback;
    }

    public static MediaController getCurrentMediaController() {
        return mediaController;
    }

    public static MainThreadInitializedObject getNotificationsChangedListener() {
        return sNotificationsChangedListener;
    }

    public static void setMediaController(MediaController currentMediaController) {
        mediaController = currentMediaController;
    }

    public static MediaController getMediaController() {
        return mediaController;
    }

    /**
     * Maps a call notification to the app of the stored phone component, matched as
     * "package;class;"; returns "com.android.contacts" when no app matches. Example: a stored
     * "pkg.d;pkg.d.Main;" and an app with that component give "pkg.d".
     */
    private String getPhonePkg() {
        String phoneCom = SettingData.getNotificationDockDefaultPhoneCom(this);
        String phonePkg = "com.android.contacts";
        ArrayList<AppInfo> arrayList = (ArrayList<AppInfo>) LauncherAppState.getInstance(this).getModel().mBgAllAppsList.data.clone();
        for (int i = 0; i < arrayList.size(); i++) {
            AppInfo itemInfo = arrayList.get(i);
            if (itemInfo.componentName != null) {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(itemInfo.componentName.getPackageName());
                stringBuffer.append(";");
                stringBuffer.append(itemInfo.componentName.getClassName());
                stringBuffer.append(";");
                if (stringBuffer.toString().equals(phoneCom)) {
                    phonePkg = itemInfo.componentName.getPackageName();
                    break;
                }
            }
        }
        // Clears only the copy; the model's list is untouched.
        arrayList.clear();
        return phonePkg;
    }

    /**
     * Runs on the centre view's thread through post; the view and adapter are checked again there,
     * since they may go away before the task runs.
     */
    public static void refreshNotificationCenter() {
        if (OverlayService.instance != null && OverlayService.instance.notificationCenterView != null &&
                OverlayService.instance.notificationCenterView.listAdapter != null) {
            OverlayService.instance.notificationCenterView.post(new Runnable() {
                @Override
                public void run() {
                    NotificationCenterView centerView = OverlayService.instance.notificationCenterView;
                    if (centerView != null && centerView.listAdapter != null) {
                        // Binds the header again so that its media panel shows the current session,
                        centerView.listAdapter.notifyItemChanged(0);
                        // and the control centre's music card shows it too
                        OverlayService.instance.controlCenterPanel.showMusic();
                    }
                }
            });
        }
    }

    /**
     * Creates the callback only when none exists and registers it on the current controller; with
     * no controller it does nothing.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void registerCallbackAgain() {
        if (mediaController != null) {
            if (callback == null) {
                try {
                    callback = new MediaController.Callback() {
                        @Override
                        public void onAudioInfoChanged(final MediaController.PlaybackInfo info) {
                            super.onAudioInfoChanged(info);
                            MainThreadExecutor.execute(new Runnable() {

                                @Override
                                public void run() {
                                    if (ShowBadgeListenerService.getCurrentMediaController() != null && ShowBadgeListenerService.getCallback() != null) {
                                        ShowBadgeListenerService.getCurrentMediaController().unregisterCallback(ShowBadgeListenerService.getCallback());
                                        ShowBadgeListenerService.getCurrentMediaController().registerCallback(ShowBadgeListenerService.getCallback());
                                    }
                                    ShowBadgeListenerService.closeMpController();
                                    ShowBadgeListenerService.refreshNotificationCenter();
                                }
                            });
                        }

                        @Override
                        public void onPlaybackStateChanged(PlaybackState playbackState) {
                            ShowBadgeListenerService.closeMpController();
                        }
                    };
                } catch (Exception e) {

                }
            }

            mediaController.registerCallback(callback);
        }
    }

    public static void removeNotificationsChangedListener() {
        sNotificationsChangedListener = null;
    }

    public static void setNotificationsChangedListener(MainThreadInitializedObject notificationsChangedListener) {
        sNotificationsChangedListener = notificationsChangedListener;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
        // Read once here, so a change to the preference applies only when the service is created
        // again; the default comes from a resource.
        mIsCloneNotificationEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_desktop_show_notification", getResources().getBoolean(R.bool.pref_def_desktop_hide_notification_bar));
        myService = this;
    }

    @Override
    public final void onDestroy() {
        // Removes the session listener registered in onListenerConnected.
        if (mSessionsListener != null && Utilities.ATLEAST_LOLLIPOP) {
            ((MediaSessionManager) getSystemService(MEDIA_SESSION_SERVICE)).removeOnActiveSessionsChangedListener(mSessionsListener);
            mSessionsListener = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onListenerConnected() {
        super.onListenerConnected();
        myService = this;
        // Order: a fresh callback, then the session listener, whose earlier instance is removed
        // first so only one stays registered, then a check of the sessions already active.
        if (Utilities.ATLEAST_LOLLIPOP) {

            try {
                callback = new MediaController.Callback() {
                    @Override
                    public void onAudioInfoChanged(final MediaController.PlaybackInfo info) {
                        super.onAudioInfoChanged(info);
                        MainThreadExecutor.execute(new Runnable() {

                            @Override
                            public void run() {
                                if (ShowBadgeListenerService.getCurrentMediaController() != null && ShowBadgeListenerService.getCallback() != null) {
                                    ShowBadgeListenerService.getCurrentMediaController().unregisterCallback(ShowBadgeListenerService.getCallback());
                                    ShowBadgeListenerService.getCurrentMediaController().registerCallback(ShowBadgeListenerService.getCallback());
                                }
                                ShowBadgeListenerService.closeMpController();
                                ShowBadgeListenerService.refreshNotificationCenter();
                            }
                        });
                    }

                    @Override
                    public void onPlaybackStateChanged(PlaybackState playbackState) {
                        ShowBadgeListenerService.closeMpController();
                    }
                };
            } catch (Exception e) {
            }

            try {
                MediaSessionManager mediaSessionManager = (MediaSessionManager) getSystemService(MEDIA_SESSION_SERVICE);

                if (mSessionsListener != null) {
                    mediaSessionManager.removeOnActiveSessionsChangedListener(mSessionsListener);
                }
                mSessionsListener =
                        new MediaSessionManager.OnActiveSessionsChangedListener() {

                            @Override
                            public void onActiveSessionsChanged(List<MediaController> list) {
                                // Each change gets a fresh callback before its delayed check.
                                initCallback(ShowBadgeListenerService.this);
                                scheduleSessionCheck(ShowBadgeListenerService.this, list);
                            }

                        };
                // Both calls pass this service's component, the one the system lets read media
                // sessions while listener access is on.
                mediaSessionManager.addOnActiveSessionsChangedListener(mSessionsListener,
                        new ComponentName(getPackageName(), getClass().getName()));

                // The listener fires only on later changes, so the sessions active now are checked
                // as well.
                List<MediaController> activeSessions = mediaSessionManager.getActiveSessions(new ComponentName(getPackageName(), getClass().getName()));
                scheduleSessionCheck(this, activeSessions);

            } catch (Exception e) {

                // Exceptions such as a SecurityException while listener access is off are only
                // printed, leaving media tracking unset.
                e.printStackTrace();
            }

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            MainThreadExecutor.execute(new BadgeServiceRunnable(this, 13));
        }
        if (OverlayService.instance != null && OverlayService.instance.notificationCenterView != null) {
            try {
                new WorkerThread(OverlayService.instance.notificationCenterView, 1).start();
            } catch (Throwable e) {
            }
        }


    }

    @Override
    public final void onNotificationPosted(StatusBarNotification notification) {
        // A null notification or notification object stops here, before the centre hears of it.
        if (notification == null) {
            return;
        }
        final Notification postedNotification = notification.getNotification();
        if (postedNotification == null) {
            return;
        }
        String packageName = notification.getPackageName();
        // Every notification reaches the centre, which drops ongoing ones itself.
        try {
            if (OverlayService.instance != null && OverlayService.instance.notificationCenterView != null) {
                OverlayService.instance.notificationCenterView.handler.post(new TaskRunnable2(0, OverlayService.instance.notificationCenterView, notification));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        final int bits = Notification.FLAG_ONGOING_EVENT;
        // Nonzero when the notification is ongoing.
        int flag = (postedNotification.flags & bits);

        String brand = Build.BRAND;
        // Non-ongoing notifications from packages not yet marked, and every notification that
        // meets the brand check for the SMS package, take the badge and mirror path; the rest fall
        // through to mark the package. Example: after a package posts one ongoing notification,
        // its later notifications skip this branch unless they meet the brand check.
        if ((flag == 0 && !mOnGoingPkg.contains(packageName)) || (brand.equalsIgnoreCase("Xiaomi") && packageName.equals("com.android.mms"))) {
            Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
            String badgeApps = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_show_badge_app", "");
            if (packageName.equals("com.android.server.telecom")) {
                // Call notifications are counted under the phone app's package.
                packageName = getPhonePkg();
            }

            if (packageName.equals("com.android.mms.service")) {
                String messageCom = SettingData.getNotificationDockDefaultMessageCom(this);
                String[] split = messageCom.split(";");
                if (split.length > 0) {
                    // The stored message component is "package;class;"; split drops the trailing
                    // empty field, so "pkg.m;pkg.m.Main;" gives ["pkg.m", "pkg.m.Main"] and the
                    // first is the package.
                    packageName = split[0];
                }
            }

            if (mIsCloneNotificationEnabled) {
                if (packageName.equals("com.android.phone")) {
                    // Only the phone notification with this icon id is forwarded
                    if (postedNotification.icon != 2130837687) {
                        // This return also skips badge counting for the notification.
                        return;
                    }
                    // Set when a phone notification with the checked icon passes to the mirror;
                    // the next phone removal clears it.
                    isMissPhone = true;
                }
                if (!mCloneKeys.containsKey(packageName)) {
                    mCloneKeys.put(packageName, new HashSet<>());
                }
                // Keys rather than a count, so a repost under the same key is recorded once and
                // removal can tell when the last one goes.
                mCloneKeys.get(packageName).add(notification.getKey());

                Intent intent = new Intent("com.model.s10.launcher.accessibility.CHANGE_NOTIFICATION");
                intent.putExtra("extra_notification_package", packageName);
                intent.putExtra("extra_notification_icon_id", postedNotification.icon);
                intent.setPackage("com.model.s10.launcher");
                AppContextProvider.getAppContext(this).sendBroadcast(intent);
            }

            // With no badge list stored nothing is counted; the mirror broadcast above has already
            // gone out.
            if (badgeApps.equals("")) {
                return;
            }
            // For this one package, notifications without a category aren't counted; the field
            // exists from Lollipop on.
            if (TextUtils.equals("com.whatsapp", packageName) && Utilities.ATLEAST_LOLLIPOP) {
                try {
                    if (postedNotification.category == null) {
                        return;
                    }
                } catch (Exception e) {
                }
            }
            // The stored list is "pkg;pkg;": only a whole entry counts.
            if (!(";" + badgeApps).contains(";" + packageName + ";")) {
                return;
            }
            String gmailNotificationPkg = SettingData.getNotificationAppsPkg(this, "pref_more_unread_gmail_count_string");
            // Packages named in the stored mail component are left out of this count.
            if (gmailNotificationPkg == null || !gmailNotificationPkg.contains(packageName)) {
                PackageKey key = new PackageKey(packageName);
                if (!mLiveKeys.containsKey(key)) {
                    mLiveKeys.put(key, new HashSet<>());
                }
                mLiveKeys.get(key).add(notification.getKey());
                // Only the key set changes here; the count is taken from its size on the UI
                // handler.
                mWorkerHandler.obtainMessage(1, key).sendToTarget();
            }
            // Returning keeps packages on this path out of mOnGoingPkg.
            return;
        }
        // Reached for ongoing notifications and for those from packages already marked.
        if (!mOnGoingPkg.contains(packageName)) {
            mOnGoingPkg.add(packageName);
        }
    }

    @Override
    public final void onNotificationRemoved(StatusBarNotification notification) {
        String gmailNotificationPkg;
        if (notification == null || notification.getNotification() == null) {
            return;
        }
        String packageName = notification.getPackageName();
        if (OverlayService.instance != null && OverlayService.instance.notificationCenterView != null) {
            final NotificationCenterView centerView = OverlayService.instance.notificationCenterView;
            // The removal is handed to the centre on its handler, whatever the package.
            centerView.handler.post(() -> centerView.removeNotification(notification));
        }
        // Call and system message notifications are mapped before the broadcast, as when posted,
        // so the clean broadcast names the package whose icon the mirror shows.
        if (packageName.equals("com.android.server.telecom")) {
            packageName = getPhonePkg();
        }
        if (packageName.equals("com.android.mms.service")) {
            String messageCom = SettingData.getNotificationDockDefaultMessageCom(this);
            String[] split = messageCom.split(";");
            if (split.length > 0) {
                packageName = split[0];
            }
        }
        if (mIsCloneNotificationEnabled) {
            // The first phone removal after a forwarded phone notification clears the flag and
            // returns, skipping the clean broadcast and the badge update; its key stays in
            // mCloneKeys.
            if (packageName.equals("com.android.phone") && isMissPhone) {
                isMissPhone = false;
                return;
            }

            // The icon stays while another of the package's notifications is live.
            HashSet<String> live = mCloneKeys.get(packageName);
            if (live != null) {
                live.remove(notification.getKey());
            }
            // Example: with keys {k1, k2}, removing k1 leaves {k2} and sends nothing; removing k2
            // empties the set and sends the clean broadcast. A package never recorded also gets
            // it.
            if (live == null || live.isEmpty()) {
                Intent intent = new Intent("com.model.s10.launcher.accessibility.CHANGE_NOTIFICATION");
                intent.putExtra("extra_notification_package", packageName);
                intent.putExtra("extra_notification_icon_clean", true);
                intent.setPackage("com.model.s10.launcher");
                AppContextProvider.getAppContext(this).sendBroadcast(intent);
            }
        }
        Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
        String string = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_show_badge_app", "");
        // Uses the same list and mail-key rules as the posting path, with "what" 2 for
        // removal.
        if (!string.equals("") && (";" + string).contains(";" + packageName + ";") && ((gmailNotificationPkg = SettingData.getNotificationAppsPkg(this, "pref_more_unread_gmail_count_string")) == null || !gmailNotificationPkg.contains(packageName))) {
            PackageKey key = new PackageKey(packageName);
            // A package with no tracked keys still gets message 2, and the UI side then stores a
            // count of 0.
            if (mLiveKeys.containsKey(key)) {
                mLiveKeys.get(key).remove(notification.getKey());
            }
            mWorkerHandler.obtainMessage(2, key).sendToTarget();
        }
    }




}
