/*
 * Routes broadcasts to one of several unrelated owners through a single BroadcastReceiver class.
 * The int type given at construction picks a switch branch, and that branch casts the stored
 * target to its owner class. Type 0 serves the live wallpaper engine, 1 an edit activity, 2 and 3
 * a wallpaper switcher, 4 a clock view, 5 a free-style manager, 6 a network monitor and 7 a
 * network state holder. Type 8 serves a theme tab view, and every other value serves a wallpaper
 * list view. Most branches check the intent's action first and return without effect on any other
 * action.
 */
package app.wallpaper.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.BaseAdapter;

import com.welrovan.theme.store.MineThemeTabView;
import com.welrovan.theme.store.MineWallpaperView;
import com.welrovan.theme.store.MobclickThemeReceiver;
import com.liveeffectlib.JalraRoItem;
import com.liveeffectlib.edit.EditActivity;
import com.liveeffectlib.edit.EffectContainerView;
import com.liveeffectlib.edit.JalraRoContainerView;
import com.model.s.widget.clock.ClockView;

import app.jalraro.ui.EffectHolder;
import app.jalraro.ui.EffectNode;
import app.jalraro.ui.EffectRenderer;
import parallax.ParallaxEffect;
import util.AsyncExecutor;
import analytics.AnalyticsTracker;
import freestyle.FreeStyleManager;
import connectivity.NetworkMonitor;
import network.NetworkListener;
import network.NetworkStateHolder;
import model.ThemeInfo;
import switcher.WallpaperSwitcher;
import app.jalraro.ui.EffectAdapter;
import common.NetworkUtils;
import wallpaperfile.WallpaperFileUtils;
import files.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public final class LiveWallpaperReceiver extends BroadcastReceiver {
    /**
     * Must match the class of target, since each branch casts target without checking; a mismatch
     * throws ClassCastException on the first broadcast.
     */
    public final int type;
    public final Object target;

    public LiveWallpaperReceiver(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.type) {
            // Handles the two actions the engine registers for: reloading the item list, which
            // also rereads sensitivities, or rereading the sensitivities alone.
            case 0: {
                String action = intent.getAction();
                LiveWallpaperEngine engine = (LiveWallpaperEngine) this.target;
                if (TextUtils.equals(action, "action_changed_live_wallpaper_items")) {
                    // The renderer is null once the engine has been destroyed, and the broadcast
                    // is then ignored.
                    if (engine.renderer != null) {
                        String wallpaperDir = AsyncExecutor.getWallpaperDir(engine.context);
                        int i = AsyncExecutor.getPreferences(engine.context).getInt("pref_live_wallpaper_type", 0);
                        // Same preference reads and item loading as the engine's onCreate, so a
                        // change broadcast gives the same state as a fresh start.
                        ArrayList loadItems = AnalyticsTracker.loadItems(engine.context, i, wallpaperDir);
                        float sensitivityX = AsyncExecutor.getPreferences(engine.context).getFloat("parallax_wallpaper_sensitivity_x", 0.5f);
                        float sensitivityY = AsyncExecutor.getPreferences(engine.context).getFloat("parallax_wallpaper_sensitivity_y", 0.5f);
                        EffectRenderer effectRenderer = engine.renderer;
                        effectRenderer.speedX = sensitivityX;
                        // only the first parallax effect follows the sensitivity
                        ParallaxEffect parallaxX = null;
                        if (effectRenderer.effects != null) {
                            Iterator<EffectHolder> it = effectRenderer.effects.iterator();
                            while (it.hasNext()) {
                                EffectNode effectNode = it.next().node;
                                parallaxX = effectNode instanceof ParallaxEffect ? (ParallaxEffect) effectNode : null;
                                if (parallaxX != null) {
                                    break;
                                }
                            }
                        }
                        if (parallaxX != null) {
                            parallaxX.speedX = sensitivityX;
                        }
                        effectRenderer.speedY = sensitivityY;
                        ParallaxEffect parallaxY = null;
                        if (effectRenderer.effects != null) {
                            Iterator<EffectHolder> it = effectRenderer.effects.iterator();
                            while (it.hasNext()) {
                                EffectNode effectNode = it.next().node;
                                parallaxY = effectNode instanceof ParallaxEffect ? (ParallaxEffect) effectNode : null;
                                if (parallaxY != null) {
                                    break;
                                }
                            }
                        }
                        if (parallaxY != null) {
                            parallaxY.speedY = sensitivityY;
                        }
                        // Only the list is swapped and needsRebuild set; the renderer rebuilds
                        // from them on its own thread, not here on the receiver's thread.
                        effectRenderer.items = loadItems;
                        effectRenderer.needsRebuild = true;
                        return;
                    }
                    return;
                } else if (TextUtils.equals(action, "action_parallax_sensitivity_change") && engine.renderer != null) {
                    float sensitivityX = AsyncExecutor.getPreferences(engine.context).getFloat("parallax_wallpaper_sensitivity_x", 0.5f);
                    float sensitivityY = AsyncExecutor.getPreferences(engine.context).getFloat("parallax_wallpaper_sensitivity_y", 0.5f);
                    EffectRenderer effectRenderer = engine.renderer;
                    effectRenderer.speedX = sensitivityX;
                    ParallaxEffect parallaxX = null;
                    if (effectRenderer.effects != null) {
                        Iterator<EffectHolder> it = effectRenderer.effects.iterator();
                        while (it.hasNext()) {
                            EffectNode effectNode = it.next().node;
                            parallaxX = effectNode instanceof ParallaxEffect ? (ParallaxEffect) effectNode : null;
                            if (parallaxX != null) {
                                break;
                            }
                        }
                    }
                    if (parallaxX != null) {
                        parallaxX.speedX = sensitivityX;
                    }
                    effectRenderer.speedY = sensitivityY;
                    ParallaxEffect parallaxY = null;
                    if (effectRenderer.effects != null) {
                        Iterator<EffectHolder> it = effectRenderer.effects.iterator();
                        while (it.hasNext()) {
                            EffectNode effectNode = it.next().node;
                            parallaxY = effectNode instanceof ParallaxEffect ? (ParallaxEffect) effectNode : null;
                            if (parallaxY != null) {
                                break;
                            }
                        }
                    }
                    if (parallaxY != null) {
                        parallaxY.speedY = sensitivityY;
                    }
                    return;
                } else {
                    return;
                }
            }
            case 1:
                // Applies an item chosen elsewhere to the edit screen's currently selected slot,
                // carried as a parcelable extra.
                if (TextUtils.equals(intent.getAction(), "action_change_live_effect_item")) {
                    JalraRoItem jalraRoItem = (JalraRoItem) intent.getParcelableExtra("extra_rgb_light_item");
                    if (jalraRoItem != null) {
                        EffectContainerView effectContainerView = ((EditActivity) this.target).effectContainer;
                        // The effect is stored for the selected slot before the matching container
                        // view's list selection is updated.
                        effectContainerView.setEffect(jalraRoItem, effectContainerView.selectedIndex);
                        Iterator<JalraRoContainerView> it = effectContainerView.containerViews.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                JalraRoContainerView next = it.next();
                                // Each container's tag holds its slot index as an Integer; the
                                // first container whose tag equals the selected index is updated
                                // and the loop ends.
                                if (((Integer) next.getTag()).intValue() == effectContainerView.selectedIndex) {
                                    String name = jalraRoItem.getName();
                                    EffectAdapter effectListAdapter = next.adapter;
                                    // The adapter is refreshed only when the selected name
                                    // actually changes, so a repeated broadcast for the same item
                                    // does not redraw the list.
                                    if (!TextUtils.equals(effectListAdapter.selectedId, name)) {
                                        effectListAdapter.selectedId = name;
                                        effectListAdapter.notifyDataSetChanged();
                                    }
                                    return;
                                }
                            } else {
                                return;
                            }
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            // Types 2 and 3 act the same way: show the image resource at the switcher's next
            // index, so each broadcast advances one image.
            case 2:
                WallpaperSwitcher wallpaperSwitcher = (WallpaperSwitcher) this.target;
                wallpaperSwitcher.imageView.setImageResource(wallpaperSwitcher.resIds[wallpaperSwitcher.nextIndex()]);
                return;
            case 3:
                WallpaperSwitcher wallpaperSwitcher2 = (WallpaperSwitcher) this.target;
                wallpaperSwitcher2.imageView.setImageResource(wallpaperSwitcher2.resIds[wallpaperSwitcher2.nextIndex()]);
                return;
            case 4:
                // Drops any pending refresh and posts the task again, so one immediate refresh
                // runs instead of queued duplicates.
                ClockView clockView = (ClockView) this.target;
                Handler handler = clockView.handler;
                if (handler != null && clockView.refreshTask != null) {
                    handler.removeCallbacks(clockView.refreshTask);
                    clockView.handler.post(clockView.refreshTask);
                    return;
                }
                return;
            case 5:
                // The only branch that guards against a null intent.
                if (intent != null && TextUtils.equals(intent.getAction(), "update_all_free_style_action")) {
                    FreeStyleManager freeStyleManager = (FreeStyleManager) this.target;
                    if (freeStyleManager.layoutInfo != null && freeStyleManager.container != null) {
                        freeStyleManager.refreshAll();
                        return;
                    }
                    return;
                }
                return;
            case 6:
                NetworkMonitor networkMonitor = (NetworkMonitor) this.target;
                // Compares the previous state with a fresh reading; nothing further happens when
                // connectivity did not change.
                boolean wasConnected = networkMonitor.connected;
                networkMonitor.connected = NetworkMonitor.isConnected(context);
                if (wasConnected != ((NetworkMonitor) this.target).connected) {
                    if (Log.isLoggable("ConnectivityMonitor", 3)) {
                        boolean connected = ((NetworkMonitor) this.target).connected;
                    }
                    NetworkMonitor networkMonitor2 = (NetworkMonitor) this.target;
                    NetworkMonitor.RestartTarget holder = networkMonitor2.holder;
                    // When newly connected, pending requests are restarted while holding the
                    // request manager's lock; on disconnect nothing more is done.
                    if (networkMonitor2.connected) {
                        synchronized (holder.requestManager) {
                            holder.requestTracker.restartRequests();
                        }
                        return;
                    }
                    holder.getClass();
                    return;
                }
                return;
            case 7:
                // The holder's flag becomes false when no network is active, otherwise it takes
                // the active network's availability.
                if (TextUtils.equals(intent.getAction(), "android.net.conn.CONNECTIVITY_CHANGE")) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                    if (connectivityManager != null) {
                        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                        NetworkStateHolder networkStateHolder = (NetworkStateHolder) this.target;
                        if (activeNetworkInfo != null) {
                            networkStateHolder.available = activeNetworkInfo.isAvailable();
                        } else {
                            networkStateHolder.available = false;
                        }
                        // Every listener is notified on each broadcast, even when the flag did not
                        // change, and null entries are skipped.
                        for (int i2 = 0; i2 < ((ArrayList) networkStateHolder.listeners).size(); i2++) {
                            NetworkListener networkListener = (NetworkListener) ((ArrayList) networkStateHolder.listeners).get(i2);
                            if (networkListener != null) {
                                networkListener.onChange();
                            }
                        }
                        return;
                    }
                    return;
                }
                return;
            case 8: {
                String action2 = intent.getAction();
                MineThemeTabView mineThemeTabView = (MineThemeTabView) this.target;
                // The extras give the list position and package of the theme to remove; the
                // position indexes themes in the fallback path.
                if (TextUtils.equals(action2, "uninstall_theme")) {
                    int intExtra = intent.getIntExtra("uninstall_position", 0);
                    String stringExtra = intent.getStringExtra("uninstall_pkg");
                    intent.getStringExtra("uninstall_name");
                    // Removing the theme that is currently applied switches the view to tab index
                    // 1.
                    if (TextUtils.equals(mineThemeTabView.currentPkg, stringExtra)) {
                        mineThemeTabView.setTabIndex(1);
                    }
                    Context context2 = mineThemeTabView.context;
                    boolean enabled = NetworkUtils.enabled;
                    boolean installed;
                    // getPackageInfo throws when the package is not installed, and that sends
                    // control to the file-deletion path below.
                    try {
                        context2.getPackageManager().getPackageInfo(stringExtra, 1);
                        installed = true;
                    } catch (Exception unused) {
                        installed = false;
                        // not an installed app: remove the downloaded theme files instead
                        String themePkg = mineThemeTabView.themes.get(intExtra).packageName;
                        // Built-in theme names and names of 22 characters or fewer are skipped.
                        // Otherwise the part from index 19 on names the files, so a 25-character
                        // name gives a 6-character suffix appended to baseDir, with and without
                        // ".zip".
                        if (!TextUtils.equals("native", themePkg) && !TextUtils.equals("com.model.s10.launcher.androidL", themePkg) && !TextUtils.equals("com.model.s10.launcher.s8", themePkg) && !TextUtils.equals("com.model.s10.launcher.s8.unity", themePkg) && !TextUtils.equals("com.model.s10.launcher.cube_3d", themePkg) && !TextUtils.equals("com.model.s10.launcher.colortheme", themePkg) && themePkg.length() > 22) {
                            String substring = themePkg.substring(19);
                            File file = new File(mineThemeTabView.themes.get(intExtra).baseDir + substring);
                            File file2 = new File(mineThemeTabView.themes.get(intExtra).baseDir + substring + ".zip");
                            // Both the directory and the zip are deleted when either exists; the
                            // list is then reloaded and an uninstalled-theme broadcast is sent to
                            // one target package.
                            if (file.exists() || file2.exists()) {
                                BitmapUtils.deleteDir(file.getPath());
                                BitmapUtils.deleteFile(file2.getPath());
                                mineThemeTabView.refreshThemes();
                                Intent intent2 = new Intent();
                                intent2.setAction("com.welrovan.themeaction_uninstalled_theme");
                                intent2.setPackage("com.model.s10.launcher");
                                context2.sendBroadcast(intent2);
                            }
                        }
                    }
                    // For an installed theme, ACTION_DELETE with a package: URI opens the system
                    // uninstall screen; any failure to start it is ignored.
                    if (installed) {
                        try {
                            context2.startActivity(new Intent("android.intent.action.DELETE", Uri.parse("package:" + stringExtra)));
                        } catch (Exception ignored) {
                        }
                    }
                    // The uninstall event is logged on both the installed path and the file path.
                    MobclickThemeReceiver.logEvent(context2, "uninstall");
                    return;
                } else if (TextUtils.equals(action2, mineThemeTabView.getContext().getPackageName() + ".ACTION_APPLY_THEME")) {
                    String stringExtra3 = intent.getStringExtra("EXTRA_THEME_FILE_NAME");
                    if (TextUtils.isEmpty(stringExtra3)) {
                        stringExtra3 = intent.getStringExtra("EXTRA_THEME_PKG");
                    }
                    if (!TextUtils.isEmpty(stringExtra3)) {
                        mineThemeTabView.selectTheme(stringExtra3);
                    }
                    // Each theme is marked selected when either its name or its package name
                    // equals currentPkg, so exactly the themes matching the current choice are
                    // flagged before the list refreshes.
                    if (mineThemeTabView.themes != null) {
                        for (ThemeInfo themeInfo : mineThemeTabView.themes) {
                            themeInfo.selected = TextUtils.equals(themeInfo.name, mineThemeTabView.currentPkg) || TextUtils.equals(themeInfo.packageName, mineThemeTabView.currentPkg);
                        }
                    }
                    BaseAdapter baseAdapter = mineThemeTabView.adapter;
                    if (baseAdapter != null) {
                        baseAdapter.notifyDataSetChanged();
                        return;
                    }
                    return;
                } else {
                    return;
                }
            }
            // Reached by type 8's fallthrough-free default for every other type value: reloads the
            // wallpaper files, rebuilds the view's items and refreshes its list.
            default:
                ArrayList wallpaperList = WallpaperFileUtils.loadWallpapers();
                MineWallpaperView mineWallpaperView = (MineWallpaperView) this.target;
                mineWallpaperView.wallpapers = wallpaperList;
                mineWallpaperView.items = MineWallpaperView.buildItems(wallpaperList);
                ((MineWallpaperView) this.target).listAdapter.notifyDataSetChanged();
                MineWallpaperView mineWallpaperView2 = (MineWallpaperView) this.target;
                // The view unregisters this receiver and clears its reference after handling one
                // broadcast, so this branch runs at most once per registration.
                mineWallpaperView2.context.unregisterReceiver(mineWallpaperView2.receiver);
                ((MineWallpaperView) this.target).receiver = null;
                return;
        }
    }
}
