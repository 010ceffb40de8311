package app.launcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;

import com.model.s.launcher.Utilities;

/**
 * How the app choosers read the installed apps and draw their icons.
 */
public class ActivityLauncher {
    /** LauncherApps (with user profiles) is there from Lollipop; before it the package manager is asked. */
    public static boolean useLauncherApps = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

    public static Bitmap createIconBitmap(Context context, Drawable icon) {
        return Utilities.createIconBitmap(context, icon);
    }
}
