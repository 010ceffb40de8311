/*
 * Robolectric tests for the launcher's own widgets: each is added from the overview's widget list
 * at a fixed list index, then tapped and followed through its pickers, crop and settings screens.
 * Activities are built separately with Robolectric, so the tests pass results from one screen back
 * to the next by hand through the shadows' receiveResult. The checks cover both what is stored
 * (favorites rows, shared preferences, files under the app's directories, PhotoFrameState loaded
 * through Delegate) and what the widget shows after the main looper idles. Work that finishes off
 * the main thread, such as server downloads and saving, is waited for with the polling await
 * helper; the frame editor test and the folder-free download tests rely on the stub server.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gallery.imageselector.ImageSelectorActivity;
import com.midelor.photoframe.CropPhotoActivity;
import com.midelor.photoframe.NewCropPhotoActivity;
import com.midelor.photoframe.SelectRahmenActivity;
import com.midelor.photoframe.util.MySurfaceView;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.widget.clock.ClockSettingActivity;
import com.model.s.widget.clock.ClockView;
import com.model.s.widget.freestyle.FreeStyleSelectStyleActivity;
import com.model.s.widget.freestyle.FreeStyleSettingActivity;
import com.model.s.widget.rahmen.SelectPhotoHideActivity;
import com.model.s10.launcher.R;
import com.model.widget.flip.FlipWidgetView;
import com.widgetbox.lib.framewidget.FrameEditActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.cache.Delegate;
import app.frame.widget.FrameWidgetPreview;
import app.photoframe.RahmenController;
import app.widget.GalleryWidgetView;
import frame.PhotoFrameState;
import loopback.StubServer;
import photowidget.PhotoWidget;

/** The launcher's own widgets, added from the widget list, and their settings screens (issue 12: FRAME-1..7). */
@RunWith(RobolectricTestRunner.class)
public class FramesWidgetsTest {

    /**
     * Clears the first-run welcome flag before each test, so the launcher starts straight to the
     * workspace instead of the welcome flow.
     */
    @Before
    public void agreedToTerms() {
        SettingData.setIsFirstRunWelcome(RuntimeEnvironment.getApplication(), false);
    }

    /** Opens the widget list from the overview's widget button and taps entry index. */
    static <T extends View> T add(Launcher launcher, int index, Class<T> type) {
        launcher.findViewById(R.id.widget_button).performClick();
        // Idles past the overview's scale animation delay plus 50 ms so the widget list view
        // exists before an entry is tapped.
        ShadowLooper.idleMainLooper(Launcher.SCALE_ANIMATION_DELAYED + 50, TimeUnit.MILLISECONDS);
        ListView list = (ListView) launcher.mWidgetsView;
        TestApps.clickItem(list, index);
        TestApps.settle();
        // Looks only at the current workspace page; the first child of the requested type is taken
        // to be the newly added widget.
        ShortcutAndWidgetContainer page = ((CellLayout) launcher.mWorkspace.getPageAt(launcher.mWorkspace.mCurrentPage)).mShortcutsAndWidgets;
        for (int i = 0; i < page.getChildCount(); i++) {
            if (type.isInstance(page.getChildAt(i))) {
                T widget = type.cast(page.getChildAt(i));
                LauncherAppWidgetInfo info = (LauncherAppWidgetInfo) widget.getTag();
                // Its favorites row: a launcher widget (itemType 5) naming its view class.
                assertEquals(5, info.itemType);
                // The favorites table's appWidgetProvider column must name the widget's own view
                // class as a component of the launcher package.
                assertTrue(HomeScreenTest.favorites("appWidgetProvider").contains(
                        new ComponentName(launcher, type.getName()).flattenToString()));
                assertTrue(widget.isShown());
                return widget;
            }
        }
        // Reached when no child of that type is on the current page, which fails the test with the
        // type's name.
        throw new AssertionError("no " + type.getSimpleName() + " on the page");
    }

    static int id(View widget) {
        // The favorites row id of the widget, read from its tag; the tests use it as the widget id
        // in intents, preference keys and request codes.
        return (int) ((ItemInfo) widget.getTag()).id;
    }

    private static File picture(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes a blank 300x300 PNG into the cache directory, so pickers and crop screens get
            // a real decodable file.
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static Intent picked(File file) {
        // Pickers here return their choice as a string list under select_result, so a single photo
        // is wrapped in a one-element list.
        ArrayList<String> paths = new ArrayList<>(List.of(file.getPath()));
        return new Intent().putStringArrayListExtra("select_result", paths);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 600 times with 25 ms sleeps, about 15 s in all, idling the main looper each
        // round so posted results are applied; the final assertion fails the test if the condition
        // never held.
        for (int i = 0; i < 600 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void frame1_photoFrameFromTheListPicksAFrameThenAPhotoForTheCropScreen() throws IOException {
        Launcher launcher = HomeScreenTest.start();
        RahmenController frame = add(launcher, 0, RahmenController.class);
        // Adding the photo frame starts the frame selection screen at once, before the widget is
        // tapped.
        Intent select = shadowOf(launcher).getNextStartedActivity();
        assertEquals(SelectRahmenActivity.class.getName(), select.getComponent().getClassName());

        SelectRahmenActivity frames = Robolectric.buildActivity(SelectRahmenActivity.class, select).setup().visible().get();
        RecyclerView grid = frames.findViewById(R.id.rahmen_rv);
        // The selection grid shows three frames; child 1 is chosen, which leads to the image
        // selector being started for a result.
        assertEquals(3, grid.getChildCount());
        grid.getChildAt(1).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(frames).getNextStartedActivityForResult();
        assertEquals(ImageSelectorActivity.class.getName(), pick.intent.getComponent().getClassName());
        File photo = picture("frame1.png");
        shadowOf(frames).receiveResult(pick.intent, Activity.RESULT_OK, picked(photo));

        Intent crop = shadowOf(frames).getNextStartedActivity();
        assertEquals(CropPhotoActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen receives the widget's id and the picked paths unchanged, and the chosen
        // frame is stored for that widget as a lastPart of round.
        assertEquals(id(frame), crop.getIntExtra("widget_id", -1));
        assertEquals(List.of(photo.getPath()), crop.getStringArrayListExtra("is_select_images"));
        assertEquals("round", new Delegate(launcher).loadItem(id(frame)).lastPart);
        // The selection screen finishes after handing over to the crop screen.
        assertTrue(frames.isFinishing());

        // Two photos, the first one missing: the crop screen gets both and opens.
        frames = Robolectric.buildActivity(SelectRahmenActivity.class, select).setup().visible().get();
        ((RecyclerView) frames.findViewById(R.id.rahmen_rv)).getChildAt(0).performClick();
        pick = shadowOf(frames).getNextStartedActivityForResult();
        // gone.png is never written, so only the second path exists; the crop screen still gets
        // both paths and loads its bitmap from the one that does.
        ArrayList<String> two = new ArrayList<>(List.of(new File(photo.getParent(), "gone.png").getPath(), photo.getPath()));
        shadowOf(frames).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", two));
        crop = shadowOf(frames).getNextStartedActivity();
        assertEquals(two, crop.getStringArrayListExtra("is_select_images"));
        assertTrue(Robolectric.buildActivity(CropPhotoActivity.class, crop).setup().get().surfaceView.bitmap != null);
    }

    static MotionEvent touch(int action, float... xy) {
        // One pointer per x,y pair: ids equal their indices, times are 0 and precision is 1, which
        // is enough for the surface view's touch handling.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
        for (int i = 0; i < properties.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, properties.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void frame2_aTapOnThePhotoFramePicksAPhotoThatTheCropScreenSavesIntoTheFrame() throws IOException {
        Launcher launcher = HomeScreenTest.start();
        RahmenController frame = add(launcher, 0, RahmenController.class);
        // Consumes the frame selection screen started by add, so the next started activity is the
        // one the tap below opens.
        shadowOf(launcher).getNextStartedActivity();
        assertEquals(null, ((ImageView) frame.getChildAt(0)).getDrawable());

        frame.performClick();
        Intent hide = shadowOf(launcher).getNextStartedActivity();
        SelectPhotoHideActivity picker = Robolectric.buildActivity(SelectPhotoHideActivity.class, hide).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(pick.intent, Activity.RESULT_OK, picked(picture("frame2.png")));
        CropPhotoActivity crop = Robolectric.buildActivity(CropPhotoActivity.class, shadowOf(picker).getNextStartedActivity())
                .setup().visible().get();
        // Two fingers down, the first lifts: the one left drags the photo.
        MySurfaceView surface = crop.surfaceView;
        surface.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The index shifted into the action's upper bits marks pointer 1 as the one going down;
        // the plain ACTION_POINTER_UP that follows lifts pointer 0.
        surface.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << 8), 100, 100, 300, 300));
        surface.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP, 100, 100, 300, 300));
        // The remaining finger, last seen at (300, 300), moves to (350, 320), so the photo is
        // translated by 50 and 20: the drag is measured from where that finger was, not from the
        // lifted one.
        surface.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 350, 320));
        assertEquals(50f, surface.translateX, 0.01f);
        assertEquals(20f, surface.translateY, 0.01f);
        crop.findViewById(R.id.action).performClick();

        assertTrue(crop.isFinishing());
        // Saving writes the cut image to four_bitmap.png in the external cache and stores one part
        // for the frame, whose file lives under the launcher's files directory.
        assertTrue(new File(crop.getExternalCacheDir(), "four_bitmap.png").length() > 0);
        PhotoFrameState state = new Delegate(launcher).loadItem(id(frame));
        assertEquals(1, state.parts.size());
        assertTrue(new File(launcher.getFilesDir(), state.parts.get(0)).length() > 0);
        // The widget picks up the saved photo through a posted update, so the looper is idled
        // before its ImageView is checked.
        ShadowLooper.idleMainLooper();
        assertNotNull(((ImageView) frame.getChildAt(0)).getDrawable());
    }

    @Test
    public void frame3_theShapeCropReturnsTheCutPhotoAndItsSourceAfterAnotherPick() throws IOException {
        // Starts the shape crop screen on one picture, then replaces it through change_photo
        // before cropping.
        Intent start = new Intent().setData(Uri.fromFile(picture("first.png"))).putExtra("photo_shape", 0);
        NewCropPhotoActivity crop = Robolectric.buildActivity(NewCropPhotoActivity.class, start).setup().visible().get();
        crop.findViewById(R.id.change_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(crop).getNextStartedActivityForResult();
        File second = picture("second.png");
        shadowOf(crop).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(second)));
        crop.findViewById(R.id.action).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Intent result = shadowOf(crop).getResultIntent();
        File cut = new File(((Uri) result.getParcelableExtra("selected_crop_photo_path")).getPath());
        File source = new File(((Uri) result.getParcelableExtra("selected_photo_file_path")).getPath());
        // The result carries two Uris: the cut image, named with a _crop.png suffix, and the
        // source photo.
        assertTrue(cut.getName().endsWith("_crop.png") && cut.length() > 0);
        // The source has the second picture's length, so the re-picked photo, not the starting
        // one, is what is returned.
        assertEquals(second.length(), source.length());
        assertTrue(crop.isFinishing());
    }

    @Test
    public void frame4_theFrameWidgetsEditorDownloadsTheFrameTakesAPhotoAndSavesWhatTheWidgetShows() throws Exception {
        StubServer server = StubServer.start();
        try {
            Launcher launcher = HomeScreenTest.start();
            // List entry 6 adds the frame widget, which starts with no photo.
            FrameWidgetPreview widget = add(launcher, 6, FrameWidgetPreview.class);
            assertEquals(null, widget.photoView.getDrawable());
            widget.performClick();
            // The server's frames to choose from.
            await(() -> ShadowAlertDialog.getLatestAlertDialog().getListView().getCount() == 2);
            ListView frames = ShadowAlertDialog.getLatestAlertDialog().getListView();
            assertEquals("duo", frames.getItemAtPosition(1).toString());
            TestApps.clickItem(frames, 0);
            Intent open = shadowOf(launcher).getNextStartedActivity();
            // Choosing the first frame opens the editor for this widget's id; the frame image is
            // downloaded, so the test waits for the border view's background.
            assertEquals(id(widget), open.getIntExtra("widget_id", -1));
            FrameEditActivity editor = Robolectric.buildActivity(FrameEditActivity.class, open).setup().visible().get();
            View border = editor.preview.findViewById(R.id.border_photo);
            await(() -> border.getBackground() != null);

            editor.preview.photoView.performClick();
            ShadowActivity.IntentForResult pick = shadowOf(editor).getNextStartedActivityForResult();
            shadowOf(editor).receiveResult(pick.intent, Activity.RESULT_OK,
                    new Intent().setData(Uri.fromFile(picture("frame4.png"))));
            // The photo is cut for its slot on the shape crop screen.
            ShadowActivity.IntentForResult cut = shadowOf(editor).getNextStartedActivityForResult();
            assertEquals(NewCropPhotoActivity.class.getName(), cut.intent.getComponent().getClassName());
            NewCropPhotoActivity cropper = Robolectric.buildActivity(NewCropPhotoActivity.class, cut.intent).setup().visible().get();
            cropper.findViewById(R.id.action).performClick();
            // The cropper was built on its own, so its result code and intent are handed back to
            // the editor by hand.
            shadowOf(editor).receiveResult(cut.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
            ShadowLooper.idleMainLooper();
            assertNotNull(editor.preview.photoView.getDrawable());
            editor.binding.save.performClick();
            // Saving completes asynchronously, so the test waits for the editor to finish before
            // reading what it stored.
            await(editor::isFinishing);

            // The stored path is relative to the editor's files directory and is keyed by the
            // widget id in widget_box_pref.
            String saved = editor.getSharedPreferences("widget_box_pref", 0).getString("frame_widget_" + id(widget) + "_photo_path", null);
            assertTrue(new File(editor.getFilesDir(), saved).length() > 0);
            ShadowLooper.idleMainLooper();
            // After the looper idles, the widget has taken the same path and shows the photo.
            assertEquals(saved, widget.photoPath);
            assertNotNull(widget.photoView.getDrawable());
        } finally {
            server.stop();
        }
    }

    @Test
    public void frame5_photoAndGalleryWidgetsShowThePickedPhotos() throws IOException {
        Launcher launcher = HomeScreenTest.start();
        // List entry 1 adds the photo widget; tapping it with no photo starts a picker for a
        // result.
        PhotoWidget photos = add(launcher, 1, PhotoWidget.class);
        photos.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(launcher).getNextStartedActivityForResult();
        File photo = picture("holiday.png");
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The pick is stored as a string set keyed by the widget id, and the widget keeps the same
        // path in its own list.
        assertEquals(Set.of(photo.getPath()), launcher.getSharedPrefs().getStringSet("pref_gallery_content_uri_" + id(photos), null));
        assertEquals(List.of(photo.getPath()), photos.photoPaths);
        // The image loads after a delay, so ten seconds of looper time are idled before checking
        // the drawable; the name shown is the file name without its extension.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertNotNull(photos.imageView.getDrawable());
        assertEquals("holiday", photos.nameView.getText().toString());
        // The photo is viewed through the app's FileProvider.
        photos.performClick();
        // A second tap opens the photo for viewing through the app's FileProvider authority.
        assertEquals("com.model.s10.launcher.fileprovider", shadowOf(launcher).getNextStartedActivity().getData().getAuthority());

        // List entry 2 adds the gallery widget, which follows the same pick flow and stores a
        // single path.
        GalleryWidgetView gallery = add(launcher, 2, GalleryWidgetView.class);
        gallery.performClick();
        pick = shadowOf(launcher).getNextStartedActivityForResult();
        File picture = picture("gallery.png");
        shadowOf(launcher).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertEquals(picture.getPath(), gallery.path);
        assertNotNull(((ImageView) gallery.getChildAt(0)).getDrawable());
        gallery.performClick();
        assertEquals("com.model.s10.launcher.fileprovider", shadowOf(launcher).getNextStartedActivity().getData().getAuthority());

        // The next start shows the same picture.
        GalleryWidgetView again = TestApps.find(HomeScreenTest.start().mWorkspace, GalleryWidgetView.class);
        assertEquals(picture.getPath(), again.path);
    }

    @Test
    public void frame6_freeStyleSettingsSaveTheAppsAndSizeAndTheWidgetShowsThem() {
        // Notes is installed before the launcher starts, so it appears in the free-style app
        // chooser.
        ComponentName notes = TestApps.install("com.example.notes", "Notes");
        Launcher launcher = HomeScreenTest.start();
        GridLayout widget = add(launcher, 3, GridLayout.class);
        ShadowActivity.IntentForResult style = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(FreeStyleSelectStyleActivity.class.getName(), style.intent.getComponent().getClassName());
        FreeStyleSelectStyleActivity styles = Robolectric.buildActivity(FreeStyleSelectStyleActivity.class, style.intent).setup().get();
        styles.findViewById(R.id.ring_style).performClick();
        ShadowActivity.IntentForResult setup = shadowOf(styles).getNextStartedActivityForResult();
        // The style screen starts the settings screen with the widget's id as request code.
        assertEquals(id(widget), setup.requestCode);
        FreeStyleSettingActivity settings = Robolectric.buildActivity(FreeStyleSettingActivity.class, setup.intent).setup().visible().get();

        settings.findViewById(R.id.select_apps).performClick();
        Dialog apps = ShadowDialog.getLatestDialog();
        ListView choices = ((android.app.AlertDialog) apps).getListView();
        // Only the entry whose label is Notes is checked in the multi-choice list before
        // confirming.
        for (int i = 0; i < choices.getCount(); i++) {
            if ("Notes".equals(choices.getItemAtPosition(i).toString())) {
                TestApps.clickItem(choices, i);
            }
        }
        ((android.app.AlertDialog) apps).getButton(Dialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        ((SeekBar) settings.findViewById(R.id.widget_size)).setProgress(20);
        // The preview's icon is drawn at the chosen half size: 0.4 of a cell scaled by 0.5.
        ArrayList<Float> radii = new ArrayList<>();
        // A Canvas that records each drawCircle radius; drawing the preview into it captures the
        // icon size without rendering.
        settings.preview.draw(new Canvas() {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                radii.add(radius);
            }
        });
        // Cell size is the smaller of width per column and height per row; e.g. a 400x300 preview
        // with 4 columns and 3 rows gives min(100, 100) = 100, so the first radius must be 100 x
        // 0.5 x 0.4 = 20.
        float cell = Math.min((float) settings.preview.getWidth() / settings.config.columns,
                (float) settings.preview.getHeight() / settings.config.rows);
        assertTrue(cell > 0);
        assertEquals(cell * 0.5f * 0.4f, radii.get(0), 0.01f);
        settings.findViewById(R.id.ok).performClick();

        String prefix = id(widget) + "free_style_";
        // With the seek bar at 20 the saved layout_size is 50, and the chosen app is saved as its
        // flattened component under the widget's key prefix.
        assertEquals(50, settings.getSharedPreferences("free_style_share_pre", 0).getInt(prefix + "layout_size", 0));
        assertEquals(notes.flattenToString(), settings.getSharedPreferences("free_style_share_pre", 0).getString(prefix + "apps", ""));
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // Results are passed back by hand from settings to the style screen, then from the style
        // screen to the launcher, before the widget is rebuilt.
        shadowOf(styles).receiveResult(setup.intent, Activity.RESULT_OK, null);
        shadowOf(launcher).receiveResult(style.intent, shadowOf(styles).getResultCode(), shadowOf(styles).getResultIntent());
        ShadowLooper.idleMainLooper();

        LinearLayout first = (LinearLayout) widget.getChildAt(0);
        assertEquals("Notes", ((TextView) first.getChildAt(1)).getText().toString());
        // Each app cell holds an icon then a label; the icon is 48 dp scaled by 0.5, e.g. at
        // density 2, (int) (48 x 2 x 0.5) = 48 px.
        assertEquals((int) (48 * launcher.getResources().getDisplayMetrics().density * 0.5f), first.getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void frame7_theFlipClockSheetSavesTheChosenStyleAndRecoloursTheCards() {
        Launcher launcher = HomeScreenTest.start();
        // List entry 4 adds the flip clock; tapping it opens the style sheet as a dialog.
        FlipWidgetView flip = add(launcher, 4, FlipWidgetView.class);
        flip.performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView rows = sheet.findViewById(R.id.flip_config_list);
        // Idling lets the RecyclerView lay out its rows before row 1 is tapped.
        ShadowLooper.idleMainLooper();
        rows.getChildAt(1).performClick();
        sheet.findViewById(R.id.flip_config_apply).performClick();

        // Applying saves the chosen style as light, closes the sheet and changes the first card's
        // background colour.
        assertEquals("light", launcher.getSharedPreferences("flip_widget_pref", 0).getString("flip_style", null));
        assertFalse(sheet.isShowing());
        assertEquals(0xFFF0F0F0, ((ColorDrawable) flip.getChildAt(0).getBackground()).getColor());
    }

    @Test
    public void theClockWidgetOpensItsSettingsAndTakesTheSavedStyle() throws Exception {
        Bitmap white = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        // A plain white wallpaper is set so the wallpaper colour choice below has a known palette
        // to follow.
        android.app.WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setBitmap(white);
        com.model.s.launcher.util.AutoChangeColorUtil.mWallpaperPalette = null; // as in a new process: no other test's palette
        Launcher launcher = HomeScreenTest.start();
        ClockView clock = add(launcher, 5, ClockView.class);
        assertEquals(Color.WHITE, clock.getCurrentTextColor());
        // Clearing the text and idling one second shows the clock's tick rewrites it.
        clock.setText("");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the per-second tick
        assertFalse(clock.getText().toString().isEmpty());
        clock.performClick();
        Intent open = shadowOf(launcher).getNextStartedActivity();
        // Tapping the clock opens its settings screen for this widget's id.
        assertEquals(id(clock), open.getIntExtra("widget_id", -1));
        ClockSettingActivity settings = Robolectric.buildActivity(ClockSettingActivity.class, open).setup().visible().get();
        ((SwitchCompat) settings.findViewById(R.id.clock_style_switch)).performClick();
        ShadowLooper.idleMainLooper();
        ((RecyclerView) settings.findViewById(R.id.clock_style_list)).getChildAt(1).performClick();
        // Row 1 of the style list is chosen, then the wallpaper colour row, and save finishes the
        // screen.
        settings.findViewById(R.id.clock_wallpaper_color_row).performClick();
        settings.findViewById(R.id.clock_setting_save).performClick();

        assertTrue(settings.isFinishing());
        // The saved theme is white; the digit colour updates later, so it is awaited rather than
        // checked at once.
        assertEquals("white", PreferenceManager.getDefaultSharedPreferences(launcher).getString("pref_widget_clock_theme_key", null));
        // The colours follow the light wallpaper: black digits.
        await(() -> clock.getCurrentTextColor() == Color.BLACK);
    }
}
