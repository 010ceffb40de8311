/*
 * Shows one store theme passed in the intent and downloads, unlocks and likes it. onCreate loads
 * the preview with Glide, reads the like count and liked state from ThemeUtils, and sets the
 * button's first state from whether the theme's folder already exists. startDownload fetches the
 * zip on the thread pool, unpacks it on the same background thread into a folder named after the
 * trimmed theme name, deletes the zip, and then updates the static downloadState, the button and
 * the progress bar on the main thread. The unlock flag lives in "store_pref_file" under the theme
 * name plus "_unlocked"; onCreate reads it and onRewardEarned writes it. The receiver registered
 * in onCreate is unregistered in onDestroy.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.model.s10.launcher.R;

import java.io.File;

import app.actions2.ActionClickListener;
import app.actions2.ClickDispatcher;
import app.callbacks.NotificationReceiver;
import app.theme.ThemeUtils;
import common.ThemeProgressDialog;
import drawable.PlaceholderDrawable;
import model.ThemeInfo;
import theme.store.ui.FileDownloadTask;
import theme.store.ui.ThemeDownloadCallback;
import utils.BitmapUtils;

/**
 * Download screen of one online theme ("theme_data"): its preview, likes and the download button.
 * The button downloads the theme (prime themes need prime, an unlock or a rewarded ad) and, once
 * it is downloaded, applies it (ClickDispatcher kind 25).
 */
public class ThemeDownloadActivity extends Activity implements ThemeDownloadCallback {
    /**
     * These values are shared by the static downloadState and downloadButton.state; onPostExecute
     * copies the first into the second.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_DOWNLOADED = 2;
    private static final String PRIME_UNLOCK_ACTION = ".PRIME_THEME_UNLOCK_ACTION";

    /** State of the last download started from this screen. */
    public static int downloadState = STATE_IDLE;

    public Context context;
    public ThemeInfo themeInfo;
    public ThemeProgressDialog progressDialog;
    /** The prime theme was unlocked for this user. */
    public boolean unlocked;
    /** A rewarded ad was watched to the end. */
    public boolean rewarded;
    public int likeCount;
    public boolean liked;
    public ImageView likeButton;
    public TextView likeCountText;
    public DownLoadButton downloadButton;
    private ProgressBar progressBar;
    private NotificationReceiver unlockReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // Every later line dereferences themeInfo, so the screen needs the "theme_data" extra.
        themeInfo = (ThemeInfo) getIntent().getSerializableExtra("theme_data");
        setContentView(R.layout.theme_download_activity);
        ImageView preview = findViewById(R.id.theme_download_preview);
        Glide.with(this).load(themeInfo.imageUrl).placeholder(new PlaceholderDrawable(preview)).into(preview);
        ((TextView) findViewById(R.id.theme_download_name)).setText(themeInfo.name);

        likeButton = findViewById(R.id.theme_download_like);
        likeCountText = findViewById(R.id.theme_download_like_count);
        likeCount = ThemeUtils.getLikeNum(this, themeInfo.likeNum, themeInfo.name);
        liked = ThemeUtils.isLiked(this, themeInfo.name);
        likeCountText.setText(String.valueOf(likeCount));
        likeButton.setImageResource(liked ? R.drawable.ic_love_selected : R.drawable.ic_love);
        likeButton.setOnClickListener(new ActionClickListener(this, 21));

        progressBar = findViewById(R.id.theme_download_progress);
        downloadButton = findViewById(R.id.theme_download_button);
        downloadButton.downloadCallback = this;
        // The first state comes from the folder on disk, not from downloadState, so a theme
        // unpacked in an earlier run opens as downloaded.
        downloadButton.state = isDownloaded() ? STATE_DOWNLOADED : STATE_IDLE;
        downloadButton.setOnClickListener(new ClickDispatcher(downloadButton, 25));

        // This is the same key that onRewardEarned writes, so an unlock survives closing the
        // screen.
        unlocked = getSharedPreferences("store_pref_file", MODE_PRIVATE)
                .getBoolean(themeInfo.name + "_unlocked", false);
        unlockReceiver = new NotificationReceiver(this, 2);
        IntentFilter filter = new IntentFilter(getPackageName() + PRIME_UNLOCK_ACTION);
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps other apps from sending the unlock
        // action to this receiver. Older versions use the two-argument call.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(unlockReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(unlockReceiver, filter);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The reward arrives while the ad is in front; the download starts once the screen is back.
        if (rewarded) {
            // The flag is cleared before the call, so a later resume does not start the download a
            // second time.
            rewarded = false;
            onRewardEarned();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This pairs with registerReceiver in onCreate. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterReceiver(unlockReceiver);
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private File themeDir() {
        // The name is trimmed here and for the zip name in startDownload, so "Rock " and "Rock"
        // map to the same folder.
        return new File(BitmapUtils.basePath, themeInfo.name.trim());
    }

    private boolean isDownloaded() {
        // A null basePath means there is nowhere to look, so the theme counts as not downloaded.
        return BitmapUtils.basePath != null && themeDir().exists();
    }

    /** The ad was watched: the theme stays unlocked and downloads now. */
    public void onRewardEarned() {
        unlocked = true;
        getSharedPreferences("store_pref_file", MODE_PRIVATE).edit()
                .putBoolean(themeInfo.name + "_unlocked", true).apply();
        startDownload();
    }

    /** Downloads the theme zip into .ThemePlay/ and unpacks it into the theme's folder. */
    public void startDownload() {
        // downloadState is static, so a download running from another instance of this screen also
        // blocks this one. Each guard returns without any message.
        if (downloadState == STATE_DOWNLOADING || themeInfo.mDownloadUrl == null || BitmapUtils.basePath == null) {
            return;
        }
        downloadState = STATE_DOWNLOADING;
        downloadButton.state = STATE_DOWNLOADING;
        progressBar.setVisibility(View.VISIBLE);
        // The zip sits beside the theme folder under basePath and is removed once unpacking ends.
        File zip = new File(BitmapUtils.basePath, themeInfo.name.trim() + ".zip");
        new FileDownloadTask(themeInfo.mDownloadUrl, zip, progress -> progressBar.setProgress(progress)) {
            @Override
            protected File doInBackground(Void... voids) {
                // A null result from the download skips unpacking and ends as a failure in
                // onPostExecute.
                File file = super.doInBackground(voids);
                if (file == null) {
                    return null;
                }
                try {
                    ThemeZip.unzip(file, themeDir());
                    return themeDir();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                } finally {
                    // The zip is deleted whether unpacking succeeds or throws. Only the unpacked
                    // folder remains.
                    file.delete();
                }
            }

            @Override
            protected void onPostExecute(File file) {
                super.onPostExecute(file);
                progressBar.setVisibility(View.GONE);
                // A failure returns the state to idle, so the button can start a new attempt.
                downloadState = file == null ? STATE_IDLE : STATE_DOWNLOADED;
                downloadButton.state = downloadState;
                if (file == null) {
                    Toast.makeText(ThemeDownloadActivity.this, R.string.network_error, Toast.LENGTH_SHORT).show();
                }
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** The theme has been applied (its wallpaper too, if it has one). */
    public void onApplyFinished() {
        // The dialog may never have been shown, so null is checked before dismissing.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Toast.makeText(this, R.string.theme_applied, Toast.LENGTH_SHORT).show();
    }
}
