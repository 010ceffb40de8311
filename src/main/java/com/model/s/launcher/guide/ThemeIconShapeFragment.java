/*
 * Hosts the guide step where the user picks an icon shape for the chosen theme. setThemeInfo must
 * be called before the view is created. Only then are the preview row and shape grid built, four
 * preview shortcuts filled from theme bitmaps, and the first shape applied and saved. A dedicated
 * HandlerThread runs ThemeIconShapeRunnable to reshape the preview icons, and postIconUpdate lets
 * ShapeItemClickListener re-run it after each tap. Package classes reach the private state through
 * static accessors, and the change flag keeps taps out while a rebuild runs.
 */
package com.model.s.launcher.guide;

import shape.IconShapeHelper;

import app.ui.ShapeUtils;

import com.model.widget.flip.LayoutRegistry;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.model.s.launcher.ShortcutInfo;
import com.model.s.launcher.Utilities;
import com.model.s.launcher.compat.UserHandleCompat;
import com.model.s.launcher.databinding.ThemeIconShapeLayoutBinding;
import com.model.s10.launcher.R;

import java.util.ArrayList;

import prefs.PrefsHelper;

public class ThemeIconShapeFragment extends Fragment {
    private ThemeIconShapeLayoutBinding binding;

    private final ArrayList<String> shapeList = new ArrayList<>();
    private final ArrayList<Integer> shapeIconList = new ArrayList<>();

    private final ArrayList<Bitmap> sourceBitmaps = new ArrayList<>();

    /**
     * Adapter for the preview row. It stays null when no theme info was set.
     */
    ThemeIconShapeFragment$PreviewAdapter adapter;

    private ThemeSelectFragment$ThemeInfo info;

    private HandlerThread mThread;
    private Handler mHandler;
    private IconShapeHelper iconShapeHelper;

    /**
     * Wallpaper-derived background and foreground colors, shared by every instance.
     * ThemeSelectFragment.loadThemePreviews writes them and ThemeIconShapeRunnable reads them for
     * the wallpaper-adapter theme. They are 0 until that load has run.
     */
    public static int sColorBg;
    public static int sColorFg;

    /**
     * Preview shortcuts kept index-for-index with sourceBitmaps. The runnable replaces each one's
     * mIcon with a rebuilt copy of the bitmap at the same index.
     */
    final ArrayList<ShortcutInfo> infos = new ArrayList<>();
    /**
     * Preview cell size in pixels. It stays 0 when the fragment has no context while its view is
     * created.
     */
    int itemWidth;
    int itemHeight;

    /**
     * Index of the tapped grid cell, set by ShapeItemClickListener. It starts at 0 to match the
     * shape applied when the view is created.
     */
    private int selectPosition = 0;

    /**
     * True while a preview rebuild runs on the background thread.
     */
    private boolean change = false;

    public final void setThemeInfo(ThemeSelectFragment$ThemeInfo info) {
        this.info = info;
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater,
                                   @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.theme_icon_shape_layout, container, false);
        if (getContext() != null) {
            DisplayMetrics metrics = getResources().getDisplayMetrics();
            float ratio = 0.6F;
            // This test only checks pixel size: the longer side must reach 2000px. On a 1080x2340
            // screen, 2340 keeps ratio 0.6 and the full margins. A 720x1280 screen drops to 0.5
            // and halves the goto button's bottom margin and the shape grid's top margin.
            boolean isTablet = Math.max(metrics.widthPixels, metrics.heightPixels) >= 2000;
            if (!isTablet) {
                ratio = 0.5F;
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) binding.themeSelectGoto.getLayoutParams();
                marginLayoutParams.bottomMargin /= 2;
                ViewGroup.MarginLayoutParams marginLayoutParams1 = (ViewGroup.MarginLayoutParams) binding.changeIconShape.getLayoutParams();
                marginLayoutParams1.topMargin /= 2;
                binding.changeIconShape.setLayoutParams(marginLayoutParams1);
            }
            // The is_tablet resource overrides either ratio with 0.55.
            if (getResources().getBoolean(R.bool.is_tablet)) {
                ratio = 0.55F;
            }
            // Landscape uses a fixed share of the short side and adds 64dp below the preview
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                itemWidth = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) * 0.3F);
                itemHeight = (int) (itemWidth * 1.777F + Utilities.pxFromDp(64.0F, getResources().getDisplayMetrics()));
            } else {
                // Portrait cells keep a 1:1.77 aspect. With a 1080px short side and ratio 0.6, the
                // cell is 648 wide and (int)(648*1.77)=1146 high.
                itemWidth = (int) (Math.min(metrics.widthPixels, metrics.heightPixels) * ratio);
                itemHeight = (int) (itemWidth * 1.77F);
            }
        }
        FragmentActivity activity = getActivity();
        // Marks icon shapes as in use every time the view is created, before any shape is chosen.
        PrefsHelper.getInstance(activity).putBoolean(PrefsHelper.getPrefsName(activity), "use_icon_shape", true);
        iconShapeHelper = new IconShapeHelper(getActivity(), Utilities.sIconTextureWidth);
        // Preview icons are built on this thread. mHandler posts to its looper, and onDestroyView
        // quits it.
        mThread = new HandlerThread("iconShapePreview");
        mThread.start();
        mHandler = new Handler(mThread.getLooper());

        // Ten shape names in grid order. A tapped cell's adapter position indexes this list.
        shapeList.add("squircle");
        shapeList.add("round_square");
        shapeList.add("square_small_corner");
        shapeList.add("circle");
        shapeList.add("square");
        shapeList.add("teardrop");
        shapeList.add("heart");
        shapeList.add("shape5");
        shapeList.add("star");
        shapeList.add("hive");
        // Each call passes the icon list together with four selector drawable ids. Star and hive
        // are appended directly after.
        LayoutRegistry.addInts(R.drawable.ic_adaptive_shape_square_round_guide_selector,
                shapeIconList, R.drawable.ic_adaptive_ios_guide_selector,
                R.drawable.ic_adaptive_square_small_round_selector,
                R.drawable.ic_adaptive_shape_circle_selector);
        LayoutRegistry.addInts(R.drawable.ic_adaptive_shape_square_guide_selector,
                shapeIconList, R.drawable.ic_adaptive_shape_teardrop_selector,
                R.drawable.ic_adaptive_shape_heart_selector,
                R.drawable.ic_adaptive_shape_15_selector);
        shapeIconList.add(R.drawable.ic_adaptive_shape_star_selector);
        shapeIconList.add(R.drawable.ic_adaptive_shape_hive_selector);
        // Without theme info, none of the previews, adapters or the initial shape are set up. Only
        // the goto button is wired.
        if (info != null) {
            ViewGroup.LayoutParams themeIvLp = binding.themeIv.getLayoutParams();
            if (themeIvLp != null) {
                themeIvLp.width = itemWidth;
                themeIvLp.height = itemHeight;
            }
            ViewGroup.LayoutParams params = binding.previewRv.getLayoutParams();
            if (params != null) {
                params.width = itemWidth;
            }
            binding.themeIv.setImageResource(info.wallpaperId);
            try {
                // The default theme uses its own four app bitmaps, and any other theme uses the
                // wallpaper set. Both are added in phone, sms, browser, camera order.
                boolean isDefault = TextUtils.equals(info.themePkg, "com.model.s10.launcher.androidL");
                if (isDefault) {
                    Bitmap mBitmap1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.n_theme_phone)).getBitmap();
                    // Each bitmap goes into sourceBitmaps and infos before the next is loaded. A
                    // failed cast throws before the adds, so the two lists keep equal length and
                    // stay aligned by index.
                    sourceBitmaps.add(mBitmap1);
                    infos.add(new ShortcutInfo(mBitmap1, UserHandleCompat.myUserHandle(), new Intent()));

                    Bitmap mBitmap2 = ((BitmapDrawable) getResources().getDrawable(R.drawable.n_theme_sms)).getBitmap();
                    sourceBitmaps.add(mBitmap2);
                    infos.add(new ShortcutInfo(mBitmap2, UserHandleCompat.myUserHandle(), new Intent()));

                    Bitmap mBitmap3 = ((BitmapDrawable) getResources().getDrawable(R.drawable.theme_browser)).getBitmap();
                    sourceBitmaps.add(mBitmap3);
                    infos.add(new ShortcutInfo(mBitmap3, UserHandleCompat.myUserHandle(), new Intent()));

                    Bitmap mBitmap4 = ((BitmapDrawable) getResources().getDrawable(R.drawable.theme_camera)).getBitmap();
                    sourceBitmaps.add(mBitmap4);
                    infos.add(new ShortcutInfo(mBitmap4, UserHandleCompat.myUserHandle(), new Intent()));
                } else {
                    Bitmap mBitmap1 = ((BitmapDrawable) getResources().getDrawable(R.drawable.wp_theme_phone)).getBitmap();
                    sourceBitmaps.add(mBitmap1);
                    infos.add(new ShortcutInfo(mBitmap1, UserHandleCompat.myUserHandle(), new Intent()));

                    Bitmap mBitmap2 = ((BitmapDrawable) getResources().getDrawable(R.drawable.wp_theme_sms)).getBitmap();
                    sourceBitmaps.add(mBitmap2);
                    infos.add(new ShortcutInfo(mBitmap2, UserHandleCompat.myUserHandle(), new Intent()));

                    Bitmap mBitmap3 = ((BitmapDrawable) getResources().getDrawable(R.drawable.wp_theme_browser)).getBitmap();
                    sourceBitmaps.add(mBitmap3);
                    infos.add(new ShortcutInfo(mBitmap3, UserHandleCompat.myUserHandle(), new Intent()));

                    Bitmap mBitmap4 = ((BitmapDrawable) getResources().getDrawable(R.drawable.wp_theme_camera)).getBitmap();
                    sourceBitmaps.add(mBitmap4);
                    infos.add(new ShortcutInfo(mBitmap4, UserHandleCompat.myUserHandle(), new Intent()));
                }
            } catch (Exception ignored) {
            }

            adapter = new ThemeIconShapeFragment$PreviewAdapter(this);
            binding.previewRv.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
            binding.previewRv.setAdapter(adapter);

            // The first shape is applied and saved up front so the stored preference matches
            // selectPosition 0.
            String shape = shapeList.get(0);
            ShapeUtils.setThemedIconShape(getActivity(), shape);
            FragmentActivity activity2 = getActivity();
            PrefsHelper.getInstance(activity2).putString(PrefsHelper.getPrefsName(activity2), "theme_icon_shape", shape);

            // Pending work is dropped before posting, so bursts of requests collapse into one
            // rebuild that starts 100ms after the last request.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.postDelayed(new ThemeIconShapeRunnable(this), 100);

            ThemeIconShapeFragment$ShapeAdapter shapeAdapter = new ThemeIconShapeFragment$ShapeAdapter(this);
            binding.iconShapeRv.setLayoutManager(new GridLayoutManager(getActivity(), 5, LinearLayoutManager.VERTICAL, false));
            binding.iconShapeRv.setAdapter(shapeAdapter);
            ViewGroup.LayoutParams shapeRvLp = binding.iconShapeRv.getLayoutParams();
            if (shapeRvLp != null) {
                // Fits five grid columns into the preview width, each a quarter of the width minus
                // twice the left padding. A 648px width with 24px padding gives 600/4*5 = 750.
                // Integer division truncates before the multiply.
                shapeRvLp.width = (itemWidth - binding.previewRv.getPaddingLeft() * 2) / 4 * 5;
            }
        }

        binding.themeSelectGoto.setOnClickListener(new ThemeIconGotoListener(this, 1));
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending rebuilds are dropped and the thread quits. The null check makes a repeated call
        // do nothing.
        if (mThread != null) {
            mHandler.removeCallbacksAndMessages(null);
            mThread.quit();
            mThread = null;
        }
    }

    // Accessors used by the preview and shape helper classes of this package
    public static ThemeIconShapeLayoutBinding getBinding(ThemeIconShapeFragment fragment) {
        return fragment.binding;
    }

    public static boolean isChange(ThemeIconShapeFragment fragment) {
        return fragment.change;
    }

    public static IconShapeHelper getIconShapeHelper(ThemeIconShapeFragment fragment) {
        return fragment.iconShapeHelper;
    }

    public static ThemeSelectFragment$ThemeInfo getInfo(ThemeIconShapeFragment fragment) {
        return fragment.info;
    }

    public static int getSelectPosition(ThemeIconShapeFragment fragment) {
        return fragment.selectPosition;
    }

    public static ArrayList<Integer> getShapeIconList(ThemeIconShapeFragment fragment) {
        return fragment.shapeIconList;
    }

    public static ArrayList<String> getShapeList(ThemeIconShapeFragment fragment) {
        return fragment.shapeList;
    }

    public static ArrayList<Bitmap> getSourceBitmaps(ThemeIconShapeFragment fragment) {
        return fragment.sourceBitmaps;
    }

    public static void setChange(ThemeIconShapeFragment fragment, boolean change) {
        fragment.change = change;
    }

    /**
     * Stores the raw adapter position without any range check.
     */
    public static void setSelectPosition(ThemeIconShapeFragment fragment, int selectPosition) {
        fragment.selectPosition = selectPosition;
    }

    /**
     * Applies the same delay as the first post: a rebuild still waiting is cancelled and a new one
     * is queued 100ms out. A rebuild that is already running is not stopped.
     */
    public static void postIconUpdate(ThemeIconShapeFragment fragment) {
        fragment.mHandler.removeCallbacksAndMessages(null);
        fragment.mHandler.postDelayed(new ThemeIconShapeRunnable(fragment), 100);
    }
}
