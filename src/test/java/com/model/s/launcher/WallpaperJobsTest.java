package com.model.s.launcher;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.model.s10.launcher.R;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.theme.store.WallpaperTabActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import utils.BitmapUtils;

@RunWith(RobolectricTestRunner.class)
public class WallpaperJobsTest {
    static final int HOME = 0, LOCK = 1, BOTH = 2;

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    /** A real JPEG from the stand-in server's data, copied to file. */
    static File picture(File file) throws Exception {
        file.getParentFile().mkdirs();
        Files.copy(new File("stubs/server-data/wallpaper/images/w2.jpg").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        return file;
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    static WallpaperManager wallpapers() {
        return WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
    }

    /** In the cropper: "set", then the where-to-set item; waits for the set to finish. */
    static void cropAndSet(WallpaperCropperActivity cropper, int where) throws InterruptedException {
        shadowOf(getMainLooper()).idle();
        cropper.findViewById(R.id.set_wallpaper_button).performClick();
        ListView options = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(options.getAdapter().getView(where, null, options), where, where);
        waitFor(() -> cropper.getString(R.string.set_wallpaper_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    static void clickItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void launcherWallpaperButtonOpensPickerWhoseInfoShowsThePictureAndSetCropsItForTheHomeScreen() throws Exception {
        Launcher launcher = HomeScreenTest.start();
        File saved = picture(new File(launcher.getExternalFilesDir(null), "wallpapers/sea.jpg"));
        launcher.findViewById(R.id.wallpaper_button).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowActivity.IntentForResult started = shadowOf(launcher).getNextStartedActivityForResult();
        assertEquals(10, started.requestCode);
        WallpaperPickerActivity picker = open(started.intent);

        // Nothing chosen yet: a toast, no dialog.
        picker.infoButton.performClick();
        assertEquals(picker.getString(R.string.info_pic_null), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        picker.thumbStrip.getChildAt(1).performClick();
        picker.infoButton.performClick();
        Dialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(info.isShowing());
        assertEquals("sea.jpg", ((TextView) info.findViewById(R.id.info_pic_title)).getText().toString());
        assertEquals(saved.length() / 1024 + "kb", ((TextView) info.findViewById(R.id.info_pic_size)).getText().toString());
        assertEquals(saved.getPath(), ((TextView) info.findViewById(R.id.info_pic_path)).getText().toString());
        assertFalse("-1".equals(((TextView) info.findViewById(R.id.info_pic_width)).getText().toString()));

        picker.setButton.performClick();
        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals(Uri.fromFile(saved), crop.getData());
        cropAndSet(open(crop), HOME);
        assertNotNull(shadowOf(wallpapers()).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(shadowOf(wallpapers()).getBitmap(WallpaperManager.FLAG_LOCK));
    }

    @Test
    public void storeLocalPagePicksAPictureThatTheSetScreenCropsForTheLockScreenAndSaves() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        WallpaperTabActivity tab = open(new Intent().setClassName(app, "com.welrovan.theme.store.WallpaperTabActivity"));
        tab.binding.localTab.performClick();
        shadowOf(getMainLooper()).idle();
        AdapterView<?> local = (AdapterView<?>) ((ViewGroup) tab.binding.pager.getChildAt(1)).getChildAt(0);
        clickItem(local, 0);
        ShadowActivity.IntentForResult pick = shadowOf(tab).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.intent.getAction());
        assertEquals(1, pick.requestCode);

        Uri picked = Uri.fromFile(picture(new File(app.getCacheDir(), "picked.jpg")));
        shadowOf(tab).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        WallpaperSetActivity set = open(shadowOf(tab).getNextStartedActivity());
        assertEquals(picked, set.wallpaperUri);
        set.binding.setButton.performClick();
        Intent crop = shadowOf(set).getNextStartedActivity();
        assertEquals(picked, crop.getData());
        cropAndSet(open(crop), LOCK);
        assertNotNull(shadowOf(wallpapers()).getBitmap(WallpaperManager.FLAG_LOCK));
        assertNull(shadowOf(wallpapers()).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertTrue(new File(BitmapUtils.basePath, "wallpaper/picked.jpg").exists());
    }
}
