/*
 * Robolectric tests of the settings screen and its dialogs and sub-screens, the first-run terms,
 * the version migration on launcher start, and the prime purchase flow. Tests drive activities
 * with taps, then check stored preferences, static launcher flags, toasts and the next intent
 * taken from shadow activities. Row helpers click or long-press a preference by key. Dialog
 * helpers pick an item or press the positive button of whichever alert dialog was shown last, and
 * a tap helper advances the clock so a ripple's listener runs. Static state that outlives a test
 * is reset around each test: the preference helper's instance, the restart and swipe flags, and
 * the click guard's time. Each nextStarted call consumes one intent, so the order of checks
 * matters.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.model.s.launcher.TestApps.idle;
import static com.model.s.launcher.TestApps.prefs;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingResult;
import com.model.s.ad.billing.UpgradePrimeDialogActivity;
import com.model.s.launcher.setting.pref.ABCCommonSecurityAndPrivacyPrefActivity;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.welrovan.theme.store.RippleView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsPrimeTest {
    /**
     * Read on each call, not kept in a field, because each test gets a new application and the
     * helpers here are static.
     */
    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** PrefsHelper keeps the first Application it saw; each test has a new one. */
    @Before
    public void freshPrefsHelper() throws Exception {
        // The field is static, so it is cleared with a null receiver; the next use then binds to
        // this test's application.
        java.lang.reflect.Field instance = prefs.PrefsHelper.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void clearStatics() {
        // Tests turn these flags on through settings dialogs; clearing them stops a later test's
        // assertTrue from passing on a leftover value.
        Launcher.mNeedRestart = false;
        Workspace.mSwipeGestureOn = false;
        // The click guard's last click, from this test's clock, would block the next test's clicks.
        org.robolectric.util.ReflectionHelpers.setStaticField(guard.ClickTimeStore.class, "sLastClickTime", 0L);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The settings screen as SettingChooseActivity starts it. */
    private static LauncherSetting settings() {
        // Opens the settings screen directly by class name, skipping the home screen and chooser
        // steps that ScreenEntriesTest walks.
        return open(LauncherSetting.class, new Intent().setClassName(app(), "com.model.s.launcher.LauncherSetting"));
    }

    /** Taps the row of the preference with this key. */
    private static void clickRow(PreferenceActivity activity, String key) {
        // Clicks the first Preference item with this key using a fresh row view. Idling afterwards
        // lets the dialog, toast or started activity the row causes appear before the caller
        // looks.
        ListView list = activity.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Preference && key.equals(((Preference) adapter.getItem(i)).getKey())) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached only when no row has the key, so a missing preference fails the test by name.
        fail("no row " + key);
    }

    /** Taps list item which of the dialog the row just opened. */
    private static void chooseItem(int which) {
        // which is a zero-based list position in the latest alert dialog; the looper is idled so
        // the choice's handler and any dialog it opens run.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void clickPositive() {
        // Only dialogs tracked as alert dialogs are reached; idling then runs the button's handler
        // and the work it posts.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tap on a RippleView; its listener runs when the ripple ends. */
    private static void tap(View view) {
        TestApps.tap(view);
        // The 1000 ms of clock covers the ripple's run, so the click listener has fired when the
        // caller checks.
        idle(1000);
    }

    private static String nextStarted(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Explicit intents give their class name and implicit ones their action, so one assertion
        // can compare either kind; null means nothing was started.
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }

    @Test
    public void settingsButtonOpensLauncherSettingsWhoseIconShapeChoiceIsStored() {
        Launcher launcher = HomeScreenTest.start();
        launcher.findViewById(R.id.settings_button).performClick();
        idle(200);
        // The settings button starts the chooser for a result, and the test pins its request code
        // to 616.
        ShadowActivity.IntentForResult chooser = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(616, chooser.requestCode);
        SettingChooseActivity choose = open(SettingChooseActivity.class, chooser.intent);
        ViewGroup column = (ViewGroup) ((ViewGroup) choose.findViewById(android.R.id.content)).getChildAt(0);
        column.getChildAt(0).performClick();
        Intent settingsIntent = shadowOf(choose).getNextStartedActivity();
        assertEquals(LauncherSetting.class.getName(), settingsIntent.getComponent().getClassName());
        // The chooser finishes itself once it has started the settings screen.
        assertTrue(choose.isFinishing());

        LauncherSetting setting = open(LauncherSetting.class, settingsIntent);
        clickRow(setting, "pref_icon_shape_style");
        // Item 0 of the shape dialog stores clip, and the row that depends on the shape is then
        // disabled.
        chooseItem(0);
        assertEquals("clip", prefs().getString("pref_icon_shape_style", null));
        assertFalse(LauncherSetting.getDependentPreference(setting).isEnabled());
    }

    /** A long press on the row of the preference with this key, as the list reports it. */
    private static void longPressRow(PreferenceActivity activity, String key) {
        // Calls the list's long-click listener directly with a null view and the index as both
        // position and id; unlike clickRow, the looper is not idled.
        ListView list = activity.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Preference && key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                list.getOnItemLongClickListener().onItemLongClick(list, null, i, i);
                return;
            }
        }
        fail("no row " + key);
    }

    @Test
    public void settingsDialogsWriteThePreferencesTheirRowsName() {
        LauncherSetting setting = settings();
        // The plate shadow is an icon customization: locked without Prime, the upgrade is offered.
        android.os.SystemClock.sleep(1000);
        clickRow(setting, "pref_icon_plate_shadow");
        // Without prime, tapping the plate-shadow box leaves it unchecked and starts the upgrade
        // screen.
        assertFalse(((CheckBoxPreference) setting.findPreference("pref_icon_plate_shadow")).isChecked());
        assertEquals(UpgradePrimeDialogActivity.class.getName(), nextStarted(setting));

        clickRow(setting, "pref_dock_columns");
        // Item 3 of the dock columns dialog stores 7, and the same choice writes the dock width
        // margin as 0.
        chooseItem(3);
        assertEquals("7", prefs().getString("pref_dock_columns", null));
        assertEquals("0", prefs().getString("pref_dock_width_margin", null));
        // The launcher reads it when it is built: a restart is offered. A long press resets the row.
        assertEquals(setting.getString(R.string.setting_restart_message),
                ((TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.message)).getText().toString());
        // The long press offers a reset; confirming it removes the key rather than writing a
        // default value.
        longPressRow(setting, "pref_dock_columns");
        clickPositive();
        assertFalse(prefs().contains("pref_dock_columns"));

        // Only the page style is stored; the chosen search style is refused.
        clickRow(setting, "pref_search_style");
        // Item 2 of the search dialog writes only the page style key; pref_search_style stays
        // absent.
        chooseItem(2);
        assertEquals("google_search_page", prefs().getString("pref_search_page_style", null));
        assertNull(prefs().getString("pref_search_style", null));

        // Confirming the swipe-down row turns the static gesture flag on and stores 1.
        clickRow(setting, "pref_swipe_down_notifications");
        clickPositive();
        assertTrue(Workspace.mSwipeGestureOn);
        assertEquals("1", prefs().getString("pref_guesture_swipe_down", null));

        // The default-launcher row confirms first, then starts the system home settings by action.
        clickRow(setting, "pref_set_default_launcher");
        clickPositive();
        assertEquals(Settings.ACTION_HOME_SETTINGS, nextStarted(setting));

        // Reset clears everything, marks the launcher for restart and asks for Home again.
        clickRow(setting, "pref_reset");
        clickPositive();
        // The dock margin written earlier stands for all settings here: after the reset it is
        // gone.
        assertFalse(prefs().contains("pref_dock_width_margin"));
        assertTrue(Launcher.mNeedRestart);
        assertEquals(Settings.ACTION_HOME_SETTINGS, nextStarted(setting));
        assertEquals(setting.getString(R.string.setting_reset_done), ShadowToast.getTextOfLatestToast());

        // The drawer row only starts its sub-screen; the test then builds that screen itself from
        // a fresh intent.
        clickRow(setting, "pref_drawer");
        assertEquals(ABCDrawerPrefActivity.class.getName(), nextStarted(setting));
        ABCDrawerPrefActivity drawer = open(ABCDrawerPrefActivity.class, new Intent(app(), ABCDrawerPrefActivity.class));
        clickRow(drawer, "pref_drawer_transition_animation");
        // Item 2 of the transition dialog stores zoom; the restart flag is cleared before
        // confirming so the positive button's effect is observed.
        chooseItem(2);
        assertEquals("zoom", prefs().getString("pref_drawer_transition_animation", null));
        Launcher.mNeedRestart = false;
        clickPositive();
        assertTrue(Launcher.mNeedRestart);
        assertTrue(drawer.isFinishing());

        // After the restart the launcher is built as the settings say.
        clickRow(setting, "pref_dock_columns");
        // Dock item 2 is chosen this time, and the launcher built below has six hotseat columns.
        chooseItem(2);
        clickRow(setting, "pref_search_style");
        chooseItem(2);
        // The gesture was on, so this tap turns it off with no dialog and stores 0; the next tap
        // and confirm turn it on again.
        clickRow(setting, "pref_swipe_down_notifications");
        assertEquals("0", prefs().getString("pref_guesture_swipe_down", null));
        clickRow(setting, "pref_swipe_down_notifications");
        clickPositive();
        // The drawer colour is written straight to preferences, and the static flag is cleared so
        // only the new launcher's build can set it.
        prefs().edit().putInt("pref_drawer_bg_color", 0xFF336699).commit();
        Workspace.mSwipeGestureOn = false;
        Launcher launcher = HomeScreenTest.start();
        // The new launcher picks up the dock columns, gesture and search choices as it is built.
        assertEquals(6, launcher.mHotseat.getLayout().mCountX);
        assertTrue(Workspace.mSwipeGestureOn);
        // With the page style chosen above, a search request starts global search in the search
        // app's package.
        launcher.onSearchRequested();
        Intent search = shadowOf(launcher).getNextStartedActivity();
        assertEquals(android.app.SearchManager.INTENT_ACTION_GLOBAL_SEARCH, search.getAction());
        assertEquals("com.google.android.googlequicksearchbox", search.getPackage());
        // The pane is checked right after the call: its scale near 0.8 and its background a
        // ColorDrawable of the colour written above.
        launcher.showAllApps(true, true);
        View pane = launcher.findViewById(R.id.apps_customize_pane);
        assertEquals(0.8f, pane.getScaleX(), 0.01f);
        assertEquals(0xFF336699, ((android.graphics.drawable.ColorDrawable) pane.getBackground()).getColor());
    }

    @Test
    public void notificationBadgeAsksForNotificationAccess() {
        LauncherSetting setting = settings();
        clickRow(setting, "pref_missed_call_count");
        // Confirming the badge row opens notification listener settings in a new task; without
        // that access the box stays unchecked.
        clickPositive();
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, intent.getAction());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(((CheckBoxPreference) setting.findPreference("pref_missed_call_count")).isChecked());

        // The mail row opens the unread-mail settings; turning the count on asks for the mail permissions.
        clickRow(setting, "pref_gmail_unread");
        // The mail row's started intent builds the host, whose preference fragment sits in the
        // content container.
        com.model.s.launcher.setting.fragment.GmailUnreadPreFragment.Host mail = Robolectric.buildActivity(
                com.model.s.launcher.setting.fragment.GmailUnreadPreFragment.Host.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        androidx.preference.PreferenceFragmentCompat mailRows = (androidx.preference.PreferenceFragmentCompat)
                mail.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Clicking the count row leaves it off until the permission request is confirmed and
        // granted.
        mailRows.findPreference("pref_more_unread_gmail_count").performClick();
        assertFalse(prefs().getBoolean("pref_more_unread_gmail_count", false));
        clickPositive();
        ShadowActivity.PermissionsRequest asked = shadowOf(mail).getLastRequestedPermission();
        // Arrays compare by identity, so both are wrapped in lists to compare the requested
        // permissions by value and order.
        assertEquals(java.util.List.of(com.model.s.launcher.setting.fragment.GmailUnreadPreFragment.PERMISSIONS),
                java.util.List.of(asked.requestedPermissions));
        // Robolectric does not answer permission requests by itself: the test grants them and
        // calls the fragment's result handler, 0 being PERMISSION_GRANTED for each of the two
        // entries.
        shadowOf(app()).grantPermissions(asked.requestedPermissions);
        mailRows.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {0, 0});
        assertTrue(prefs().getBoolean("pref_more_unread_gmail_count", false));

        // The control centre needs the overlay permission: turning it on asks for it (request 2112).
        CheckBoxPreference controlCenter = (CheckBoxPreference) setting.findPreference("pref_launcher_control_center_enable");
        assertFalse(controlCenter.isChecked());
        clickRow(setting, "pref_launcher_control_center_enable");
        // Confirming starts the overlay permission screen for a result with request code 2112, and
        // the box stays off meanwhile.
        clickPositive();
        ShadowActivity.IntentForResult overlay = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(2112, overlay.requestCode);
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertFalse(controlCenter.isChecked());
        // The overlay check is made true before the result arrives, so the result turns the box
        // and its preference on and flags a restart.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        shadowOf(setting).receiveResult(overlay.intent, Activity.RESULT_OK, null);
        assertTrue(controlCenter.isChecked());
        assertTrue(prefs().getBoolean("pref_launcher_control_center_enable", false));
        assertTrue(Launcher.mNeedRestart);
    }

    private static View termsView(Launcher launcher) {
        // Only direct children of the content root are searched; null means the terms view is not
        // showing.
        ViewGroup root = launcher.findViewById(android.R.id.content);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof LauncherLoadingTermsView) {
                return root.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void firstRunTermsAgreeStartsTheLauncherAndDeclineCloses() {
        // The analytics flag is cleared so agreeing can be seen to set it; no welcome flag is set
        // here, and the first launcher shows the terms view.
        UMConfigure.initialized = false;
        Launcher declined = HomeScreenTest.start();
        ViewGroup column = (ViewGroup) ((ViewGroup) termsView(declined)).getChildAt(1);
        // The third child of the terms view's second child declines and finishes the launcher.
        column.getChildAt(2).performClick();
        assertTrue(declined.isFinishing());

        Launcher launcher = HomeScreenTest.start();
        View terms = termsView(launcher);
        // The second child of that column agrees; it is tapped as a ripple so its listener runs
        // after the ripple ends.
        tap(((ViewGroup) ((ViewGroup) terms).getChildAt(1)).getChildAt(1));
        assertNull(termsView(launcher));
        assertTrue(UMConfigure.initialized);
        // Agreeing stores the welcome flag as false, so the launcher started on the next line has
        // no terms view.
        assertFalse(prefs().getBoolean("pref_is_first_run_welcome", true));
        assertNull(termsView(HomeScreenTest.start()));
    }

    @Test
    public void launcherStartMigratesAnOldInstall() {
        // An install recorded as version 90 with three tracking keys; starting the launcher
        // deletes those keys, records version 101 and stores a positive install time.
        prefs().edit().putInt("key_primary_version", 90).putString("pref_ga_already_track_date", "x")
                .putInt("pref_ga_oneday_open_folder_times", 3).putBoolean("pref_ga_is_sevenday_retention_sent", true).commit();
        HomeScreenTest.start();
        assertFalse(prefs().contains("pref_ga_already_track_date"));
        assertFalse(prefs().contains("pref_ga_oneday_open_folder_times"));
        assertFalse(prefs().contains("pref_ga_is_sevenday_retention_sent"));
        assertEquals(101, prefs().getInt("key_primary_version", 0));
        assertTrue(prefs().getLong("key_current_version_install_time", 0) > 0);
    }

    private static ABCPrimeFeaturesPrefActivity primeScreen() {
        LauncherSetting setting = settings();
        clickRow(setting, "pref_prime");
        assertEquals(ABCPrimeFeaturesPrefActivity.class.getName(), nextStarted(setting));
        // The row starts the prime screen, which the test then builds itself from a fresh intent.
        return open(ABCPrimeFeaturesPrefActivity.class, new Intent(app(), ABCPrimeFeaturesPrefActivity.class));
    }

    private static RippleView buyButton(ABCPrimeFeaturesPrefActivity prime) {
        // The Buy button is the third child of the content root's first child.
        ViewGroup root = (ViewGroup) ((ViewGroup) prime.findViewById(android.R.id.content)).getChildAt(0);
        return (RippleView) root.getChildAt(2);
    }

    @Test
    public void buyingPrimeRunsThePurchaseToItsUnpaidAnswerAndPrimeStaysLocked() {
        // With the store package installed, the buy tap reaches billing.
        TestApps.install("com.android.vending", "Play Store");
        ABCPrimeFeaturesPrefActivity prime = primeScreen();
        tap(buyButton(prime));
        // The one-time product is requested, and the answer is user-cancelled with no purchases.
        assertEquals("s_launcher_pro_onetime_buy", prime.mBillingManager.lastSku);
        assertEquals(BillingResult.USER_CANCELED, prime.mBillingManager.lastResult.getResponseCode());
        assertTrue(prime.mBillingManager.purchases.isEmpty());
        ViewGroup root = (ViewGroup) buyButton(prime).getParent();
        // The status text, the second child of the button's parent, reads pending until 10 s of
        // clock pass, then not purchased.
        assertEquals(prime.getString(R.string.prime_purchase_pending), ((TextView) root.getChildAt(1)).getText().toString());
        idle(10000);
        assertEquals(prime.getString(R.string.prime_not_purchased), ((TextView) root.getChildAt(1)).getText().toString());
        assertFalse(AppUtil.isPrimeUser(prime));
        assertFalse(AppUtil.isFeatureUnlock(prime));
        // Exactly one purchase flow was launched, for that one product.
        assertEquals(java.util.List.of("s_launcher_pro_onetime_buy"), prime.mBillingManager.client.flows);

        // The store reports a purchase only through this test's own call to the client's listener.
        prime.mBillingManager.client.d.b.f(new BillingResult(BillingResult.OK, ""),
                java.util.List.of(new com.android.billingclient.api.Purchase(java.util.List.of("s_launcher_pro_onetime_buy"))));
        // An OK result listing that product, sent through the listener, makes the user prime; the
        // first child of the content root then opens the prime subsection screen.
        assertTrue(AppUtil.isPrimeUser(prime));
        ((ViewGroup) ((ViewGroup) prime.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        assertEquals(PrimeSubsectionActivity.class.getName(), nextStarted(prime));
    }

    @Test
    public void primeWithoutAStoreAppOrAlreadyBoughtAndTheUpgradeDialog() {
        // No store package is installed here, so the tap never reaches billing: no product is
        // requested, a dialog shows and an event is logged.
        ABCPrimeFeaturesPrefActivity prime = primeScreen();
        // Events are cleared after the prime screen opens, so the check covers only the buy tap.
        MobclickAgent.events.clear();
        tap(buyButton(prime));
        assertNull(prime.mBillingManager.lastSku);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(MobclickAgent.events.contains("click_pay_no_gp"));

        UpgradePrimeDialogActivity upgrade = open(UpgradePrimeDialogActivity.class, new Intent(app(), UpgradePrimeDialogActivity.class));
        upgrade.findViewById(R.id.upgrade_buy).performClick();
        // The upgrade dialog's buy button requests the same one-time product.
        assertEquals("s_launcher_pro_onetime_buy", upgrade.billingManager.lastSku);
        ((CheckBox) upgrade.findViewById(R.id.no_show_again)).setChecked(true);
        upgrade.findViewById(R.id.upgrade_close).performClick();
        // No-show-again then close stores no_show_popup_prime in launcher_extra_pre_name and
        // finishes the dialog without making the user prime.
        assertTrue(app().getSharedPreferences("launcher_extra_pre_name", 0).getBoolean("no_show_popup_prime", false));
        assertTrue(upgrade.isFinishing());
        assertFalse(AppUtil.isPrimeUser(upgrade));

        // A test's own record of a purchase: the row then only says so.
        prefs().edit().putBoolean(AppUtil.PREF_PRIME_USER, true).commit();
        // With the prime preference true, the prime row starts nothing and shows the prime-user
        // toast.
        LauncherSetting setting = settings();
        clickRow(setting, "pref_prime");
        assertNull(shadowOf(setting).getNextStartedActivity());
        assertEquals(setting.getString(R.string.prime_user), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateSecurityAndTheLockedDesktopsSecurityButton() {
        LauncherSetting setting = settings();
        clickRow(setting, "pref_rate");
        android.app.Dialog rate = ShadowDialog.getLatestDialog();
        // The dialog count is read before the negative button, so growth by exactly one can be
        // checked.
        int count = Launcher.getDialogCount();
        rate.findViewById(R.id.material_dialog_negative).performClick();
        assertEquals(count + 1, Launcher.getDialogCount());
        clickRow(setting, "pref_rate");
        rate = ShadowDialog.getLatestDialog();
        // The positive button opens this package's store page by a market link and closes the
        // dialog.
        rate.findViewById(R.id.material_dialog_positive).performClick();
        Intent store = shadowOf(setting).getNextStartedActivity();
        assertEquals("market://details?id=" + app().getPackageName(), store.getDataString());
        assertFalse(rate.isShowing());

        clickRow(setting, "pref_common_securit");
        assertEquals(ABCCommonSecurityAndPrivacyPrefActivity.class.getName(), nextStarted(setting));

        // The desktop lock is set before the launcher starts; tidying then shows a locked dialog
        // whose neutral button opens settings on the security row.
        prefs().edit().putBoolean("pref_desktop_lock_desktop", true).commit();
        Launcher launcher = HomeScreenTest.start();
        launcher.findViewById(R.id.edit_mode_tidy).performClick();
        androidx.appcompat.app.AlertDialog locked = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        locked.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(LauncherSetting.class.getName(), intent.getComponent().getClassName());
        assertEquals("pref_common_securit", intent.getStringExtra(LauncherSetting.EXTRA_KEY));
        assertFalse(locked.isShowing());

        // The settings open on the row the key names, and its ripple points at it.
        LauncherSetting pointed = Robolectric.buildActivity(LauncherSetting.class, intent).setup().visible().get();
        // Idling lets the screen position its list on the named row before the rows are read.
        idle(200);
        ListView rows = pointed.getListView();
        int at = LauncherSetting.getRowPosition(pointed, -1);
        assertEquals("pref_common_securit", ((Preference) rows.getAdapter().getItem(at)).getKey());
        // The list's children cover only visible rows, so the child index is the adapter position
        // minus the first visible position.
        assertTrue(((RippleView) rows.getChildAt(at - rows.getFirstVisiblePosition())).autoRipple);
    }
}
