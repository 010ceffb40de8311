/*
 * Tests several launcher features under Robolectric, using a StubServer for network answers and
 * shadowed system services for connectivity, fingerprint, packages and storage. Each test first
 * sets up its state: static URLs, files, preferences, permissions or shadow settings. It then
 * starts a screen or calls a helper and pumps the main looper, usually through await, until the
 * asynchronous result appears. Finally it asserts on views, files, preferences, toasts or started
 * intents. The server is started before each test and stopped after it, so URLs built from
 * server.base are valid only inside a test.
 */
package com.model.s.launcher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.model.s.launcher.TestApps.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PictureDrawable;
import android.net.ConnectivityManager;
import android.graphics.Bitmap;
import android.Manifest;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.util.TypedValue;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.da.config.activity.AppRecommendActivity;
import com.bumptech.glide.request.FutureTarget;
import com.caverock.androidsvg.SVG;
import com.example.feedback_client.FeedbackFAQActivity;
import com.example.feedback_client.MainActivity;
import com.liveeffectlib.colorpicker.ColorPickerLayout;
import com.liveeffectlib.ui.ColorPickerPalette;
import com.lib.request.Request;
import com.material.widget.FloatingActionButton;
import com.material.widget.FloatingActionMenu;
import com.model.s.launcher.databinding.ActivitySettingChooseBindingImpl;
import com.model.s.widget.clock.ClockSettingActivity;
import com.model.s.launcher.folder.FolderSuperConfigActivity;
import com.model.s.launcher.locker.UnlockPatternActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.FileUtil;
import com.model.s10.launcher.R;
import com.welrovan.theme.databinding.IconShapeItemBinding;
import com.welrovan.toolboxlib.databinding.ToolboxThemeItemBinding;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.callbacks.UiTaskRunnable;
import app.colorpicker.ColorPickerDialog;
import loopback.StubServer;
import network.NetworkStateHolder;
import references.ReferenceWatcher;
import recommend.RecentAppsStore;
import references.WeakRef;
import ui.sticker.StickerHelper;
import ui.widgets.ViewUtils;
import view.style.ViewStyleApplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NetworkMiscTest {
    /**
     * The Robolectric application; one test casts it to LauncherApplication to reach the network
     * state holder, so it must be that class at run time.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A new server for each test; tests build every request URL from its base field and read what
     * it received, such as posted feedback.
     */
    private StubServer server;

    /**
     * Runs before every test: stores false for the first-run welcome setting, then starts the
     * server that the tests' URLs point at.
     */
    @Before
    public void agreed() throws Exception {
        SettingData.setIsFirstRunWelcome(context, false);
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        // Runs after every test, including failed ones, so no server outlives its test.
        server.stop();
    }

    /** Runs the main looper until done holds, for at most about 5 s. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 750 rounds; the condition is checked before each round, so the loop ends as soon
        // as it holds.
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            // Runs what background work has posted to the main looper, since most results reach
            // the test only through callbacks delivered there.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checks one last time, so a condition that never held fails the test instead of passing
        // silently.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void folderBackgroundDownloadsOnlineFromTheCacheOfflineAndA404ReportsFailure() throws Exception {
        // A static field, set before the screen is built, so the list download reads from the stub
        // server.
        FolderSuperConfigActivity.bgListUrl = server.base + "/request/backgrounds.json";
        FolderSuperConfigActivity.start(context, null);
        // start only sends an intent through the application; the screen is built from that intent
        // so it gets whatever start put in it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        FolderSuperConfigActivity screen = Robolectric.buildActivity(FolderSuperConfigActivity.class, intent).setup().get();
        // The list is the first child of the content frame.
        ListView list = (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        // With the list downloaded there are eight rows; with an empty list the other test expects
        // six.
        await(() -> list.getCount() == 8);
        FolderSuperConfigActivity.BgItem blue = (FolderSuperConfigActivity.BgItem) list.getItemAtPosition(5);
        // Where the download of the item at row 5 is expected to land.
        File file = new File(screen.getExternalFilesDir(null), "res/super_folder_bg/blue");

        // The click starts the download; filePath stays null until it has finished.
        shadowOf(list).performItemClick(5);
        await(() -> blue.superFolderBgItem.filePath != null);
        assertEquals(file.getAbsolutePath(), blue.superFolderBgItem.filePath);
        // Kept to compare against the copy served from the cache below.
        long size = file.length();
        assertTrue(size > 0);

        shadowOf(list).performItemClick(6); // "Gone": the server answers 404
        // Waits for any toast; the next line requires it to be the network error text.
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(screen.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());

        // Offline, the same background comes from the request cache.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Deleting the file and clearing filePath makes the await below pass only after a new
        // write.
        file.delete();
        blue.superFolderBgItem.filePath = null;
        shadowOf(list).performItemClick(5);
        await(() -> blue.superFolderBgItem.filePath != null);
        // The same length shows the cached answer held the whole body.
        assertEquals(size, file.length());
    }

    @Test
    public void anEmptyFolderBackgroundListLeavesTheGridSizes() throws Exception {
        // A zero-byte file, served through a file: URI, stands for a list with no backgrounds.
        File empty = new File(context.getFilesDir(), "backgrounds.json");
        Files.write(empty.toPath(), new byte[0]);
        FolderSuperConfigActivity.bgListUrl = empty.toURI().toString();
        FolderSuperConfigActivity screen = Robolectric.buildActivity(FolderSuperConfigActivity.class).setup().get();
        // Joins the list thread by its name for up to 5 s; if no thread with that name is alive at
        // this moment, nothing waits.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("folder-bg-list".equals(thread.getName())) {
                thread.join(5000);
            }
        }
        // Runs what the finished thread posted before counting rows.
        shadowOf(getMainLooper()).idle();
        ListView list = (ListView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(6, list.getCount()); // the five grid sizes and the done row
    }

    @Test
    public void arArchiveLosesItsPasswordHeadEvenWithAQueryAndProgressIsReported() throws Exception {
        File file = new File(context.getFilesDir(), "pack");
        List<Long> progress = new ArrayList<>();
        // A one-element array lets the anonymous callback set the flag, because captured locals
        // must be effectively final.
        boolean[] done = new boolean[1];
        // The ?v=2 query checks that the answer is still handled as an archive when the URL does
        // not end in the extension.
        Request.download(context, server.base + "/request/pack.arar?v=2", file, new Request.DownloadCallback() {
            @Override
            public void onSuc() {
                done[0] = true;
            }

            @Override
            public void onProgress(long read, long total) {
                // Records each reported byte count in order; only the last one is checked.
                progress.add(read);
            }
        });
        await(() -> done[0]);
        assertArrayEquals("packed theme".getBytes(StandardCharsets.UTF_8), Files.readAllBytes(file.toPath()));
        // The last report equals the file size: "packed theme" is 6 + 1 + 5 = 12 bytes in UTF-8.
        assertEquals(12L, (long) progress.get(progress.size() - 1));
    }

    @Test
    public void zipMarkedAnswerIsUnpackedToItsFirstEntry() throws Exception {
        File file = new File(context.getFilesDir(), "note");
        boolean[] done = new boolean[1];
        // The callback here is a lambda that only sets the done flag.
        Request.download(context, server.base + "/request/note.zres", file, () -> done[0] = true);
        await(() -> done[0]);
        assertEquals("unzipped note", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        // Nothing may be left in the res folder under external files once the download has been
        // unpacked.
        assertEquals(0, new File(context.getExternalFilesDir(null), "res").list().length);
    }

    @Test
    public void glideLoadsAPreviewAndAnSvgThroughTheAppsModule() throws Exception {
        // The finally block tears Glide down even when an assertion fails, so its singleton does
        // not carry into other tests.
        try {
            // Robolectric's bitmap decoder takes any stream, so the SVG is asked for by its type.
            FutureTarget<Drawable> svg = Glide.with(context).as(Drawable.class).decode(SVG.class)
                    .load(server.base + "/request/badge.svg").submit(48, 48);
            // A plain image URL, loaded as a drawable through the normal decoders.
            FutureTarget<Drawable> png = Glide.with(context).load(server.base + "/folder_bg/blue.png").submit();
            await(() -> svg.isDone() && png.isDone());
            assertTrue(svg.get() instanceof PictureDrawable);
            // The SVG is drawn at the requested target size, 48 by 48.
            assertEquals(48, svg.get().getIntrinsicWidth());
            assertTrue(png.get() instanceof BitmapDrawable);
        } finally {
            Glide.tearDown();
        }
    }

    @Test
    public void referenceQueueDrainEndsWhenItsThreadIsInterrupted() throws Exception {
        // The watcher's queue and cleared list are shared between the draining thread and the
        // test.
        ReferenceWatcher watcher = new ReferenceWatcher();
        // The drain loop runs on its own thread, so that thread can be interrupted.
        Thread drain = new Thread(new UiTaskRunnable(watcher, 8));
        drain.start();
        WeakRef ref = new WeakRef(new Object(), watcher.queue);
        // Enqueues the reference directly, without waiting for garbage collection.
        ref.enqueue();
        await(() -> !watcher.cleared.isEmpty());
        // Interrupting the thread must end the loop; join gives it 2 s before checking isAlive.
        drain.interrupt();
        drain.join(2000);
        assertFalse(drain.isAlive());
        assertEquals(ref, watcher.cleared.get(0));
    }

    @Test
    public void connectivityBroadcastReachesTheNetworkStateListeners() {
        // The holder is created by the application, so it gets connectivity broadcasts without any
        // setup in the test.
        NetworkStateHolder holder = ((LauncherApplication) context).networkState;
        List<Boolean> told = new ArrayList<>();
        // Each notification records the holder's availability at the moment the listener runs.
        holder.listeners.add(() -> told.add(holder.available));
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        // Taken before going offline; the last assert checks that the default network started out
        // available.
        NetworkInfo online = connectivity.getActiveNetworkInfo();

        // Each broadcast is delivered only when the main looper idles, so each send is followed by
        // idle.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        // Removing the active network makes the second broadcast report no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
        // Exactly two notifications: available after the first broadcast, unavailable after the
        // second.
        assertEquals(List.of(true, false), told);
        assertTrue(online.isAvailable());
    }

    @Test
    public void viewUtilitiesApplyTextStylesCentreStickersAndReadTheAnimatorScale() {
        TextView text = new TextView(context);
        // TextAppearance.Large gives 22sp, which applyDimension turns into pixels with the same
        // display metrics; the tolerance is 0.01 px.
        ViewStyleApplier.applyStyledAttributes(android.R.style.TextAppearance_Large, text);
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, context.getResources().getDisplayMetrics()),
                text.getTextSize(), 0.01f);

        StickerHelper sticker = new StickerHelper(context);
        // A 200×100 bitmap with 300 and 800 and no position.
        sticker.setBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), 300, 800, null);
        // The asserts expect a 300-wide box centred on the screen: left is half the screen width
        // minus 150.
        assertEquals((sticker.screenWidth >> 1) - 150, sticker.bounds.left, 0f);
        // 400 is half of 800, and 75 is half the box height, since 100 scaled by 300/200 is 150.
        assertEquals(400 - 75, sticker.bounds.top, 0f);
        StickerHelper placed = new StickerHelper(context); // at the screen's middle: its own centre there
        // A position of {0.5, 0.5} puts the box's centre at the middle of the screen: top is half
        // the screen height minus 75, within 1 px.
        placed.setBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), 300, 800, new float[] {0.5f, 0.5f});
        assertEquals(placed.screenHeight / 2f - 75, placed.bounds.top, 1f);

        // The setting is written through the content resolver, and ViewUtils must read it back
        // from the same resolver.
        Settings.Global.putFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0.5f);
        assertEquals(0.5f, ViewUtils.getAnimatorDurationScale(context.getContentResolver()), 0f);
    }

    @Test
    public void dataBindingFindsEachModulesBindingAndNoneForAForeignLayout() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each layout must map to the binding class of the module that owns it.
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.activity_setting_choose, null, false)
                instanceof ActivitySettingChooseBindingImpl);
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.icon_shape_item, null, false) instanceof IconShapeItemBinding);
        assertTrue(DataBindingUtil.inflate(inflater, R.layout.toolbox_theme_item, null, false) instanceof ToolboxThemeItemBinding);
        // A layout without data binding gives null, not an exception.
        assertEquals(null, DataBindingUtil.inflate(inflater, R.layout.activity_default_badge_apps, null, false));

        View wrong = inflater.inflate(R.layout.activity_setting_choose, null);
        // A tag that names a different layout than the id asked for.
        wrong.setTag("layout/other_0");
        try {
            // The mapper must reject the mismatch with IllegalArgumentException whose message
            // names the layout asked for.
            new DataBinderMapperImpl().getDataBinder(null, wrong, R.layout.activity_setting_choose);
            // Reached only if no exception was thrown, and fails the test.
            assertTrue(false);
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("activity_setting_choose"));
        }
    }

    @Test
    public void clockSettingsSaveTheStyleAndWallpaperColourAndTellTheClocks() {
        // Request type 101 and widget id 5 are passed in, together with the drop-widget flag that
        // the update broadcast must carry back out.
        Intent intent = new Intent(context, ClockSettingActivity.class)
                .putExtra("request_type", 101).putExtra("widget_id", 5).putExtra("is_drop_widget", true);
        // visible() attaches the window so the style list lays out its rows, which
        // findViewHolderForAdapterPosition needs.
        ClockSettingActivity screen = Robolectric.buildActivity(ClockSettingActivity.class, intent).setup().visible().get();
        shadowOf(getMainLooper()).idle();

        screen.binding.styleSwitch.performClick();
        assertTrue(screen.clockAdapter.enabled);
        // Lets 100 ms of main-looper time pass after the switch, before the row at position 2 is
        // looked up and clicked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        screen.binding.styleList.findViewHolderForAdapterPosition(2).itemView.performClick();
        screen.findViewById(R.id.clock_wallpaper_color_row).performClick();
        // Saving stores both choices, sends the update broadcast and finishes the screen, as the
        // asserts below check.
        screen.findViewById(R.id.clock_setting_save).performClick();

        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("clock_color_adapter_wallpaper", false));
        assertEquals(ClockSettingActivity.THEME_KEYS[2],
                PreferenceManager.getDefaultSharedPreferences(context).getString("pref_widget_clock_theme_key", null));
        // Looks for the update among every broadcast the application sent; get() fails the test if
        // there is none.
        Intent update = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "action_clock_view_update".equals(i.getAction())).findFirst().get();
        assertTrue(update.getBooleanExtra("extra_is_drop_widget", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void feedbackIsPostedToTheServerAndTheFaqOpens() throws Exception {
        // visible() lets the clicks below reach attached views.
        MainActivity screen = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        screen.findViewById(R.id.feedback_faq).performClick();
        assertEquals(FeedbackFAQActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        ListView topics = screen.findViewById(R.id.feedback_topics);
        // Picking topic 0 must send type "1" to the server.
        shadowOf(topics).performItemClick(0);
        ((EditText) screen.findViewById(R.id.feedback_text)).setText("The clock is late");
        screen.findViewById(R.id.feedback_send).performClick();
        // The post happens in the background; the screen finishes only once it is done.
        await(screen::isFinishing);

        assertEquals("1", server.feedback.get(0).get("type"));
        // The text sent is the chosen topic's title, a newline, then what the user typed.
        assertEquals(screen.items.get(0).title + "\nThe clock is late", server.feedback.get(0).get("text"));
        assertEquals(screen.getString(R.string.feedback_sent), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recommendationShowsTheFirstUninstalledAppOfTheFeedAndOpensItsStorePage() throws Exception {
        // Installing the notes app makes the screen skip it and recommend the next entry in the
        // feed.
        TestApps.install("com.example.notes", "Notes");
        AppRecommendActivity screen = Robolectric.buildActivity(AppRecommendActivity.class).setup().get();
        // The image arrives last, so waiting for it covers the feed, the recent-apps list and the
        // saved picture.
        await(() -> screen.mediaView.imageView.getDrawable() != null);
        assertEquals("com.example.music", screen.recommendedApp.packageName);
        // Two apps are expected in the recent-apps store.
        assertEquals(2, RecentAppsStore.apps.size());
        // The recommended app's picture is stored under big_resource, named after the app.
        assertTrue(new File(screen.getFilesDir(), "big_resource/Music.png").isFile());

        // Install opens the store page for the package and records it as last clicked.
        screen.installButton.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.music",
                shadowOf(screen).getNextStartedActivity().getDataString());
        // Mode 0 opens the preference file as private.
        assertTrue(screen.getSharedPreferences("mix_ad_pref", 0).getStringSet("pref_last_click_pkg", null)
                .contains("com.example.music"));
        screen.closeButton.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void oldInstallMovesThemesAndBackupsOutOfSharedStorageOnceAtStart() throws Exception {
        // A stored version of 60 marks an old install, which makes the launcher move its files at
        // start.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("key_primary_version", 60).commit();
        // Both storage permissions are granted, so the move can read and write shared storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Files are laid out in the shared-storage places the move reads from.
        File shared = Environment.getExternalStorageDirectory();
        File theme = new File(shared, ".ThemePlay/sky/preview.png");
        File backup = new File(shared, "launcher_s10/backups/b1.db");
        theme.getParentFile().mkdirs();
        backup.getParentFile().mkdirs();
        Files.write(theme.toPath(), "sky".getBytes(StandardCharsets.UTF_8));
        Files.write(backup.toPath(), "b1".getBytes(StandardCharsets.UTF_8));

        // Starting the home screen is what starts the move.
        HomeScreenTest.start();
        File moved = new File(FileUtil.getBasePath(), "backups/b1.db");
        // The move is finished only once the copy exists and the old file is gone.
        await(() -> moved.isFile() && !backup.exists());
        assertEquals("b1", new String(Files.readAllBytes(moved.toPath()), StandardCharsets.UTF_8));
        assertTrue(new File(FileUtil.getThemePath(), "sky/preview.png").isFile());
        // The flag records that the move has run.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("migrate_android_11", false));
    }

    @Test
    public void aMoveThatCouldNotCopyEveryFileKeepsTheOldFolder() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("key_primary_version", 60).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        File old = new File(Environment.getExternalStorageDirectory(), "launcher_s10");
        File backup = new File(old, "backups/b1.db");
        backup.getParentFile().mkdirs();
        Files.write(backup.toPath(), "b1".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(old, "note.txt").toPath(), "n".getBytes(StandardCharsets.UTF_8));
        // A file where the backups folder should go: b1.db can't be copied.
        File blocker = new File(FileUtil.getBasePath(), "backups");
        blocker.getParentFile().mkdirs();
        // A plain file takes the path where the backups folder would be made.
        Files.write(blocker.toPath(), "x".getBytes(StandardCharsets.UTF_8));

        // The same start as above; here the move must stop short of deleting the old folder.
        HomeScreenTest.start();
        // note.txt shows that the move reached the other files.
        await(() -> new File(FileUtil.getBasePath(), "note.txt").isFile());
        // There is nothing to wait for when the old folder is meant to stay, so a fixed pause lets
        // the move end before checking.
        Thread.sleep(500);
        assertTrue(backup.isFile());
    }

    @Test
    public void fingerprintUnlocksThePatternScreenAfterAFailedRead() {
        // The screen only uses the fingerprint sensor when the feature, the hardware and an
        // enrolled print are all reported.
        shadowOf(context.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(context.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        // A plain activity hosts the request, so the unlock screen can be built from the intent it
        // started.
        Activity hidden = Robolectric.buildActivity(Activity.class).setup().get();
        // 1102 is the request code the result comes back under.
        UnlockPatternActivity.startUnlockActivity(hidden, null, null, 1102);
        UnlockPatternActivity screen = Robolectric.buildActivity(UnlockPatternActivity.class,
                shadowOf(hidden).getNextStartedActivity()).setup().get();

        // A failed read shows the wrong-pattern text and keeps the screen open.
        sensor.authenticationFails();
        assertEquals(screen.getString(R.string.unlock_pattern_wrong),
                ((TextView) screen.findViewById(R.id.unlock_pattern_status)).getText().toString());
        assertFalse(screen.isFinishing());
        // A successful read finishes the screen with RESULT_OK.
        sensor.authenticationSucceeds();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void floatingMenuOpensItsButtonsTurnedAndClosesThem() {
        FloatingActionButton share = new FloatingActionButton(context);
        View label = new TextView(context);
        // The subclass's instance initializer runs after FloatingActionMenu's own constructor, so
        // the children are added to a fully built menu.
        FloatingActionMenu menu = new FloatingActionMenu(context) {
            { // as inflated from a layout with two children
                addView(share);
                addView(label);
                // Called by hand, since inflation is what normally calls it.
                onFinishInflate();
            }
        };
        // The buttons start hidden until the menu opens.
        assertEquals(View.INVISIBLE, share.getVisibility());

        // The menu state carries over between rounds, so the second click closes what the first
        // opened.
        for (boolean open : new boolean[] {true, false}) { // a click opens it, the next closes it
            menu.menuButton.performClick();
            // One second of looper time lets the open and close animations finish before their
            // results are read.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            int shown = open ? View.VISIBLE : View.INVISIBLE;
            assertEquals(open, menu.opened);
            // Open turns the menu button by 135 degrees; closed puts it back at 0.
            assertEquals(open ? 135f : 0f, menu.menuButton.getRotation(), 0.01f);
            assertEquals(shown, share.getVisibility());
            assertEquals(shown, label.getVisibility());
        }
    }

    @Test
    public void advancedColourPickerKeepsViewPreviewAndHexInStepAndReturnsTheColour() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        int[] picked = {0};
        // Starts from 0xFF2196F3; the callback stores the colour returned on done.
        new ColorPickerDialog(0xFF2196F3, false, color -> picked[0] = color).show(host.getSupportFragmentManager(), "colour");
        shadowOf(getMainLooper()).idle();
        // find searches the dialog's view tree for a view of the given class.
        ColorPickerPalette palette = find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ColorPickerPalette.class);
        palette.getChildAt(1).performClick(); // "Advanced"

        View advanced = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        ColorPickerLayout picker = find(advanced, ColorPickerLayout.class);
        // The hex field shows the colour without its alpha byte.
        assertEquals("#2196F3", picker.hexEditText.getText().toString());
        picker.hexEditText.setText("#FF5722");
        // IME_ACTION_DONE makes the field's text apply, so the colour view and the preview take
        // the new colour.
        picker.hexEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(0xFFFF5722, picker.colorPickerView.getColor());
        assertEquals(0xFFFF5722, picker.colorPreview.color);

        // The row of buttons is the second child of the picker's grandparent.
        ViewGroup buttons = (ViewGroup) ((ViewGroup) picker.getParent().getParent()).getChildAt(1);
        buttons.getChildAt(1).performClick(); // done
        // The colour sent back is the one typed in, with full alpha.
        assertEquals(0xFFFF5722, picked[0]);
    }
}
