/*
 * Applies the crop from WallpaperCropperActivity off the UI thread. onPreExecute shows the
 * spinner, logs one of two events depending on whether a wallpaper URI is set, and reads the
 * cropped bitmap and the checked type button; doInBackground prepares the bitmap and either writes
 * it to a cache file for a caller awaiting a result or sizes and applies it as wallpaper, then
 * saves it and broadcasts a refresh; onPostExecute hides the spinner and finishes or shows a
 * toast. The fields bitmap and checkedRadioId carry state from the first step to the second.
 */
package theme.store.ui;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.welrovan.theme.store.MobclickThemeReceiver;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.welrovan.theme.store.util.WallpaperUtils;
import com.model.s10.launcher.R;

import java.io.File;

import app.theme.ThemeUtils;
import app.ui.ShapeUtils;

public final class WallpaperSetTask extends AsyncTask<Void, Void, Boolean> {

    public final WallpaperCropperActivity activity;
    public final Context context;

    public final int wallpaperType;
    public  Bitmap bitmap = null;
    public ProgressBar progressBar;
    /**
     * -1, like getCheckedRadioButtonId with nothing checked, makes neither size branch run, so
     * hotspot stays null.
     */
    public int checkedRadioId=-1;



    /**
     * Both parameters have the cropper activity type; context is used only for its cache
     * directory.
     */
    public WallpaperSetTask(final WallpaperCropperActivity activity, final WallpaperCropperActivity context, final int wallpaperType) {
        this.activity = activity;
        this.context = context;
        this.wallpaperType = wallpaperType;
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        WallpaperCropperActivity activity = this.activity;
        progressBar = (ProgressBar) activity.findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.VISIBLE);
        if(activity.wallpaperUri == null) {
            MobclickThemeReceiver.logEvent(
                    activity.getApplicationContext(), "theme_wallpaper_click_set_wallpaper");
        } else {
            MobclickThemeReceiver.logEvent(
                    activity.getApplicationContext(), "theme_mine_click_set_wallpaper");
        }

        // Runs on the UI thread before doInBackground; if either call throws, bitmap or
        // checkedRadioId keeps its initial value, null or -1, for the background step.
        try{
            bitmap = activity.cropImageView.getCroppedBitmap();
            this.checkedRadioId = activity.wallpaperTypeGroup.getCheckedRadioButtonId();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public Boolean doInBackground(final Void... params) {
        WallpaperCropperActivity activity = this.activity;
        try {
            bitmap = activity.prepareBitmap(bitmap);

            // With forResult the bitmap goes to a fixed cache file and RESULT_OK is set instead of
            // changing the wallpaper; onPostExecute then finishes the activity.
            if (activity.forResult) {
                String file = this.context.getCacheDir() + File.separator + "temp_wallpaper.png";
                File f = new File(file);
                // The file name is fixed, so each save replaces the previous temp image.
                if (f.exists()) {
                    f.delete();
                }
                ThemeUtils.saveBitmap(file, bitmap,
                        Bitmap.CompressFormat.PNG);
                activity.setResult(Activity.RESULT_OK);
            }
            else {

                PointF hotspot = null;
                final int checkedRadio = checkedRadioId;
                // Static uses one screen's size and scroll twice its width: on a 1080 by 2340
                // screen, static gives 1080x2340 and scroll 2160x2340, used both as hotspot and as
                // the suggested wallpaper size.
                if (checkedRadio == R.id.static_type) {
                    hotspot = new PointF(ShapeUtils.screenWidth,
                            ShapeUtils.screenHeight);
                    activity.wallpaperManager.suggestDesiredDimensions(ShapeUtils.screenWidth,
                            ShapeUtils.screenHeight);
                    WallpaperUtils.saveSuggestWallpaperDimension(activity.getApplicationContext());
                } else if (checkedRadio == R.id.scroll_type) {
                    hotspot = new PointF(ShapeUtils.screenWidth * 2,
                            ShapeUtils.screenHeight);
                    activity.wallpaperManager.suggestDesiredDimensions(ShapeUtils.screenWidth * 2,
                            ShapeUtils.screenHeight);
                    WallpaperUtils.saveSuggestWallpaperDimension(activity.getApplicationContext());
                }

                // Type 1 goes through WallpaperManager only, for the home screen. Type 3 sets
                // both and then calls realSetWallpaper with 2. Every other type goes straight to
                // realSetWallpaper.
                switch(wallpaperType){
                    case 1:
                        // When supported, FLAG_SYSTEM limits the call to the home screen; the null
                        // crop hint uses the whole bitmap and true allows backup.
                        if (network.NetworkUtils.canSetLockWallpaper()) {
                            activity.wallpaperManager.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                        } else {
                            activity.wallpaperManager.setBitmap(bitmap);
                        }
                        break;
                    case 3:
                        activity.wallpaperManager.setBitmap(bitmap);
                        // Type 3 passes 2 on, so realSetWallpaper gets the same call as type 2
                        // after the manager has already set the bitmap.
                        WallpaperUtils.realSetWallpaper(activity, bitmap, hotspot, 2);
                        break;
                    default:
                        WallpaperUtils.realSetWallpaper(activity, bitmap, hotspot, wallpaperType);
                }
            }

            // A URI source is saved by its URI, an item source saves the final bitmap under the
            // item's file name, and with neither nothing is saved.
            if (activity.wallpaperUri != null) {
                WallpaperSetActivity.saveWallpaperUri(activity, activity.wallpaperUri);
            } else if (activity.wallpaperItem != null) {
                 WallpaperSetActivity.saveWallpaperBitmap(bitmap,
                         activity.wallpaperItem.fileName);
            }
            // The "Mine" wallpapers list loads again with the saved one.
            activity.sendBroadcast(new Intent(activity.getPackageName() + ".refreshwallpaper1").setPackage(activity.getPackageName()));
            return true;
        } catch (OutOfMemoryError e1){
            System.gc();
            e1.printStackTrace();
        } catch (Exception e2){
            e2.printStackTrace();
        }
        return false;
    }

    @Override
    public void onPostExecute(final Boolean result) {
        super.onPostExecute(result);
        // progressBar was found in onPreExecute, which always runs before this on the same task.
        progressBar.setVisibility(View.INVISIBLE);
        WallpaperCropperActivity activity = this.activity;
        // With forResult the activity closes whatever the result; otherwise a long toast reports
        // success and a short one failure.
        if (activity.forResult) {
            activity.finish();
        } else {
            if (result) {
                Toast.makeText(activity.getApplicationContext(), R.string.set_wallpaper_success, Toast.LENGTH_LONG).show();
            } else {
                ((ProgressBar) activity.findViewById(R.id.progressBar1)).setVisibility(View.INVISIBLE);
                Toast.makeText(activity.getApplicationContext(), R.string.error_set_wallpaper_fail, Toast.LENGTH_SHORT).show();
            }
        }
    }


}
