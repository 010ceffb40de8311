package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.model.s10.launcher.R;
import com.welrovan.theme.databinding.SetWallpaperActivityBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import ads.AdConstants;
import ads.PurchaseState;
import model.ThemeItem;
import theme.store.ui.RewardPendingDialog;
import theme.store.ui.RewardedAdHelper;
import theme.store.ui.WallpaperLoadListener;
import utils.BitmapUtils;

/**
 * Shows one wallpaper full screen: the ThemeItem in "wallpaper_data" or the image of the intent's
 * data Uri. "Set wallpaper" opens the cropper on it; where the ad layer offers a rewarded ad, the
 * reward is earned first.
 */
public class WallpaperSetActivity extends AppCompatActivity {
    /** Request code of the cropper started from here. */
    public static int requestCode = 101;

    public SetWallpaperActivityBinding binding;
    public View progressView;
    public ThemeItem themeItem;
    public Uri wallpaperUri;
    public boolean rewardEarned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.set_wallpaper_activity);
        progressView = binding.progressView;
        wallpaperUri = getIntent().getData();
        themeItem = (ThemeItem) getIntent().getSerializableExtra("wallpaper_data");
        binding.backButton.setOnClickListener(v -> finish());
        binding.setButton.setOnClickListener(v -> onSetClicked());
        refresh();
    }

    /** Loads the wallpaper into the view again, with the spinner shown until it is ready. */
    public void refresh() {
        Object source = wallpaperUri;
        if (source == null && themeItem != null) {
            source = BitmapUtils.fileExists(themeItem.localPath) ? new File(themeItem.localPath) : themeItem.url;
        }
        if (source == null) {
            progressView.setVisibility(View.GONE);
            return;
        }
        progressView.setVisibility(View.VISIBLE);
        Glide.with(this).load(source).listener(new WallpaperLoadListener(this)).into(binding.wallpaperImage);
    }

    private void onSetClicked() {
        PurchaseState state = AdConstants.getInstance(this).queryPurchase(this, true);
        if (state != null && !rewardEarned && !KKStoreTabHostActivity.isPrimeUser(this)) {
            RewardPendingDialog dialog = new RewardPendingDialog(this);
            dialog.setPromptText();
            RewardedAdHelper helper = new RewardedAdHelper(this);
            dialog.setActionListener(v -> {
                dialog.dismiss();
                helper.show(state);
            });
            dialog.show();
            return;
        }
        openCropper();
    }

    /** Goes on to the cropper; also run once the reward has been earned. */
    public void openCropper() {
        Intent intent = new Intent(this, WallpaperCropperActivity.class);
        if (wallpaperUri != null) {
            intent.setData(wallpaperUri);
        } else if (themeItem != null) {
            if (BitmapUtils.fileExists(themeItem.localPath)) {
                intent.setData(Uri.fromFile(new File(themeItem.localPath)));
            } else if (themeItem.url != null) {
                intent.setData(Uri.parse(themeItem.url));
            }
            intent.putExtra("wallpaper_data", themeItem);
        }
        startActivityForResult(intent, requestCode);
    }

    private static File wallpaperDir() {
        if (BitmapUtils.basePath == null) {
            return null;
        }
        File dir = new File(BitmapUtils.basePath, "wallpaper");
        return dir.exists() || dir.mkdirs() ? dir : null;
    }

    /** Keeps a downloaded wallpaper among the saved ones under fileName. */
    public static void setBitmap(Bitmap bitmap, String fileName) {
        saveWallpaperBitmap(bitmap, fileName);
    }

    /** Saves the bitmap of a set wallpaper as a JPEG named name in the saved wallpapers. */
    public static void saveWallpaperBitmap(Bitmap bitmap, String name) {
        File dir = wallpaperDir();
        if (bitmap == null || name == null || dir == null) {
            return;
        }
        String fileName = name.contains(".") ? name : name + ".jpg";
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Copies the image of a set wallpaper into the saved wallpapers, under its last path segment. */
    public static void saveWallpaperUri(Context context, Uri uri) {
        File dir = wallpaperDir();
        String name = uri == null ? null : uri.getLastPathSegment();
        if (dir == null || name == null) {
            return;
        }
        File target = new File(dir, name.contains(".") ? name : name + ".jpg");
        if (target.getPath().equals(uri.getPath())) {
            return; // already a saved one: copying it onto itself would empty it
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                target.delete();
                return;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
            target.delete();
        }
    }
}
