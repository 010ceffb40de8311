package tools;

import android.content.Context;
import android.provider.Settings;

/** Screen brightness setting. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * Sets the system screen brightness to percent (0 to 100) in manual mode. Needs the
     * WRITE_SETTINGS grant; without it nothing changes.
     */
    public static void setBrightness(Context context, int percent) {
        if (!Settings.System.canWrite(context)) {
            return;
        }
        int value = Math.max(0, Math.min(255, percent * 255 / 100));
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, value);
    }
}
