/*
 * Static helpers, mostly over the default shared preferences: per-key like flags and counts, the
 * chosen theme package and the theme file name, all written with synchronous commit(). The class
 * also checks connectivity, saves a Bitmap to a file, and posts up or down votes for a ThemeInfo
 * to voteUrl through AsyncExecutor.
 */
package app.theme;

import a2.StringHelper;
import j1.ClickTimeStore;
import async.AsyncExecutor;
import model.ThemeInfo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

public abstract class ThemeUtils
{
    public static final int NONE;

    static {
        NONE = 0;
        new Canvas();
    }

    /**
     * Reads key + "_is_like", so key "t1" reads "t1_is_like"; the result is false when never set.
     * setLiked writes the same key.
     */
    public static boolean isLiked(Context context, String key)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key + "_is_like", false);
    }

    /**
     * Reads key + "_like_num" and returns defaultNum when absent; the argument order context,
     * default, key is mirrored by setLikeNum.
     */
    public static int getLikeNum(Context context, int defaultNum, String key)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key + "_like_num", defaultNum);
    }

    /**
     * Falls back to a fixed default package name when none has been stored.
     */
    public static String getThemePackageName(Context context)
    {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("pref_theme_package_name", "com.oro.launcher.Native");
    }

    /**
     * Prints each network's index, state and type name to standard output and returns true at the
     * first CONNECTED one. It returns false for a missing service, a null or empty list, or no
     * connected network.
     */
    public static boolean isNetworkConnected(Context activity)
    {
        NetworkInfo[] networkInfos;
        ConnectivityManager connectivityManager = (ConnectivityManager)activity.getApplicationContext().getSystemService("connectivity");
        if(connectivityManager != null) {
            if ((networkInfos = connectivityManager.getAllNetworkInfo()) != null && networkInfos.length > 0) {
                int i = 0;
                while (i < networkInfos.length) {
                    PrintStream out = System.out;
                    StringBuilder sb = new StringBuilder();
                    sb.append(i);
                    sb.append("===\u72b6\u6001===");
                    sb.append(networkInfos[i].getState());
                    out.println(sb.toString());
                    out = System.out;
                    sb = new StringBuilder();
                    sb.append(i);
                    sb.append("===\u7c7b\u578b===");
                    sb.append(networkInfos[i].getTypeName());
                    out.println(sb.toString());
                    if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }

                    ++i;
                }
            }

            return false;
        }

        return false;
    }

    public static void saveBitmap(String path, Bitmap bitmap, Bitmap.CompressFormat format)
    {
        if(bitmap == null) {
            return;
        }

        // A null bitmap, or a null or empty path, writes nothing and returns without error.
        if((path != null) && (!path.equals(""))) {
            try {
                File file = new File(path);
                // createNewFile returns false for an existing file; FileOutputStream then
                // truncates it, so an existing file is overwritten.
                file.createNewFile();
                FileOutputStream stream = new FileOutputStream(file);
                try {
                    BufferedOutputStream buffered = new BufferedOutputStream(stream);
                    // Quality 100 is the top value for lossy formats such as JPEG; PNG ignores it.
                    bitmap.compress(format, 100, buffered);
                    buffered.flush();
                    buffered.close();
                    stream.flush();
                    stream.close();
                }
                finally {
                    stream.close();
                }
            }
            catch (Exception e) {
                // Any exception from creating or writing the file ends here, so the caller cannot
                // tell whether the file was written.
                e.getMessage();
            }

            return;
        }

    }

    /** Where votes are posted; the start command and tests point it at the loopback server. */
    public static String voteUrl = "https://votes.example/vote.php";

    /**
     * Always sends the gaid. A theme with a null id is sent as "third_party_themes" and named by
     * its package; otherwise it is class "theme", named by theme.name.
     */
    public static void voteUp(Context context, ThemeInfo theme)
    {
        Bundle params = new Bundle();
        String serverId = theme.id;
        params.putString("product", "Themes");
        params.putString("gaid", ClickTimeStore.getGaid(context));
        String name;
        if(serverId == null) {
            params.putString("class", "third_party_themes");
            name = theme.packageName;
        }
        else {
            params.putString("class", "theme");
            name = theme.name;
        }

        params.putString("name", name);
        params.putString("vote", "1");
        AsyncExecutor.post(voteUrl, params, null);
    }

    /**
     * Like voteUp, but with the value "-1", and the gaid is sent only for themes that have an id.
     */
    public static void voteDown(Context context, ThemeInfo theme)
    {
        Bundle params = new Bundle();
        String serverId = theme.id;
        params.putString("product", "Themes");
        String name;
        if(serverId == null) {
            params.putString("class", "third_party_themes");
            name = theme.packageName;
        }
        else {
            params.putString("gaid", ClickTimeStore.getGaid(context));
            params.putString("class", "theme");
            name = theme.name;
        }

        params.putString("name", name);
        params.putString("vote", "-1");
        AsyncExecutor.post(voteUrl, params, null);
    }

    /**
     * Writes fileName under both keys twice: first to device-protected storage, which can be read
     * before the user unlocks the device, then to normal storage. ContextCompat returns null where
     * that storage does not exist, so that copy is skipped. Mode 4 equals
     * Context.MODE_MULTI_PROCESS.
     */
    public static void saveThemeFileName(Context context, String fileName)
    {
        PreferenceManager.getDefaultSharedPreferences(context);
        String prefsName = StringHelper.appendPackageName(context, new StringBuilder(), "_preferences");
        Context protectedContext = ContextCompat.createDeviceProtectedStorageContext(context);
        if(protectedContext != null) {
            protectedContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString("theme_file_name", fileName).putString("theme_file_nametest", fileName).commit();
        }

        context.getSharedPreferences(prefsName, 4).edit().putString("theme_file_name", fileName).putString("theme_file_nametest", fileName).commit();
    }

    public static void setLiked(Context context, String key, boolean liked)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key + "_is_like", liked).commit();
    }

    public static void setLikeNum(Context context, int num, String key)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt(key + "_like_num", num).commit();
    }

    /**
     * Writes the key that getThemePackageName reads.
     */
    public static void setThemePackageName(Context context, String packageName)
    {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("pref_theme_package_name", packageName).commit();
    }
}
