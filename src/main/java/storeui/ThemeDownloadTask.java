/*
 * Extends FileDownloadTask to fetch a theme zip to dir/<name>.zip and unpack it into dir/<name> on
 * the background thread. Download progress drives the detail screen's button with empty text. The
 * task ends either with a "preview" label at 100 or with a reset button and a network-error toast.
 */
package storeui;

import android.content.Context;
import android.widget.Toast;

import com.model.s10.launcher.R;
import com.welrovan.theme.store.ThemeDetailActivity;
import com.welrovan.theme.store.ThemeZip;

import java.io.File;
import java.io.IOException;

import theme.store.ui.FileDownloadTask;

/**
 * Downloads a theme's zip into dir and unpacks it into dir/<theme name>/, showing the progress on
 * the detail screen's download button. The zip is removed once unpacked.
 */
public final class ThemeDownloadTask extends FileDownloadTask {
    public final Context context;
    public final ThemeDetailActivity activity;
    public final File themeDir;

    public ThemeDownloadTask(Context context, String url, String dir, ThemeDetailActivity activity) {
        super(url, new File(dir, activity.dataBean.name + ".zip"),
                progress -> activity.binding.downloadButton.updateProgress("", progress));
        this.context = context;
        this.activity = activity;
        this.themeDir = new File(dir, activity.dataBean.name);
    }

    @Override
    protected void onPreExecute() {
        activity.binding.downloadButton.updateProgress("", 0);
    }

    @Override
    protected File doInBackground(Void... voids) {
        File zip = super.doInBackground(voids);
        if (zip == null) {
            return null;
        }
        try {
            ThemeZip.unzip(zip, themeDir);
            return themeDir;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs whether unpacking succeeded or threw, so no zip is left behind either way.
            zip.delete();
        }
    }

    @Override
    protected void onPostExecute(File file) {
        // Null covers both a failed download and a failed unzip. Either one resets the button's
        // state and text, redraws it and shows the network error.
        if (file == null) {
            activity.binding.downloadButton.state = 0;
            activity.binding.downloadButton.currentText = context.getString(R.string.theme_download);
            activity.binding.downloadButton.invalidate();
            Toast.makeText(context, R.string.network_error, Toast.LENGTH_SHORT).show();
            return;
        }
        activity.binding.downloadButton.updateProgress(context.getString(R.string.preview), 100);
    }
}
