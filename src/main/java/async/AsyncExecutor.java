package async;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.example.search.model.HotWordInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tracking.AnalyticsTracker;
import v4.TaskCallback;

/**
 * Runs small jobs on a shared background thread pool and offers the helpers those jobs use.
 */
public final class AsyncExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private AsyncExecutor() {
    }

    /**
     * Runs task on a background thread, then hands callback the result text (null for a plain
     * task) on that same thread.
     */
    public static void execute(final Runnable task, final TaskCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                task.run();
                if (callback != null) {
                    callback.back(null);
                }
            }
        });
    }

    /**
     * Posts params form-encoded to url on a background thread; callback, when given, receives the
     * response body, or null when the request failed.
     */
    public static void post(final String url, final Bundle params, final TaskCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                HttpURLConnection connection = null;
                try {
                    byte[] body = encode(params).getBytes("UTF-8");
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setRequestMethod("POST");
                    connection.setDoOutput(true);
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    out.write(body);
                    out.close();
                    InputStream in = connection.getInputStream();
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        bytes.write(buffer, 0, read);
                    }
                    closeQuietly(in);
                    result = bytes.toString("UTF-8");
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                if (callback != null) {
                    callback.back(result);
                }
            }
        });
    }

    private static String encode(Bundle params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(key, "UTF-8")).append('=')
                        .append(URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8"));
            }
        }
        return sb.toString();
    }

    /** True when the app may read and write shared external storage. */
    public static boolean hasStoragePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Reads a search-page list (hot words, top sites): a JSON array of objects with "name", "url"
     * and optionally "icon" and "type". Unreadable text gives an empty list.
     */
    public static ArrayList<HotWordInfo> parse(String json) {
        ArrayList<HotWordInfo> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object == null) {
                    continue;
                }
                HotWordInfo info = new HotWordInfo();
                info.first = object.optString("name");
                info.url = object.optString("url");
                info.second = object.optString("icon", null);
                info.third = object.optString("type", null);
                list.add(info);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /** True when the wallpaper called name has files in its download folder. */
    public static boolean isSaved(Context context, String name) {
        String[] files = new File(AnalyticsTracker.getSavePath(context, name)).list();
        return files != null && files.length > 0;
    }

    /** Closes the stream, ignoring null and any IOException. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
