/*
 * Downloads one URL on a background thread and reports the result back on the main thread.
 * doInBackground reads the whole response as UTF-8 text, or records the exception in error and
 * returns null. onPostExecute then sends non-null text to asyncRequestSuccess with requestCode,
 * and null to asyncRequestError. Both owner and requestCode must be set before execute.
 */
package com.weather.widget;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a weather request URL in the background and hands the answer to owner, if it is still
 * alive, together with requestCode.
 */
public class WeatherFetchTask extends AsyncTask<String, Void, String> {
    /**
     * Held weakly so a pending request does not keep a closed screen alive. When it is null or has
     * been collected, the result is dropped.
     */
    public WeakReference<WeatherCallback> owner;
    public int requestCode;
    public Exception error;

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            // Only the first URL is used. HttpURLConnection throws for HTTP error statuses, and
            // that also leads to the error path.
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            error = e;
            // A null result tells onPostExecute to report error instead of success.
            return null;
        } finally {
            if (connection != null) {
                // Runs on success and on failure alike.
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String json) {
        WeatherCallback callback = owner == null ? null : owner.get();
        if (callback == null) {
            return;
        }
        if (json != null) {
            callback.asyncRequestSuccess(json, requestCode);
        } else {
            callback.asyncRequestError(error);
        }
    }
}
