package theme.store.ui;

import android.os.AsyncTask;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import download.ProgressCallback;

/**
 * Downloads one URL into a file. ProgressFileOutputStream counts the written bytes into
 * downloadedBytes and reports them; the callback gets them as a percentage of the content length.
 * The result is the file, or null when the download failed.
 */
public class FileDownloadTask extends AsyncTask<Void, Integer, File> {
    public final String url;
    public final File target;
    public final ProgressCallback callback;
    public int downloadedBytes;
    public int totalBytes;

    public FileDownloadTask(String url, File target, ProgressCallback callback) {
        this.url = url;
        this.target = target;
        this.callback = callback;
    }

    /** Publishes the running byte count of the task from its output stream. */
    public static void reportProgress(FileDownloadTask task, Integer[] values) {
        task.publishProgress(values);
    }

    @Override
    protected File doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            File parent = target.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            totalBytes = connection.getContentLength();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new ProgressFileOutputStream(this, target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (isCancelled()) {
                        break;
                    }
                    out.write(buffer, 0, n);
                }
            }
            if (isCancelled()) {
                target.delete();
                return null;
            }
            return target;
        } catch (Exception e) {
            e.printStackTrace();
            target.delete();
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (callback != null && totalBytes > 0) {
            // At most 99 until the file is complete; onPostExecute reports 100.
            callback.onProgress(Math.min(99, (int) (values[0] * 100L / totalBytes)));
        }
    }

    @Override
    protected void onPostExecute(File file) {
        if (callback != null && file != null) {
            callback.onProgress(100);
        }
    }
}
