/*
 * Wraps the default SharedPreferences with one static getter or setter per setting, each bound to
 * a fixed key. Each getter returns a fixed default while its key is unset. Setters mostly use
 * apply(), which updates memory at once and writes to disk later; the theme setters use commit(),
 * and setHideAppsJson lets the caller choose. Lists are kept as strings: JSON for hidden and
 * private-folder apps (read back into App objects by getHideApps), and ";"-terminated entries for
 * component names and badge apps.
 */
package com.model.s.launcher.setting.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.model.s.launcher.hideapps.App;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The launcher's settings, kept in the default shared preferences.
 */
public class SettingData {

    /**
     * A content URI to the workspace screens table with notify=false in its query.
     */
    public static final Uri URI_KK_WORKSPACESCREENS_UNNOTIFY =
            Uri.parse("content://com.model.s10.launcher.settings/workspaceScreens?notify=false");

    /**
     * Every accessor goes through here, so all these settings share the app's one default
     * preferences file.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    // Drawer

    public static int getAppsSort(Context context) {
        // 0 is returned until setAppsSort stores a value.
        return prefs(context).getInt("pref_drawer_apps_sort", 0);
    }

    public static void setAppsSort(Context context, int sort) {
        prefs(context).edit().putInt("pref_drawer_apps_sort", sort).apply();
    }

    public static String getDrawerBgColorStyle(Context context) {
        // "Light" is returned until a style is stored.
        return prefs(context).getString("pref_drawer_bg_color_style", "Light");
    }

    public static void setDrawerBgColorStyle(Context context, String style) {
        prefs(context).edit().putString("pref_drawer_bg_color_style", style).apply();
    }

    /**
     * "Vertical", "Horizontal" or "N Style".
     */
    public static String getDrawerOrientation(Context context) {
        // A stored string is returned as is; nothing here checks it against the three values.
        return prefs(context).getString("pref_drawer_slide_orientation", "Vertical");
    }

    public static boolean getQuickKeyboard(Context context) {
        return prefs(context).getBoolean("pref_drawer_quick_keyboard", false);
    }

    // Colours

    public static boolean getColorModeAuto(Context context) {
        // Automatic colour mode is on by default, unlike night mode below.
        return prefs(context).getBoolean("pref_color_mode_auto", true);
    }

    public static boolean getNightModeEnable(Context context) {
        return prefs(context).getBoolean("pref_night_mode_enable", false);
    }

    /** The desktop icons' label colour, as the wallpaper's lightness chose it (white by default). */
    public static int getDesktopIconLabelColor(Context context) {
        return prefs(context).getInt("pref_desktop_icon_label_color", 0xFFFFFFFF);
    }

    public static void setDesktopIconLabelColor(Context context, int color) {
        // Stored as a full ARGB int, so the alpha byte is kept with the colour.
        prefs(context).edit().putInt("pref_desktop_icon_label_color", color).apply();
    }

    public static int getPageIndicatorColor(Context context) {
        // Defaults to opaque white: 0xFFFFFFFF is full alpha with every colour channel at maximum.
        return prefs(context).getInt("pref_page_indicator_color", 0xFFFFFFFF);
    }

    public static void setPageIndicatorColor(Context context, int color) {
        prefs(context).edit().putInt("pref_page_indicator_color", color).apply();
    }

    /**
     * True selects the weather icon drawn for a light wallpaper.
     */
    public static void setWeatherIcon(Context context, boolean forLightWallpaper) {
        prefs(context).edit().putBoolean("pref_weather_icon_for_light_wallpaper", forLightWallpaper).apply();
    }

    // Folders

    public static int getFolderBackgroundColor(Context context) {
        return prefs(context).getInt("pref_folder_background_color", 0xFFFFFFFF);
    }

    public static void setFolderBackgroundColor(Context context, int color) {
        prefs(context).edit().putInt("pref_folder_background_color", color).apply();
    }

    public static void setFolderPreviewBackgroundColor(Context context, int color) {
        prefs(context).edit().putInt("pref_folder_preview_background_color", color).apply();
    }

    public static void setFolderIconLabelColor(Context context, int color) {
        prefs(context).edit().putInt("pref_folder_icon_label_color", color).apply();
    }

    /**
     * The ids (as strings) of the folders whose apps have been sorted.
     */
    public static Set<String> getFolderSortSet(Context context) {
        // A copy: the set the preferences return must not be modified.
        return new HashSet<>(prefs(context).getStringSet("pref_folder_sort_set", new HashSet<String>()));
    }

    public static void setFolderSortSet(Context context, Set<String> set) {
        // SharedPreferences does not allow editing the set that getStringSet returned, so pass an
        // edited copy such as the one from getFolderSortSet.
        prefs(context).edit().putStringSet("pref_folder_sort_set", set).apply();
    }

    // Desktop

    public static boolean getDesktopLockDesktop(Context context) {
        return prefs(context).getBoolean("pref_desktop_lock_desktop", false);
    }

    public static boolean getPrefIsScreenHide(Context context, long screenId) {
        // Each screen has its own key, so screen id 5 reads "pref_is_screen_hide_5". An id never
        // stored reads false.
        return prefs(context).getBoolean("pref_is_screen_hide_" + screenId, false);
    }

    public static void setPrefIsScreenHide(Context context, long screenId, boolean hide) {
        prefs(context).edit().putBoolean("pref_is_screen_hide_" + screenId, hide).apply();
    }

    public static void setGuestureAction(Context context, String key, String action) {
        // The caller supplies the key, so this can write any string preference; the action is
        // stored as given.
        prefs(context).edit().putString(key, action).apply();
    }

    public static boolean getIsFirstRunWelcome(Context context) {
        // Stays true until setIsFirstRunWelcome(false) is stored.
        return prefs(context).getBoolean("pref_is_first_run_welcome", true);
    }

    public static void setIsFirstRunWelcome(Context context, boolean firstRun) {
        prefs(context).edit().putBoolean("pref_is_first_run_welcome", firstRun).apply();
    }

    public static String getLauncherModel(Context context) {
        return prefs(context).getString("pref_launcher_model", "");
    }

    public static boolean getLauncherControlCenterEnable(Context context) {
        // The control center is on by default.
        return prefs(context).getBoolean("pref_launcher_control_center_enable", true);
    }

    /**
     * Short component names ("{pkg/cls}") of apps kept off the desktop, each followed by ";".
     */
    public static String getOS14RemoveAppsComponentName(Context context) {
        return prefs(context).getString("pref_os14_remove_apps_component_name", "");
    }

    public static void setOS14RemoveAppsComponentName(Context context, String names) {
        // The whole string is replaced, so callers add or remove entries in it themselves before
        // passing it in.
        prefs(context).edit().putString("pref_os14_remove_apps_component_name", names).apply();
    }

    // Themes

    public static String getThemePackageName(Context context) {
        // With no stored theme, the launcher's own theme package is returned.
        return prefs(context).getString("pref_theme_package_name", "com.model.s10.launcher.androidL");
    }

    public static void setThemePackageName(Context context, String packageName) {
        // commit() writes to disk before returning, so the theme name is saved by the time this
        // call ends.
        prefs(context).edit().putString("pref_theme_package_name", packageName).commit();
    }

    public static void setThemeFileName(Context context, String fileName) {
        // Both keys get the same name in one commit, so they are written together.
        prefs(context).edit().putString("theme_file_name", fileName).putString("theme_file_nametest", fileName).commit();
    }

    // Hidden apps, private folder, security

    public static String getHideAppsJson(Context context) {
        return prefs(context).getString("pref_hide_apps_json", "");
    }

    /**
     * commitNow writes synchronously; otherwise the write is applied in the background.
     */
    public static void setHideAppsJson(Context context, String json, boolean commitNow) {
        // One editor holds the change, so both branches write the same value.
        SharedPreferences.Editor editor = prefs(context).edit().putString("pref_hide_apps_json", json);
        if (commitNow) {
            // commit() blocks until the write finishes; apply() returns at once.
            editor.commit();
        } else {
            editor.apply();
        }
    }

    /**
     * The hidden apps; empty when none are stored or the JSON can't be read.
     */
    public static ArrayList<App> getHideApps(Context context) {
        ArrayList<App> apps = null;
        try {
            // The anonymous TypeToken subclass keeps the generic type ArrayList<App> at runtime,
            // which Gson needs to build App objects.
            apps = new Gson().fromJson(getHideAppsJson(context), new TypeToken<ArrayList<App>>() {
            }.getType());
        } catch (Exception e) {
            // Malformed JSON lands here, and the method falls through to an empty list.
            e.printStackTrace();
        }
        // Gson returns null for the empty default string, so "nothing stored" also gives an empty
        // list.
        return apps == null ? new ArrayList<App>() : apps;
    }

    public static String getPrivateFolderAppsJson(Context context) {
        return prefs(context).getString("pref_private_folder_apps_json", "");
    }

    public static void setPrivateFolderAppsJson(Context context, String json) {
        // Always applied in the background, unlike setHideAppsJson, which can commit at once.
        prefs(context).edit().putString("pref_private_folder_apps_json", json).apply();
    }

    /**
     * The unlock pattern; empty when none is set.
     */
    public static String getCommonChangeUnlockPattern(Context context) {
        return prefs(context).getString("pref_common_change_unlock_pattern", "");
    }

    // Badges

    /**
     * The default phone app as "package;class;"; empty when not chosen.
     */
    public static String getNotificationDockDefaultPhoneCom(Context context) {
        return prefs(context).getString("pref_notification_dock_default_phone_com", "");
    }

    /**
     * The default messaging app as "package;class;"; empty when not chosen.
     */
    public static String getNotificationDockDefaultMessageCom(Context context) {
        return prefs(context).getString("pref_notification_dock_default_message_com", "");
    }

    /**
     * The apps stored under a badge key, as a string of "package;class;" entries.
     */
    public static String getNotificationAppsPkg(Context context, String key) {
        // The key is chosen by the caller, so this reads any string preference and returns an
        // empty string when it is unset.
        return prefs(context).getString(key, "");
    }
}
