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

import model.ThemeInfo;
import utils.BitmapUtils;

/**
 * Fetches the online theme list from the config server into the app's files, where the store
 * screens read it. The service stops itself once the fetch is done.
 */
public class ThemeConfigService extends Service {
    /** Where the theme list is served; tests point it at a local server. */
    public static String configUrl = "https://config.example/theme/theme_config.json";
    public static final String CONFIG_FILE = "theme_config.json";
    /** Sent (after the package name) once a new theme list is saved. */
    public static final String ACTION_UPDATED = ".theme_config_updated";

    public static void start(Context context) {
        context.startService(new Intent(context, ThemeConfigService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(() -> {
            if (ConfigFetcher.fetch(configUrl, new File(getFilesDir(), CONFIG_FILE))) {
                sendBroadcast(new Intent(getPackageName() + ACTION_UPDATED).setPackage(getPackageName()));
            }
            stopSelf(startId);
        }, "theme-config").start();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** The last fetched theme list as JSON, or null when there is none yet. */
    public static JSONObject loadConfig(Context context) {
        String json = ConfigFetcher.read(new File(context.getFilesDir(), CONFIG_FILE));
        try {
            return json == null ? null : new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The themes of the last fetched list; empty when there is none yet. */
    public static ArrayList<ThemeInfo> loadThemes(Context context) {
        ArrayList<ThemeInfo> themes = new ArrayList<>();
        String json = ConfigFetcher.read(new File(context.getFilesDir(), CONFIG_FILE));
        if (json == null) {
            return themes;
        }
        try {
            JSONArray array = new JSONObject(json).optJSONArray("themes");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                ThemeInfo info = new ThemeInfo();
                info.id = o.optString("id", null);
                info.name = o.optString("name");
                info.packageName = o.optString("package_name");
                info.likeNum = o.optInt("like_num");
                info.imageUrl = o.optString("preview", null);
                JSONArray previews = o.optJSONArray("previews");
                for (int j = 0; previews != null && j < previews.length(); j++) {
                    info.imageUrls.add(previews.getString(j));
                }
                info.mSize = o.optString("size");
                info.mDownloadUrl = o.optString("download_url", null);
                info.mImgFilePath = BitmapUtils.basePath;
                info.isPrime = o.optBoolean("prime");
                info.showBadge = o.optBoolean("new");
                info.mHasIconConfig = o.optBoolean("icon_config");
                info.onlineInfo = o.toString();
                themes.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return themes;
    }
}
