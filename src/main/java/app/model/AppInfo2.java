package app.model;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.UserHandle;

import java.util.ArrayList;

/**
 * An installed app as the app choosers list it: label, icon, user, launch intent and whether it
 * is ticked.
 */
public class AppInfo2 {
    /** Every launchable app, filled once by the first load; lock on it to read or fill. */
    public static final ArrayList<AppInfo2> allApps = new ArrayList<>();

    public final String title;
    public final Bitmap iconBitmap;
    public final UserHandle user;
    public final Intent intent;
    public final ComponentName componentName;
    public boolean checked;

    public AppInfo2(String title, Bitmap iconBitmap, UserHandle user, Intent intent, ComponentName componentName) {
        this.title = title;
        this.iconBitmap = iconBitmap;
        this.user = user;
        this.intent = intent;
        this.componentName = componentName;
    }
}
