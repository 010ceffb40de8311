/*
 * Robolectric tests that reach screens through the taps a user makes, starting from the launcher,
 * the settings screen or the screen that hosts each entry. Each test builds activities with
 * Robolectric, clicks views found by id or by child position, and drains the main looper so posted
 * work and dialogs run. It then reads the next started intent from the shadow of the activity that
 * was tapped. The helpers open an activity from an intent, name the class of the next started
 * activity, walk from the home screen's settings button to the settings screen, and click a
 * preference row by key.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.Preference;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.feedback_client.FeedbackFAQActivity;
import com.example.feedback_client.MainActivity;
import com.liveeffectlib.colorpicker.ColorPickerLayout;
import com.liveeffectlib.rgbLight.RGBLightSettingActivity;
import com.liveeffectlib.ui.ColorPickerPalette;
import com.model.s.ad.billing.UpgradePrimeDialogActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;
import com.welrovan.theme.store.ThemeDetailActivity;

import java.time.Duration;

import androidx.fragment.app.FragmentActivity;

import app.colorpicker.ColorPickerDialog;

import model.ThemeInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Screens that had no entry, reached from where the user meets them. */
@RunWith(RobolectricTestRunner.class)
public class ScreenEntriesTest {
    /**
     * The application Robolectric creates for the running test; preferences, the content resolver
     * and explicit intents come from it, so state written through it is seen by the activities the
     * test builds.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void agreed() {
        // Runs before every test, so every launcher a test starts sees the welcome flag already
        // cleared.
        SettingData.setIsFirstRunWelcome(app, false);
    }

    /**
     * setup() takes the activity through create, start and resume before it is returned, so its
     * views exist and can be clicked at once.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Pops the oldest unread started intent, so each call consumes one; if nothing was started, or
     * the intent has no component, this throws instead of returning a name.
     */
    private static String next(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    /** The Launcher's settings button, its chooser's first entry: the settings screen. */
    private static LauncherSetting settings() {
        Launcher launcher = HomeScreenTest.start();
        launcher.findViewById(R.id.settings_button).performClick();
        // Advancing the main looper 200 ms runs work the click posted, so the chooser's start
        // request exists when it is read next.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        SettingChooseActivity choose = open(SettingChooseActivity.class,
                shadowOf(launcher).getNextStartedActivityForResult().intent);
        ((ViewGroup) ((ViewGroup) choose.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        // The chooser's first entry is the first child of its content root's first child; the
        // settings screen is built from the exact intent that click started.
        return open(LauncherSetting.class, shadowOf(choose).getNextStartedActivity());
    }

    /**
     * Scans adapter positions in order and clicks the first item that is a Preference with this
     * key, using a fresh row view; the looper is not idled afterwards.
     */
    private static void clickRow(LauncherSetting setting, String key) {
        ListView list = setting.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Preference && key.equals(((Preference) adapter.getItem(i)).getKey())) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                return;
            }
        }
        // Reached only when no row carries the key, so a missing preference fails here instead of
        // clicking nothing.
        throw new AssertionError("no row " + key);
    }

    /** MISC-4: the settings' feedback row opens the feedback screen, whose FAQ button opens the FAQ. */
    @Test
    public void feedbackRowOpensTheFeedbackScreen() {
        LauncherSetting setting = settings();
        clickRow(setting, "pref_feedback");
        // The feedback row starts an explicit intent, and the same intent is then used to build
        // the feedback screen.
        Intent intent = shadowOf(setting).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        MainActivity feedback = open(MainActivity.class, intent);
        feedback.findViewById(R.id.feedback_faq).performClick();
        assertEquals(FeedbackFAQActivity.class.getName(), next(feedback));
    }

    /** MISC-2: a colour slot of the RGB light opens the colour picker; the pick fills the slot and is saved. */
    @Test
    public void rgbLightColourSlotPicksThroughTheColourPicker() {
        // The controller is kept, not only the activity, so the test can pause the screen later
        // and read what it saved.
        ActivityController<RGBLightSettingActivity> controller = Robolectric.buildActivity(RGBLightSettingActivity.class,
                new Intent(app, RGBLightSettingActivity.class)).setup();
        RGBLightSettingActivity rgb = controller.get();
        // Slot 0 is the first child of the colour row; index 0 is also the one checked in colors
        // and in the key color_0.
        ImageView slot = (ImageView) ((LinearLayout) rgb.findViewById(R.id.color_layout)).getChildAt(0);
        slot.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The palette is searched for inside the latest alert dialog's decor view, so the picker
        // must be shown as an alert dialog.
        ColorPickerPalette palette = TestApps.find(
                ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ColorPickerPalette.class);
        palette.colorGrid.getChildAt(3).performClick(); // deep purple
        // Idling runs the pick's callbacks before the checks on the array, the slot's drawable and
        // the dialog.
        shadowOf(Looper.getMainLooper()).idle();

        int purple = 0xFF673AB7;
        assertEquals(purple, rgb.colors[0]);
        assertEquals(purple, rgb.colors[3]);
        assertEquals(purple, ((ColorDrawable) slot.getDrawable()).getColor());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The stored colour is read only after the pause; with a default of 0 the check fails if
        // nothing was written.
        controller.pause();
        assertEquals(purple, app.getSharedPreferences(RGBLightSettingActivity.PREFS, 0).getInt("color_0", 0));
    }

    /** The advanced picker without alpha opens on a transparent colour as its opaque form. */
    @Test
    public void advancedColourPickerWithoutAlphaOpensOnATransparentColour() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Starts from fully transparent black with alpha off; the listener does nothing, since
        // only the picker's opening state is checked.
        new ColorPickerDialog(0x00000000, false, color -> { }).show(host.getSupportFragmentManager(), "colour");
        shadowOf(Looper.getMainLooper()).idle();
        ColorPickerPalette palette = TestApps.find(
                ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ColorPickerPalette.class);
        palette.getChildAt(1).performClick(); // "Advanced"

        ColorPickerLayout picker = TestApps.find(
                ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ColorPickerLayout.class);
        // With alpha off, 0x00000000 opens with its alpha byte set, giving 0xFF000000, and the hex
        // field holds six digits, #000000, with no alpha pair.
        assertEquals(0xFF000000, picker.color);
        assertEquals("#000000", picker.hexEditText.getText().toString());
    }

    /** SET-5: a prime-only theme's download button asks for the prime screen, whose Buy leads to the purchase. */
    @Test
    public void primeOnlyThemeOpensThePrimeScreen() {
        shadowOf(app).checkActivities(true); // an intent nothing answers would throw, and the theme would download
        ThemeInfo theme = new ThemeInfo();
        theme.name = "Sunset";
        theme.isPrime = true;
        theme.mImgFilePath = app.getFilesDir().getPath();
        Launcher launcher = HomeScreenTest.start();
        // The theme screen is started from the launcher, so its intent is read from the launcher's
        // shadow.
        ThemeDetailActivity.start(launcher, theme);
        ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().visible().get();
        detail.binding.downloadButton.performClick();

        Intent intent = shadowOf(detail).getNextStartedActivity();
        // The prime screen is asked for by action, so the intent has no component; resolveActivity
        // checks that the manifest maps that action to PrimeActivityShow.
        assertEquals("com.welrovan.PrimeActivity", intent.getAction());
        assertEquals(PrimeActivityShow.class.getName(),
                app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // The Buy control is the second child of the content root's first child, and it must start
        // the prime features screen.
        PrimeActivityShow prime = open(PrimeActivityShow.class, intent);
        ((ViewGroup) ((ViewGroup) prime.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals(ABCPrimeFeaturesPrefActivity.class.getName(), next(prime));
    }

    /**
     * SET-5: a locked customization (a folder's colour button) offers the upgrade; after "don't show
     * again" it only says the feature is locked. The feature stays locked.
     */
    @Test
    public void lockedFolderColourOffersTheUpgradeUntilDontShowAgain() throws Exception {
        // The click guard's last click is process-wide; each test's clock starts again.
        java.lang.reflect.Field last = guard.ClickTimeStore.class.getDeclaredField("sLastClickTime");
        // The field is private and static, so access is forced and it is written with a null
        // receiver.
        last.setAccessible(true);
        last.setLong(null, 0);
        // A folder row written straight into the favorites provider before the launcher starts;
        // its _id, 100, is the id the workspace is asked for below.
        ContentValues folder = new ContentValues();
        folder.put("_id", 100);
        folder.put("title", "Tools");
        folder.put("container", -100);
        folder.put("screen", 0);
        folder.put("cellX", 0);
        folder.put("cellY", 0);
        folder.put("spanX", 1);
        folder.put("spanY", 1);
        folder.put("itemType", LauncherSettings$Favorites.ITEM_TYPE_FOLDER);
        app.getContentResolver().insert(LauncherSettings$Favorites.CONTENT_URI, folder);
        Launcher launcher = HomeScreenTest.start();
        FolderIcon icon = launcher.mWorkspace.getFolderIconForId(100);
        icon.performClick();
        TestApps.settle();
        // The colour button is the third child of the open folder's first child.
        View colourButton = ((ViewGroup) icon.mFolder.getChildAt(0)).getChildAt(2);

        // A second of clock passes before each tap, so the guard reset above does not treat the
        // tap as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        colourButton.performClick();
        // One tap both shows the locked-feature toast and starts the upgrade screen.
        assertEquals(launcher.getString(R.string.prime_feature_locked), ShadowToast.getTextOfLatestToast());
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        assertEquals(UpgradePrimeDialogActivity.class.getName(), intent.getComponent().getClassName());
        UpgradePrimeDialogActivity upgrade = open(UpgradePrimeDialogActivity.class, intent);
        ((CheckBox) upgrade.findViewById(R.id.no_show_again)).setChecked(true);
        upgrade.findViewById(R.id.upgrade_close).performClick();
        assertTrue(upgrade.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        colourButton.performClick();
        // After no-show-again, a tap starts no activity and shows no alert dialog.
        assertNull(shadowOf(launcher).getNextStartedActivity());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
