/*
 * Robolectric tests that seed the favorites provider with one folder holding Zeta then Alpha,
 * start the launcher through HomeScreenTest.start, and drive the folder's header buttons, sort
 * drop-down, colour dialog and expanded-plate dialogs. Each test checks both what is stored
 * (provider rows, shared preferences, downloaded files) and what the views show. The click helper
 * advances the main looper one second before every click and settles it afterwards, so clicks in a
 * row all register. Two more tests cover the control-centre service binding and the sidebar
 * digital clock; the clock test changes the default time zone, which restoreZone resets after
 * every test.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.model.s.launcher.TestApps.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;

import com.model.s10.launcher.R;

import com.model.s.launcher.folder.FolderSuperConfigActivity;
import com.model.s.launcher.folder.FolderSuperLayout;

import loopback.StubServer;
import prefs.PrefsHelper;
import services.ControlCenterService;
import sidebar.SidebarFragment;

@RunWith(RobolectricTestRunner.class)
public class FolderActionsTest {
    /**
     * Row id of the seeded folder: the two app rows name it as their container, folderRows filters
     * on it, and getFolderIconForId looks it up after a cast to int.
     */
    static final long FOLDER_ID = 100;
    Context context;
    ComponentName zeta;
    ComponentName alpha;
    ComponentName mid;

    /**
     * Read when each test instance is built, before any test body changes the default zone, so
     * restoreZone can put the original back.
     */
    final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        // Only the clock test moves the default zone, but without this reset later tests in the
        // same JVM would format dates with its shifted offset.
        TimeZone.setDefault(zone);
    }

    /** A desktop folder "Tools" holding Zeta then Alpha, saved before the launcher starts. */
    @Before
    public void saveFolder() {
        context = RuntimeEnvironment.getApplication();
        // Three apps are installed but only Zeta and Alpha go into the folder; Mid exists so the
        // chooser result in the first test can add it.
        zeta = TestApps.install("com.example.zeta", "Zeta");
        alpha = TestApps.install("com.example.alpha", "Alpha");
        mid = TestApps.install("com.example.mid", "Mid");
        // The folder row is written first, with a null app so it gets no intent column, and the
        // app rows then point at FOLDER_ID as their container.
        insert(FOLDER_ID, "Tools", null, -100, LauncherSettings$Favorites.ITEM_TYPE_FOLDER, 0);
        // Zeta has rank 0 and Alpha rank 1, so the stored order is not alphabetical and a sort by
        // name visibly swaps them.
        insert(101, "Zeta", zeta, FOLDER_ID, LauncherSettings$Favorites.ITEM_TYPE_APPLICATION, 0);
        insert(102, "Alpha", alpha, FOLDER_ID, LauncherSettings$Favorites.ITEM_TYPE_APPLICATION, 1);
    }

    /**
     * Writes one favorites row through the content resolver; rank is stored both as cellX and as
     * rank, with a 1x1 span on row 0 of screen 0.
     */
    private void insert(long id, String title, ComponentName app, long container, int type, int rank) {
        ContentValues row = new ContentValues();
        row.put("_id", id);
        row.put("title", title);
        if (app != null) {
            // App rows get a MAIN/LAUNCHER intent for the component, serialised with toUri(0),
            // which is how the favorites table records what to launch.
            row.put("intent", new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(app).toUri(0));
        }
        row.put("container", container);
        row.put("screen", 0);
        row.put("cellX", rank);
        row.put("cellY", 0);
        row.put("spanX", 1);
        row.put("spanY", 1);
        row.put("itemType", type);
        row.put("rank", rank);
        context.getContentResolver().insert(LauncherSettings$Favorites.CONTENT_URI, row);
    }

    /** The titles of the folder's rows, by rank. */
    static List<String> folderRows() {
        ArrayList<String> titles = new ArrayList<>();
        // Selects only titles of rows whose container is FOLDER_ID, ordered by rank, so the result
        // is the persisted order; the folder row itself is left out because its container is not
        // FOLDER_ID.
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(LauncherSettings$Favorites.CONTENT_URI,
                new String[] {"title"}, "container=?", new String[] {"" + FOLDER_ID}, "rank")) {
            while (c.moveToNext()) {
                titles.add(c.getString(0));
            }
        }
        return titles;
    }

    /** Lets the click guard's interval pass, then clicks. */
    static void click(View view) {
        // Advancing the main looper's clock by a second first means a second click right after
        // another is not swallowed by the guard; performClick must also report that a listener
        // handled it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(view.performClick());
        TestApps.settle();
    }

    /** Starts the launcher and taps the folder icon: the folder opens over the desktop. */
    Folder openFolder(Launcher launcher) {
        // Looks the icon up by the seeded id; the assertion below checks that tapping it attached
        // the folder to the drag layer.
        FolderIcon icon = launcher.mWorkspace.getFolderIconForId((int) FOLDER_ID);
        click(icon);
        Folder folder = icon.mFolder;
        assertEquals(launcher.getDragLayer(), folder.getParent());
        return folder;
    }

    static String now(String pattern) {
        // Formats in the default time zone, so it follows any TimeZone.setDefault the test made
        // earlier.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static List<String> shownTitles(Folder folder) {
        ArrayList<String> titles = new ArrayList<>();
        // Labels are read in the folder's reading order, so this list can be compared directly
        // with folderRows; every item is cast to TextView.
        for (View v : folder.getItemsInReadingOrder()) {
            titles.add(((TextView) v).getText().toString());
        }
        return titles;
    }

    @Test
    public void addButtonOpensTheChooserAndItsResultFillsTheFolder() {
        Launcher launcher = HomeScreenTest.start();
        Folder folder = openFolder(launcher);
        // Child 0 of the folder is its header; within it child 1 is the add button and child 2 the
        // colour button used in a later test.
        ViewGroup header = (ViewGroup) folder.getChildAt(0);

        click(header.getChildAt(1));

        Intent chooser = shadowOf(launcher).getNextStartedActivityForResult().intent;
        assertEquals(ABCChoseAppsActivity.class.getName(), chooser.getComponent().getClassName());
        // The chooser is given the folder's current apps as a string extra, so Alpha's package
        // must appear in it.
        assertTrue(chooser.getStringExtra(ABCChoseAppsActivity.EXTRA_APPS).contains("com.example.alpha"));
        // The result repeats Zeta and Alpha and adds Mid; the expected rows show the existing two
        // keep their order, Mid is appended after them and nothing is duplicated.
        Intent picked = new Intent().putParcelableArrayListExtra(ABCChoseAppsActivity.EXTRA_APPS,
                new ArrayList<>(Arrays.asList(zeta, alpha, mid)));
        shadowOf(launcher).receiveResult(chooser, Activity.RESULT_OK, picked);
        TestApps.settle();

        assertEquals(Arrays.asList("Zeta", "Alpha", "Mid"), folderRows());
        assertEquals(Arrays.asList("Zeta", "Alpha", "Mid"), shownTitles(folder));
    }

    @Test
    public void sortFromTheDropDownReordersAndSavesTheFolder() {
        Launcher launcher = HomeScreenTest.start();
        Folder folder = openFolder(launcher);

        click(Folder.getDropDownList(folder));
        // The drop-down shows a popup window; its ListView is found from the latest popup's root
        // view rather than from the folder.
        ListView items = find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView(), ListView.class);
        // Entry 1 sorts the folder: the order becomes Alpha, Zeta both on screen and in the stored
        // ranks, and the folder's id is added to the pref_folder_sort_set string set.
        shadowOf(items).performItemClick(1);
        TestApps.settle();

        assertEquals(Arrays.asList("Alpha", "Zeta"), shownTitles(folder));
        assertEquals(Arrays.asList("Alpha", "Zeta"), folderRows());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getStringSet("pref_folder_sort_set", null)
                .contains("" + FOLDER_ID));
    }

    @Test
    public void colourButtonIsForPrimeUsersAndColoursFolderIconAndLabels() {
        Launcher launcher = HomeScreenTest.start();
        Folder folder = openFolder(launcher);
        View colourButton = ((ViewGroup) folder.getChildAt(0)).getChildAt(2);

        click(colourButton);
        // Without the prime-user preference the click opens no dialog; setting the flag then lets
        // the same button open the colour picker.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_is_prime_user", true).commit();
        click(colourButton);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The colour picker dialog's palette, whose button opens the advanced picker.
        GridLayout palette = find(dialog.getWindow().getDecorView(), com.liveeffectlib.ui.ColorPickerPalette.class).colorGrid;
        click(palette.getChildAt(12)); // yellow

        // The chosen colour must reach three places: the preference, the open folder's background
        // and the folder icon's preview background.
        int yellow = 0xFFFFEB3B;
        assertEquals(yellow, PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_folder_background_color", 0));
        assertEquals(yellow, ((ColorDrawable) folder.getBackground()).getColor());
        assertEquals(yellow, ((GradientDrawable) folder.mFolderIcon.getPreviewBackground().getBackground()).getColor().getDefaultColor());
    }

    /** Long-presses the folder icon, expands it (small) and long-presses the plate: the background dialog. */
    static AlertDialog expandAndLongPressPlate(Launcher launcher) {
        FolderIcon icon = launcher.mWorkspace.getFolderIconForId((int) FOLDER_ID);
        // Long-pressing the icon opens a popup of actions, whose child 0 is the expand action.
        assertTrue(icon.performLongClick());
        TestApps.settle();
        ViewGroup actions = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        click(actions.getChildAt(0));
        // Expanding places the expand layout in the same parent as the icon; long-pressing the
        // expanded plate's grid then shows the background dialog returned here.
        assertEquals(icon.getParent(), icon.getExpandLayout().getParent());
        assertTrue(find(icon.getExpandLayout(), GridLayout.class).performLongClick());
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void expandedFolderBackgroundIsSavedAndShown() {
        Launcher launcher = HomeScreenTest.start();
        AlertDialog dialog = expandAndLongPressPlate(launcher);
        GridLayout choices = find(dialog.getWindow().getDecorView(), GridLayout.class);
        // Child 1 of the dialog's grid corresponds to FolderExpandLayout.BG_COLORS[1], which the
        // assertions then look for.
        click(choices.getChildAt(1));

        int colour = FolderExpandLayout.BG_COLORS[1];
        // The colour is stored in the folder_expand_pref file under a key that ends with the
        // folder id, so each folder keeps its own background.
        assertTrue(PrefsHelper.getInstance(context).getString("folder_expand_pref", "folder_bg_" + FOLDER_ID, "")
                .contains("" + colour));
        View plate = launcher.mWorkspace.getFolderIconForId((int) FOLDER_ID).getExpandLayout().getChildAt(0);
        assertEquals(colour, ((GradientDrawable) plate.getBackground()).getColor().getDefaultColor());
        // Picking a colour also dismisses the dialog.
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void folderLayoutScreenResizesTheGridAndDownloadsABackground() throws Exception {
        // The stub server supplies the downloadable backgrounds; it is stopped in finally so a
        // failed assertion does not leave it running for later tests.
        StubServer server = StubServer.start();
        try {
            Launcher launcher = HomeScreenTest.start();
            // The background dialog's neutral button starts the folder layout screen, which is
            // then built from that started intent.
            click(expandAndLongPressPlate(launcher).getButton(AlertDialog.BUTTON_NEUTRAL));
            Intent intent = shadowOf(launcher).getNextStartedActivity();
            FolderSuperConfigActivity screen = Robolectric.buildActivity(FolderSuperConfigActivity.class, intent).setup().get();
            ListView list = find(screen.getWindow().getDecorView(), ListView.class);
            FolderSuperLayout plate = (FolderSuperLayout) launcher.mWorkspace.getFolderIconForId((int) FOLDER_ID)
                    .getExpandLayout().getChildAt(0);

            shadowOf(list).performItemClick(1); // 3 x 2
            // Entry 1 resizes the expanded plate's grid right away, without waiting for the
            // server.
            assertEquals(3, plate.getGrid().getColumnCount());

            // The list reaches seven entries once the server's backgrounds arrive; the loop waits
            // up to 100 rounds of 20 ms, settling each round, and moves on either way.
            for (int i = 0; i < 100 && list.getCount() < 7; i++) {
                Thread.sleep(20);
                TestApps.settle();
            }
            shadowOf(list).performItemClick(5); // "Blue" from the server
            // The download runs off the main thread, so the test polls until the plate's
            // background becomes a BitmapDrawable.
            for (int i = 0; i < 100 && !(plate.getBackground() instanceof BitmapDrawable); i++) {
                Thread.sleep(20);
                TestApps.settle();
            }
            assertTrue(plate.getBackground() instanceof BitmapDrawable);
            // The downloaded image is kept under the external files directory, in a file named
            // after the chosen entry.
            assertTrue(new File(screen.getExternalFilesDir(null), "res/super_folder_bg/blue").length() > 0);
        } finally {
            server.stop();
        }
    }

    @Test
    public void launcherBindsTheControlCentreServiceUpdatesItAndUnbinds() {
        // The service is created directly and its binder registered with the shadow application,
        // so the launcher's bindService connects to this same instance.
        ControlCenterService service = Robolectric.buildService(ControlCenterService.class).create().get();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        app.setComponentNameAndServiceForBindService(new ComponentName(context, ControlCenterService.class),
                service.onBind(new Intent(context, ControlCenterService.class)));

        HomeScreenTest.start();

        // A foreground notification shows the launcher pushed an update; exactly one unbound
        // connection, of the launcher's own connection type, shows it unbound again.
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertEquals(1, app.getUnboundServiceConnections().size());
        assertTrue(app.getUnboundServiceConnections().get(0) instanceof LauncherServiceConnection);
    }

    @Test
    public void sidebarDigitalClockFollowsTicksAndTheHourSetting() throws Exception {
        // A time zone where it is now afternoon, so that the 24- and 12-hour texts differ.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Chooses a GMT offset that makes local time 15:xx: for utcHour 20, (15 - 20 + 36) % 24 -
        // 12 = 7 - 12 = -5, and 20 - 5 = 15. The +36 keeps the operand of % positive; subtracting
        // 12 keeps offsets within -12..11.
        int offset = (15 - utcHour + 36) % 24 - 12;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", offset)));
        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "24");
        // The sidebar config is limited to the text clock entry, so the layout holds only that
        // widget.
        context.getSharedPreferences("sidebar_pref_name", Context.MODE_PRIVATE).edit().putString("sidebar_list_cfg", "text_clock;").commit();
        Launcher launcher = HomeScreenTest.start();
        SidebarFragment sidebar = new SidebarFragment();
        // commitNow attaches the fragment synchronously so refreshSidebar can run at once; the
        // clock widget still appears later, hence the wait loop.
        launcher.getSupportFragmentManager().beginTransaction().add(R.id.drag_layer, sidebar).commitNow();
        sidebar.refreshSidebar();
        for (int i = 0; i < 100 && sidebar.sidebarLayout.clockWidget == null; i++) {
            Thread.sleep(20);
            TestApps.settle();
        }
        DigitalClock clock = sidebar.sidebarLayout.clockWidget.timeView;
        assertTrue(clock.isShown());

        // A tick makes the clock redraw; at 15:xx the 24-hour pattern H:mm gives 15:mm, which the
        // 12-hour text would not.
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        TestApps.settle();
        assertEquals(now("H:mm"), clock.getText().toString());

        Settings.System.putString(context.getContentResolver(), Settings.System.TIME_12_24, "12");
        // Changing the setting is not enough on its own; the observer only learns of it through
        // notifyChange, and the next tick then produces the h:mm text.
        context.getContentResolver().notifyChange(Settings.System.getUriFor(Settings.System.TIME_12_24), null);
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        TestApps.settle();
        assertEquals(now("h:mm"), clock.getText().toString());

        launcher.getSupportFragmentManager().beginTransaction().remove(sidebar).commitNow();
        // Removing the fragment must unregister its settings observer, leaving none on
        // Settings.System.
        assertTrue(shadowOf(context.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).isEmpty());
    }
}
