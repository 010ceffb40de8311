/*
 * Checks hiding apps, the pattern check in front of the security settings, and notification and
 * unread-count badges, all under Robolectric. Tests chain activities: a click starts one,
 * startedFrom takes the intent it sent and builds the next activity from it, and results are fed
 * back with receiveResult. Shared helpers build touch events, confirm the latest dialog, search
 * view trees and find drawer icons. Static state in PrefsHelper and ShowBadgeListenerService is
 * cleared before and after every test, since it would otherwise still point at an earlier test's
 * application.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.hide.HideAppsShowActivity;
import com.model.s.launcher.locker.UnlockPatternActivity;
import com.model.s.launcher.notificationbadge.DefaultBadgeAppsActivity;
import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity;
import com.model.s10.launcher.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationListenerService;
import org.robolectric.util.ReflectionHelpers;

import prefs.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class HiddenAppsBadgesTest {

    /**
     * PrefsHelper and the listener's myService keep the application of the test that made them:
     * each test starts and leaves without them.
     */
    @Before
    @After
    public void forgetStatics() {
        // The private static field is reached by name through reflection, so it is cleared even
        // though the class offers no reset.
        ReflectionHelpers.setStaticField(PrefsHelper.class, "sInstance", null);
        ShowBadgeListenerService.myService = null;
    }

    /** The components of the AppInfo-tagged views under group (the drawer, the hidden-apps grid). */
    private static HashSet<ComponentName> appViews(ViewGroup group, HashSet<ComponentName> found) {
        // Walks the tree depth first. A view tagged with AppInfo is recorded and not searched
        // further, while any other ViewGroup is searched. Results gather in found, so duplicates
        // collapse and callers pass in a new set.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getTag() instanceof AppInfo) {
                found.add(((AppInfo) child.getTag()).componentName);
            } else if (child instanceof ViewGroup) {
                appViews((ViewGroup) child, found);
            }
        }
        return found;
    }

    /**
     * Builds a touch event with the given number of pointers, all at height y. Pointer ids count
     * up from 0, and x starts at 100 with 60 between fingers, so two pointers sit at x 100 and
     * 160. Times, meta state and flags are 0, and both precisions are 1.
     */
    private static MotionEvent touch(int action, float y, int pointers) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[pointers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[pointers];
        for (int i = 0; i < pointers; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 100 + 60 * i;
            coords[i].y = y;
        }
        return MotionEvent.obtain(0, 0, action, pointers, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Clicks the positive button of the dialog showing last (MaterialDialog). */
    private static void confirmLatestDialog() {
        // The click runs the dialog's confirm action; the idle then runs whatever that action
        // posted to the main looper.
        ShadowDialog.getLatestDialog().findViewById(R.id.material_dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity consumes the intent, so each call takes the next launch in order. The
     * intent must name type in the caller's package, and the returned activity is created through
     * setup() with that same intent.
     */
    private static Activity startedFrom(Activity caller, Class<? extends Activity> type) {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(new ComponentName(caller, type), intent.getComponent());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void twoFingerSwipeUpOpensHiddenAppsAndChosenAppsLeaveThePagesAndTheDrawer() {
        ComponentName notes = TestApps.install("com.example.notes", "Notes");
        ComponentName game = TestApps.install("com.example.game", "Game");
        // Built through a controller rather than HomeScreenTest.start, so the test can pause and
        // resume the launcher later.
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class, HomeScreenTest.HOME).setup().visible();
        TestApps.settle();
        Launcher launcher = home.get();
        assertTrue(HomeScreenTest.icons(launcher.getDragLayer(), new HashMap<>()).containsKey(game));
        // The gesture as the hidden-apps tip sets it.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("pref_guesture_two_fingers_up", "13").commit();

        Workspace workspace = launcher.mWorkspace;
        // The gesture starts at 80% of the workspace height and moves both fingers up by half of
        // it; at a height of 800 that is from 640 to 240.
        float y = workspace.getHeight() * 0.8f;
        workspace.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, y, 1));
        // ACTION_POINTER_DOWN with index 1 in the pointer-index bits puts the second finger down.
        workspace.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), y, 2));
        workspace.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, y - workspace.getHeight() / 2f, 2));
        // Peeking leaves the intent queued so startedFrom can still take it; 1001 is the request
        // code the security settings also use for the hidden apps.
        Intent shown = shadowOf(launcher).peekNextStartedActivity();
        assertEquals(1001, shown.getIntExtra("extra_request_code", 0));
        Activity hidden = startedFrom(launcher, HideAppsShowActivity.class);
        assertTrue(HideAppsShowActivity.isHideAppsShow);

        // The edit button opens the chooser (33); its done button returns the ticked apps as JSON.
        hidden.findViewById(R.id.hide_app_edit_button).performClick();
        // Peeking keeps the request code and the request intent that receiveResult needs later.
        ShadowActivity.IntentForResult request = shadowOf(hidden).peekNextStartedActivityForResult();
        assertEquals(33, request.requestCode);
        ABCChoseAppsActivity chooser = (ABCChoseAppsActivity) startedFrom(hidden, ABCChoseAppsActivity.class);
        // The chooser's views are reached by position: inside the first content child, the list is
        // child 1 and the done button is child 2.
        ViewGroup root = (ViewGroup) ((ViewGroup) chooser.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(1);
        list.performItemClick(null, 0, 0); // "Game" sorts first
        root.getChildAt(2).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The chooser's result intent is delivered to the hidden-apps activity as the answer to
        // request 33; the idle lets it rebuild its grid.
        shadowOf(hidden).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SettingData.getHideAppsJson(hidden).contains("com.example.game"));
        assertEquals(new HashSet<>(List.of(game)), appViews((ViewGroup) hidden.findViewById(R.id.hide_app_viewgroup), new HashSet<>()));

        // Back on the home screen the hidden app is gone from the pages, the database and the drawer.
        home.pause().resume();
        TestApps.settle();
        HashMap<ComponentName, BubbleTextView> onPages = HomeScreenTest.icons(launcher.getDragLayer(), new HashMap<>());
        assertFalse(onPages.containsKey(game));
        assertTrue(onPages.containsKey(notes));
        // favorites("intent") reads the intent column of the stored items; none of them may still
        // name the hidden package.
        assertFalse(HomeScreenTest.favorites("intent").stream().anyMatch(uri -> uri.contains("com.example.game")));
        launcher.showAllApps(false, true);
        HashSet<ComponentName> drawer = appViews(launcher.mAppsCustomizeContent, new HashSet<>());
        assertTrue(drawer.contains(notes));
        assertFalse(drawer.contains(game));

        // The desktop tells where the hidden apps went (HIDE-3), until its box is ticked.
        View notice = launcher.hideAppNotice;
        assertEquals(launcher.getDragLayer(), notice.getParent());
        // The box is ticked before OK, so the choice not to show the notice again is what gets
        // stored.
        notice.findViewById(R.id.hide_app_notice_checkbox).performClick();
        notice.findViewById(R.id.hide_app_notice_ok).performClick();
        assertNull(notice.getParent());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(launcher).getBoolean("is_show_hide_app_notice", true));
    }

    @Test
    public void tipSetsTheGestureAndNotifyAsksForThePatternBeforeTheSecuritySettings() {
        Launcher launcher = HomeScreenTest.start();
        // The stored pattern "123" is what the unlock screen later checks the three entered dots
        // against.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("pref_common_change_unlock_pattern", "123").commit();
        // The security settings' rows open the private folder (1002) and the hidden apps (1001).
        ABCCommonSecurityAndPrivacyPrefActivity security = Robolectric.buildActivity(ABCCommonSecurityAndPrivacyPrefActivity.class).setup().get();
        androidx.preference.PreferenceFragmentCompat rows = (androidx.preference.PreferenceFragmentCompat)
                security.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Clicking a preference runs its click handling, which starts HideAppsShowActivity here;
        // this first launch carries the private-folder title.
        rows.findPreference("pref_common_private_folder").performClick();
        Activity privateFolder = startedFrom(security, HideAppsShowActivity.class);
        assertEquals(security.getString(R.string.editmode_private_folder_title),
                ((android.widget.TextView) privateFolder.findViewById(R.id.hide_apps_show_title)).getText().toString());
        rows.findPreference("pref_common_hide_apps").performClick();
        Activity hidden = startedFrom(security, HideAppsShowActivity.class);
        SystemClock.sleep(1000);

        hidden.findViewById(R.id.hide_app_tip_button).performClick();
        confirmLatestDialog();
        // Confirming the tip stores "13" under the two-finger gesture key, the same value the
        // swipe test sets by hand.
        assertEquals("13", PreferenceManager.getDefaultSharedPreferences(hidden).getString("pref_guesture_two_fingers_up", ""));

        hidden.findViewById(R.id.hide_app_notify_button).performClick();
        confirmLatestDialog();
        // The notify button first asks for the pattern, with request code 1102, before anything
        // else opens.
        ShadowActivity.IntentForResult unlock = shadowOf(hidden).peekNextStartedActivityForResult();
        assertEquals(1102, unlock.requestCode);
        Activity pattern = startedFrom(hidden, UnlockPatternActivity.class);
        ViewGroup dots = pattern.findViewById(R.id.unlock_pattern_dots);
        // Taps the first three dots in order to match the stored pattern; OK then finishes with
        // RESULT_OK.
        for (int i = 0; i < 3; i++) {
            dots.getChildAt(i).performClick();
        }
        pattern.findViewById(R.id.unlock_pattern_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(pattern).getResultCode());
        // Only once the pattern result comes back does the hidden-apps activity open the security
        // settings.
        shadowOf(hidden).receiveResult(unlock.intent, Activity.RESULT_OK, new Intent());
        assertEquals(new ComponentName(hidden, ABCCommonSecurityAndPrivacyPrefActivity.class),
                shadowOf(hidden).getNextStartedActivity().getComponent());
    }

    @Test
    public void aPostedNotificationPutsItsCountOnTheAppsIconsAndItsRemovalTakesItOff() {
        ComponentName facebook = TestApps.install("com.facebook.katana", "Facebook");
        ComponentName phone = TestApps.install("com.example.phone", "Phone", Intent.ACTION_DIAL);
        // Listing the service's flattened component under enabled_notification_listeners is what
        // makes the listener count as allowed.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "enabled_notification_listeners",
                new ComponentName(RuntimeEnvironment.getApplication(), ShowBadgeListenerService.class).flattenToString());
        Launcher launcher = HomeScreenTest.start();

        // Settings: the badge switch opens the badge apps, where Facebook is switched on.
        LauncherSetting setting = Robolectric.buildActivity(LauncherSetting.class).setup().get();
        ListView rows = setting.getListView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            // Rows are matched by identity against the mMissedCallCount preference object, and
            // only that row is clicked.
            if (rows.getAdapter().getItem(i) == LauncherSetting.mMissedCallCount) {
                rows.performItemClick(null, i, i);
            }
        }
        // The rebind count is read before the badge activity opens, so the assertion below checks
        // for exactly one new request.
        int rebinds = ShadowNotificationListenerService.getRebindRequestCount();
        DefaultBadgeAppsActivity badgeApps = (DefaultBadgeAppsActivity) startedFrom(setting, DefaultBadgeAppsActivity.class);
        TestApps.settle();
        // The listener newly allowed: the launcher asks the system to bind it (HIDE-4).
        assertEquals(rebinds + 1, ShadowNotificationListenerService.getRebindRequestCount());
        RecyclerView list = badgeApps.findViewById(R.id.default_badge_apps_list);
        // The activity was set up but never made visible, so the list is measured and laid out by
        // hand at 480×800 to create its rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        ((Switch) list.getChildAt(0).findViewById(R.id.badge_app_switch)).performClick();
        // Switching on the first row stores that row's package followed by a semicolon.
        assertEquals("com.facebook.katana;", PreferenceManager.getDefaultSharedPreferences(launcher).getString("pref_show_badge_app", ""));

        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putBoolean("pref_desktop_show_notification", true).commit();
        ShowBadgeListenerService service = Robolectric.buildService(ShowBadgeListenerService.class).create().get();
        Notification notification = new Notification.Builder(launcher, "messages").setSmallIcon(android.R.drawable.sym_def_app_icon).build();
        // Two notifications from the same package, with ids 7 and 8.
        StatusBarNotification posted = new StatusBarNotification(facebook.getPackageName(), facebook.getPackageName(), 7, null,
                Process.myUid(), 0, notification, Process.myUserHandle(), null, System.currentTimeMillis());
        StatusBarNotification second = new StatusBarNotification(facebook.getPackageName(), facebook.getPackageName(), 8, null,
                Process.myUid(), 0, notification, Process.myUserHandle(), null, System.currentTimeMillis());
        service.onNotificationPosted(posted);
        service.onNotificationPosted(posted); // updated: posted again under its key
        service.onNotificationPosted(second);
        TestApps.settle();
        launcher.showAllApps(false, true); // the drawer opened after the notifications came
        BubbleTextView onPage = HomeScreenTest.icons(launcher.getDragLayer(), new HashMap<>()).get(facebook);
        BubbleTextView inDrawer = drawerIcon(launcher, facebook);
        // Posting 7, 7 and 8 gives a count of 2, not 3: the repeat has the same key and replaces
        // the first.
        assertEquals(2, onPage.getBadgeCount());
        assertEquals(2, inDrawer.getBadgeCount());
        // The desktop mirror shows the app's notification icon once.
        NotificationPanel mirror = Launcher.getNotificationPanel(launcher);
        assertEquals(View.VISIBLE, mirror.getVisibility());
        // The mirror shows one child per app, not one per notification.
        assertEquals(1, mirror.getChildCount());

        service.onNotificationRemoved(second);
        TestApps.settle();
        assertEquals(1, onPage.getBadgeCount());
        // One of its notifications still live: the mirror keeps the app's icon (HIDE-5).
        assertEquals(1, mirror.getChildCount());
        service.onNotificationRemoved(posted);
        TestApps.settle();
        assertEquals(0, onPage.getBadgeCount());
        assertEquals(0, inDrawer.getBadgeCount());
        assertEquals(0, mirror.getChildCount());

        // The phone app in the dock: its own notification and a call mapped to it count on its dock icon as in the drawer.
        PreferenceManager.getDefaultSharedPreferences(launcher).edit().putString("pref_show_badge_app", "com.example.phone;")
                .putString("pref_notification_dock_default_phone_com", "com.example.phone;" + phone.getClassName() + ";").commit();
        // One notification from the phone package and one from the telecom package, which the dock
        // mapping credits to the phone. The two packages give different keys, so the count is 2.
        for (String pkg : new String[] {phone.getPackageName(), "com.android.server.telecom"}) {
            service.onNotificationPosted(new StatusBarNotification(pkg, pkg, 9, null, Process.myUid(), 0, notification,
                    Process.myUserHandle(), null, System.currentTimeMillis()));
        }
        TestApps.settle();
        assertEquals(2, HomeScreenTest.icons(launcher.mHotseat.getLayout(), new HashMap<>()).get(phone).getBadgeCount());
        assertEquals(2, drawerIcon(launcher, phone).getBadgeCount());
    }

    /** Gmail's labels as its provider gives them: 4 unread conversations in the inbox ("^i"). */
    public static class GmailLabels extends TestApps.Provider {
        /**
         * Nothing to set up; returning true reports the provider as loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query returns the same two rows, whatever its URI, projection or selection.
            // Only the "^i" row's 4 may reach the icon, never the other row's 9.
            MatrixCursor labels = new MatrixCursor(new String[] {"canonicalName", "numUnreadConversations"});
            labels.addRow(new Object[] {"^s", 9});
            labels.addRow(new Object[] {"^i", 4});
            return labels;
        }
    }

    @Test
    public void theMailUnreadCountStaysOnIconsMadeAfterItCame() {
        ComponentName gmail = TestApps.install("com.google.android.gm", "Gmail");
        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("me@example.com", "com.google"));
        // Registers GmailLabels under the mail app's authority, so the launcher's label query
        // reaches it.
        Robolectric.setupContentProvider(GmailLabels.class, "com.google.android.gm");
        // The pref lists the mail package, ending in a semicolon, as an app whose unread count is
        // shown.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("pref_more_unread_gmail_count_string", "com.google.android.gm;").commit();
        // The count comes on the first resume; the new app's icon is placed on the pages after it.
        Launcher launcher = HomeScreenTest.start();
        // waitFor polls because the count and the placed icon can arrive in either order.
        TestApps.waitFor(() -> HomeScreenTest.icons(launcher.getDragLayer(), new HashMap<>()).get(gmail).getBadgeCount() == 4);

        // The drawer, filled after the count came, shows it as well.
        launcher.showAllApps(false, true);
        assertEquals(4, drawerIcon(launcher, gmail).getBadgeCount());
    }

    @Test
    public void aLauncherClosedForARestartEndsItsBadgeThread() throws InterruptedException {
        ActivityController<Launcher> home = Robolectric.buildActivity(Launcher.class, HomeScreenTest.HOME).setup().visible();
        // The badge thread is taken from the looper of the private mBadgeRefreshHandler, which is
        // read through reflection.
        Thread badges = ReflectionHelpers.<Handler>getField(home.get(), "mBadgeRefreshHandler").getLooper().getThread();
        home.pause().stop().destroy();
        // join waits at most five seconds, so a thread that keeps running fails the assert instead
        // of hanging the test.
        badges.join(5000);
        assertFalse(badges.isAlive());
    }

    /**
     * Scans the direct children of each drawer page's mShortcutsAndWidgets, page by page, and
     * returns the first AppInfo-tagged view for the component.
     */
    private static BubbleTextView drawerIcon(Launcher launcher, ComponentName component) {
        AppsCustomizePagedView drawer = launcher.mAppsCustomizeContent;
        for (int i = 0; i < drawer.getPageCount(); i++) {
            ViewGroup icons = ((CellLayout) drawer.getPageAt(i)).mShortcutsAndWidgets;
            for (int j = 0; j < icons.getChildCount(); j++) {
                View icon = icons.getChildAt(j);
                if (icon.getTag() instanceof AppInfo && component.equals(((AppInfo) icon.getTag()).componentName)) {
                    return (BubbleTextView) icon;
                }
            }
        }
        // A missing icon fails the test with the component named, instead of returning null to the
        // caller.
        throw new AssertionError("not in the drawer: " + component);
    }
}
