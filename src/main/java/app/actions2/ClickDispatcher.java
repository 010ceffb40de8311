/*
 * Routes clicks from the views it is set on to one of thirty behaviours, chosen by the integer
 * type given at construction. Cases 0 to 28 each have their own branch, and any other value falls
 * to the theme-sort dialog in the default branch. Each branch casts the stored target to the one
 * class it works on, so the type and target given together must match, or the first click throws
 * ClassCastException. The branches close screens and dialogs, handle notifications, menus and
 * weather refreshes, build a framed photo, download or apply a theme, toggle a like and open sort
 * dialogs. Nothing is kept here beyond the two final fields: every change lands on the target and
 * the objects it reaches.
 */
package app.actions2;

import helper.StringHelper;

import jalraro.AnimationController;
import app.jalraro.ui.AnimatorHolder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.OvershootInterpolator;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.callbacks.AnimatorEndListener;
import app.callbacks.MediaNotificationHolder;
import app.callbacks.NotificationAdapter;
import app.callbacks.NotificationGroupData;
import app.callbacks.NotificationGroupTitleHolder;

import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.gallery.imageselector.ImageSelectorActivity;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.theme.R$styleable;
import com.welrovan.theme.store.DownLoadButton;
import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.LiveWallpaperActivity;
import com.welrovan.theme.store.MobclickThemeReceiver;
import com.welrovan.theme.store.ThemeApplyActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.ThemeLatestView;
import com.welrovan.theme.store.ThemeTabActivity;
import com.midelor.photoframe.CropPhotoActivity;
import com.midelor.photoframe.util.MySurfaceView;
import com.midelor.wallpaperwall.WallpaperWallPreviewActivity;
import com.material.widget.FloatingActionMenu;
import com.model.s.draggablegridviewpager.DraggableGridViewPagerTestActivity;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;
import com.model.s.notificationtoolbar.NotificationCenterView;
import com.model.s.notificationtoolbar.OverlayService;
import com.model.s.widget.SamsungWeatherClockView;
import com.model.widget.flip.FlipWidgetView;
import com.model.widget.flip.LayoutRegistry;
import com.model.s.widget.freestyle.util.FreeStyleAppInfo;
import com.model.s10.launcher.R;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.WeatherFetchTask;
import com.weather.widget.WidgetWeatherActivity;
import com.weather.widget.galaxystylewidget.GalaxyWeatherWidget;
import com.weather.widget.WeatherInfo;

import ads.AdConstants;
import ads.PurchaseState;

import common.NetworkUtils;
import common.ThemeProgressDialog;

import dialogs.DialogHolder;

import fab.FabConfig;

import freestyle.FreeStyleWidgetHolder;

import controlcenter.ControlCenterHolder;

import photoframe.FileUtils;
import frame.PhotoFrameState;

import rahmen.RahmenConfig;

import selection.AppItem;

import app.ui.ShapeUtils;

import dialog.ActionDialog;

import app.sidebar.WeatherWidget;

import sorting.ThemeSortClickListener;

import utils.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import musicplayer.MusicControlView;
import musicplayer.MusicPlayComponentView;

import toggles.ShortcutTile;
import toggles.ShortcutView;
import app.controls.SettingsPanel;

import settings.AllSupportAudioAppActivity;
import settings.ControlCenterButtonSetting;

import app.theme.ThemeUtils;

import model.ThemeInfo;

import theme.store.ui.PrimeAware;
import theme.store.ui.RewardPendingDialog;
import theme.store.ui.SortAdapter;
import theme.store.ui.SortItemClickListener;
import theme.store.ui.ThemeDownloadCallback;
import theme.store.ui.ThemeDownloadClickListener;
import theme.store.ui.ThemeSortAdapter;
import theme.store.ui.ThemeWallpaperTask;

/**
 * One instance pairs a single target with a single type code and is then set as a view's click
 * listener. Neither constructor argument is checked, so a wrong pairing only shows up at click
 * time, as a cast failure inside the switch.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * The object the chosen branch acts on. Its runtime class must be the one that branch casts
     * to, and the default branch expects a ThemeTabActivity.
     */
    public final Object target;
    /**
     * Selects the branch. Values 0 through 28 each have a case, and every other value, negative
     * ones included, runs the default branch.
     */
    public final int type;

    /**
     * Stores both values as given, with no validation. A null target only fails once a branch
     * dereferences it.
     */
    public ClickDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Copies both fields into locals and switches on the type. Every case returns after its work,
     * so there is no fall-through between cases. The clicked view is read only by cases 10, 18 and
     * 19.
     */
    @Override
    public final void onClick(View view) {
        Object target = this.target;
        int clickType = this.type;
        switch (clickType) {
            case 0:
                // Flipping the switch in the screen's binding lets whatever listener that switch
                // has handle the change, as a direct tap would.
                IconShapeSettingActivity iconShapeActivity = (IconShapeSettingActivity) target;
                iconShapeActivity.binding.toggleSwitch.toggle();
                return;

            // Hides the notification center only on API 21 or later, and only when the adapter
            // shows its lock icon. The overlay service is reached through a static instance that
            // may be null, and so may its view; either null makes the click do nothing. Every
            // exception is swallowed, so this click can never crash the caller.
            case 1:
                try {
                    if (Build.VERSION.SDK_INT >= 21) {
                        MediaNotificationHolder mediaHolder = (MediaNotificationHolder) target;
                        NotificationAdapter adapter = mediaHolder.adapter;
                        if (adapter.showLockIcon) {
                            OverlayService overlayService = OverlayService.instance;
                            if (overlayService != null) {
                                NotificationCenterView centerView = overlayService.notificationCenterView;
                                if (centerView != null) {
                                    centerView.setShowing(false);
                                }
                            }
                            return;
                        }
                        return;
                    } else {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }

            // Dismisses the expanded notification group. An expandedGroup of -1 means none is
            // expanded, and the click does nothing. Otherwise the index must be below the group
            // count: with three groups, index 2 removes the last one, while index 3 leaves
            // everything untouched.
            case 2:
                NotificationGroupTitleHolder titleHolder = (NotificationGroupTitleHolder) target;
                NotificationAdapter titleAdapter = titleHolder.adapter;
                if (titleAdapter.expandedGroup != -1) {
                    int size = titleAdapter.groups.size();
                    NotificationAdapter titleAdapter2 = titleHolder.adapter;
                    int groupIndex = titleAdapter2.expandedGroup;
                    if (size > groupIndex) {
                        try {
                            // The group is removed from the adapter before any notification is
                            // cancelled. If a cancel throws, the group is still gone from the
                            // list, and the state reset after the catch still runs.
                            Iterator<StatusBarNotification> it = ((ArrayList) titleAdapter2.groups.remove(groupIndex).list).iterator();
                            while (it.hasNext()) {
                                StatusBarNotification sbn = it.next();
                                // Below API 19 nothing is cancelled in the system. From 21 a
                                // notification is cancelled by its key, and on 19 and 20 by
                                // package, tag and id. With no listener service running the
                                // notifications stay posted, but they have already left this list.
                                int sdk = Build.VERSION.SDK_INT;
                                if (sdk >= 19) {
                                    NotificationListenerService service = ShowBadgeListenerService.myService;
                                    if (service != null) {
                                        if (sdk >= 21) {
                                            service.cancelNotification(sbn.getKey());
                                        } else {
                                            service.cancelNotification(sbn.getPackageName(), sbn.getTag(), sbn.getId());
                                        }
                                    }
                                }
                            }
                        } catch (Exception exc) {
                            exc.printStackTrace();
                        }
                        // Runs whatever happened in the loop, because the catch above only prints.
                        // Resetting to -1 collapses the view before notifyDataSetChanged redraws
                        // the list.
                        NotificationAdapter titleAdapter3 = titleHolder.adapter;
                        titleAdapter3.expandedGroup = -1;
                        titleAdapter3.notifyDataSetChanged();
                        return;
                    }
                    return;
                }
                return;

            // Toggles the floating action menu. An open menu is closed. A closed one is marked
            // opened first, so a second click during the opening animation takes the close path
            // instead of restarting the animation.
            case 3:
                FloatingActionMenu fabMenu = (FloatingActionMenu) target;
                if (fabMenu.opened) {
                    fabMenu.close();
                } else if (!fabMenu.opened) {
                    fabMenu.opened = true;
                    FabConfig fabConfig = fabMenu.fabConfig;
                    AnimationController animation = fabConfig.animation;
                    AnimatorHolder holder = (AnimatorHolder) animation.animatorHolder;
                    ((ValueAnimator) holder.animator).cancel();
                    float startRotation = fabConfig.startRotation;
                    float rotation = fabConfig.endRotation;
                    AnimatorHolder holder2 = (AnimatorHolder) animation.animatorHolder;
                    ((ValueAnimator) holder2.animator).setFloatValues(startRotation, rotation);
                    int duration = fabMenu.animationDuration;
                    ((ValueAnimator) holder2.animator).setDuration((long) duration);
                    OvershootInterpolator interpolator = fabConfig.interpolator;
                    ((ValueAnimator) holder2.animator).setInterpolator(interpolator);
                    ((ValueAnimator) holder2.animator).start();
                    // Counts how many non-menu children have been scheduled so far, so that each
                    // one waits shown times animationDelay. For example, with a delay of 50 and
                    // three other children, the highest-indexed child appears at once, and the
                    // next two after 50 and 100 milliseconds.
                    int shown = 0;
                    for (int i = fabMenu.buttonCount - 1; i >= 0; i--) {
                        View childAt = fabMenu.getChildAt(i);
                        // The menu button itself is skipped, so it gets no show runnable and does
                        // not add to the delay count.
                        if (childAt != fabMenu.menuButton) {
                            Handler handler = fabMenu.handler;
                            com.material.widget.ChildShowRunnable runnable = new com.material.widget.ChildShowRunnable(childAt, 1);
                            int fabDelay = fabMenu.animationDelay;
                            handler.postDelayed(runnable, (long) (shown * fabDelay));
                            shown++;
                        }
                    }
                    // Taking focus after scheduling the children lets the opened menu receive the
                    // following focus and key events.
                    fabMenu.requestFocus();
                }
                return;

            case 4:
                ((DraggableGridViewPagerTestActivity) target).finish();
                return;

            case 5:
                ((FlipWidgetView) target).showConfig();
                return;

            case 6:
                WidgetWeatherActivity weatherActivity = (WidgetWeatherActivity) target;
                WeatherInfo currentWeather = weatherActivity.weatherInfo;
                // The refresh animation starts before either path, so that a request failing
                // at once stops it.
                View refreshView = weatherActivity.refreshView;
                if (refreshView != null) {
                    refreshView.startAnimation(weatherActivity.refreshAnimation);
                }
                // The refresh flags are set before updateWeather is called, so they are already in
                // place while it runs with the cached weather and this activity.
                if (currentWeather != null) {
                    weatherActivity.refreshMode = 1;
                    weatherActivity.isRefreshing = true;
                    // With cached weather the refresh runs directly in mode 1. Without it a
                    // location request comes first.
                    weatherActivity.updateWeather(currentWeather, weatherActivity);
                } else {
                    weatherActivity.requestLocation();
                }
                return;

            case 7:
                ((DialogHolder) target).dialog.dismiss();
                return;

            case 8:
                // Binds the widget view and logs a click event, then opens the weather screen. The
                // event uses the view's getContext(), while the launch uses the widget's stored
                // context field.
                GalaxyWeatherWidget weatherWidget = (GalaxyWeatherWidget) target;
                WidgetWeatherActivity.bindWidgetView(weatherWidget);
                Context context = weatherWidget.getContext();
                MobclickAgent.onEvent(context, "new_click_weather");
                WidgetWeatherActivity.launch(weatherWidget.context);
                return;

            case 9:
                // Acts only when the folder list is enabled. It then toggles the list: an open
                // list goes through hideFolder, and a closed one slides in.
                ImageSelectorActivity imageSelectorActivity = (ImageSelectorActivity) target;
                if (imageSelectorActivity.folderEnabled) {
                    boolean showing = imageSelectorActivity.folderShowing;
                    if (showing) {
                        imageSelectorActivity.hideFolder();
                        return;
                    } else if (!showing) {
                        imageSelectorActivity.folderMask.setVisibility(View.VISIBLE);
                        // The list starts shifted down by its own height and slides to 0 over 300
                        // milliseconds. The mask is made visible first, so it already covers the
                        // content while the slide runs.
                        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageSelectorActivity.folderList, "translationY", imageSelectorActivity.folderList.getHeight(), 0).setDuration(300);
                        objectAnimator.addListener(new AnimatorEndListener(imageSelectorActivity, 3));
                        objectAnimator.start();
                        // The flag is set as soon as the animation starts, not when it ends. A
                        // click during the slide therefore already takes the hide path.
                        imageSelectorActivity.folderShowing = true;
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 10:
                // Forwards the same clicked view to the dialog's own listener. With no listener
                // set, the click is ignored.
                View.OnClickListener listener = ((ActionDialog) target).clickListener;
                if (listener != null) {
                    listener.onClick(view);
                    return;
                }
                return;
            case 11:
                // Opens the weather screen first and binds the widget view after it, the reverse
                // of the order in case 8.
                WeatherWidget weatherWidgetHolder = (WeatherWidget) target;
                WidgetWeatherActivity.launch(weatherWidgetHolder.context);
                WidgetWeatherActivity.bindWidgetView(weatherWidgetHolder);
                return;

            case 12:
                ChoseAppsActivity choseAppsActivity = (ChoseAppsActivity) target;
                // A result code of 0 is Activity.RESULT_CANCELED, so the caller learns that the
                // selection screen was left without a choice.
                choseAppsActivity.setResult(0);
                choseAppsActivity.finish();
                return;

            case 13:
                // Returns a result only when the selection changed. Otherwise the click does
                // nothing and the screen stays open.
                SelectAppsActivity selectAppsActivity = (SelectAppsActivity) target;
                if (selectAppsActivity.selectionChanged) {
                    Intent intent = new Intent();
                    ArrayList arrayList = new ArrayList();
                    // Walks the static appItems list in order and collects the component of each
                    // selected item. If nothing is selected, an empty list is still returned under
                    // extra_selected.
                    for (int index = 0; index < SelectAppsActivity.appItems.size(); index++) {
                        if (SelectAppsActivity.appItems.get(index).selected) {
                            arrayList.add(SelectAppsActivity.appItems.get(index).component);
                        }
                    }
                    intent.putExtra("extra_selected", arrayList);
                    // -1 is Activity.RESULT_OK, which tells the caller to read the extra_selected
                    // list.
                    selectAppsActivity.setResult(-1, intent);
                    selectAppsActivity.finish();
                    return;
                }
                return;

            case 14:
                // Starts the shortcut's intent from the view's context. A null intent does
                // nothing, and a failed start, such as an activity that cannot be found, is
                // silently dropped.
                ShortcutView shortcutView = (ShortcutView) target;
                if (shortcutView.intent != null) {
                    try {
                        shortcutView.getContext().startActivity(shortcutView.intent);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                } else {
                    return;
                }
            case 15:
                // Same launch rule as the shortcut view: a null intent does nothing and any launch
                // exception is dropped.
                ShortcutTile shortcutTile = (ShortcutTile) target;
                if (shortcutTile.intent != null) {
                    try {
                        shortcutTile.getContext().startActivity(shortcutTile.intent);
                        return;
                    } catch (Exception e) {
                        return;
                    }
                } else {
                    return;
                }
            case 16:
                ((SettingsPanel) target).controller.close();
                return;

            case 17:
                // Refreshes the weather clock. Cached weather is reloaded from the
                // widget_weather_preference store first. With no active network the click does
                // nothing after that reload. With network and cached weather a new fetch starts;
                // with network but no cached weather the weather screen opens instead.
                SamsungWeatherClockView clockView = (SamsungWeatherClockView) target;
                Context context2 = clockView.getContext();
                clockView.weatherInfo = WidgetWeatherActivity.loadWeatherInfo(context2.getSharedPreferences("widget_weather_preference", Context.MODE_PRIVATE), null);
                // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. A null active
                // network counts the same as an unavailable one.
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context2.getSystemService("connectivity")).getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                    WeatherInfo weatherInfo = clockView.weatherInfo;
                    if (weatherInfo != null) {
                        String query = ShapeUtils.buildRequestUrl(weatherInfo);
                        // A running fetch is cancelled first, with interruption allowed unless it
                        // is already cancelled, so only one request at a time can deliver a result
                        // to this view.
                        AsyncTask asyncTask = clockView.fetchTask;
                        if (asyncTask != null) {
                            asyncTask.cancel(!asyncTask.isCancelled());
                        }
                        // A fresh task is built for every request, because an AsyncTask can be
                        // executed only once. The view is held through a WeakReference, so the
                        // task does not keep the view alive.
                        clockView.fetchTask = new WeatherFetchTask();
                        clockView.fetchTask.owner = new WeakReference<>(clockView);
                        clockView.fetchTask.requestCode = 102;
                        clockView.fetchTask.execute(query);
                        View refreshIcon = clockView.refreshIcon;
                        // The pivot is set to the icon's centre so it spins in place. A
                        // 48-pixel-wide icon, for example, gets pivotX 24.
                        refreshIcon.setPivotX(refreshIcon.getWidth() / 2.0f);
                        View refreshIcon2 = clockView.refreshIcon;
                        refreshIcon2.setPivotY(refreshIcon2.getHeight() / 2.0f);
                        // The old spinner is cancelled before a new one replaces it, so two
                        // rotations never run on the same icon at once.
                        if (clockView.rotateAnimator != null) {
                            clockView.rotateAnimator.cancel();
                        }
                        // Rotates from 0 to 360 degrees every 600 milliseconds. A repeat count of
                        // -1 is ValueAnimator.INFINITE, so the icon spins until something cancels
                        // rotateAnimator.
                        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(clockView.refreshIcon, View.ROTATION, 0.0f, 360.0f);
                        clockView.rotateAnimator = ofFloat;
                        ofFloat.setDuration(600).setRepeatCount(-1);
                        clockView.rotateAnimator.start();
                        return;
                    }
                    // Without cached weather there is nothing to query, so the widget view is
                    // bound and the weather screen opened to get a location.
                    WidgetWeatherActivity.bindWidgetView(clockView);
                    WidgetWeatherActivity.launch(clockView.getContext());
                    return;
                }
                return;
            case 18:
                // Handles the two buttons of the crop screen by view id. change_photo opens the
                // image selector for a result and leaves the screen open. The action button builds
                // and saves the framed photo, then finishes even if that work threw. Any other id
                // only finishes the screen.
                CropPhotoActivity cropPhotoActivity = (CropPhotoActivity) target;
                if (view.getId() == R.id.change_photo) {
                    int cropMode = CropPhotoActivity.cropMode;
                    cropPhotoActivity.getClass();
                    cropPhotoActivity.startActivityForResult(new Intent(cropPhotoActivity, ImageSelectorActivity.class), 230419);
                } else {
                    if (view.getId() == R.id.action) {
                        try {
                            MySurfaceView mySurfaceView = cropPhotoActivity.surfaceView;
                            // Renders the surface view into a bitmap of its full size. What the
                            // user sees there, including any pan or zoom, becomes the source
                            // photo.
                            Bitmap createBitmap = Bitmap.createBitmap(mySurfaceView.getWidth(), mySurfaceView.getHeight(), Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(createBitmap);
                            mySurfaceView.draw(canvas);
                            cropPhotoActivity.photoBitmap = createBitmap;
                            if (createBitmap == null) {
                                return;
                            }
                            // Crops a mask-sized area centred in the rendered surface. A 1080×1920
                            // surface with an 800×800 mask, for example, starts at x 140, y 560. A
                            // mask larger than the surface gives negative offsets, createBitmap
                            // throws, and the catch below skips saving and broadcasting.
                            Bitmap createBitmap2 = Bitmap.createBitmap(createBitmap, (createBitmap.getWidth() - cropPhotoActivity.maskBitmap.getWidth()) / 2, (cropPhotoActivity.photoBitmap.getHeight() - cropPhotoActivity.maskBitmap.getHeight()) / 2, cropPhotoActivity.maskBitmap.getWidth(), cropPhotoActivity.maskBitmap.getHeight());
                            cropPhotoActivity.getClass();
                            cropPhotoActivity.photoBitmap = CropPhotoActivity.applyMask(createBitmap2, cropPhotoActivity.maskBitmap, new Rect(0, 0, cropPhotoActivity.maskBitmap.getWidth(), cropPhotoActivity.maskBitmap.getHeight()));
                            // A frame resource id above zero wins over a frame file path. If
                            // neither is set, frameBitmap keeps whatever value it already had, and
                            // that decides which branch builds the result.
                            if (cropPhotoActivity.frameResId > 0) {
                                cropPhotoActivity.frameBitmap = BitmapFactory.decodeResource(cropPhotoActivity.getResources(), cropPhotoActivity.frameResId);
                            } else if (!TextUtils.isEmpty(cropPhotoActivity.framePath)) {
                                cropPhotoActivity.frameBitmap = BitmapFactory.decodeFile(cropPhotoActivity.framePath);
                            }
                            if (cropPhotoActivity.frameBitmap != null) {
                                // With a frame, the result takes the frame's size. The masked
                                // photo is drawn unscaled at the top-left corner, and the frame is
                                // drawn over it.
                                cropPhotoActivity.resultBitmap = Bitmap.createBitmap(cropPhotoActivity.frameBitmap.getWidth(), cropPhotoActivity.frameBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                                Canvas canvas2 = new Canvas(cropPhotoActivity.resultBitmap);
                                canvas2.drawBitmap(cropPhotoActivity.photoBitmap, new Matrix(), null);
                                canvas2.drawBitmap(cropPhotoActivity.frameBitmap, new Matrix(), null);
                            } else {
                                // Every frame type except 16 first scales the photo so that its
                                // longer side fits the shape size, then takes 10 pixels off each
                                // dimension. With size 500 and an 800×600 photo, for example, the
                                // ratio is min(0.625, 0.833) = 0.625, which gives 500×375 and then
                                // 490×365.
                                if (cropPhotoActivity.frameType != 16) {
                                    Bitmap bitmap = cropPhotoActivity.photoBitmap;
                                    int shapeSize = cropPhotoActivity.frameShape.size;
                                    int width = bitmap.getWidth();
                                    int height = bitmap.getHeight();
                                    float f = (float) shapeSize;
                                    float f2 = (float) width;
                                    float f3 = (float) height;
                                    float min = Math.min(f / f2, f / f3);
                                    cropPhotoActivity.photoBitmap = Bitmap.createScaledBitmap(bitmap, ((int) (f2 * min)) - 10, ((int) (f3 * min)) - 10, true);
                                }
                                // The first rect from the shape is divided by size over the longer
                                // side. With size 500 and a 490-pixel-wide photo the ratio is
                                // about 1.02, so a left edge of 100 becomes 98.
                                Rect[] rects = cropPhotoActivity.frameShape.getRects(cropPhotoActivity.photoBitmap);
                                Rect rect = rects[0];
                                int maxSize = cropPhotoActivity.frameShape.size;
                                Bitmap bitmap2 = cropPhotoActivity.photoBitmap;
                                float max = ((float) maxSize) / ((float) Math.max(bitmap2.getWidth(), bitmap2.getHeight()));
                                rect.top = (int) (((float) rect.top) / max);
                                rect.right = (int) (((float) rect.right) / max);
                                rect.left = (int) (((float) rect.left) / max);
                                rect.bottom = (int) (((float) rect.bottom) / max);
                                Rect rect2 = rects[1];
                                Rect rect3 = rects[2];
                                rect3.width();
                                rect3.height();
                                rect2.width();
                                rect2.height();
                                // The result is exactly the rect's size, and that region of the
                                // photo is copied to its origin with no scaling.
                                cropPhotoActivity.resultBitmap = Bitmap.createBitmap(rect.width(), rect.height(), Bitmap.Config.ARGB_8888);
                                Canvas canvas3 = new Canvas(cropPhotoActivity.resultBitmap);
                                canvas3.drawBitmap(cropPhotoActivity.photoBitmap, new Rect(rect.left, rect.top, rect.right, rect.bottom), new Rect(0, 0, rect.width(), rect.height()), null);
                            }
                            Bitmap bitmap3 = cropPhotoActivity.resultBitmap;
                            // Each save writes the same cache file name, overwriting the last one,
                            // yet its URI is appended to cropUris every time. The quality value
                            // has no effect on lossless PNG. A write failure is only printed, and
                            // the URI is still added.
                            File file = new File(cropPhotoActivity.getExternalCacheDir(), "four_bitmap.png");
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                bitmap3.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                                fileOutputStream.close();
                            } catch (IOException e2) {
                                e2.printStackTrace();
                            }
                            Uri fromFile = Uri.fromFile(file);
                            cropPhotoActivity.cropUris.add(fromFile);
                            // The returned name is used in two places: the saved frame state and
                            // the broadcast's photo_file_path.
                            String str = FileUtils.saveBitmap(cropPhotoActivity, cropPhotoActivity.resultBitmap);
                            PhotoFrameState frame = cropPhotoActivity.frameState;
                            // An empty name means nothing was written, so the current photo stays.
                            if (frame != null && !str.isEmpty()) {
                                // Replaces the frame's first part by deleting the old private file
                                // before storing the new name. An empty parts list gets the new
                                // name appended instead. The state is then written back through
                                // frameStore.
                                List<String> list = frame.parts;
                                if (list.size() > 0) {
                                    cropPhotoActivity.deleteFile(list.get(0));
                                    list.set(0, str);
                                } else {
                                    list.add(str);
                                }
                                PhotoFrameState frame2 = cropPhotoActivity.frameState;
                                frame2.parts = list;
                                cropPhotoActivity.frameStore.saveItem(frame2);
                            }
                            int rahmenCount = RahmenConfig.updateCount;
                            // The broadcast is limited to this app's own package by setPackage
                            // before it is sent.
                            Intent intent2 = new Intent("com.model.s..rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT");
                            intent2.putExtra("photo_file_path", str);
                            intent2.putExtra("type_frame", cropPhotoActivity.typeFrame);
                            // Both URI lists must be non-null. A failure here is caught below, so
                            // no broadcast is sent, but the screen still finishes.
                            LayoutRegistry.checkNotNull(cropPhotoActivity.cropUris);
                            LayoutRegistry.checkNotNull(cropPhotoActivity.photoUris);
                            int frameType = cropPhotoActivity.frameType;
                            // Frame types 12, 14 and 17 send cropUris under both keys, and 12 also
                            // checks the first two entries when more than one exists. Every other
                            // type sends photoUris under the file path key only and reads the
                            // first of photoPaths; an exception there skips the broadcast.
                            if (frameType == 12) {
                                if (cropPhotoActivity.cropUris.size() > 1) {
                                    StringHelper.checkValue(cropPhotoActivity.cropUris.get(0));
                                    StringHelper.checkValue(cropPhotoActivity.cropUris.get(1));
                                }
                                intent2.putParcelableArrayListExtra("selected_crop_photo_path", cropPhotoActivity.cropUris);
                                intent2.putParcelableArrayListExtra("selected_photo_file_path", cropPhotoActivity.cropUris);
                            } else if (frameType == 14) {
                                intent2.putParcelableArrayListExtra("selected_crop_photo_path", cropPhotoActivity.cropUris);
                                intent2.putParcelableArrayListExtra("selected_photo_file_path", cropPhotoActivity.cropUris);
                            } else if (frameType != 17) {
                                intent2.putParcelableArrayListExtra("selected_photo_file_path", cropPhotoActivity.photoUris);
                                File file2 = new File(cropPhotoActivity.photoPaths.get(0));
                                Uri.fromFile(file2);
                            } else {
                                intent2.putParcelableArrayListExtra("selected_crop_photo_path", cropPhotoActivity.cropUris);
                                intent2.putParcelableArrayListExtra("selected_photo_file_path", cropPhotoActivity.cropUris);
                            }
                            intent2.setPackage(cropPhotoActivity.getPackageName());
                            cropPhotoActivity.sendBroadcast(intent2);
                        } catch (Exception exc2) {
                            exc2.printStackTrace();
                        }
                    }
                    // Reached both after a successful broadcast and after any caught exception, so
                    // the action button always closes the screen.
                    cropPhotoActivity.finish();
                }
                return;
            case 19:
                view.getId();
                // Behaviour depends on the widget's mode. Mode 0 always opens app selection. Mode
                // 1 launches the app tagged on the clicked view, or opens selection when the view
                // has no tag. Any other mode ignores the click.
                FreeStyleWidgetHolder widgetHolder = (FreeStyleWidgetHolder) target;
                int mode = widgetHolder.mode;
                if (mode != 0) {
                    if (mode != 1) {
                        return;
                    }
                    // The clicked view's tag must be a ComponentName or null. A tag of any other
                    // type throws ClassCastException here.
                    ComponentName componentName = (ComponentName) view.getTag();
                    if (componentName != null) {
                        FreeStyleWidgetHolder widgetHolder2 = (FreeStyleWidgetHolder) this.target;
                        Intent intent4 = new Intent();
                        // FLAG_ACTIVITY_NEW_TASK lets the launch succeed from a context that is
                        // not an activity. A failed launch is silently dropped.
                        intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent4.setAction("android.intent.action.MAIN");
                        intent4.setComponent(componentName);
                        try {
                            widgetHolder2.context.startActivity(intent4);
                            return;
                        } catch (Exception e) {
                            return;
                        }
                    } else {
                        ArrayList arrayList2 = new ArrayList();
                        // Passes the widget's current apps as the preselected list, in their
                        // stored order, together with the widget's request code.
                        for (int index = 0; index < widgetHolder.apps.size(); index++) {
                            arrayList2.add(widgetHolder.apps.get(index).componentName);
                        }
                        Context launcherContext = widgetHolder.context;
                        ((Launcher) launcherContext).freeStyleWidgetView = widgetHolder.widgetView;
                        SelectAppsActivity.start((Activity) launcherContext, arrayList2, widgetHolder.requestCode);
                        return;
                    }
                } else {
                    ArrayList arrayList3 = new ArrayList();
                    for (int index = 0; index < widgetHolder.apps.size(); index++) {
                        arrayList3.add(widgetHolder.apps.get(index).componentName);
                    }
                    SelectAppsActivity.start((Activity) widgetHolder.context, arrayList3, widgetHolder.requestCode);
                    return;
                }
            case 20:
                // Needs a control center holder, or the click does nothing. When notification
                // access is granted, or the API is below 19, only state 1 acts: it opens the
                // supported audio apps list and closes the panel. On API 19 or later without
                // access, the click asks for access instead.
                MusicControlView musicControlView = (MusicControlView) target;
                ControlCenterHolder controlCenterHolder = musicControlView.controlCenterHolder;
                if (controlCenterHolder != null) {
                    int controlMode = musicControlView.state;
                    ControlCenterPanel settingsPanel = (ControlCenterPanel) controlCenterHolder.panel;
                    if (ControlCenterPanel.isNotificationListenerEnabled(settingsPanel.context) || Build.VERSION.SDK_INT < 19) {
                        if (controlMode == 1) {
                            // isOpenByCenter tells the opened list that it was started from the
                            // control center. NEW_TASK is added because the panel's context starts
                            // the activity.
                            Intent intent5 = new Intent(settingsPanel.context, AllSupportAudioAppActivity.class);
                            intent5.putExtra("isOpenByCenter", true);
                            intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            settingsPanel.context.startActivity(intent5);
                            settingsPanel.closePanel();
                            return;
                        }
                        return;
                    }
                    ControlCenterPanel.requestNotificationAccess(settingsPanel);
                    return;
                }
                return;

            case 21:
                MusicPlayComponentView musicPlayComponentView = (MusicPlayComponentView) target;
                // "audio" is Context.AUDIO_SERVICE. isMusicActive reports whether any app is
                // playing music at that moment.
                AudioManager audioManager = (AudioManager) musicPlayComponentView.getContext().getSystemService("audio");
                // The state is read before the key is sent: the player has not toggled yet right
                // after it, so the icon shows the state the key turns to.
                boolean wasPlaying = audioManager.isMusicActive();
                // 85 is the play/pause media key code; without the listener no key goes and the icon stays.
                if (!MusicPlayComponentView.sendMediaKey(85)) {
                    return;
                }
                // Music not playing before the key means it is about to start, so the pause icon
                // is shown. Music playing means it is about to stop, so the play icon is shown.
                if (!wasPlaying) {
                    musicPlayComponentView.playButton.setBackgroundDrawable(musicPlayComponentView.getContext().getResources().getDrawable(R.drawable.ic_music_pause));
                } else {
                    musicPlayComponentView.playButton.setBackgroundDrawable(musicPlayComponentView.getContext().getResources().getDrawable(R.drawable.ic_music_play));
                }
                return;
            case 22:
                ((WallpaperWallPreviewActivity) target).finish();
                return;
            case 23:
                ((AllSupportAudioAppActivity) target).finish();
                return;
            case 24:
                ControlCenterButtonSetting buttonSetting = (ControlCenterButtonSetting) target;
                buttonSetting.finish();
                return;
            case 25:
                // The callback must be a ThemeDownloadActivity. Without a network a toast is shown
                // and nothing else happens. Button state 0 downloads, state 2 applies, and every
                // other state ignores the click.
                DownLoadButton downLoadButton = (DownLoadButton) target;
                ThemeDownloadCallback callback = downLoadButton.downloadCallback;
                if (callback != null) {
                    int buttonState = downLoadButton.state;
                    ThemeDownloadActivity downloadActivity = (ThemeDownloadActivity) callback;
                    if (!ThemeUtils.isNetworkConnected(downloadActivity.getApplicationContext())) {
                        // 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(downloadActivity, R.string.network_error, 0).show();
                        return;
                    } else if (buttonState == 0) {
                        // Prime users, and anyone on a theme that is not prime, download at once.
                        // A prime theme that is already unlocked also downloads directly.
                        // Otherwise the user is offered a reward dialog or the prime screen.
                        if (!KKStoreTabHostActivity.isPrimeUser(downloadActivity.getApplicationContext())) {
                            if (downloadActivity.themeInfo.isPrime) {
                                if (downloadActivity.unlocked) {
                                    downloadActivity.startDownload();
                                    return;
                                }
                                Application app = downloadActivity.getApplication();
                                // The reward dialog is used only when the application implements
                                // PrimeAware and the purchase query returns a state. Either check
                                // failing falls through to the prime screen.
                                if (app instanceof PrimeAware) {
                                    PurchaseState state = AdConstants.getInstance(downloadActivity).queryPurchase(downloadActivity, true);
                                    if (state != null) {
                                        RewardPendingDialog dialog = new RewardPendingDialog(downloadActivity);
                                        dialog.actionListener = new ThemeDownloadClickListener(downloadActivity, app, state, dialog);
                                        dialog.show();
                                        return;
                                    }
                                }
                                // Opens the prime screen through an action limited to this
                                // package. If that start throws, the theme is downloaded anyway.
                                Intent intent6 = new Intent("com.welrovan.PrimeActivity");
                                intent6.setPackage(downloadActivity.getPackageName());
                                intent6.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    downloadActivity.startActivity(intent6);
                                    return;
                                } catch (Exception e3) {
                                    downloadActivity.startDownload();
                                    e3.printStackTrace();
                                    return;
                                }
                            } else {
                                downloadActivity.startDownload();
                                return;
                            }
                        } else {
                            downloadActivity.startDownload();
                            return;
                        }
                    } else if (buttonState == 2) {
                        // Applying first records the theme's package and file name, then announces
                        // the apply. A progress dialog is shown before the apply broadcast, and
                        // the wallpaper step runs after it.
                        ThemeUtils.setThemePackageName(downloadActivity, downloadActivity.themeInfo.packageName);
                        ThemeUtils.saveThemeFileName(downloadActivity, downloadActivity.themeInfo.name);
                        Intent intent7 = new Intent("action_download_and_apply_theme");
                        intent7.putExtra("extra_theme_package_name", downloadActivity.themeInfo.packageName);
                        intent7.setPackage(downloadActivity.getPackageName());
                        downloadActivity.sendBroadcast(intent7);
                        ThemeProgressDialog themeProgressDialog = new ThemeProgressDialog(downloadActivity.context);
                        downloadActivity.progressDialog = themeProgressDialog;
                        themeProgressDialog.setProgressStyle(0);
                        downloadActivity.progressDialog.setCancelable(true);
                        Window window = downloadActivity.progressDialog.getWindow();
                        if (window != null) {
                            window.getAttributes().gravity = Gravity.CENTER;
                        }
                        downloadActivity.progressDialog.show();
                        Intent intent8 = new Intent(downloadActivity.getPackageName() + ".ACTION_APPLY_THEME");
                        intent8.putExtra("EXTRA_THEME_FILE_NAME", downloadActivity.themeInfo.name);
                        intent8.putExtra("EXTRA_THEME_PKG", downloadActivity.themeInfo.packageName);
                        intent8.putExtra("EXTRA_THEME_NAME", downloadActivity.themeInfo.name);
                        intent8.setPackage(downloadActivity.getPackageName());
                        downloadActivity.sendBroadcast(intent8);
                        MobclickThemeReceiver.logEvent(downloadActivity.getApplicationContext(), "theme_click_apply");
                        // The trimmed name keeps stray spaces out of the path. A name "Ocean "
                        // becomes basePath plus "Ocean/wallpaper.jpg".
                        String desThemeFileName = downloadActivity.themeInfo.name.trim();
                        String replaceWallpaperFilePath = BitmapUtils.basePath + desThemeFileName + "/wallpaper.jpg";
                        if (BitmapUtils.fileExists(replaceWallpaperFilePath)) {
                            // THREAD_POOL_EXECUTOR runs the wallpaper task in parallel, instead of
                            // on AsyncTask's default serial executor.
                            new ThemeWallpaperTask(downloadActivity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, replaceWallpaperFilePath);
                            return;
                        }
                        // If the first path has no file, the same name is tried under a folder on
                        // external storage. If neither file exists, or building that path throws,
                        // onApplyFinished is called with no wallpaper step.
                        try {
                            StringBuilder backWallpaperFilePathSb = new StringBuilder();
                            backWallpaperFilePathSb.append(Environment.getExternalStorageDirectory()).append("/.ThemePlay/").append(desThemeFileName).append("/wallpaper.jpg");
                            String backWallpaperFilePath = backWallpaperFilePathSb.toString();
                            if (BitmapUtils.fileExists(backWallpaperFilePath)) {
                                new ThemeWallpaperTask(downloadActivity).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, backWallpaperFilePath);
                            } else {
                                downloadActivity.onApplyFinished();
                            }
                            return;
                        } catch (Exception e3) {
                            downloadActivity.onApplyFinished();
                            return;
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 26:
                // Builds a sort dialog with three types, 0 to 2, matched by position to the names
                // in the string array. The current choice comes from live_wallpaper_sort,
                // defaulting to 0.
                int sortMode = LiveWallpaperActivity.sortMode;
                LiveWallpaperActivity liveWallpaperActivity = (LiveWallpaperActivity) target;
                liveWallpaperActivity.getClass();
                AlertDialog.Builder builder = new AlertDialog.Builder(liveWallpaperActivity, R.style.Theme_AppCompat_Light_Dialog);
                builder.setTitle(R.string.theme_sort);
                int[] sortTypes = {0, 1, 2};
                String[] sortNames = liveWallpaperActivity.getResources().getStringArray(R.array.live_wallpaper_sort_array);
                int currentSort = liveWallpaperActivity.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE).getInt("live_wallpaper_sort", 0);
                SortAdapter fourSortAdapter = new SortAdapter(liveWallpaperActivity, sortTypes, currentSort, sortNames);
                ListView listView = new ListView(liveWallpaperActivity);
                listView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                listView.setAdapter(fourSortAdapter);
                listView.setDividerHeight(0);
                AlertDialog create = builder.setView(listView).show();
                // The item listener is attached after show(), because it is given the dialog that
                // show() returns so it can close it.
                listView.setOnItemClickListener(new SortItemClickListener(liveWallpaperActivity, sortTypes, create));
                return;

            case 27:
                ((PopupWindow) target).dismiss();
                return;

            case 28:
                // Toggles the like on a theme. Online themes are keyed by name and count with
                // likeNum; local themes are keyed by package name and count with localLikes. The
                // stored count is reloaded on every click, so the displayed value follows storage.
                ThemeApplyActivity themeApplyActivity = (ThemeApplyActivity) target;
                ThemeInfo themeInfo = themeApplyActivity.themeInfo;
                String likeKey;
                if (themeInfo.onlineInfo != null) {
                    themeApplyActivity.likeCount = ThemeUtils.getLikeNum(themeApplyActivity, themeInfo.likeNum, themeInfo.name);
                    likeKey = themeApplyActivity.themeInfo.name;
                } else {
                    themeApplyActivity.likeCount = ThemeUtils.getLikeNum(themeApplyActivity, themeInfo.localLikes, themeInfo.packageName);
                    likeKey = themeApplyActivity.themeInfo.packageName;
                }
                // The liked flag is read from storage, not from themeInfo.liked. It picks between
                // the up and the down path.
                boolean isLiked = ThemeUtils.isLiked(themeApplyActivity, likeKey);
                themeApplyActivity.liked = isLiked;
                // Not liked: one vote up, and count plus one is shown, stored and copied into
                // themeInfo. For example, a stored 7 shows as 8; clicking again reads 8 back and
                // shows 7.
                if (!isLiked) {
                    ThemeUtils.voteUp(themeApplyActivity, themeApplyActivity.themeInfo);
                    themeApplyActivity.likeCountView.setText(String.valueOf(themeApplyActivity.likeCount + 1));
                    ThemeInfo themeInfo2 = themeApplyActivity.themeInfo;
                    ThemeUtils.setLikeNum(themeApplyActivity, themeApplyActivity.likeCount + 1, themeInfo2.onlineInfo != null ? themeInfo2.name : themeInfo2.packageName);
                    ThemeInfo themeInfo3 = themeApplyActivity.themeInfo;
                    if (themeInfo3.onlineInfo != null) {
                        themeInfo3.likeNum = themeApplyActivity.likeCount + 1;
                    } else {
                        themeInfo3.localLikes = themeApplyActivity.likeCount + 1;
                    }
                    themeApplyActivity.likeIcon.setImageResource(R.drawable.ic_love_selected);
                    ThemeInfo themeInfo4 = themeApplyActivity.themeInfo;
                    ThemeUtils.setLiked(themeApplyActivity, themeInfo4.onlineInfo != null ? themeInfo4.name : themeInfo4.packageName, true);
                    themeApplyActivity.themeInfo.liked = true;
                    MobclickThemeReceiver.logEvent(themeApplyActivity, "theme_click_favorite");
                    return;
                }
                // Already liked: mirrors the up path with one vote down and the count minus one,
                // using the plain icon. No analytics event is logged on this path.
                ThemeUtils.voteDown(themeApplyActivity, themeApplyActivity.themeInfo);
                themeApplyActivity.likeCountView.setText(String.valueOf(themeApplyActivity.likeCount - 1));
                ThemeInfo themeInfo5 = themeApplyActivity.themeInfo;
                ThemeUtils.setLikeNum(themeApplyActivity, themeApplyActivity.likeCount - 1, themeInfo5.onlineInfo != null ? themeInfo5.name : themeInfo5.packageName);
                ThemeInfo themeInfo6 = themeApplyActivity.themeInfo;
                if (themeInfo6.onlineInfo != null) {
                    themeInfo6.likeNum = themeApplyActivity.likeCount - 1;
                } else {
                    themeInfo6.localLikes = themeApplyActivity.likeCount - 1;
                }
                themeApplyActivity.likeIcon.setImageResource(R.drawable.ic_love);
                ThemeInfo themeInfo7 = themeApplyActivity.themeInfo;
                ThemeUtils.setLiked(themeApplyActivity, themeInfo7.onlineInfo != null ? themeInfo7.name : themeInfo7.packageName, false);
                themeApplyActivity.themeInfo.liked = false;
                return;

            default:
                // Runs for every type without a case and opens the theme sort dialog. Its theme
                // comes from the StoreDialogTheme attributes, falling back to the Material alert
                // dialog style.
                boolean needRefresh = ThemeTabActivity.needRefresh;
                ThemeTabActivity themeTabActivity = (ThemeTabActivity) target;
                Resources.Theme theme = themeTabActivity.getTheme();
                int[] dialogAttrs = R.styleable.StoreDialogTheme;
                TypedArray obtainStyledAttributes = theme.obtainStyledAttributes(dialogAttrs);
                int dialogTheme = R.style.Theme_MaterialComponents_DayNight_Dialog_Alert;
                try {
                    // -1 is returned when the attribute at index 1 is unset, so only a positive
                    // resource id replaces the fallback. The typed array is recycled in finally
                    // whether the lookup succeeds or throws.
                    int styledTheme = obtainStyledAttributes.getResourceId(1, -1);
                    if (styledTheme > 0) {
                        dialogTheme = styledTheme;
                    }
                } catch (Exception e) {
                } finally {
                    obtainStyledAttributes.recycle();
                }
                MaterialAlertDialogBuilder builder2 = new MaterialAlertDialogBuilder(themeTabActivity, dialogTheme);
                builder2.setTitle(R.string.theme_sort);
                // Offers four sort types, 0 to 3, matched by position to theme_sort_array. The
                // selection is taken from theme_latest_sort, defaulting to 0.
                int[] themeSortTypes = {0, 1, 2, 3};
                String[] themeSortNames = themeTabActivity.getResources().getStringArray(R.array.theme_sort_array);
                int latestSort = ThemeLatestView.sortType;
                int themeSort = themeTabActivity.getSharedPreferences("store_pref_file", Context.MODE_PRIVATE).getInt("theme_latest_sort", 0);
                ThemeSortAdapter adapter = new ThemeSortAdapter(themeTabActivity, themeSortTypes, themeSort, themeSortNames);
                ListView listView2 = new ListView(themeTabActivity);
                listView2.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                listView2.setAdapter(adapter);
                listView2.setDividerHeight(0);
                builder2.setView(listView2);
                // Only a MaterialShapeDrawable background gets the card corner size, set before
                // show() so the dialog is first drawn with it.
                Drawable d = builder2.getBackground();
                if (d instanceof MaterialShapeDrawable) {
                    MaterialShapeDrawable materialShapeDrawable = (MaterialShapeDrawable) d;
                    materialShapeDrawable.setCornerSize(themeTabActivity.getResources().getDimension(R.dimen.card_round_corner));
                }
                AlertDialog create2 = builder2.show();
                // Attached after show() so the listener can be given the shown dialog, which it
                // uses together with the sort types.
                listView2.setOnItemClickListener(new ThemeSortClickListener(themeTabActivity, themeSortTypes, create2));
                return;
        }
    }
}
