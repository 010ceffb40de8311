/*
 * Robolectric tests that drive each wallpaper flow from the first tap to the wallpaper actually
 * being set, and check the files and favourites left behind. Each test follows the chain of
 * started intents: open() builds and shows the activity an intent names, and the picker or set
 * screen starts the cropper. From there cropAndSet picks HOME, LOCK or BOTH and waits for the
 * success toast. The tests then read the shadow WallpaperManager's bitmap for each flag. Tests
 * needing the online list start a StubServer, run WpaperConfigService by hand until four
 * wallpapers load, and stop the server in finally.
 */
package com.model.s.launcher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.model.s.launcher.TestApps.clickItem;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.drawable.BitmapDrawable;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.model.s10.launcher.R;
import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.theme.store.SimpleStoreActivity;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperDetailPagerActivity;
import com.welrovan.theme.store.WallpaperEachCategoryActivity;
import com.welrovan.theme.store.config.WpaperConfigService;
import com.welrovan.theme.store.view.WallpaperPreviewItemView;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.theme.store.WallpaperTabActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import favorite.WallpaperFavoritesKt;
import loopback.StubServer;
import model.ThemeItem;
import theme.store.ui.WallpaperGridAdapter;
import utils.BitmapUtils;

@RunWith(RobolectricTestRunner.class)
public class WallpaperJobsTest {
    /**
     * JUnit runs this after every test, pass or fail, handing any leftover work to
     * TestApps.drainAsyncTasks before the next test starts.
     */
    @After
    public void drainDownloads() {
        TestApps.drainAsyncTasks();
    }

    /**
     * Row positions in the cropper's where-to-set list, passed straight to clickItem; each test
     * checks the choice by which of FLAG_SYSTEM and FLAG_LOCK then holds a bitmap.
     */
    static final int HOME = 0, LOCK = 1, BOTH = 2;
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Checks the condition and, while it is false, idles the main looper and sleeps 20 ms, for at
     * most 750 rounds (about 15 s of sleep). Real sleeping gives background threads time, and
     * idling runs whatever they post back. A last idle and assert fail the test if the condition
     * never held.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 750 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** A real 90x160 JPEG from the stand-in server's data, copied to file. */
    static File picture(File file) throws Exception {
        // Creates the parent folder first, because Files.copy throws NoSuchFileException when the
        // target's folder does not exist yet.
        file.getParentFile().mkdirs();
        // The source path is relative to the test's working directory. REPLACE_EXISTING lets a
        // later test write the same target again without FileAlreadyExistsException.
        Files.copy(new File("stubs/server-data/wallpaper/images/w2.jpg").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        // The class comes from the intent's explicit component, so the intent must name one. The
        // unchecked cast means a caller whose T does not match gets a ClassCastException at the
        // assignment.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup() drives create, start and resume, and visible() attaches the window, so views can
        // be clicked as on a device.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    static WallpaperManager wallpapers() {
        // Under Robolectric this manager's shadow records the bitmap set for each flag, which is
        // what the tests assert on.
        return WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** In the cropper: "set", then the where-to-set item; waits for the set to finish. */
    static void cropAndSet(WallpaperCropperActivity cropper, int where) throws InterruptedException {
        // Clicks set only once the cropper has decoded its picture.
        waitFor(() -> cropper.cropImageView.getImageBitmap() != null);
        cropper.findViewById(R.id.set_wallpaper_button).performClick();
        // The set button shows an AppCompat list dialog, and clickItem taps row `where` in it.
        clickItem(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView(), where);
        // The success toast marks completion, so the wallpaper assertions that follow don't run
        // too early.
        waitFor(() -> cropper.getString(R.string.set_wallpaper_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void launcherWallpaperButtonOpensPickerWhoseInfoShowsThePictureAndSetCropsItForTheHomeScreen() throws Exception {
        Launcher launcher = HomeScreenTest.start();
        File saved = picture(new File(launcher.getExternalFilesDir(null), "wallpapers/sea.jpg"));
        launcher.findViewById(R.id.wallpaper_button).performClick();
        // Runs the main-looper tasks due within the next second, so a delayed start of the picker
        // gets recorded.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        // The launcher starts the picker for a result with request code 10.
        assertEquals(10, started.requestCode);
        WallpaperPickerActivity picker = open(started.intent);

        // Nothing chosen yet: a toast, no dialog.
        picker.infoButton.performClick();
        assertEquals(picker.getString(R.string.info_pic_null), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Child 0 of the strip is the gallery entry and child 1 the picture just saved.
        picker.thumbStrip.getChildAt(1).performClick();
        picker.infoButton.performClick();
        Dialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(info.isShowing());
        assertEquals("sea.jpg", ((TextView) info.findViewById(R.id.info_pic_title)).getText().toString());
        // The size is whole kilobytes by integer division; for example, 5000 bytes shows as "4kb".
        assertEquals(saved.length() / 1024 + "kb", ((TextView) info.findViewById(R.id.info_pic_size)).getText().toString());
        assertEquals(saved.getPath(), ((TextView) info.findViewById(R.id.info_pic_path)).getText().toString());
        assertEquals("90", ((TextView) info.findViewById(R.id.info_pic_width)).getText().toString());
        assertEquals("160", ((TextView) info.findViewById(R.id.info_pic_height)).getText().toString());

        picker.setButton.performClick();
        Intent crop = shadowOf(picker).getNextStartedActivity();
        // The cropper receives the file Uri of the saved picture itself, not a copy.
        assertEquals(Uri.fromFile(saved), crop.getData());
        cropAndSet(open(crop), HOME);
        assertNotNull(shadowOf(wallpapers()).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // HOME sets only the system wallpaper.
        assertNull(shadowOf(wallpapers()).getBitmap(WallpaperManager.FLAG_LOCK));

        // A long press ticks the picture for deletion; delete, then the picker is back to normal.
        picker.thumbStrip.getChildAt(1).performLongClick();
        picker.deleteButton.performClick();
        // Deleting removes the file and its thumb, leaving only the gallery entry as the strip's
        // one child.
        assertFalse(saved.exists());
        assertEquals(1, picker.thumbStrip.getChildCount());
        assertFalse(picker.selectionMode);
        assertEquals(View.VISIBLE, picker.setButton.getVisibility());
    }

    /** A gallery picture that cannot be read leaves no empty file behind in the picker's strip. */
    @Test
    public void galleryPictureThatCannotBeReadIsNotListedInThePicker() throws Exception {
        // Child 0, the gallery entry, asks for a picture through ACTION_GET_CONTENT for a result.
        WallpaperPickerActivity picker = open(new Intent(app, WallpaperPickerActivity.class));
        picker.thumbStrip.getChildAt(0).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // The registered stream throws on its first read, so any attempt to copy the picture fails
        // before a byte arrives.
        shadowOf(app.getContentResolver()).registerInputStream(picture, new InputStream() {
            @Override
            public int read() throws IOException {
                throw new IOException("the picture is no longer there");
            }
        });
        // Delivering the result makes the picker try to copy the picture into its wallpapers
        // folder.
        shadowOf(picker).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(1, picker.thumbStrip.getChildCount());
        // The folder must exist here, since list() returns null for a missing folder; it has to be
        // empty, so a partial copy was removed.
        assertEquals(0, new File(picker.getExternalFilesDir(null), "wallpapers").list().length);
    }

    @Test
    public void storeLocalPagePicksAPictureThatTheSetScreenCropsForTheLockScreenAndSaves() throws Exception {
        // The tab activity is named by its class string and opened through that intent.
        WallpaperTabActivity tab = open(new Intent().setClassName(app, "com.welrovan.theme.store.WallpaperTabActivity"));
        tab.binding.localTab.performClick();
        shadowOf(getMainLooper()).idle();
        // The local page is page 1 of the pager, and its first child is the list of local entries.
        AdapterView<?> local = (AdapterView<?>) ((ViewGroup) tab.binding.pager.getChildAt(1)).getChildAt(0);
        // Item 0 asks for a document with ACTION_OPEN_DOCUMENT and request code 1.
        clickItem(local, 0);
        ShadowActivity.IntentForResult pick = shadowOf(tab).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        assertEquals(1, pick.requestCode);

        Uri picked = Uri.fromFile(picture(new File(app.getCacheDir(), "picked.jpg")));
        // The returned Uri makes the tab start WallpaperSetActivity with it.
        shadowOf(tab).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        WallpaperSetActivity set = open(shadowOf(tab).getNextStartedActivity());
        assertEquals(picked, set.wallpaperUri);
        set.binding.setButton.performClick();
        Intent crop = shadowOf(set).getNextStartedActivity();
        assertEquals(picked, crop.getData());
        cropAndSet(open(crop), LOCK);
        assertNotNull(shadowOf(wallpapers()).getBitmap(WallpaperManager.FLAG_LOCK));
        assertNull(shadowOf(wallpapers()).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // A copy is kept under BitmapUtils.basePath in "wallpaper", with the picked file's name.
        assertTrue(new File(BitmapUtils.basePath, "wallpaper/picked.jpg").exists());
    }

    @Test
    public void storeOnlineGridDownloadsEachWallpaperOnceAndAppliesItThroughTheCropperToBothScreens() throws Exception {
        StubServer server = StubServer.start();
        try {
                Intent store = new Intent().setClassName(app, "com.welrovan.theme.store.WallpaperTabActivity");
            open(store);
            // Robolectric records a started service but does not run it. The test therefore builds
            // WpaperConfigService from the recorded intent and calls startCommand with flags 0 and
            // start id 1.
            Intent fetch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            Robolectric.buildService(WpaperConfigService.class, fetch).create().startCommand(0, 1);
            // The server's list holds four wallpapers, so a size of four means the fetch has been
            // stored.
            waitFor(() -> WpaperConfigService.loadWallpapers(app).size() == 4);

            // Opening again builds the grid from the loaded list; page 0 is the online grid. The
            // type argument is spelled out because open() is used inline, with no assignment to
            // infer T from.
            GridView grid = (GridView) WallpaperJobsTest.<WallpaperTabActivity>open(store).binding.pager.getChildAt(0);
            File saved = new File(BitmapUtils.basePath, "wallpaper/w1.png");
            ImageView first = grid.getChildAt(0).findViewById(R.id.wallpaperitem);
            // The grid downloads w1 to this file. The test waits until the file has content and
            // the first cell shows a bitmap.
            waitFor(() -> saved.length() > 0 && first.getDrawable() instanceof BitmapDrawable);
            assertNotNull(first.getTag()); // downloaded

            // Opened again, the grid reads the saved copy and downloads nothing.
            grid = (GridView) WallpaperJobsTest.<WallpaperTabActivity>open(store).binding.pager.getChildAt(0);
            ImageView again = grid.getChildAt(0).findViewById(R.id.wallpaperitem);
            // A null tag is how this cell differs from the downloaded one checked above.
            assertNull(again.getTag());
            assertTrue(again.getDrawable() instanceof BitmapDrawable);

            clickItem(grid, 0);
            // The grid's context is the tab activity, which is where the detail pager was started.
            WallpaperDetailPagerActivity detail = open(shadowOf((Activity) grid.getContext()).getNextStartedActivity());
            // Two waits come before the click: the download button must reach state 2, and the
            // first preview page must hold a bitmap.
            waitFor(() -> detail.binding.downloadButton.state == 2);
            RecyclerView pages = (RecyclerView) detail.binding.pager.getChildAt(0);
            waitFor(() -> pages.getChildCount() > 0 && ((WallpaperPreviewItemView) pages.getChildAt(0)).getBinding().image.getDrawable() instanceof BitmapDrawable);
            detail.binding.downloadButton.performClick();
            // The cropper is started later, so the test polls with peek, which leaves the intent
            // queued, and then takes it.
            waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
            Intent crop = shadowOf(detail).getNextStartedActivity();
            // The cropper gets the file already saved for w1, not a fresh download.
            assertEquals(Uri.fromFile(saved), crop.getData());
            cropAndSet(open(crop), BOTH);
            assertNotNull(shadowOf(wallpapers()).getBitmap(WallpaperManager.FLAG_SYSTEM));
            assertNotNull(shadowOf(wallpapers()).getBitmap(WallpaperManager.FLAG_LOCK));
            assertTrue(saved.length() > 0); // kept, not copied onto itself
        } finally {
            server.stop();
        }
    }

    @Test
    public void onlineGridShowsEachSavedWallpaperWithoutAURLAsItsOwnPicture() throws Exception {
        ArrayList<ThemeItem> items = new ArrayList<>();
        for (String name : new String[] {"w1", "w3"}) {
            // Each item has only a localPath and no URL, so the adapter can show it only from the
            // saved file.
            File file = new File(app.getFilesDir(), "saved/" + name + ".jpg");
            file.getParentFile().mkdirs();
            // w1 and w3 are different pictures, so a bitmap shared between the two cells means one
            // file is being shown for both.
            Files.copy(new File("stubs/server-data/wallpaper/images/" + name + ".jpg").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            ThemeItem item = new ThemeItem();
            item.localPath = file.getPath();
            items.add(item);
        }
        WallpaperGridAdapter adapter = new WallpaperGridAdapter(app, items);
        GridView grid = new GridView(app);
        // A null convertView makes getView build fresh views, so the assertNotSame below compares
        // bitmaps the adapter chose and not a recycled view's.
        ImageView first = adapter.getView(0, null, grid).findViewById(R.id.wallpaperitem);
        ImageView second = adapter.getView(1, null, grid).findViewById(R.id.wallpaperitem);
        assertNotSame(((BitmapDrawable) first.getDrawable()).getBitmap(), ((BitmapDrawable) second.getDrawable()).getBitmap());
    }

    @Test
    public void minePageAlbumPictureIsCroppedSavedAndListedThenOpensAndIsDeletedOnLongPress() throws Exception {
        // EXTRA_TAB "MINE" opens the store on its mine section; page 1 of that fragment is the
        // wallpaper list.
        SimpleStoreActivity store = open(new Intent(app, SimpleStoreActivity.class).putExtra("EXTRA_TAB", "MINE"));
        MineWallpaperView mine = (MineWallpaperView) store.getMineFragment().getPages().get(1);
        // Lays the list out so that findViewHolderForAdapterPosition has bound holders to return.
        RecyclerView list = laidOut(mine.recyclerView);
        int before = list.getAdapter().getItemCount(); // album, other, then the saved ones

        // Position 0, the album entry, asks for a picture through ACTION_GET_CONTENT.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowActivity.IntentForResult pick = shadowOf(store).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picked = Uri.fromFile(picture(new File(app.getCacheDir(), "mine.jpg")));
        shadowOf(store).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        WallpaperSetActivity set = open(shadowOf(store).getNextStartedActivity());
        set.binding.setButton.performClick();
        cropAndSet(open(shadowOf(set).getNextStartedActivity()), HOME);

        // The cropped picture is saved under WallpaperFileUtils.wallpaperPath, keeping the picked
        // name.
        File saved = new File(wallpaperfile.WallpaperFileUtils.wallpaperPath, "mine.jpg");
        assertTrue(saved.exists());
        // Lays the list out again so the added row gets a holder.
        laidOut(list);
        assertEquals(before + 1, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(2).itemView.performClick(); // the newest
        // Tapping a saved entry starts an activity with that file's Uri.
        assertEquals(Uri.fromFile(saved), shadowOf(store).getNextStartedActivity().getData());

        list.findViewHolderForAdapterPosition(2).itemView.performLongClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(saved.exists());
        // After the deletion the count is back to what it was before the album pick.
        assertEquals(before, list.getAdapter().getItemCount());
    }

    /** The store's wallpaper list, fetched from the stand-in server as the started config service does. */
    void fetchWallpaperList() throws InterruptedException {
        // Same manual start as the online-grid test: the service is built from an explicit intent
        // and run with flags 0 and start id 1.
        Robolectric.buildService(WpaperConfigService.class, new Intent(app, WpaperConfigService.class)).create().startCommand(0, 1);
        waitFor(() -> WpaperConfigService.loadWallpapers(app).size() == 4);
    }

    static RecyclerView laidOut(RecyclerView list) {
        // Measures and lays out the list at exactly 1080 by 6000 px. The large height binds every
        // row the tests reach, not only the first screenful; without a layout,
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 6000);
        return list;
    }

    @Test
    public void storeWallpaperTabShowsATappedWallpaperWithItsLikeAboveTheFeedWhoseHeartsKeepFavourites() throws Exception {
        StubServer server = StubServer.start();
        try {
                fetchWallpaperList();
            // EXTRA_TAB "WALLPAPER" opens the wallpaper section; child 1 of its fragment view is
            // the grid.
            SimpleStoreActivity store = open(new Intent(app, SimpleStoreActivity.class).putExtra("EXTRA_TAB", "WALLPAPER"));
            GridView grid = (GridView) ((ViewGroup) store.getWallpaperFragment().getView()).getChildAt(1);
            // Grid item 1 is w2, as the favourite check below confirms.
            clickItem(grid, 1);
            shadowOf(getMainLooper()).idle();
            View detail = store.findViewById(R.id.theme_detail_like);
            TextView likes = store.findViewById(R.id.theme_detail_like_text);
            assertEquals("120", likes.getText().toString());
            detail.performClick();
            // One tap on the like adds one to the shown count and marks w2 as a favourite.
            assertEquals("121", likes.getText().toString());
            assertTrue(WallpaperFavoritesKt.getWallpaperSelectStatus(app, "w2"));
            // The favourite is stored in the favorite_wallpapers file in the app's files folder.
            assertTrue(new File(app.getFilesDir(), "favorite_wallpapers").exists());

            RecyclerView feed = laidOut(store.findViewById(R.id.theme_detail_feed));
            // The feed under the detail view lists all four fetched wallpapers, with w1 in row 0.
            assertEquals(4, feed.getAdapter().getItemCount());
            View row = feed.findViewHolderForAdapterPosition(0).itemView;
            assertEquals("310", ((TextView) row.findViewById(R.id.count)).getText().toString());
            row.findViewById(R.id.love).performClick();
            assertTrue(WallpaperFavoritesKt.getWallpaperSelectStatus(app, "w1"));
            row.findViewById(R.id.thumb).performClick(); // the prime-rate dialog comes first
            // The first thumb tap starts nothing.
            assertNull(shadowOf(store).getNextStartedActivity());
            row.findViewById(R.id.thumb).performClick();
            Intent pager = shadowOf(store).getNextStartedActivity();
            assertEquals(WallpaperDetailPagerActivity.class.getName(), pager.getComponent().getClassName());
            // The detail pager receives a serialized list whose first item is w1.
            assertEquals("w1", ((ThemeItem) ((java.util.List<?>) pager.getSerializableExtra("wallpaper_list")).get(0)).id);

            // Shown again, w2 reads its stored like; a second tap takes it back.
            store.onBackPressed();
            shadowOf(getMainLooper()).idle();
            clickItem(grid, 1);
            shadowOf(getMainLooper()).idle();
            store.findViewById(R.id.theme_detail_like).performClick();
            // A second like on w2 clears its favourite status.
            assertFalse(WallpaperFavoritesKt.getWallpaperSelectStatus(app, "w2"));
        } finally {
            server.stop();
        }
    }

    @Test
    public void aHeartLeavesAFavouritesFileItCannotReadAsItWas() throws Exception {
        // Files.write creates the file or truncates it, then fills it with bytes the favourites
        // code cannot parse.
        File saved = new File(app.getFilesDir(), "favorite_wallpapers");
        byte[] older = "favourites kept by an older version".getBytes();
        Files.write(saved.toPath(), older);
        ThemeItem item = new ThemeItem();
        item.id = "w1";
        WallpaperFavoritesKt.addWallpaper(app, item);
        // Adding a favourite must leave the unreadable file byte for byte unchanged.
        assertArrayEquals(older, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void categoryShowsSquareThumbnailsAndATapOpensTheWallpaperInTheSetScreen() throws Exception {
        StubServer server = StubServer.start();
        try {
                fetchWallpaperList();
            // The category to show is passed as the wallpaper_data extra.
            Activity category = open(new Intent(app, WallpaperEachCategoryActivity.class).putExtra("wallpaper_data", "Nature"));
            // The grid is the second child of the first view under the activity's content frame.
            RecyclerView grid = laidOut((RecyclerView) ((ViewGroup) ((ViewGroup) category.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1));
            View cell = grid.findViewHolderForAdapterPosition(2).itemView;
            // Cells are square: the layout width and the layout height are set to the same value.
            assertEquals(cell.getLayoutParams().width, cell.getLayoutParams().height);
            cell.performClick();
            Intent set = shadowOf(category).getNextStartedActivity();
            assertEquals(WallpaperSetActivity.class.getName(), set.getComponent().getClassName());
            // Position 2 of the Nature grid is w3, which the set screen receives as a serialized
            // ThemeItem.
            assertEquals("w3", ((ThemeItem) set.getSerializableExtra("wallpaper_data")).id);
            // The tap also records the analytics event for opening a wallpaper's detail.
            assertTrue(com.umeng.analytics.MobclickAgent.events.contains("theme_wallpaper_click_detail"));
        } finally {
            server.stop();
        }
    }
}
