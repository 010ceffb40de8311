package com.welrovan.theme.store.config;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;

import model.ThemeItem;
import utils.BitmapUtils;

/**
 * Fetches the online wallpaper list from the config server into the app's files, and keeps the
 * version of the list last read. The service stops itself once the fetch is done.
 */
public class WpaperConfigService extends Service {
    /** Where the wallpaper list is served; tests point it at a local server. */
    public static String configUrl = "https://config.example/wallpaper/wallpaper_config.json";
    public static final String CONFIG_FILE = "wallpaper_config.json";
    /** The "version" of the fetched wallpaper list; 0 before any list was read. */
    public static int configVersion;

    public static void start(Context context) {
        context.startService(new Intent(context, WpaperConfigService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(() -> {
            File file = new File(getFilesDir(), CONFIG_FILE);
            if (ConfigFetcher.fetch(configUrl, file)) {
                String json = ConfigFetcher.read(file);
                try {
                    configVersion = json == null ? 0 : new JSONObject(json).optInt("version");
                } catch (JSONException e) {
                    configVersion = 0;
                }
            }
            stopSelf(startId);
        }, "wallpaper-config").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The wallpapers of the last fetched list; empty when there is none yet. */
    public static ArrayList<ThemeItem> loadWallpapers(Context context) {
        ArrayList<ThemeItem> items = new ArrayList<>();
        String json = ConfigFetcher.read(new File(context.getFilesDir(), CONFIG_FILE));
        if (json == null) {
            return items;
        }
        try {
            JSONArray array = new JSONObject(json).optJSONArray("wallpapers");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                ThemeItem item = new ThemeItem();
                item.id = o.optString("id");
                item.url = o.optString("url", null);
                item.WallpaperThumbUri = o.optString("thumb", "");
                item.displayCount = o.optInt("count");
                item.showBadge = o.optBoolean("new");
                item.fileName = o.optString("name", item.id);
                item.category = o.optString("category", null);
                if (BitmapUtils.basePath != null && item.url != null) {
                    // Where the grid saves its download: the image's file name, as a PNG.
                    String name = item.url.substring(item.url.lastIndexOf('/') + 1);
                    item.localPath = BitmapUtils.basePath + "wallpaper/" + name.replaceFirst("\\.[^.]*$", "") + ".png";
                }
                items.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items;
    }
}
