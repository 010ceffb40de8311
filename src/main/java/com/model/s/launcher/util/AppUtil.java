/*
 * Static helpers that read the purchase and install-age flags from the default shared preferences,
 * open the Play Store, build launch intents for a given component or for the first installed
 * gallery, calendar, camera or email app, parse stored component lists and set the system
 * wallpaper from a resource stream. The store methods swallow a missing handler instead of
 * throwing. The app lookups return null when nothing fits, so callers must check.
 */
package com.model.s.launcher.util;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * App-level helpers: store links, intents for common apps, the prime state and stored app lists.
 */
public abstract class AppUtil {

    /**
     * Written true by the billing flow once the one-time purchase is confirmed.
     */
    public static final String PREF_PRIME_USER = "pref_is_prime_user";

    public static boolean isPrimeUser(Context context) {
        // A missing key reads as false, so a fresh install is not prime until the billing flow
        // writes the key.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(PREF_PRIME_USER, false);
    }

    /**
     * Paid features are unlocked for prime users only.
     */
    public static boolean isFeatureUnlock(Context context) {
        // Gives the same answer as isPrimeUser: the unlock follows the stored purchase flag alone.
        return isPrimeUser(context);
    }

    /**
     * An install from before primary version 101 (the version stored at first run of an older
     * release).
     */
    public static boolean isOldUser(Context context) {
        // -1 marks a missing key. Example: a stored 100 gives true, while 101, 0 and the missing
        // -1 give false.
        int version = PreferenceManager.getDefaultSharedPreferences(context).getInt("key_primary_version", -1);
        return version > 0 && version < 101;
    }

    public static void gotoGooglePlay(Context context, String packageName) {
        // The first try opens the store app itself through a market URI, and NEW_TASK lets a
        // non-Activity context start it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // No store app: the web page instead.
            Intent web = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(web);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    public static void gotoGooglePlayByUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setPackage("com.android.vending");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Clearing the package lets any app that handles the URL, such as a browser, open it
            // on the retry; a second failure is ignored.
            intent.setPackage(null);
            try {
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {
            }
        }
    }

    /**
     * A launch intent for the given component.
     */
    public static Intent getIntent(String packageName, String className) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(new ComponentName(packageName, className));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        return intent;
    }

    public static Intent getGPIntent() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage("com.android.vending");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Each of these four builds a query intent and returns the matching app's package launch
     * intent, not the queried activity itself.
     */
    public static Intent getGalleryIntent(PackageManager pm) {
        return getLaunchIntentFor(pm, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_GALLERY));
    }

    public static Intent getCalenderIntent(PackageManager pm) {
        return getLaunchIntentFor(pm, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_CALENDAR));
    }

    public static Intent getCameraIntent(PackageManager pm) {
        return getLaunchIntentFor(pm, new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA));
    }

    public static Intent getEmailIntent(PackageManager pm) {
        return getLaunchIntentFor(pm, new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_EMAIL));
    }

    /**
     * The launch intent of the first app that handles the query; null when none does.
     */
    private static Intent getLaunchIntentFor(PackageManager pm, Intent query) {
        // Results come in the package manager's order, and the first package that has a launch
        // intent wins.
        for (ResolveInfo info : pm.queryIntentActivities(query, 0)) {
            if (info.activityInfo == null) {
                continue;
            }
            Intent launch = pm.getLaunchIntentForPackage(info.activityInfo.packageName);
            // A package may handle the query but have no launcher entry; then the next match is
            // tried.
            if (launch != null) {
                return launch;
            }
        }
        return null;
    }

    /**
     * Parses flattened component names separated by ";". Returns null for an empty string.
     */
    public static ArrayList<ComponentName> getComponentNameList(String names) {
        if (TextUtils.isEmpty(names)) {
            // The result is null here, not an empty list; an empty list comes back when no part
            // parses, so callers must handle both.
            return null;
        }
        ArrayList<ComponentName> list = new ArrayList<>();
        for (String name : names.split(";")) {
            // Each part is trimmed first, and unflattenFromString returns null for a part with no
            // '/', which is then dropped. Example: "com.a/.Main; bad" yields one entry,
            // com.a/com.a.Main.
            ComponentName componentName = ComponentName.unflattenFromString(name.trim());
            if (componentName != null) {
                list.add(componentName);
            }
        }
        return list;
    }

    /**
     * Sets the system wallpaper to a drawable of the given (possibly another package's) resources.
     */
    public static void setWallpaperByResId(Context context, Resources resources, int resId) {
        InputStream in = null;
        try {
            in = resources.openRawResource(resId);
            // The wallpaper manager decodes the stream as an image; a missing resource or a read
            // error is only logged, not thrown.
            WallpaperManager.getInstance(context).setStream(in);
        } catch (IOException | Resources.NotFoundException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream on both success and failure; in stays null if
            // opening threw.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
