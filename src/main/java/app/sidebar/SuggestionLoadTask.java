/*
 * Runs one of three background jobs, chosen by mode. Mode 0 fills a SuggestionsWidget's two
 * suggestion rows. The other modes decode an image file and set it as the wallpaper on behalf of a
 * MineThemeTabView or a MineThemeView. doInBackground does the loading or wallpaper work off the
 * main thread, and onPostExecute then updates the owner. For suggestions it posts a
 * DispatchRunnable carrying the count one second later. For wallpapers it dismisses the dialog and
 * refreshes the adapter, or calls onWallpaperSet. The suggestions widget is held through a weak
 * reference, while the theme views are held directly.
 */
package app.sidebar;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.os.AsyncTask;
import android.view.View;
import android.view.WindowManager;
import android.widget.BaseAdapter;

import com.welrovan.theme.store.MineThemeTabView;
import com.welrovan.theme.store.MineThemeView;
import com.welrovan.theme.store.TabView;
import com.welrovan.theme.store.util.WallpaperUtils;
import com.model.s.launcher.IconCache;
import com.model.s.launcher.LauncherAppState;
import com.model.s.launcher.ShortcutInfo;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.compat.LauncherAppsCompat;
import com.model.s.launcher.compat.UserHandleCompat;
import com.model.s.launcher.data.DrawerSortByFavoriteManager;
import com.model.s.launcher.util.AppUtil;
import com.model.widget.flip.LayoutRegistry;
import com.model.s10.launcher.R;

import app.callbacks.DispatchRunnable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class SuggestionLoadTask extends AsyncTask {

    // 0 loads the suggestions, 1 sets a wallpaper for a MineThemeTabView, anything else for a MineThemeView
    public final int mode;

    /**
     * Holds a WeakReference to the SuggestionsWidget in mode 0, or the TabView itself in the other
     * modes. Both doInBackground and onPostExecute cast it according to mode.
     */
    public final Object target;

    /**
     * Used for the wallpaper modes, whose doInBackground reads the image path from the first
     * String argument given to execute.
     */
    public SuggestionLoadTask(TabView view, int mode) {
        this.mode = mode;
        this.target = view;
    }

    public SuggestionLoadTask(SuggestionsWidget suggestionsWidget) {
        this.mode = 0;
        // The weak reference lets the widget be garbage-collected while loading runs. If that
        // happens, neither doInBackground nor onPostExecute does anything with it.
        this.target = new WeakReference(suggestionsWidget);
    }

    @Override
    public final Object doInBackground(Object[] params) {
        Object target = this.target;
        switch (mode) {
            case 0: {
                // If the widget is gone, the task returns null, and onPostExecute finds the
                // reference empty as well.
                SuggestionsWidget widget = (SuggestionsWidget) ((WeakReference) target).get();
                if (widget == null) {
                    return null;
                }
                Context context = widget.context;
                ArrayList firstRow = widget.firstRow;
                // number of suggestions added; on a failure the count reached so far is returned
                int count = 0;
                try {
                    // Both rows are cleared and refilled in place on this background thread; these
                    // are the same list objects the widget holds.
                    firstRow.clear();
                    ArrayList moreRow = widget.moreRow;
                    moreRow.clear();
                    // Recents and favourites arrive as flattened component name strings, and any
                    // string that does not parse into a ComponentName is skipped.
                    ArrayList recentsFavoriteList = DrawerSortByFavoriteManager.getInstance(context).getRecentsFavoriteList(-1);
                    IconCache iconCache = LauncherAppState.getInstance(context).getIconCache();
                    if (recentsFavoriteList.size() > 0) {
                        LauncherAppsCompat launcherApps = LauncherAppsCompat.getInstance(context);
                        try {
                            for (int index = 0; index < recentsFavoriteList.size(); index++) {
                                Intent intent = new Intent("android.intent.action.MAIN", null);
                                intent.addCategory("android.intent.category.LAUNCHER");
                                ComponentName name = ComponentName.unflattenFromString((String) recentsFavoriteList.get(index));
                                if (name != null) {
                                    ShortcutInfo info = new ShortcutInfo();
                                    intent.setComponent(name);
                                    // The title and icon are filled in through the icon cache,
                                    // using the launcher activity resolved for this component
                                    // under the current user.
                                    iconCache.getTitleAndIcon(info, name,
                                            launcherApps.resolveActivity(intent, UserHandleCompat.myUserHandle()),
                                            UserHandleCompat.myUserHandle(), false);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    info.intent = intent;
                                    SuggestionItem item = new SuggestionItem(info, info.title, name.toString(), info.getIcon(iconCache));
                                    // Items fill the first row up to 8 and then the more row up to
                                    // 8, and the loop stops once both hold 8. For example, 20
                                    // parseable components put 8 in each row, and the last 4 are
                                    // never read.
                                    if (firstRow.size() < 8) {
                                        firstRow.add(item);
                                        count++;
                                    } else if (moreRow.size() < 8) {
                                        moreRow.add(item);
                                        count++;
                                    }
                                    if (firstRow.size() >= 8 && moreRow.size() >= 8) {
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while walking the recents ends loading and returns the
                            // count reached so far, so none of the fixed entries below are added.
                            return count;
                        }
                    }
                    // When the more row is already full, the settings, theme and app entries are
                    // skipped and the count is returned as it stands.
                    if (moreRow.size() >= 8) {
                        return count;
                    }
                    // The launcher settings shortcut takes its icon from a drawable resource
                    // instead of the icon cache, and is placed in the rows the same way as recent
                    // items.
                    ShortcutInfo settingsInfo = new ShortcutInfo();
                    settingsInfo.title = context.getResources().getString(R.string.launcher_setting);
                    settingsInfo.intent = AppUtil.getIntent("com.model.s10.launcher", "launcher_setting");
                    settingsInfo.mIcon = Utilities.createIconBitmap(context,
                            context.getResources().getDrawable(R.drawable.ios_theme_launcher_setting));
                    SuggestionItem settingsItem = new SuggestionItem(settingsInfo, settingsInfo.title, "com.model.s10.launcher",
                            settingsInfo.getIcon(iconCache));
                    if (firstRow.size() < 8) {
                        firstRow.add(settingsItem);
                    } else if (moreRow.size() < 8) {
                        moreRow.add(settingsItem);
                    }
                    // The more row had room at the check above, so the settings entry always lands
                    // in one of the two rows before this increment.
                    count++;
                    ShortcutInfo themeInfo = new ShortcutInfo();
                    themeInfo.title = context.getResources().getString(R.string.theme);
                    themeInfo.intent = AppUtil.getIntent("com.model.s10.launcher", "theme");
                    themeInfo.mIcon = Utilities.createIconBitmap(context,
                            context.getResources().getDrawable(R.drawable.ios_theme_themes));
                    SuggestionItem themeItem = new SuggestionItem(themeInfo, themeInfo.title, "com.model.s10.launcher",
                            themeInfo.getIcon(iconCache));
                    if (firstRow.size() < 8) {
                        firstRow.add(themeItem);
                        count++;
                    } else if (moreRow.size() < 8) {
                        moreRow.add(themeItem);
                        count++;
                    }
                    // Gallery, calendar, camera and email apps are each offered when AppUtil
                    // returns an intent for them. addSuggestion then adds an entry only if the
                    // intent resolves to an activity.
                    PackageManager packageManager = widget.getContext().getPackageManager();
                    Intent galleryIntent = AppUtil.getGalleryIntent(packageManager);
                    int initFlag = SuggestionsWidget.INIT_FLAG;
                    LayoutRegistry.inspect(galleryIntent);
                    if (galleryIntent != null) {
                        count = SuggestionsWidget.addSuggestion(widget, iconCache, galleryIntent, count);
                    }
                    Intent calenderIntent = AppUtil.getCalenderIntent(packageManager);
                    LayoutRegistry.inspect(calenderIntent);
                    if (calenderIntent != null) {
                        count = SuggestionsWidget.addSuggestion(widget, iconCache, calenderIntent, count);
                    }
                    Intent cameraIntent = AppUtil.getCameraIntent(packageManager);
                    LayoutRegistry.inspect(cameraIntent);
                    if (cameraIntent != null) {
                        count = SuggestionsWidget.addSuggestion(widget, iconCache, cameraIntent, count);
                    }
                    Intent emailIntent = AppUtil.getEmailIntent(packageManager);
                    LayoutRegistry.inspect(emailIntent);
                    if (emailIntent != null) {
                        count = SuggestionsWidget.addSuggestion(widget, iconCache, emailIntent, count);
                    }
                    // The music intent is built here and passed on together with the GP intent.
                    // Each adds a suggestion only if it resolves to an activity.
                    Intent musicIntent = new Intent("android.intent.action.MAIN");
                    musicIntent.addCategory("android.intent.category.APP_MUSIC");
                    musicIntent.toString();
                    count = SuggestionsWidget.addSuggestion(widget, iconCache, musicIntent, count);
                    count = SuggestionsWidget.addSuggestion(widget, iconCache, AppUtil.getGPIntent(), count);
                } catch (Exception e) {
                    // loading stops here, the suggestions added so far are kept
                }
                // This count reaches onPostExecute as an Integer, including when the outer catch
                // stopped loading partway.
                return count;
            }
            case 1: {
                // The image path is the first element of the String array passed to execute.
                String path = ((String[]) params)[0];
                Bitmap bitmap = null;
                try {
                    // Out-of-memory errors are caught together with exceptions, so a very large
                    // image ends the task instead of crashing the process.
                    bitmap = BitmapFactory.decodeFile(path);
                } catch (OutOfMemoryError | Exception e) {
                    // bitmap stays null
                }
                // Without a decoded bitmap nothing is set and no dimension is saved.
                if (bitmap == null) {
                    return null;
                }
                MineThemeTabView mineThemeTabView = (MineThemeTabView) target;
                Resources resources = mineThemeTabView.context.getResources();
                Context context = mineThemeTabView.context;
                // The bitmap is cropped to the suggested wallpaper size for this display before it
                // is set, and that suggested dimension is saved afterwards.
                PointF wallpaperSuggest = WallpaperUtils.getWallpaperSuggest(resources, (WindowManager) context.getSystemService("window"));
                WallpaperUtils.realSetWallpaper(context, WallpaperUtils.cropWallpaperBitmap(bitmap, wallpaperSuggest, null), wallpaperSuggest);
                WallpaperUtils.saveSuggestWallpaperDimension(context);
                return null;
            }
            default: {
                String path = ((String[]) params)[0];
                Bitmap bitmap = null;
                try {
                    bitmap = BitmapFactory.decodeFile(path);
                } catch (OutOfMemoryError | Exception e) {
                    // bitmap stays null
                }
                // Same steps as mode 1, except that the context comes from a MineThemeView.
                if (bitmap != null) {
                    MineThemeView mineThemeView = (MineThemeView) target;
                    Resources resources = mineThemeView.context.getResources();
                    Context context = mineThemeView.context;
                    PointF wallpaperSuggest = WallpaperUtils.getWallpaperSuggest(resources, (WindowManager) context.getSystemService("window"));
                    WallpaperUtils.realSetWallpaper(context, WallpaperUtils.cropWallpaperBitmap(bitmap, wallpaperSuggest, null), wallpaperSuggest);
                    WallpaperUtils.saveSuggestWallpaperDimension(context);
                }
                return null;
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        Object target = this.target;
        switch (mode) {
            case 0: {
                // The Integer count is null when doInBackground found the widget already gone.
                Integer count = (Integer) result;
                super.onPostExecute(count);
                View view = (SuggestionsWidget) ((WeakReference) target).get();
                if (view != null) {
                    // The count is passed to a DispatchRunnable posted on the widget one second
                    // later, and only while the widget still exists.
                    view.postDelayed(new DispatchRunnable(6, count, view, false), 1000L);
                }
                return;
            }
            case 1: {
                Void unused = (Void) result;
                int initFlag = MineThemeTabView.INIT_FLAG;
                MineThemeTabView mineThemeTabView = (MineThemeTabView) target;
                // The dialog and the adapter may each be null, so each is used only when present.
                // onPostExecute runs on the main thread, so touching them here is allowed.
                Dialog dialog = mineThemeTabView.dialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                BaseAdapter adapter = mineThemeTabView.adapter;
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                super.onPostExecute(unused);
                return;
            }
            default: {
                Void unused = (Void) result;
                int initFlag = MineThemeView.INIT_FLAG;
                ((MineThemeView) target).onWallpaperSet();
                super.onPostExecute(unused);
                return;
            }
        }
    }
}
