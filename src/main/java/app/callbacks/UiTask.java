/*
 * Runs one of many small jobs picked by kind, each casting the stored target to the type it needs.
 * Kinds 11 and 16 reschedule this same instance on their view, giving a photo slideshow every 10
 * seconds and a ticker refresh every second. Kind 0 is the last step of WorkerThread kind 0,
 * reaching the notification adapter through the chain WorkerThread, ActionClickListener,
 * NotificationViewHolder. Kind 17 copies theme wallpapers into local files, and the default branch
 * caches a value loaded from a Context.
 */
package app.callbacks;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.da.config.AdMobBean;
import com.example.search.SearchActivity;
import com.gallery.imageselector.ImageSelectorActivity;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.theme.store.WallpaperLocalView;
import com.midelor.launcherguide.GuideSetDefaultView;
import com.material.widget.FloatingActionButton;
import com.model.s.animation.AVLoadingIndicatorView;
import com.model.s.blurfilter.TeachingView;
import com.model.s.draggablegridviewpager.ClockRefreshTask;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.Utilities;
import com.model.s.notificationtoolbar.NotificationCenterView;
import com.model.s.widget.SamsungWeatherClockView;
import com.model.s10.launcher.R;
import com.weather.widget.WeatherLongPressHandler;

import app.actions2.ActionClickListener;
import adapters.SearchResultAdapter;
import ads.AdSettings;
import async.AsyncExecutor;
import bitmaps.BitmapUtils;
import collection.CollectionUtils;
import app.drawer.DrawerController;
import files.FileUtils;
import guide.GuideHolder;
import controlcenter.ControlCenterHolder;
import loading.LoadingStyle;
import photowidget.PhotoWidget;
import streams.StreamUtils;
import model.ThemeInfo;
import ticker.ScrollTickerView;
import wallpaper.WallpaperListener;
import n4.WallpaperNotifier;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * Runnable whose body is chosen by kind; target is the object it acts on.
 */
public final class UiTask implements Runnable {
    /**
     * Values 0 to 19 are matched; anything else takes the default branch that fills
     * FileUtils.cachedValue.
     */
    public final int kind;
    /**
     * Its type depends on kind; a mismatch fails with ClassCastException when run.
     */
    public final Object target;

    public UiTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        String topSitesText = null;
        Bitmap bitmap = null;
        switch (this.kind) {
            case 0:
                // Runs after WorkerThread kind 0 has cleared the adapter's groups and posted this
                // task to the adapter's handler; -1 collapses any expanded group before the
                // emptied list is redrawn.
                NotificationViewHolder notificationViewHolder = (NotificationViewHolder) ((ActionClickListener) ((WorkerThread) target).target).target;
                notificationViewHolder.panel.expandedGroup = -1;
                notificationViewHolder.panel.notifyDataSetChanged();
                return;
            case 1:
                NotificationCenterView notificationCenterView = (NotificationCenterView) target;
                // Parks the notification center fully above the screen, the position TouchHandler
                // starts its pull from.
                notificationCenterView.setTranslationY(-notificationCenterView.getHeight());
                notificationCenterView.post(new ClockTick(notificationCenterView, 0));
                notificationCenterView.post(new EmptyRunnable());
                return;
            case 2:
                FloatingActionButton floatingActionButton = (FloatingActionButton) target;
                floatingActionButton.hide();
                View view = (View) floatingActionButton.getTag(R.id.fab_label);
                return;
            case 3:
                WeatherLongPressHandler longPressHandler = (WeatherLongPressHandler) target;
                // The view must still be long-clickable, attached, focused in its window and not
                // yet long-pressed; the pressed state and flag change only if performLongClick
                // reports the click was handled.
                if (longPressHandler.view.isLongClickable() && longPressHandler.view.getParent() != null
                        && longPressHandler.view.hasWindowFocus() && !longPressHandler.longPressed) {
                    if (longPressHandler.view.performLongClick()) {
                        longPressHandler.view.setPressed(false);
                        longPressHandler.longPressed = true;
                    }
                }
                return;
            case 4:
                ((AdMobBean) target).show(AdSettings.placement);
                return;
            case 5:
                ControlCenterPanel controlCenterPanel = (ControlCenterPanel) target;
                // animateIn is called with the panel placed one full height above the screen.
                controlCenterPanel.setTranslationY(-controlCenterPanel.getHeight());
                Class panelClass = ControlCenterPanel.targetClass;
                controlCenterPanel.animateIn();
                return;
            case 6:
                // Priority 10 is Process.THREAD_PRIORITY_BACKGROUND and applies to whichever
                // thread executes this task, before the wrapped runnable runs on that same thread.
                android.os.Process.setThreadPriority(10);
                Runnable runnable = (Runnable) target;
                runnable.run();
                return;
            case 7:
                ImageSelectorActivity imageSelectorActivity = (ImageSelectorActivity) target;
                imageSelectorActivity.bottomView.setTranslationY(imageSelectorActivity.bottomView.getHeight());
                imageSelectorActivity.bottomView.setVisibility(View.GONE);
                return;
            case 8:
                LoadingStyle loadingStyle = AVLoadingIndicatorView.DEFAULT_STYLE;
                ((AVLoadingIndicatorView) target).setVisibility(View.GONE);
                return;
            case 9:
                WallpaperNotifier wallpaperNotifier = (WallpaperNotifier) target;
                // getWallpaperInfo() is asked again for each listener, and a listener is notified
                // only while it returns null; with no listeners nothing is queried.
                for (WallpaperListener wallpaperListener : (ArrayList<WallpaperListener>) wallpaperNotifier.listeners) {
                    if (wallpaperNotifier.wallpaperManager.getWallpaperInfo() == null) {
                        wallpaperListener.onWallpaperChanged();
                    }
                }
                return;
            case 10:
                TeachingView teachingView = (TeachingView) target;
                Launcher launcher = teachingView.launcher;
                // The search guide shows only while the launcher's static flag is set, and
                // guideRunnable follows 2.6 seconds later on the view's queue.
                if (Launcher.isShowTeachingView) {
                    teachingView.showGuide(R.string.user_guide_search);
                    teachingView.postDelayed(teachingView.guideRunnable, 2600L);
                }
                return;
            case 11:
                PhotoWidget photoWidget = (PhotoWidget) target;
                // Slideshow step: an empty path list skips the update, but the task is still
                // rescheduled for 10 seconds later.
                if (!CollectionUtils.isEmpty(photoWidget.photoPaths)) {
                    PhotoWidget photoWidget2 = (PhotoWidget) target;
                    // A uniformly random index, so the same photo can come up twice in a row; with
                    // 5 paths nextInt(5) gives 0 to 4.
                    photoWidget2.currentPath = photoWidget2.photoPaths.get(new Random().nextInt(photoWidget2.photoPaths.size()));
                    File file = new File(photoWidget2.currentPath);
                    // A missing file leaves the previous image and labels in place.
                    if (file.exists()) {
                        String path = photoWidget2.currentPath;
                        // Only on API 29 is the file read through a content Uri; other versions
                        // decode the path directly, both to an imageSize square. If no Uri is
                        // found, bitmap stays null and the image view is cleared.
                        if (Build.VERSION.SDK_INT == 29) {
                            Uri uriFromFilePath = Utilities.getUriFromFilePath(photoWidget2.getContext(), path);
                            if (uriFromFilePath != null) {
                                bitmap = BitmapUtils.decodeUri(photoWidget2.getContext(), uriFromFilePath, photoWidget2.imageSize, photoWidget2.imageSize);
                            }
                        } else {
                            bitmap = BitmapUtils.decodeFile(photoWidget2.imageSize, photoWidget2.imageSize, path);
                        }
                        photoWidget2.imageView.setImageBitmap(bitmap);
                        long lastModified = file.lastModified();
                        Date date = new Date(lastModified);
                        // The pattern gives a four-digit year, a dash and a two-digit month of the
                        // last modification, in the default time zone.
                        String month = new SimpleDateFormat("yyyy-MM").format(date);
                        photoWidget2.dateView.setText(month);
                        String name = file.getName();
                        int lastIndexOf = name.lastIndexOf(".");
                        // Drops only the last extension: "trip.day1.jpg" becomes "trip.day1",
                        // while ".nomedia" has its dot at index 0 and is kept whole.
                        String substring = lastIndexOf > 0 ? name.substring(0, lastIndexOf) : name;
                        photoWidget2.nameView.setText(substring);
                    }
                }
                ((PhotoWidget) target).postDelayed(this, 10000L);
                return;
            case 12:
                ((SamsungWeatherClockView) target).animator.end();
                return;
            case 13:
                GuideHolder guideHolder = (GuideHolder) target;
                GuideSetDefaultView guideSetDefaultView = guideHolder.guideView;
                int remaining = guideSetDefaultView.repeatCount;
                // repeatCount works as a countdown: a value of 2 plays the set on two runs, then
                // later runs do nothing; it drops even when the set is null.
                if (remaining != 0) {
                    AnimatorSet animatorSet = guideSetDefaultView.animatorSet;
                    if (animatorSet != null) {
                        animatorSet.start();
                    }
                    guideHolder.guideView.repeatCount--;
                    return;
                }
                return;
            case 14:
                Pattern pattern = SearchActivity.PATTERN;
                ((SearchActivity) target).updateViews();
                return;
            case 15:
                ControlCenterHolder controlCenterHolder = (ControlCenterHolder) target;
                // The holder's panel serves as the SearchActivity. A missing file leaves the text
                // null, which TextUtils.isEmpty treats like an empty file, hiding the top-sites
                // section.
                File topSitesFile = FileUtils.getFile((SearchActivity) controlCenterHolder.panel, "TopSites.txt");
                if (topSitesFile != null) {
                    topSitesText = FileUtils.readText(topSitesFile);
                }
                if (!TextUtils.isEmpty(topSitesText)) {
                    ((SearchActivity) controlCenterHolder.panel).topSitesHolder.root.setVisibility(View.VISIBLE);
                    SearchActivity searchActivity = ((SearchActivity) controlCenterHolder.panel);
                    // The activity's list and the adapter's items end up as the same list object
                    // before the redraw.
                    searchActivity.topSites = AsyncExecutor.parse(topSitesText);
                    SearchActivity searchActivity2 = ((SearchActivity) controlCenterHolder.panel);
                    SearchResultAdapter searchResultAdapter = searchActivity2.topSitesAdapter;
                    searchResultAdapter.items = searchActivity2.topSites;
                    searchResultAdapter.notifyDataSetChanged();
                } else {
                    ((SearchActivity) controlCenterHolder.panel).topSitesHolder.root.setVisibility(View.GONE);
                }
                return;
            case 16:
                ScrollTickerView scrollTickerView = (ScrollTickerView) target;
                ClockRefreshTask clockRefreshTask = scrollTickerView.refreshTask;
                // A refresh needs both the task and the handler; either way the ticker reschedules
                // itself every second, and a failure to post ends the loop silently.
                if (clockRefreshTask != null) {
                    Handler handler = scrollTickerView.handler;
                    if (handler != null) {
                        handler.post(clockRefreshTask);
                    }
                }
                try {
                    scrollTickerView.postDelayed(this, 1000L);
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 17:
                WallpaperLocalView wallpaperLocalView = (WallpaperLocalView) target;
                ArrayList arrayList = wallpaperLocalView.themes;
                // The theme list is cleared or created, so each run rebuilds it from nothing.
                if (arrayList != null) {
                    arrayList.clear();
                } else {
                    wallpaperLocalView.themes = new ArrayList<>();
                }
                try {
                    PackageManager packageManager = wallpaperLocalView.context.getPackageManager();
                    // Five kinds of launcher theme packages are queried by action or category; any
                    // failure, out of memory included, stops the remaining queries but keeps
                    // themes already added.
                    wallpaperLocalView.addThemes(packageManager, packageManager.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
                    wallpaperLocalView.addThemes(packageManager, packageManager.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
                    wallpaperLocalView.addThemes(packageManager, packageManager.queryIntentActivities(new Intent("com.oplus.launcher.themes"), 0));
                    Intent intent = new Intent("android.intent.action.MAIN");
                    intent.addCategory("com.fede.launcher.THEME_ICONPACK");
                    wallpaperLocalView.addThemes(packageManager, packageManager.queryIntentActivities(intent, 0));
                    Intent intent2 = new Intent("android.intent.action.MAIN");
                    intent2.addCategory("com.anddoes.launcher.THEME");
                    wallpaperLocalView.addThemes(packageManager, packageManager.queryIntentActivities(intent2, 0));
                } catch (Exception | OutOfMemoryError ignored) {
                }
                for (ThemeInfo themeInfo : wallpaperLocalView.themes) {
                    InputStream inputStream = null;
                    BufferedOutputStream bufferedOutputStream = null;
                    FileOutputStream fileOutputStream = null;
                    try {
                        // The package's string theme_wallpaper names a drawable in that package;
                        // if either lookup gives no id, the theme is skipped.
                        Resources resources = wallpaperLocalView.context.createPackageContext(themeInfo.packageName, 2).getResources();
                        int identifier = resources.getIdentifier("theme_wallpaper", "string", themeInfo.packageName);
                        if (identifier <= 0) {
                            // nothing has been opened yet, so there is nothing to close
                            continue;
                        }
                        int identifier2 = resources.getIdentifier(resources.getString(identifier), "drawable", themeInfo.packageName);
                        if (identifier2 <= 0) {
                            continue;
                        }
                        inputStream = resources.openRawResource(identifier2);
                        // The theme's wallpaperPath is overwritten if it already exists.
                        fileOutputStream = new FileOutputStream(new File(themeInfo.wallpaperPath));
                        bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
                        // copy the theme's wallpaper into the local file byte by byte
                        while (inputStream.available() >= 1024) {
                            // Each loop copies one byte per read: the first while at least 1024
                            // bytes are reported available, the second until read returns -1.
                            bufferedOutputStream.write(inputStream.read());
                        }
                        int read;
                        while ((read = inputStream.read()) != -1) {
                            bufferedOutputStream.write(read);
                        }
                    } catch (Exception e) {
                        // An Exception for one theme is printed, its streams are closed below, and
                        // the loop moves on; any other Throwable closes them and propagates out of
                        // run.
                        e.printStackTrace();
                    } catch (Throwable throwable) {
                        StreamUtils.closeInput(inputStream);
                        StreamUtils.closeOutput(bufferedOutputStream);
                        StreamUtils.closeOutput(fileOutputStream);
                        throw throwable;
                    }
                    StreamUtils.closeInput(inputStream);
                    StreamUtils.closeOutput(bufferedOutputStream);
                    StreamUtils.closeOutput(fileOutputStream);
                }
                return;
            case 18:
                return;
            case 19:
                ((DrawerController) target).refresh();
                return;
            default:
                try {
                    // The target must be a Context. On failure the trace is printed and the
                    // previous cached value stays.
                    FileUtils.cachedValue = FileUtils.loadInfo((Context) target).value;
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
        }
    }
}
