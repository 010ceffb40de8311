package analytics;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.media.AudioManager;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;

import com.gallery.imageselector.entry.Image;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Analytics events and small media helpers.
 */
public final class AnalyticsTracker {
    private AnalyticsTracker() {
    }

    public static void logEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    /** Records that a screen was opened, under its class name. */
    public static void track(Activity activity) {
        MobclickAgent.onEvent(activity, activity.getClass().getSimpleName());
    }

    /** The effect items the live wallpaper draws for this type (see LiveWallpaperItems). */
    public static ArrayList loadItems(Context context, int type, String dir) {
        return com.liveeffectlib.wallpaper.LiveWallpaperItems.load(context, type, dir);
    }

    public static long currentTime() {
        return System.currentTimeMillis();
    }

    public static boolean isMusicActive(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager != null && audioManager.isMusicActive();
    }

    /**
     * Package of the app whose media session is active, read through the notification listener;
     * null without listener access or without a session.
     */
    public static String getMusicAppPackage(Context context) {
        try {
            MediaSessionManager manager = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
            List<MediaController> sessions = manager.getActiveSessions(new ComponentName(context.getPackageName(),
                    "com.model.s.launcher.notificationbadge.ShowBadgeListenerService"));
            if (!sessions.isEmpty()) {
                return sessions.get(0).getPackageName();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Drops gallery entries whose file is gone; with keepMissing set, entries without a readable
     * file are kept when they still have a content uri.
     */
    public static ArrayList filterImages(Context context, ArrayList images, boolean keepMissing) {
        ArrayList<Image> result = new ArrayList<>();
        for (Object item : images) {
            Image image = (Image) item;
            boolean exists = image.path != null && new File(image.path).exists();
            if (exists || (keepMissing && image.uri != null)) {
                result.add(image);
            }
        }
        return result;
    }
}
