/*
 * Robolectric tests of the video live wallpaper and the photo-wall wallpaper. The first follows
 * the catalogue's video row through the video selector and trimmer to the live-wallpaper picker.
 * Another checks that a picked video survives recreating the selector. The last two drive the
 * video and photo-wall WallpaperService engines by hand against a fake SurfaceHolder built by
 * surface. Each video Uri is registered with ShadowMediaPlayer as a 10000 ms clip with no
 * preparation delay before a player opens it, and picture writes blank PNGs for the photo wall.
 */
package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.View;

import com.liveeffectlib.video.CustomVideoSelectorActivity;
import com.liveeffectlib.video.VideoWallpaperService;
import com.liveeffectlib.wallpaper.WallpaperListActivity;
import com.midelor.wallpaperwall.WallpaperWallPreviewActivity;
import com.midelor.wallpaperwall.service.WallpaperWallServices;
import com.model.s10.launcher.R;
import com.videoclip.VideoClipActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import loopback.StubServer;
import util.AsyncExecutor;

/** The video live wallpaper from the catalogue's video row through the trimmer, and the video and photo-wall engines. */
@RunWith(RobolectricTestRunner.class)
public class VideoWallpaperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The wallpaper host's surface: lockCanvas gives canvas. */
    static SurfaceHolder surface(Canvas canvas) {
        // A dynamic proxy: lockCanvas returns canvas, boolean methods return false and every other
        // method returns null. This is enough for void calls and object results, but a method
        // returning another primitive would fail when the null is unboxed.
        return (SurfaceHolder) Proxy.newProxyInstance(SurfaceHolder.class.getClassLoader(), new Class<?>[] {SurfaceHolder.class},
                (proxy, method, args) -> method.getName().equals("lockCanvas") ? canvas
                        : method.getReturnType() == boolean.class ? false : null);
    }

    /**
     * Writes a blank ARGB_8888 image of the given size as a PNG at quality 100 into the app's
     * files dir; for example, 400 by 300 gives a.png.
     */
    File picture(String name, int width, int height) throws Exception {
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void catalogueVideoRowPicksThroughTheTrimmerAndTheClipBecomesTheVideoWallpaper() throws Exception {
        // The wallpaper list loads its items from the stub server, which is stopped in finally
        // even if an assertion fails.
        StubServer server = StubServer.start();
        try {
            WallpaperListActivity list = LiveEffectsTest.open(WallpaperListActivity.class, new Intent(app, WallpaperListActivity.class));
            LiveEffectsTest.waitFor(() -> !list.model.items.isEmpty());
            // Row 1 of the wallpaper list is the video row.
            LiveEffectsTest.row(list.binding.wallpaperList, 1).itemView.performClick();
            CustomVideoSelectorActivity selector = LiveEffectsTest.open(CustomVideoSelectorActivity.class,
                    shadowOf(list).getNextStartedActivity());
            // The selector opens a picker as soon as it is created; that request is read off here
            // so the next one is the video chooser.
            shadowOf(selector).getNextStartedActivityForResult(); // the photo picker it opens on
            selector.findViewById(R.id.video_pick).performClick();
            ShadowActivity.IntentForResult pick = shadowOf(selector).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());

            Uri video = Uri.parse("content://media/external/video/media/7");
            // Returning the video makes the selector start the trimmer with the video's Uri in
            // EXTRA_VIDEO_URI.
            shadowOf(selector).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(video));
            ShadowActivity.IntentForResult trim = shadowOf(selector).getNextStartedActivityForResult();
            assertEquals(VideoClipActivity.class.getName(), trim.intent.getComponent().getClassName());
            assertEquals(video.toString(), trim.intent.getStringExtra(VideoClipActivity.EXTRA_VIDEO_URI));
            // The trimmer's answer (PickersTest drives VideoClipActivity itself).
            shadowOf(selector).receiveResult(trim.intent, Activity.RESULT_OK, new Intent().putExtra("video_speed", 1f));

            // The trimmer's output path came from the selector, which saves it as a file Uri under
            // PREF_VIDEO once the trimmer answers.
            File clip = new File(trim.intent.getStringExtra(VideoClipActivity.EXTRA_OUTPUT_PATH));
            assertEquals(Uri.fromFile(clip).toString(), AsyncExecutor.getPreferences(app)
                    .getString(CustomVideoSelectorActivity.PREF_VIDEO, null));
            // The selector then opens the live-wallpaper picker for VideoWallpaperService and
            // finishes.
            LiveEffectsTest.assertLiveWallpaperPicker(shadowOf(selector).getNextStartedActivity(), VideoWallpaperService.class);
            assertTrue(selector.isFinishing());
        } finally {
            server.stop();
        }
    }

    @Test
    public void aPickedVideoStaysChosenWhenTheSelectorIsRecreated() {
        Uri video = Uri.parse("content://media/external/video/media/7");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, video), new ShadowMediaPlayer.MediaInfo(10000, 0));
        ActivityController<CustomVideoSelectorActivity> controller = Robolectric.buildActivity(CustomVideoSelectorActivity.class).setup();
        CustomVideoSelectorActivity selector = controller.get();
        // The picker opened at creation is answered with the video.
        ShadowActivity.IntentForResult pick = shadowOf(selector).getNextStartedActivityForResult();
        shadowOf(selector).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(video));

        CustomVideoSelectorActivity again = controller.recreate().get();
        // A recreated selector keeps the video it already has and does not open the picker again.
        assertNull(shadowOf(again).getNextStartedActivityForResult());
        assertEquals(video, again.videoUri);
        assertEquals(View.VISIBLE, again.findViewById(R.id.video_apply).getVisibility());
    }

    @Test
    public void videoEngineLoopsTheSavedVideoWhileVisible() {
        Uri saved = Uri.fromFile(new File(app.getFilesDir(), "video_clip.mp4"));
        // commit writes at once, so the engine reads the saved clip when it starts.
        AsyncExecutor.getPreferences(app).edit().putString(CustomVideoSelectorActivity.PREF_VIDEO, saved.toString()).commit();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, saved), new ShadowMediaPlayer.MediaInfo(10000, 0));
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created from here on, so the engine's player can be
        // inspected.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));

        // The engine is made directly from the service because no wallpaper host exists; the calls
        // below follow the host's order: create, surface created, visible.
        WallpaperService.Engine engine = Robolectric.buildService(VideoWallpaperService.class).create().get().onCreateEngine();
        SurfaceHolder holder = surface(null);
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        engine.onVisibilityChanged(true);
        // With a preparation delay of 0, idling the main looper delivers onPrepared, and the
        // engine starts playback.
        shadowOf(Looper.getMainLooper()).idle(); // prepared
        ShadowMediaPlayer player = shadowOf(players.get(0));
        assertEquals(DataSource.toDataSource(app, saved), player.getDataSource());
        assertTrue(players.get(0).isLooping());
        assertEquals(State.STARTED, player.getState());

        // Hiding pauses the player and showing starts it again; destroying the engine releases it,
        // which puts it in END.
        engine.onVisibilityChanged(false);
        assertEquals(State.PAUSED, player.getState());
        engine.onVisibilityChanged(true);
        assertEquals(State.STARTED, player.getState());
        engine.onSurfaceDestroyed(holder);
        engine.onDestroy();
        assertEquals(State.END, player.getState());
    }

    @Test
    public void photoWallEngineTilesThePhotosChosenInItsPreview() throws Exception {
        WallpaperWallPreviewActivity wall = LiveEffectsTest.open(WallpaperWallPreviewActivity.class,
                new Intent(app, WallpaperWallPreviewActivity.class));
        wall.findViewById(R.id.wallpaper_wall_pick).performClick();
        // The two photos are 400 and 800 px wide, so at a quarter they decode to 100 and 200.
        ArrayList<String> photos = new ArrayList<>(List.of(picture("a.png", 400, 300).getPath(), picture("b.png", 800, 600).getPath()));
        shadowOf(wall).receiveResult(shadowOf(wall).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", photos));

        List<String> drawn = new ArrayList<>();
        // The canvas reports 300 by 250 and records each drawn bitmap's width with its destination
        // rectangle instead of drawing.
        Canvas canvas = new Canvas() {
            @Override
            public int getWidth() {
                return 300;
            }

            @Override
            public int getHeight() {
                return 250;
            }

            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                drawn.add(bitmap.getWidth() + " " + dst.toShortString());
            }
        };
        WallpaperService.Engine engine = Robolectric.buildService(WallpaperWallServices.class).create().get().onCreateEngine();
        SurfaceHolder holder = surface(canvas);
        engine.onCreate(holder);
        engine.onSurfaceCreated(holder);
        // The tiles are 100 px wide, so 300/100 gives 3 columns. 250 px needs 3 rows of 100, and
        // the last row runs past the bottom to 300. With an odd number of columns, each row starts
        // on the other photo.
        engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 300, 250);
        // Three columns of 100 px, three rows, the photos in turn (decoded at a quarter).
        assertEquals(List.of("100 [0,0][100,100]", "200 [100,0][200,100]", "100 [200,0][300,100]",
                "200 [0,100][100,200]", "100 [100,100][200,200]", "200 [200,100][300,200]",
                "100 [0,200][100,300]", "200 [100,200][200,300]", "100 [200,200][300,300]"), drawn);
    }
}
