package com.welrovan.theme.store;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toolbar;

import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;
import theme.store.ui.StoreTabCheckListener;
import utils.BitmapUtils;
import wallpaperfile.WallpaperFileUtils;

import java.lang.ref.WeakReference;

/**
 * The store with one tab per kind: themes, wallpapers, live wallpapers and the user's own items
 * ("THEME", "WALLPAPER", "LIVE_WALLPAPER", "MINE"). The last tab shown is kept in
 * store_pref_file/pref_last_display_tab and shown again when no tab is asked for.
 */
public class KKStoreTabHostActivity extends TabActivity {
    /** Root folder of the store's downloads; set by the first store screen that opens. */
    public static String rootPath;

    public Toolbar toolbar;
    public TabHost tabHost;
    private static WeakReference<KKStoreTabHostActivity> shown;

    /**
     * Opens the store on the given tab; page picks a page inside that tab. newTask starts it in a
     * new task, which a context that is not an activity always needs.
     */
    public static void start(String tab, Context context, boolean newTask, int page) {
        Intent intent = new Intent(context, KKStoreTabHostActivity.class);
        intent.putExtra("tab", tab);
        intent.putExtra("page", page);
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static boolean isPrimeUser(Context context) {
        return AppUtil.isPrimeUser(context);
    }

    /** After a prime unlock an open store is rebuilt, so its pages show the unlocked items. */
    public static void onPrimeUnlocked(Context context) {
        KKStoreTabHostActivity host = shown == null ? null : shown.get();
        if (host != null && !host.isFinishing()) {
            host.recreate();
        }
    }

    /** The store's folders, as its first screen sets them (its Mine tab lists what is saved there). */
    static void setStorePaths(Context context) {
        if (BitmapUtils.basePath == null && context.getExternalFilesDir(null) != null) {
            rootPath = context.getExternalFilesDir(null).getPath();
            BitmapUtils.basePath = rootPath + "/.ThemePlay/";
            WallpaperFileUtils.wallpaperPath = BitmapUtils.basePath + "wallpaper/";
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shown = new WeakReference<>(this);
        setContentView(R.layout.kk_store_tab_host);
        toolbar = findViewById(R.id.store_toolbar);
        tabHost = getTabHost();
        setStorePaths(this);
        int page = getIntent().getIntExtra("page", 0);
        addTab("THEME", new Intent().setClassName(this, "com.welrovan.theme.store.ThemeTabActivity"));
        addTab("WALLPAPER", new Intent().setClassName(this, "com.welrovan.theme.store.WallpaperTabActivity")
                .putExtra("page", page));
        addTab("LIVE_WALLPAPER", new Intent().setClassName(this, "com.welrovan.theme.store.LiveWallpaperActivity"));
        addTab("MINE", new Intent(this, MineTabActivity.class)
                .putExtra(MineTabActivity.EXTRA_TAB, page == 1 ? "wallpaper" : "theme"));

        RadioGroup tabs = findViewById(R.id.store_tabs);
        tabs.setOnCheckedChangeListener(new StoreTabCheckListener(this));
        String tab = getIntent().getStringExtra("tab");
        if (tab == null) {
            tab = getSharedPreferences("store_pref_file", MODE_PRIVATE).getString("pref_last_display_tab", "THEME");
        }
        switch (tab) {
            case "WALLPAPER":
                tabs.check(R.id.wallpaper_tab);
                break;
            case "LIVE_WALLPAPER":
                tabs.check(R.id.live_wallpaper_tab);
                break;
            case "MINE":
                tabs.check(R.id.mine_tab);
                break;
            default:
                tabs.check(R.id.theme_tab);
                break;
        }
    }

    private void addTab(String tag, Intent content) {
        tabHost.addTab(tabHost.newTabSpec(tag).setIndicator(tag).setContent(content));
    }
}
