/*
 * Offers the first guide step, a choice between two themes, and prepares their preview data.
 * onCreateView rebuilds the two-entry theme list, queues a GuideTaskRunnable on the main-thread
 * executor, creates the list adapter and wires the goto button to the hosting activity.
 * loadThemePreviews builds a temporary icon cache for each theme and collects favorited apps with
 * each. It renders four wallpaper-colored dock icons, publishes the wallpaper colors to
 * ThemeIconShapeFragment and posts ThemeLoadRunnable to the theme list. The loaded flag records
 * that this finished.
 */
package com.model.s.launcher.guide;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.android.billingclient.api.j_2;
import com.model.s.launcher.AppInfo;
import com.model.s.launcher.IconCache;
import com.model.s.launcher.LauncherProvider;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.databinding.ThemeSelectLayoutBinding;
import com.model.s10.launcher.R;

import java.util.ArrayList;

import shape.ShapeStyle;
import executor.MainThreadExecutor;

public class ThemeSelectFragment extends Fragment {
    /**
     * Index 0 is the wallpaper-adapter theme and index 1 the default theme. selected indexes this
     * list and starts at the wallpaper-adapter entry.
     */
    private final ArrayList<ThemeSelectFragment$ThemeInfo> themeInfoList = new ArrayList<>();
    ThemeSelectLayoutBinding binding;
    private ThemeSelectFragment$Adapter adapter;
    private int selected = 0;
    /**
     * Two separate caches, each set to its own theme package, so each theme's preview apps are
     * collected under that theme.
     */
    IconCache internalIconCache;
    IconCache wallpaperPreviewIconCache;
    final ThemeSelectFragment$PreviewAdapter internalPreviewAdapter = new ThemeSelectFragment$PreviewAdapter(this);
    final ThemeSelectFragment$PreviewAdapter wallpaperPreviewAdapter = new ThemeSelectFragment$PreviewAdapter(this);
    /**
     * Dock icons for the wallpaper-adapter preview, in phone, sms, camera, browser order.
     */
    final ArrayList<Drawable> wallpaperPreviewDockDrawables = new ArrayList<>();

    /**
     * Set only after loadThemePreviews has posted its result. It stays false if any step throws.
     */
    private boolean loaded = false;

    /**
     * Any exception ends the method silently. loaded stays false, fields filled so far keep their
     * values, and wallpaperPreviewDockDrawables may hold fewer than four entries. Entries are
     * appended on each call, not replaced.
     */
    public static void loadThemePreviews(ThemeSelectFragment fragment) {
        try {
            {
                fragment.internalIconCache = new IconCache(fragment.getContext());
                fragment.internalIconCache.setThemePackage("com.model.s10.launcher.androidL");
                fragment.internalIconCache.mHadChangeTheme = true;
                fragment.internalIconCache.setTempIconCache();
                ArrayList<AppInfo> internalPreviewApps = LauncherProvider.getFavoritedApps(fragment.getContext(), fragment.internalIconCache);

                fragment.wallpaperPreviewIconCache = new IconCache(fragment.getContext());
                fragment.wallpaperPreviewIconCache.setThemePackage("com.model.s10.launcher.wallpaper_adapter");
                fragment.wallpaperPreviewIconCache.mHadChangeTheme = true;
                fragment.wallpaperPreviewIconCache.setTempIconCache();
                // Built from the third internal wallpaper thumbnail and stored in the static field
                // before the color-adapter preview is updated and the colors are read.
                j_2.c = new j_2(((BitmapDrawable) fragment.getResources().getDrawable(R.drawable.wallpaper_internal_thumbnail_3)).getBitmap());

                fragment.wallpaperPreviewIconCache.updateColorAdapterPreview();
                ArrayList<AppInfo> wallpaperPreviewApps = LauncherProvider.getFavoritedApps(fragment.getContext(), fragment.wallpaperPreviewIconCache);

                Bitmap createPhoneBitmap = ((BitmapDrawable) fragment.getResources().getDrawable(R.drawable.wp_theme_phone)).getBitmap();
                Bitmap createSMSBitmap = ((BitmapDrawable) fragment.getResources().getDrawable(R.drawable.wp_theme_sms)).getBitmap();
                Bitmap createCameraBitmap = ((BitmapDrawable) fragment.getResources().getDrawable(R.drawable.wp_theme_camera)).getBitmap();
                Bitmap createBrowserBitmap = ((BitmapDrawable) fragment.getResources().getDrawable(R.drawable.wp_theme_browser)).getBitmap();

                int colorBg = fragment.wallpaperPreviewIconCache.getColorBg();
                int colorFg = fragment.wallpaperPreviewIconCache.getColorFg();
                // Published for ThemeIconShapeFragment, whose preview rebuild reads them for the
                // wallpaper-adapter theme.
                ThemeIconShapeFragment.sColorBg = colorBg;
                ThemeIconShapeFragment.sColorFg = colorFg;
                // These use ShapeStyle.DEFAULT and no shape helper. The shape step's previews
                // instead use the chosen style and its own helper.
                fragment.wallpaperPreviewDockDrawables.add(new BitmapDrawable(
                        Utilities.createWallpaperAdapterBitmap(null,
                                createPhoneBitmap, true, fragment.getContext(), null, colorBg, colorFg, ShapeStyle.DEFAULT)));
                fragment.wallpaperPreviewDockDrawables.add(new BitmapDrawable(
                        Utilities.createWallpaperAdapterBitmap(null,
                                createSMSBitmap, true, fragment.getContext(), null, colorBg, colorFg, ShapeStyle.DEFAULT)));
                fragment.wallpaperPreviewDockDrawables.add(new BitmapDrawable(
                        Utilities.createWallpaperAdapterBitmap(null,
                                createCameraBitmap, true, fragment.getContext(), null, colorBg, colorFg, ShapeStyle.DEFAULT)));
                fragment.wallpaperPreviewDockDrawables.add(new BitmapDrawable(
                        Utilities.createWallpaperAdapterBitmap(null,
                                createBrowserBitmap, true, fragment.getContext(), null, colorBg, colorFg, ShapeStyle.DEFAULT)));

                // Posting to the list view runs ThemeLoadRunnable on the UI thread with both app
                // lists.
                fragment.binding.selectRv.post(new ThemeLoadRunnable(fragment, internalPreviewApps, wallpaperPreviewApps));
                fragment.loaded = true;
            }
        } catch (Exception ignored) {
        }
    }

    // Accessors used by the adapter and listener classes of this package
    public static ThemeSelectFragment$Adapter getAdapter(ThemeSelectFragment fragment) {
        return fragment.adapter;
    }

    public static boolean isLoaded(ThemeSelectFragment fragment) {
        return fragment.loaded;
    }

    public static int getSelected(ThemeSelectFragment fragment) {
        return fragment.selected;
    }

    public static ArrayList<ThemeSelectFragment$ThemeInfo> getThemeInfoList(ThemeSelectFragment fragment) {
        return fragment.themeInfoList;
    }

    public static void setSelected(ThemeSelectFragment fragment, int selected) {
        fragment.selected = selected;
    }

    /**
     * Returns null instead of throwing when selected is past the end of the list, for example
     * before the list is filled.
     */
    public final ThemeSelectFragment$ThemeInfo getThemeSelected() {
        if (selected < themeInfoList.size()) {
            return themeInfoList.get(selected);
        } else {
            return null;
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.theme_select_layout, container, false);
        // Cleared first so that recreating the view keeps exactly two entries.
        themeInfoList.clear();
        themeInfoList.add(new ThemeSelectFragment$ThemeInfo(R.string.theme_wallpaper_color_theme, R.drawable.wallpaper_internal_1, "com.model.s10.launcher.wallpaper_adapter", "wallpaper_internal_thumbnail_1"));
        themeInfoList.add(new ThemeSelectFragment$ThemeInfo(R.string.android_default_theme, R.drawable.wallpaper_internal_2, "com.model.s10.launcher.androidL", "sf_1_wallpaper_thumbnail"));

        MainThreadExecutor.execute(new GuideTaskRunnable(this, 7));

        adapter = new ThemeSelectFragment$Adapter(this, binding.selectRv);
        // The hosting activity must implement View.OnClickListener, otherwise this cast throws
        // ClassCastException.
        binding.themeSelectGoto.setOnClickListener(new ThemeSelectGotoListener(this, (View.OnClickListener) getActivity()));
        return binding.getRoot();
    }
}
