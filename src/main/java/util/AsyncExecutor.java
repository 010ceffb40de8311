package util;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

/** Live-wallpaper preferences and storage. */
public final class AsyncExecutor {
	public static final String PREFS_NAME = "live_wallpaper_pref";
	/** The application context the wallpaper runs in, kept by initWallpaperContext. */
	public static Context wallpaperContext;

	private AsyncExecutor() {
	}

	public static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void putInt(SharedPreferences prefs, String key, int value) {
		prefs.edit().putInt(key, value).apply();
	}

	/** The folder that holds downloaded and custom live wallpapers, made on first use. */
	public static String getWallpaperDir(Context context) {
		File dir = new File(context.getFilesDir(), "live_wallpaper");
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir.getPath() + File.separator;
	}

	public static void initWallpaperContext(Context context) {
		wallpaperContext = context.getApplicationContext();
	}
}
