/*
 * Drives the live-effect editor, the light settings screens, the picture and pic-motion
 * wallpapers, the GL wallpaper engine, the photo-wall wallpaper and the wallpaper catalogue and
 * store under Robolectric, asserting on activity fields, started intents and saved preferences.
 * Screen-to-screen flows take the next started intent from the shadow of the launching screen and
 * build the target activity from it, so each hop goes through the real button rather than a
 * hand-made intent. The static helpers are package-visible so other tests can reuse them, and
 * waitFor and row pass straight to TestApps. Tests that need served data start the loopback
 * StubServer first and stop it in a finally block, so a failed assertion does not leave it running
 * for later tests.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.liveeffectlib.JalraRoSettingActivity;
import com.liveeffectlib.PictureEffectSettingActivity;
import com.liveeffectlib.edit.EditActivity;
import com.liveeffectlib.picmotion.PicMotionActivity;
import com.liveeffectlib.preview.PreviewActivity;
import com.liveeffectlib.rgbLight.BreathLightSettingActivity;
import com.liveeffectlib.rgbLight.RGBLightSettingActivity;
import com.liveeffectlib.video.CustomVideoSelectorActivity;
import com.liveeffectlib.wallpaper.GlLiveWallpaperServices;
import com.liveeffectlib.wallpaper.WallpaperItem;
import com.liveeffectlib.wallpaper.WallpaperListActivity;
import com.midelor.wallpaperwall.WallpaperWallGuideActivity;
import com.midelor.wallpaperwall.WallpaperWallPreviewActivity;
import com.midelor.wallpaperwall.service.WallpaperWallServices;
import com.model.s10.launcher.R;
import com.welrovan.theme.store.LiveWallpaperActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.effect.finger.FingerParticleEffect;
import app.jalraro.ui.EffectHolder;
import app.jalraro.ui.EffectViewHolder;
import app.wallpaper.list.LiveWallpaperEngine;
import loopback.StubServer;
import util.AsyncExecutor;

/** Issue 11: the live-effect screens, the GL live wallpaper and the live-wallpaper catalogue. */
@RunWith(RobolectricTestRunner.class)
public class LiveEffectsTest {
    /**
     * Wallpaper preferences, test pictures, granted permissions and broadcasts all go through this
     * application object.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** VideoWallpaperTest (another branch) calls waitFor and row here. */
    static void waitFor(BooleanSupplier done) {
        TestApps.waitFor(done);
    }

    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        return TestApps.row(list, position);
    }

    /** Taps an effect choice (its fl_item) in a list of EffectAdapter rows. */
    static void tapEffect(RecyclerView list, int position) {
        ((EffectViewHolder) row(list, position)).itemView.performClick();
    }

    /**
     * setup() runs the activity from create through resume with its window attached, so clicks,
     * view sizes and isShown behave as on a shown screen.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().visible().get();
    }

    static void tapDialogItem(int position) {
        // Taps a row in the list of the most recent AlertDialog.
        TestApps.clickItem(ShadowAlertDialog.getLatestAlertDialog().getListView(), position);
        // Idling runs what the click posted to the main looper, such as starting a picker, before
        // the test looks at started activities.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void assertLiveWallpaperPicker(Intent started, Class<?> service) {
        // The intent must be the platform's request to change the live wallpaper.
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started.getAction());
        // Only the class name of the component extra is compared, not its package.
        assertEquals(service.getName(), ((ComponentName) started
                .getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)).getClassName());
    }

    /**
     * Writes a 40x30 PNG into the app's files directory and returns the file, so pickers can be
     * answered with a real, decodable file Uri; PNG is lossless, so the quality of 100 has no
     * effect.
     */
    File picture(String name) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    SharedPreferences wallpaperPrefs() {
        // The wallpaper code reads its settings through AsyncExecutor.getPreferences, so the tests
        // read and seed that same store.
        return AsyncExecutor.getPreferences(app);
    }

    static MotionEvent touch(int action, float x, float y) {
        // Down time and event time are both now and metaState is 0; the pointer position is the
        // only input that varies.
        return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
    }

    @Test
    public void fingerTrailSpawnsOnDownAndOnMovesPastThirtyPixelsAndAHundredTwentyMs() throws Exception {
        EditActivity editor = open(EditActivity.class, new Intent(app, EditActivity.class));
        // Row 1 of the first slot's list puts a FingerParticleEffect first in the preview's nodes;
        // the cast fails for any other effect.
        tapEffect(editor.effectContainer.containerViews.get(0).listView, 1);
        FingerParticleEffect finger = (FingerParticleEffect) editor.preview.nodes.get(0);

        editor.preview.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // A 100 px move with no time elapsed passes the distance test but not the time test, so
        // only the down's particle exists.
        editor.preview.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, 100));
        assertEquals(1, finger.particles.size());
        // The 150 ms pass on the shadowed looper clock and in real time, so it exceeds 120 ms
        // whichever clock the effect reads.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(150));
        Thread.sleep(150);
        // 20 px from the down point is under 30 px, so the wait alone adds nothing.
        editor.preview.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 120, 100));
        assertEquals(1, finger.particles.size());
        // The up lands 100 px from the down point after the wait, passing both tests: the second
        // particle.
        editor.preview.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 200, 100));
        assertEquals(2, finger.particles.size());

        // "gold" (type 4) bursts three particles on each move that passes the test.
        tapEffect(editor.effectContainer.containerViews.get(0).listView, 22);
        // The node is read again because choosing another effect puts a new node first in the
        // preview.
        FingerParticleEffect gold = (FingerParticleEffect) editor.preview.nodes.get(0);
        editor.preview.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        Thread.sleep(150);
        editor.preview.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 200, 100));
        // One particle from the down plus a three-particle burst from the move gives 4.
        assertEquals(4, gold.particles.size());
    }

    @Test
    public void edgeLightRgbLightAndBreathLightAreChosenTunedAndSaved() {
        ActivityController<JalraRoSettingActivity> lightScreen = Robolectric.buildActivity(JalraRoSettingActivity.class).setup();
        JalraRoSettingActivity light = lightScreen.get();
        // Row 2 of the light list is saved under the name "fire", as checked once the screen
        // pauses.
        tapEffect(light.findViewById(R.id.effect_list), 2);
        ((SeekBar) light.findViewById(R.id.speed_seekbar)).setProgress(70);
        ((SeekBar) light.findViewById(R.id.brightness_seekbar)).setProgress(40);
        // Speed progress 70 reaches the preview's effect unchanged, while brightness progress 40
        // is scaled to 0.4.
        assertEquals(70, light.preview.getLightEffect().speed);
        assertEquals(0.4F, light.preview.getLightEffect().brightness, 0.001F);
        // The change notice must be the first broadcast sent in this test, so any earlier
        // broadcast in the flow would make this fail.
        Intent sent = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("action_change_live_effect_item", sent.getAction());
        // The preferences are checked only after pause, because that is when the screen writes
        // them.
        lightScreen.pause();
        SharedPreferences saved = app.getSharedPreferences(JalraRoSettingActivity.PREFS, 0);
        assertEquals("fire", saved.getString("selected_name", null));
        assertEquals(70, saved.getInt("speed", 0));

        EditActivity editor = open(EditActivity.class, new Intent(app, EditActivity.class));
        // The RGB screen is built from the intent the editor's button started, so whatever extras
        // the editor passes are included.
        editor.findViewById(R.id.edit_rgb_light).performClick();
        ActivityController<RGBLightSettingActivity> rgbScreen = Robolectric.buildActivity(RGBLightSettingActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup();
        RGBLightSettingActivity rgb = rgbScreen.get();
        // One click on the switch turns the light off: the renderer is disabled and the option
        // layout is GONE.
        rgb.findViewById(R.id.light_switch).performClick();
        assertFalse(rgb.lightView.getRenderer().enabled);
        assertEquals(View.GONE, rgb.lightLayout.getVisibility());
        ((SeekBar) rgb.findViewById(R.id.size_seekbar)).setProgress(20);
        rgbScreen.pause();
        saved = app.getSharedPreferences(RGBLightSettingActivity.PREFS, 0);
        assertFalse(saved.getBoolean("enabled", true));
        assertEquals(20, saved.getInt("size", 0));

        editor.findViewById(R.id.edit_breath_light).performClick();
        ActivityController<BreathLightSettingActivity> breathScreen = Robolectric.buildActivity(BreathLightSettingActivity.class,
                shadowOf(editor).getNextStartedActivity()).setup();
        BreathLightSettingActivity breath = breathScreen.get();
        ((SeekBar) breath.findViewById(R.id.breath_brightness_seekbar)).setProgress(60);
        ((SeekBar) breath.findViewById(R.id.breath_speed_seekbar)).setProgress(80);
        // Breath brightness progress 60 becomes 0.6 in the preview, and is saved as that float,
        // while speed is saved as the raw progress 80.
        assertEquals(0.6F, breath.preview.getLightEffect().brightness, 0.001F);
        breathScreen.pause();
        saved = app.getSharedPreferences(BreathLightSettingActivity.PREFS, 0);
        assertEquals(0.6F, saved.getFloat("brightness", 0), 0.001F);
        assertEquals(80, saved.getInt("breath_progress", 0));
    }

    @Test
    public void pictureEffectTakesPickedPhotosAndACountAndSetsTheLiveWallpaper() throws Exception {
        LiveWallpaperActivity store = open(LiveWallpaperActivity.class, new Intent(app, LiveWallpaperActivity.class));
        // Row 3 of the store's online page opens the picture-effect settings screen.
        row(onlinePage(store), 3).itemView.performClick();
        PictureEffectSettingActivity screen = open(PictureEffectSettingActivity.class, shadowOf(store).getNextStartedActivity());
        tapEffect(screen.findViewById(R.id.effect_list), 1);
        screen.findViewById(R.id.pick_pictures).performClick();
        // The second choice of the picture-source dialog starts a picker for a result.
        tapDialogItem(1);
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        Intent result = new Intent();
        // Two picked pictures arrive as ClipData: the first Uri with an empty label, the second
        // added as an extra item.
        result.setClipData(ClipData.newRawUri("", Uri.fromFile(picture("a.png"))));
        result.getClipData().addItem(new ClipData.Item(Uri.fromFile(picture("b.png"))));
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, result);
        // Each picked picture advances pickIndex and adds a bitmap: two pictures give 2 and 2.
        assertEquals(2, screen.pickIndex);
        assertEquals(2, screen.bitmaps.size());

        screen.countView.performClick();
        AlertDialog count = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(count).getView()).setText("12");
        count.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, screen.item.count);

        screen.findViewById(R.id.apply).performClick();
        // Apply saves the chosen effect's type name, the picture paths joined by ";" (two paths
        // split back into 2), the count and wallpaper type 2, then asks the system to set the GL
        // wallpaper service.
        assertEquals("picture_disc", wallpaperPrefs().getString("pref_picture_effect_type", null));
        assertEquals(2, wallpaperPrefs().getString("pref_picture_effect_paths", "").split(";").length);
        assertEquals(12, wallpaperPrefs().getInt("pref_picture_effect_count", 0));
        assertEquals(2, wallpaperPrefs().getInt("pref_live_wallpaper_type", -1));
        assertLiveWallpaperPicker(shadowOf(screen).getNextStartedActivity(), GlLiveWallpaperServices.class);
    }

    static RecyclerView onlinePage(LiveWallpaperActivity store) {
        // The pager's first child is taken as the online page; the adapter check fails if another
        // page comes first.
        RecyclerView page = (RecyclerView) store.binding.viewPager.getChildAt(0);
        assertEquals(store.onlineAdapter, page.getAdapter());
        return page;
    }

    @Test
    public void theStorageGrantOpensTheEntryThatAskedForIt() {
        LiveWallpaperActivity store = open(LiveWallpaperActivity.class, new Intent(app, LiveWallpaperActivity.class));
        // Row 2 of the online page asks for storage access through a dialog before opening its
        // screen.
        row(onlinePage(store), 2).itemView.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Under Robolectric a permission request shows up as a started activity with the
        // platform's request action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(store).getNextStartedActivity().getAction());
        String[] asked = shadowOf(store).getLastRequestedPermission().requestedPermissions;
        shadowOf(app).grantPermissions(asked);
        // new int[n] is all zeros, and 0 is PERMISSION_GRANTED, so every permission asked for is
        // reported as granted.
        store.onRequestPermissionsResult(shadowOf(store).getLastRequestedPermission().requestCode, asked, new int[asked.length]);
        // The grant resumes the entry that asked, which opens the pic-motion editor.
        assertEquals(PicMotionActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void picMotionTakesAPhotoAndASpeedAndSavesTheLiveWallpaper() throws Exception {
        PicMotionActivity editor = open(PicMotionActivity.class, new Intent(app, PicMotionActivity.class));
        editor.findViewById(R.id.select_pic).performClick();
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        shadowOf(editor).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("m.png"))));
        assertTrue(editor.hasPicture);

        SeekBar speed = editor.binding.speedSeekbar;
        // Progress 5000 sets the renderer's duration to 20000 minus 5000, which is 15000, and the
        // play control's total time to 12000.
        speed.setProgress(5000);
        assertEquals(15000, editor.binding.testSurfaceView.renderer.progressState.duration);
        assertEquals(12000, editor.binding.play.totalTime);
        // The speed is saved only when a touch is released; the touch at a quarter of the bar's
        // width sets the progress that is saved.
        speed.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, speed.getWidth() / 4f, speed.getHeight() / 2f));
        speed.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, speed.getWidth() / 4f, speed.getHeight() / 2f));
        // The saved time is 20000 minus the progress left by the touch.
        assertEquals(20000 - speed.getProgress(), wallpaperPrefs().getInt("pref_pic_motion_speed_time", 0));

        editor.findViewById(R.id.save).performClick();
        // Save writes the picture to a file whose path is stored, sets wallpaper type 3, starts
        // the system picker for the GL wallpaper and finishes the editor.
        assertTrue(new File(wallpaperPrefs().getString("pref_pic_motion_path", "")).exists());
        assertEquals(3, wallpaperPrefs().getInt("pref_live_wallpaper_type", -1));
        assertLiveWallpaperPicker(shadowOf(editor).getNextStartedActivity(), GlLiveWallpaperServices.class);
        assertTrue(editor.isFinishing());
    }

    @Test
    public void glLiveWallpaperEngineDrawsTheChosenEffectsAndFollowsChangesTouchesAndVisibility() throws Exception {
        // Type 1 reads the slot list; the two empty entries give no effect, so only the two named
        // entries are built.
        wallpaperPrefs().edit().putInt("pref_live_wallpaper_type", 1).putString("pref_diy_effects", ";;snow;sea").commit();
        GlLiveWallpaperServices service = Robolectric.buildService(GlLiveWallpaperServices.class).create().get();
        LiveWallpaperEngine engine = (LiveWallpaperEngine) service.onCreateEngine();
        // The test calls onCreate with the engine's own surface holder, as a wallpaper host would.
        engine.onCreate(engine.getSurfaceHolder());
        // The GL thread's part (host): surface size, then frames.
        engine.renderer.onSurfaceChanged(null, 1080, 1920);
        engine.renderer.onDrawFrame(null);
        // After the first frame the renderer holds two effects, with codes 0 and 1 in slot order.
        assertEquals(List.of(0, 1), codes(engine));

        // The touch and the visibility flips have no assertion: they only have to run without
        // throwing.
        engine.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        engine.onVisibilityChanged(false);
        engine.onVisibilityChanged(true);

        File[] layers = {picture("l1.png"), picture("l2.png")};
        // Switching to type 0 with two layer files joined by ";" and sending the change broadcast
        // rebuilds the effects on the next frame.
        wallpaperPrefs().edit().putInt("pref_live_wallpaper_type", 0)
                .putString("pref_live_wallpaper_files", layers[0] + ";" + layers[1]).commit();
        app.sendBroadcast(new Intent("action_changed_live_wallpaper_items").setPackage(app.getPackageName()));
        // Idling delivers the broadcast to the engine's receiver before the frame is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        engine.renderer.onDrawFrame(null);
        assertEquals(List.of(11), codes(engine));
        // onDestroy is called last; nothing uses the engine after it.
        engine.onDestroy();
    }

    /**
     * Collects each holder's code in the renderer's order, failing when any holder has no node, so
     * an effect that was never built cannot pass unseen.
     */
    static List<Integer> codes(LiveWallpaperEngine engine) {
        ArrayList<Integer> codes = new ArrayList<>();
        for (Object holder : engine.renderer.effects) {
            assertNotNull(((EffectHolder) holder).node);
            codes.add(((EffectHolder) holder).code);
        }
        return codes;
    }

    @Test
    public void catalogueListsTheServedWallpapersAndEachRowOpensItsScreen() throws Exception {
        StubServer server = StubServer.start();
        try {
            // The media permissions are granted before the list opens, so the screen finds them
            // already held.
            shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
            WallpaperListActivity list = open(WallpaperListActivity.class, new Intent(app, WallpaperListActivity.class));
            // The list loads from the stub server off the main thread; waitFor polls until the
            // model has entries.
            waitFor(() -> !list.model.wallpapers.isEmpty());
            RecyclerView rows = list.binding.wallpaperList;
            // The served catalogue gives 12 rows.
            assertEquals(12, rows.getAdapter().getItemCount());

            // Pairs of row position and the activity class its click must start; rows not listed
            // are not checked by this loop.
            Object[][] expected = {{0, EditActivity.class}, {1, CustomVideoSelectorActivity.class},
                    {2, PicMotionActivity.class}, {7, PreviewActivity.class},
                    {11, com.tcg.libgdxwallpaper.MainActivity.class}};
            for (Object[] entry : expected) {
                row(rows, (Integer) entry[0]).itemView.performClick();
                assertEquals(((Class<?>) entry[1]).getName(),
                        shadowOf(list).getNextStartedActivity().getComponent().getClassName());
            }
            // The promoted-app tile opens the app's store page, and the app itself once it is installed.
            row(rows, 10).itemView.performClick();
            // Before the promoted app is installed, the tile starts a store-page intent for its
            // package.
            assertEquals("market://details?id=photowall.live.wallpaper", shadowOf(list).getNextStartedActivity().getDataString());
            // Once TestApps.install registers the package, the same tile starts the app's own
            // component.
            ComponentName promoted = TestApps.install("photowall.live.wallpaper", "Photo wall");
            row(rows, 10).itemView.performClick();
            assertEquals(promoted, shadowOf(list).getNextStartedActivity().getComponent());
            ((app.wallpaper.list.TopLikeHolder) row(rows, 4)).moreView.performClick();
            Intent more = shadowOf(list).getNextStartedActivity();
            // The "more" link of the top-liked row passes its list of 4 wallpapers as a
            // serializable extra.
            assertEquals(4, ((ArrayList<?>) more.getSerializableExtra(WallpaperListActivity.EXTRA_TOP_LIKES)).size());
        } finally {
            server.stop();
        }
    }

    @Test
    public void storeSortedByLikesThenAsServedShowsTheServedOrderAgain() throws Exception {
        StubServer server = StubServer.start();
        try {
            LiveWallpaperActivity store = open(LiveWallpaperActivity.class, new Intent(app, LiveWallpaperActivity.class));
            waitFor(() -> !store.onlineModel.wallpapers.isEmpty());
            // Sorting by likes and then back to as served must restore the served order, not leave
            // the liked order behind.
            for (int sort : new int[] {1, 0}) { // most liked, then as served
                store.findViewById(R.id.live_wallpaper_sort_button).performClick();
                // The sort dialog's list is found by searching the latest dialog's decor view for
                // a ListView.
                TestApps.clickItem(TestApps.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), sort);
            }
            List<String> names = new ArrayList<>();
            for (WallpaperItem item : store.onlineModel.wallpapers) {
                names.add(item.name);
            }
            // The names in the order the stub server serves them.
            assertEquals(List.of("Particles", "Waves", "Parallax", "Picture Wall"), names);
        } finally {
            server.stop();
        }
    }

    @Test
    public void previewDownloadsTheServedWallpaperAndSetsIt() throws Exception {
        StubServer server = StubServer.start();
        try {
            WallpaperListActivity list = open(WallpaperListActivity.class, new Intent(app, WallpaperListActivity.class));
            waitFor(() -> !list.model.wallpapers.isEmpty());
            // Row 7 opens the preview for the served "Waves" wallpaper.
            row(list.binding.wallpaperList, 7).itemView.performClick();
            PreviewActivity preview = open(PreviewActivity.class, shadowOf(list).getNextStartedActivity());
            assertEquals("Waves", preview.wallpaperItem.name);

            preview.downloadButton.performClick();
            // The download runs in the background; the apply button becoming visible marks its
            // end.
            waitFor(() -> preview.applyButton.getVisibility() == View.VISIBLE);
            assertEquals(2, preview.imagePreview.images.size());
            // The download state is stored as JSON text under the wallpaper's name.
            assertTrue(app.getSharedPreferences("wallpaper_download", 0).getString("Waves", "").contains("\"downloaded\":true"));

            preview.applyButton.performClick();
            // Apply stores the downloaded files, including lw2_2.png, with wallpaper type 0, then
            // starts the system picker.
            assertTrue(wallpaperPrefs().getString("pref_live_wallpaper_files", "").contains("lw2_2.png"));
            assertEquals(0, wallpaperPrefs().getInt("pref_live_wallpaper_type", -1));
            assertLiveWallpaperPicker(shadowOf(preview).getNextStartedActivity(), GlLiveWallpaperServices.class);

            WallpaperItem missing = new WallpaperItem();
            missing.name = "Missing";
            // A URL under the stub server's base that the test expects to fail to download.
            missing.url = server.base + "/live_wallpaper/files/none.zip";
            PreviewActivity.start(list, missing, false);
            PreviewActivity failed = open(PreviewActivity.class, shadowOf(list).getNextStartedActivity());
            failed.downloadButton.performClick();
            // A failed download makes the button clickable again and shows the failure toast.
            waitFor(() -> failed.downloadButton.isClickable());
            assertEquals(app.getString(R.string.preview_download_failed), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop();
        }
    }

    @Test
    public void lightChosenInItsSettingsScreenComesBackToTheEditorSlot() {
        EditActivity editor = open(EditActivity.class, new Intent(app, EditActivity.class));
        // Slot 0 gets row 1 of its list, which is named "cute3", as checked below.
        tapEffect(editor.effectContainer.containerViews.get(0).listView, 1);
        // The light-settings button opens the light screen for slot 1, whose choice comes back to
        // the editor.
        editor.findViewById(R.id.edit_light_settings).performClick();
        JalraRoSettingActivity light = open(JalraRoSettingActivity.class, shadowOf(editor).getNextStartedActivity());
        // Row 1 is "ocean"; idling delivers the choice to the editor.
        tapEffect(light.findViewById(R.id.effect_list), 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("ocean", editor.effectContainer.effects.get(1).getName());
        assertEquals("ocean", editor.effectContainer.containerViews.get(1).adapter.selectedId);
        // Slot 0 keeps its own effect while slot 1 changes.
        assertEquals("cute3", editor.effectContainer.effects.get(0).getName());

        // Row 0 of slot 2 is "snow".
        tapEffect(editor.effectContainer.containerViews.get(2).listView, 0);
        editor.findViewById(R.id.edit_apply).performClick();
        // Apply joins the three slot names, each followed by ";", and sets wallpaper type 1.
        assertEquals("cute3;ocean;snow;", wallpaperPrefs().getString("pref_diy_effects", null));
        assertEquals(1, wallpaperPrefs().getInt("pref_live_wallpaper_type", -1));
    }

    @Test
    public void glWallpaperPhotoWallAndSortAreSet() throws Exception {
        com.tcg.libgdxwallpaper.MainActivity gl = open(com.tcg.libgdxwallpaper.MainActivity.class,
                new Intent(app, com.tcg.libgdxwallpaper.MainActivity.class));
        gl.findViewById(R.id.libgdx_set_wallpaper).performClick();
        // The set button records the request and starts the system picker for the GL wallpaper
        // service.
        assertTrue(gl.setWallpaperRequested);
        assertLiveWallpaperPicker(shadowOf(gl).getNextStartedActivity(), GlLiveWallpaperServices.class);

        // WP-8: the system's picker opens the photo-wall wallpaper's settings activity, the guide, whose pictures move on at each tick.
        WallpaperInfo info = new WallpaperInfo(app, app.getPackageManager().resolveService(
                new Intent(app, WallpaperWallServices.class), PackageManager.GET_META_DATA));
        // The settings activity is named in the photo-wall service's wallpaper metadata, so the
        // system picker opens it from there.
        ComponentName settings = new ComponentName(info.getPackageName(), info.getSettingsActivity());
        // It must be exported, since the system picker starts it from outside the app.
        assertTrue(app.getPackageManager().getActivityInfo(settings, 0).exported);
        WallpaperWallGuideActivity guide = open(WallpaperWallGuideActivity.class, new Intent().setComponent(settings));
        // A time tick moves both the photo list and the wall on to index 1.
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, guide.photos.index);
        assertEquals(1, guide.wall.index);
        guide.findViewById(R.id.wallpaper_wall_next).performClick();
        WallpaperWallPreviewActivity wall = open(WallpaperWallPreviewActivity.class, shadowOf(guide).getNextStartedActivity());
        wall.findViewById(R.id.wallpaper_wall_set).performClick();
        // Setting the wall with no photos only shows a toast asking for at least one.
        assertEquals(app.getString(R.string.toast_select_at_least_1_photo), ShadowToast.getTextOfLatestToast());
        wall.findViewById(R.id.wallpaper_wall_pick).performClick();
        ArrayList<String> photos = new ArrayList<>(List.of(picture("w.png").getPath()));
        // The photo picker answers with the chosen paths in the "select_result" list.
        shadowOf(wall).receiveResult(shadowOf(wall).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", photos));
        wall.findViewById(R.id.wallpaper_wall_set).performClick();
        assertLiveWallpaperPicker(shadowOf(wall).getNextStartedActivity(), WallpaperWallServices.class);

        LiveWallpaperActivity store = open(LiveWallpaperActivity.class, new Intent(app, LiveWallpaperActivity.class));
        store.findViewById(R.id.live_wallpaper_sort_button).performClick();
        TestApps.clickItem(TestApps.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class), 1);
        // Sort choice 1 is saved in the store's preferences and also held in the static sortMode.
        assertEquals(1, store.getSharedPreferences("store_pref_file", 0).getInt("live_wallpaper_sort", 0));
        assertEquals(1, LiveWallpaperActivity.sortMode);
    }
}
