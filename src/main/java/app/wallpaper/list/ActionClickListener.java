/*
 * Routes a view click to one of many unrelated handlers, so a single listener class stands in for
 * many small ones. The constructor stores a target object and an action id. onClick switches on
 * the id and casts the target to the type that branch expects, so a mismatched pair fails with a
 * ClassCastException only when the view is clicked. Ids 0 to 13 each have their own branch, and
 * any other id finishes a settings screen. Most branches read or write fields of their target
 * directly and then return.
 */
package app.wallpaper.list;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.FileProvider;

import app.callbacks.PagerTabController;
import app.ui.DeviceUtils;

import controlcenter.ControlCenterHolder;

import com.android.wallpaperpicker.WallpaperPickerActivity;
import com.da.config.view.NativeRootView;
import com.gallery.imageselector.ImageSelectorActivity;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.midelor.wallpaperwall.WallpaperWallGuideActivity;
import com.midelor.wallpaperwall.WallpaperWallPreviewActivity;
import com.liveeffectlib.wallpaper.WallpaperListActivity;
import com.model.s.ad.billing.UpgradePrimeDialogActivity;
import com.model.s.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.data.DrawerResortManager;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.widget.freestyle.FreeStyleSettingActivity;
import com.model.s10.launcher.R;
import com.weather.widget.WidgetWeatherActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import dialog.ActionDialog;
import musicplayer.MusicControlView;

import photowidget.PhotoWidget;
import app.controls.SettingsPanel;
import tasks.AsyncExecutor;
import settings.AllSupportAudioAppActivity;
import settings.ControlCenterControlsSetting;
import analytics.AnalyticsTracker;
import collection.CollectionUtils;
import prefs.PrefsHelper;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value outside 0 to 13 falls through to the default
     * branch.
     */
    public final int actionId;
    /**
     * Its runtime type must match the cast made by the branch that actionId selects.
     */
    public final Object target;

    public ActionClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        Object object = this.target;
        switch (this.actionId) {
            case 0:
                ((WallpaperListActivity) object).onBackPressed();
                return;
            case 1:
                PagerTabController pagerTabController = (PagerTabController) object;
                // The clicked view is the key into the controller's tagMap, whose Integer value is
                // the page index to switch to.
                pagerTabController.pager.setCurrentItem(((Integer) pagerTabController.tagMap.get(v)).intValue());
                return;
            case 2:
                DraggableGridViewPagerTestActivity draggableGridViewPagerTestActivity = (DraggableGridViewPagerTestActivity) object;
                // The resort manager is created on first use and kept on the activity for later
                // clicks.
                if (draggableGridViewPagerTestActivity.resortManager == null) {
                    draggableGridViewPagerTestActivity.resortManager = DrawerResortManager.getInstance(draggableGridViewPagerTestActivity);
                }
                // Pending insertions are applied before pending updates, and each list is cleared
                // once applied so its entries are not applied twice.
                if (draggableGridViewPagerTestActivity.insertApps.size() > 0) {
                    ArrayList<DrawerResortManager.SortApps> arrayList = draggableGridViewPagerTestActivity.insertApps;
                    int size = arrayList.size();
                    for (int i = 0; i < size; ++i) {
                        draggableGridViewPagerTestActivity.resortManager.insert(arrayList.get(i));
                    }
                    draggableGridViewPagerTestActivity.insertApps.clear();
                }
                if (draggableGridViewPagerTestActivity.updateApps.size() > 0) {
                    ArrayList<DrawerResortManager.SortApps> arrayList = draggableGridViewPagerTestActivity.updateApps;
                    int i = 0;
                    int size = arrayList.size();
                    // This behaves as a counted loop: with size 2 it calls update for index 0 and
                    // index 1, then at i == 2 it clears updateApps and breaks.
                    do {
                        if (i >= size) {
                            draggableGridViewPagerTestActivity.updateApps.clear();
                            break;
                        }
                        draggableGridViewPagerTestActivity.resortManager.update(arrayList.get(i));
                        ++i;
                    } while (true);
                }
                // Records sort mode 3 in the settings, then returns RESULT_OK (-1) to the caller
                // before the activity closes.
                SettingData.setAppsSort(draggableGridViewPagerTestActivity, 3);
                draggableGridViewPagerTestActivity.setResult(-1);
                draggableGridViewPagerTestActivity.finish();
                return;
            case 3:
                ((WidgetWeatherActivity) object).finish();
                return;
            case 4:
                ImageSelectorActivity imageSelectorActivity = (ImageSelectorActivity) object;
                imageSelectorActivity.finishSelection();
                return;
            case 5:
                ActionDialog actionDialog = (ActionDialog)object;
                // The dialog's own listener, if one is set, runs first with the same clicked view;
                // the dialog is dismissed whether or not a listener exists.
                View.OnClickListener clickListener = actionDialog.clickListener;
                if (clickListener != null) {
                    clickListener.onClick(v);
                }
                actionDialog.dismiss();
                return;
            case 6:
                NativeRootView nativeRootView = (NativeRootView) object;
                nativeRootView.setVisibility(View.GONE);
                return;
            case 7:
                UpgradePrimeDialogActivity upgradePrimeDialogActivity = (UpgradePrimeDialogActivity) object;
                // The opt-out choice is saved before the purchase starts, so it is kept whatever
                // the purchase outcome.
                if (upgradePrimeDialogActivity.noShowCheckBox.isChecked()) {
                    PrefsHelper.getInstance(upgradePrimeDialogActivity).putBoolean("launcher_extra_pre_name", "no_show_popup_prime", true);
                }
                upgradePrimeDialogActivity.billingManager.purchase("s_launcher_pro_onetime_buy");
                return;
            case 8:
                PhotoWidget photoWidget = (PhotoWidget) object;
                // A widget with no photos opens the system photo picker, limited to images.
                if (CollectionUtils.isEmpty(photoWidget.photoPaths)) {
                    Launcher launcher = photoWidget.launcher;
                    ActivityResultLauncher<PickVisualMediaRequest> activityResultLauncher = launcher.osPhotoPick;
                    // The widget is recorded on the launcher just before launching; when
                    // osPhotoPick is null the click does nothing.
                    if (activityResultLauncher != null) {
                        launcher.osPhotoWidget = photoWidget;
                        activityResultLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
                    }
                } else if (!TextUtils.isEmpty(photoWidget.currentPath)) {
                    String filePath = photoWidget.currentPath;
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // A plain file path can't be handed to another app, so a content URI is built
                    // under the app's FileProvider authority.
                    Uri uri = FileProvider.getUriForFile(photoWidget.launcher, "com.model.s10.launcher.fileprovider", new File(filePath));
                    intent.setDataAndType(uri, "image/*");
                    // Lets the viewer read that URI.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        photoWidget.launcher.startActivity(intent);
                    } catch (Exception ignored) {
                    }
                }
                return;
            case 9:
                ((SettingsPanel) object).listener.onSettingsClick();
                return;
            case 10:
                int viewId = v.getId();
                FreeStyleSettingActivity freeStyleSettingActivity = (FreeStyleSettingActivity) object;
                // Only the OK button saves; any other clicked view closes the screen without
                // saving.
                if (viewId == R.id.ok) {
                    // Mode 4 is Context.MODE_MULTI_PROCESS. Every key is prefixed with the widget
                    // id, so each widget keeps its own values; widget 12 writes
                    // "12free_style_switch_pattern".
                    SharedPreferences.Editor edit = freeStyleSettingActivity.getSharedPreferences("free_style_share_pre", 4).edit();
                    edit.putInt(freeStyleSettingActivity.widgetId + "free_style_switch_pattern", freeStyleSettingActivity.switchGridView.getPattern()).apply();
                    AsyncExecutor.saveSelectedApps(freeStyleSettingActivity, freeStyleSettingActivity.widgetId, freeStyleSettingActivity.selectedApps);
                    SharedPreferences.Editor edit2 = freeStyleSettingActivity.getSharedPreferences("free_style_share_pre", 4).edit();
                    edit2.putInt(freeStyleSettingActivity.widgetId + "free_style_apps_count", freeStyleSettingActivity.switchGridView.getAppsCount()).apply();
                    SharedPreferences.Editor edit3 = freeStyleSettingActivity.getSharedPreferences("free_style_share_pre", 4).edit();
                    // The stored size is the seek bar progress plus 30, so progress 0 is saved as
                    // 30 and progress 20 as 50.
                    edit3.putInt(freeStyleSettingActivity.widgetId + "free_style_layout_size", 30 + freeStyleSettingActivity.sizeSeekBar.getProgress()).apply();
                    SharedPreferences.Editor edit4 = freeStyleSettingActivity.getSharedPreferences("free_style_share_pre", 4).edit();
                    edit4.putBoolean(freeStyleSettingActivity.widgetId + "free_style_enable_app_title", freeStyleSettingActivity.enableAppTitle).apply();
                    // RESULT_OK is set only when the caller asked for a result; the screen
                    // finishes either way.
                    if (freeStyleSettingActivity.resultNeeded) {
                        freeStyleSettingActivity.setResult(-1);
                    }
                }
                freeStyleSettingActivity.finish();
                return;
            case 11:
                WallpaperPickerActivity wallpaperPickerActivity = (WallpaperPickerActivity) object;
                // Theme 5 is AlertDialog.THEME_DEVICE_DEFAULT_LIGHT.
                AlertDialog.Builder builder = new AlertDialog.Builder(wallpaperPickerActivity, 5);
                LayoutInflater localInflater = LayoutInflater.from(wallpaperPickerActivity);
                View dialogView = localInflater.inflate(R.layout.wallpaper_picker_info_dialog, null);
                TextView tv_title = dialogView.findViewById(R.id.info_pic_title);
                TextView tv_time = dialogView.findViewById(R.id.info_pic_time);
                TextView tv_picWidth = dialogView.findViewById(R.id.info_pic_width);
                TextView tv_picHeight = dialogView.findViewById(R.id.info_pic_height);
                TextView tv_picSize = dialogView.findViewById(R.id.info_pic_size);
                TextView tv_picPath = dialogView.findViewById(R.id.info_pic_path);
                // Name, time and size are stored into the activity's fields as well as shown in
                // the dialog.
                if (wallpaperPickerActivity.selectedFile != null) {
                    wallpaperPickerActivity.fileName = wallpaperPickerActivity.selectedFile.getName();
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The last-modified time in milliseconds is formatted in the device's default
                    // time zone.
                    wallpaperPickerActivity.fileTime = simpleDateFormat.format(Long.valueOf(wallpaperPickerActivity.selectedFile.lastModified()));
                    try {
                        // Integer division rounds down to whole kilobytes, so 1536 bytes shows as
                        // "1kb" and 1000 bytes as "0kb".
                        wallpaperPickerActivity.fileSizeKb = String.valueOf(wallpaperPickerActivity.selectedFile.length() / 1024);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // only the image bounds are decoded
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(wallpaperPickerActivity.selectedFile.getAbsolutePath(), options);
                    // When the file can't be decoded, BitmapFactory sets outWidth and outHeight to
                    // -1, and those values are shown.
                    int outHeight = options.outHeight;
                    int outWidth = options.outWidth;
                    tv_title.setText(wallpaperPickerActivity.fileName);
                    tv_time.setText(wallpaperPickerActivity.fileTime);
                    tv_picWidth.setText(outWidth + "");
                    tv_picHeight.setText(outHeight + "");
                    tv_picSize.setText(wallpaperPickerActivity.fileSizeKb + "kb");
                    tv_picPath.setText(wallpaperPickerActivity.selectedFile.getPath());
                } else {
                    // Without a selection the fields get the literal text "null", but the dialog
                    // is not shown; a toast appears instead.
                    tv_title.setText("null");
                    tv_time.setText("null");
                    tv_picWidth.setText("null");
                    tv_picHeight.setText("null");
                    tv_picSize.setText("null");
                    tv_picPath.setText("null");
                }
                builder.setView(dialogView);
                builder.setPositiveButton("OK", null);
                // The dialog is shown only when a file is selected; otherwise the toast reports
                // that there is no picture.
                if (wallpaperPickerActivity.selectedFile != null) {
                    builder.show();
                } else {
                    Toast.makeText(wallpaperPickerActivity, wallpaperPickerActivity.getString(R.string.info_pic_null).toString(), Toast.LENGTH_SHORT).show();
                }
                return;
            case 12:
                MusicControlView musicControlView = (MusicControlView) object;
                ControlCenterHolder controlCenterHolder = musicControlView.controlCenterHolder;
                // Without a control center holder the click is ignored.
                if (controlCenterHolder == null) {
                    return;
                }
                int musicState = musicControlView.state;
                ControlCenterPanel controlCenterPanel = (ControlCenterPanel) controlCenterHolder.panel;
                // Notification listener access is checked first; on API 19 and above a missing
                // grant triggers a request, and the click ends there. Below API 19 the click
                // continues.
                if (!ControlCenterPanel.isNotificationListenerEnabled(controlCenterPanel.context) && Build.VERSION.SDK_INT >= 19) {
                    ControlCenterPanel.requestNotificationAccess(controlCenterPanel);
                    return;
                }
                Intent intent = new Intent(controlCenterPanel.context, AllSupportAudioAppActivity.class);
                intent.putExtra("isOpenByCenter", true);
                // The new-task flag is needed because the start uses a context rather than an
                // activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // State 1 opens the list of audio apps and closes the panel. States 2 and 3 open
                // the package returned by getMusicAppPackage, or fall back to the list when it
                // returns null. Any other state does nothing.
                if (musicState != 1) {
                    if (musicState == 2 || musicState == 3) {
                        String musicApp = AnalyticsTracker.getMusicAppPackage(controlCenterPanel.context);
                        if (musicApp != null) {
                            controlCenterPanel.openMusicApp(musicApp);
                        } else {
                            DeviceUtils.startIntentOrToast(controlCenterPanel.context, intent);
                            controlCenterPanel.closePanel();
                        }
                    }
                } else {
                    DeviceUtils.startIntentOrToast(controlCenterPanel.context, intent);
                    controlCenterPanel.closePanel();
                }
                return;
            case 13:
                WallpaperWallGuideActivity wallpaperWallGuideActivity = (WallpaperWallGuideActivity) object;
                Intent intent2 = new Intent();
                // An explicit component targets the preview screen. Start failures are ignored,
                // and the guide finishes whether or not the preview opened.
                intent2.setComponent(new ComponentName(wallpaperWallGuideActivity, WallpaperWallPreviewActivity.class));
                intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    wallpaperWallGuideActivity.startActivity(intent2);
                } catch (Exception ignored) {
                }
                wallpaperWallGuideActivity.finish();
                return;
            // Reached by every id outside 0 to 13.
            default:
                ((ControlCenterControlsSetting) object).finish();
        }
    }
}
