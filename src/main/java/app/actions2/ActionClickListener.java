/*
 * Routes one View click to one of many unrelated UI actions, chosen by the integer actionId fixed
 * at construction, and run against the object held in target. Each id expects a specific runtime
 * type for target, and most cases cast it directly, so pairing an id with the wrong object fails
 * with ClassCastException only when the view is clicked. The actions include finishing activities
 * or returning results from them, launching store, help, search and wallpaper screens, toggling UI
 * state and writing preferences. Any id outside 0–25 falls through to the default branch, which
 * treats target as the search-style picker.
 */
package app.actions2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import app.callbacks.NotificationAdapter;
import app.callbacks.NotificationGroupTitleHolder;
import app.callbacks.WorkerThread;

import controlcenter.ControlCenterHolder;
import app.controls.SettingsPanel;
import app.drawer.DrawerController;
import model.ThemeInfo;
import app.photoframe.RahmenController;
import app.rate.ClickTimeStore;
import app.sidebar.SidebarEditAdapter;
import files.FileUtils;
import app.ui.ShapeUtils;
import app.theme.ThemeUtils;
import app.util.CollectionUtils;
import app.views.DropTargetView;

import com.da.config.activity.AppRecommendActivity;
import com.example.search.SearchActivity;
import com.extra.iconshape.activity.IconShapeSettingActivity;
import com.gallery.imageselector.ImageSelectorActivity;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.theme.store.MobclickThemeReceiver;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.welrovan.theme.store.ThemeSearchMainActivity;
import com.welrovan.theme.store.ThemeTabActivity;
import com.welrovan.theme.store.WallpaperCropperActivity;
import com.welrovan.theme.store.WallpaperTabActivity;
import com.midelor.photoframe.SelectRahmenActivity;
import com.midelor.wallpaperwall.WallpaperWallPreviewActivity;
import com.midelor.wallpaperwall.service.WallpaperWallServices;
import com.model.s.blurfilter.TeachingView;
import com.model.s.launcher.Launcher;
import com.model.s.launcher.LauncherSetting;
import com.model.s.launcher.util.AppUtil;
import com.model.s.launcher.util.HelpActivity;
import com.model.s.launcher.util.WifiObserved;
import com.model.s.slidingmenu.custom.SidebarEditActivity;
import com.model.s.widget.SamsungWeatherClockView;
import com.model.s.widget.clock.ClockSettingActivity;
import com.model.s.widget.rahmen.SelectPhotoHideActivity;
import com.model.s.widget.search.SelectSearchStyleActivity;
import com.model.s10.launcher.R;
import com.tcg.libgdxwallpaper.MainActivity;
import com.umeng.analytics.MobclickAgent;
import com.weather.widget.WidgetWeatherActivity;

import v4.ActivityLauncher;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import musicplayer.MusicControlView;

import services.MusicNotificationListenerService;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Selects the switch case in onClick; it is final, so one instance always performs the same
     * action.
     */
    public final int actionId;
    /**
     * Receiver for the action; its runtime type must match what the case for actionId casts it to,
     * while case 2 hands over the whole listener instead of using target.
     */
    public final Object target;

    /**
     * Nothing is checked here: a mismatched target or an unknown id only surfaces on click.
     */
    public ActionClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    /**
     * The clicked view is consulted only by case 6, which reads its tag, and by the default
     * branch, which reads its id; every other case ignores it.
     */
    @Override
    public final void onClick(View view) {
        Object target = this.target;
        switch (actionId) {
            case 0:
                ((IconShapeSettingActivity) target).finish();
                return;
            case 1: {
                NotificationAdapter adapter = ((NotificationGroupTitleHolder) target).adapter;
                // Resets the expanded-group index to -1, a value no group position can equal, and
                // notifyDataSetChanged then rebinds the rows so they reflect it.
                adapter.expandedGroup = -1;
                adapter.notifyDataSetChanged();
                return;
            }
            case 2:
                new WorkerThread(this, 0).start();
                return;
            case 3: {
                String[] permissions = MainActivity.PERMISSIONS;
                MainActivity activity = (MainActivity) target;
                // If the live wallpaper is already set, only a confirmation toast appears;
                // otherwise setWallpaperRequested is raised before setLiveWallpaper, so the flag
                // is already true whatever that call triggers.
                if (activity.isLiveWallpaperSet()) {
                    Toast.makeText(activity, R.string.set_up_live_wallpaper_successfully, Toast.LENGTH_LONG).show();
                } else {
                    activity.setWallpaperRequested = true;
                    MainActivity.setLiveWallpaper(activity);
                }
                return;
            }
            case 4: {
                AppRecommendActivity activity = (AppRecommendActivity) target;
                String packageName = activity.appInfo.packageName;
                // Tries the store app first: the intent is pinned to that package and then
                // resolved, so name is null when no matching activity exists.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse("market://details?id=" + packageName));
                intent.setPackage("com.android.vending");
                ComponentName name = intent.resolveActivity(activity.getPackageManager());
                // Labelled block: the break skips the web fallback only when startActivity
                // succeeds, while an unresolved intent or any exception from startActivity falls
                // through to it.
                openStore:
                {
                    if (name != null) {
                        intent.setComponent(name);
                        try {
                            activity.startActivity(intent);
                            break openStore;
                        } catch (Exception e) {
                        }
                    }
                    // Play Store app not usable: fall back to the store web page
                    intent.setComponent(null);
                    // Clearing the component and the package undoes the earlier pinning, so any
                    // activity able to open the https link can handle it.
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                    intent.setPackage(null);
                    ActivityLauncher.startSafely(activity, intent);
                }
                String clickedPackage = activity.appInfo.packageName;
                SharedPreferences sharedPreferences = activity.getSharedPreferences("mix_ad_pref", Context.MODE_PRIVATE);
                // The stored set is copied before adding, because the set returned by getStringSet
                // must not be modified in place; adding a package already present changes nothing,
                // e.g. {a} plus a stays {a}, while {a} plus b becomes {a, b}.
                Set<String> stringSet = new HashSet<>(sharedPreferences.getStringSet("pref_last_click_pkg", new HashSet<>()));
                stringSet.add(clickedPackage);
                // commit writes synchronously on the click thread, and the click is logged after
                // the preference is saved, whichever store path ran.
                sharedPreferences.edit().putStringSet("pref_last_click_pkg", stringSet).commit();
                ShapeUtils.logEvent(activity, "ad_ourapp_click_p", activity.appInfo.packageName);
                return;
            }
            case 5: {
                ArrayList list = ImageSelectorActivity.selectedImages;
                ((ImageSelectorActivity) target).finishSelection();
                return;
            }
            case 6: {
                Object tag = view.getTag();
                SidebarEditActivity activity = ((SidebarEditAdapter) target).activity;
                // The tag must be the item's String key; remove returns false when the item is not
                // in shownItems, so a repeated click adds nothing to hiddenItems and skips both
                // refreshes.
                String item = (String) tag;
                if (activity.shownItems.remove(item)) {
                    activity.hiddenItems.add(item);
                    // Both adapters are refreshed because the item has moved from one list to the
                    // other.
                    activity.shownAdapter.notifyDataSetChanged();
                    activity.hiddenAdapter.notifyDataSetChanged();
                }
                return;
            }
            case 7: {
                Context context = (Activity) target;
                AppUtil.gotoGooglePlay(context, context.getPackageName());
                // Stores the wall-clock millis of this click in a static field, after the store
                // launch has been requested.
                ClickTimeStore.lastClickTime = System.currentTimeMillis();
                return;
            }
            case 8: {
                Context context = (Context) target;
                // Only a Launcher context gets its search page primed with recent apps; any other
                // context goes straight to startSearch.
                if (context instanceof Launcher) {
                    ((Launcher) context).setRecentAppsToSearchPage();
                }
                SearchActivity.startSearch(context, true, false);
                return;
            }
            case 9: {
                ChoseAppsActivity activity = (ChoseAppsActivity) target;
                Intent intent = new Intent();
                // The selection and the clicked position go back under two extra keys, and
                // setResult(-1) reports Activity.RESULT_OK before finish closes the screen.
                intent.putParcelableArrayListExtra("intent_key_apps", activity.selectedApps);
                intent.putExtra("extra_click_position", activity.clickPosition);
                activity.setResult(-1, intent);
                activity.finish();
                return;
            }
            case 10: {
                Activity activity = (SelectAppsActivity) target;
                // Result 0 is Activity.RESULT_CANCELED, and no data intent is attached.
                activity.setResult(0);
                activity.finish();
                return;
            }
            case 11: {
                Context context = ((TeachingView) target).context;
                CheckBoxPreference mMissedCallCount = LauncherSetting.mMissedCallCount;
                // HelpActivity is started from the TeachingView's own context, with fixed codes
                // 101 and 201 passed under two extra keys.
                Intent intent = new Intent(context, HelpActivity.class);
                intent.putExtra("show_or_hide_title", 101);
                intent.putExtra("switch_webview_select", 201);
                context.startActivity(intent);
                return;
            }
            case 12:
                WifiObserved.getWifiObserved(((SettingsPanel) target).context).tap();
                return;
            case 13: {
                SamsungWeatherClockView clockView = (SamsungWeatherClockView) target;
                // The clock view is bound before launch is called, so the binding is in place
                // before the weather screen is requested.
                WidgetWeatherActivity.bindWidgetView(clockView);
                WidgetWeatherActivity.launch(clockView.getContext());
                return;
            }
            case 14:
                MobclickAgent.onEvent(((SearchActivity) target).context, "search_SE_toolbar");
                return;
            case 15:
                ((SelectRahmenActivity) target).finish();
                return;
            case 16: {
                SwitchCompat wallpaperColorSwitch = ((ClockSettingActivity) target).binding.wallpaperColorSwitch;
                // Flips the switch's current checked state, so successive clicks alternate it.
                wallpaperColorSwitch.setChecked(!wallpaperColorSwitch.isChecked());
                return;
            }
            case 17: {
                DropTargetView dropTarget = (DropTargetView) target;
                Intent intent = dropTarget.intent;
                // A null intent makes the click a no-op, and any exception from startActivity is
                // swallowed, so a failed launch does not crash the click handler.
                if (intent != null) {
                    try {
                        dropTarget.getContext().startActivity(intent);
                    } catch (Exception e) {
                    }
                }
                return;
            }
            case 18: {
                RahmenController controller = (RahmenController) target;
                Context context = controller.getContext();
                int widgetId = controller.widgetId;
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(context, SelectPhotoHideActivity.class));
                // The controller's widgetId travels under the widget_id extra, so the picker knows
                // which widget it serves.
                intent.putExtra("widget_id", widgetId);
                context.startActivity(intent);
                return;
            }
            case 19: {
                MusicControlView musicView = (MusicControlView) target;
                ControlCenterHolder holder = musicView.controlCenterHolder;
                // Without a holder the click does nothing. Notification access is requested when
                // it is off on API 19 or later; otherwise, when state equals 3, the key event is
                // sent, but only if the panel's service is non-null.
                if (holder != null) {
                    int state = musicView.state;
                    ControlCenterPanel panel = (ControlCenterPanel) holder.panel;
                    if (!ControlCenterPanel.isNotificationListenerEnabled(panel.context) && Build.VERSION.SDK_INT >= 19) {
                        ControlCenterPanel.requestNotificationAccess(panel);
                    } else if (state == 3) {
                        MusicNotificationListenerService service = panel.musicService;
                        if (service != null) {
                            // 87 = KEYCODE_MEDIA_NEXT
                            service.sendMusicKeyEvent(87);
                        }
                    }
                }
                return;
            }
            case 20: {
                WallpaperWallPreviewActivity activity = (WallpaperWallPreviewActivity) target;
                // With no selected photos a short toast is shown instead of launching anything;
                // only on API 24 and 25 is the toast passed through fixToast before show.
                if (collection.CollectionUtils.isEmpty(activity.selectedPhotos)) {
                    Toast toast = Toast.makeText(activity, R.string.toast_select_at_least_1_photo, Toast.LENGTH_SHORT);
                    int sdk = Build.VERSION.SDK_INT;
                    if (sdk == 24 || sdk == 25) {
                        CollectionUtils.fixToast(toast);
                    }
                    toast.show();
                } else {
                    // Try the live wallpaper preview, then the chooser, then the Nook action
                    try {
                        // First choice opens the live-wallpaper preview with this app's wallpaper
                        // service component preselected.
                        Intent intent = new Intent("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                        intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT",
                                new ComponentName(activity, WallpaperWallServices.class));
                        // Each fallback is tried only after ActivityNotFoundException; any other
                        // exception propagates.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                        try {
                            // Second choice opens the generic live-wallpaper chooser with nothing
                            // preselected.
                            Intent intent = new Intent("android.service.wallpaper.LIVE_WALLPAPER_CHOOSER");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e1) {
                            e1.printStackTrace();
                            try {
                                Intent intent = new Intent();
                                intent.setAction("com.bn.nook.CHANGE_WALLPAPER");
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            } catch (ActivityNotFoundException e2) {
                                // If all three launches fail with ActivityNotFoundException, the
                                // click ends with only stack traces logged.
                                e2.printStackTrace();
                            }
                        }
                    }
                }
                return;
            }
            case 21: {
                ThemeDownloadActivity activity = (ThemeDownloadActivity) target;
                ThemeInfo info = activity.themeInfo;
                // The theme name serves as the key for both the stored like count and the liked
                // flag.
                String themeId = info.name;
                // Both values are recomputed through ThemeUtils on every click, so the toggle
                // below acts on those results rather than on earlier field values.
                activity.likeCount = ThemeUtils.getLikeNum(activity, info.likeNum, themeId);
                activity.liked = ThemeUtils.isLiked(activity, activity.themeInfo.name);
                // With likeCount 10 and not liked, the text, the stored count and
                // themeInfo.likeNum all become 11 and the icon switches to the selected heart,
                // while activity.likeCount itself stays 10; the else branch mirrors this with
                // likeCount - 1.
                if (!activity.liked) {
                    ThemeUtils.voteUp(activity, activity.themeInfo);
                    activity.likeCountText.setText("" + (activity.likeCount + 1));
                    String currentId = activity.themeInfo.name;
                    ThemeUtils.setLikeNum(activity, activity.likeCount + 1, currentId);
                    activity.themeInfo.likeNum = activity.likeCount + 1;
                    activity.likeButton.setImageResource(R.drawable.ic_love_selected);
                    ThemeUtils.setLiked(activity, activity.themeInfo.name, true);
                    activity.themeInfo.liked = true;
                    // Only liking is logged; unliking records no event.
                    MobclickThemeReceiver.logEvent(activity, "theme_click_favorite");
                } else {
                    ThemeUtils.voteDown(activity, activity.themeInfo);
                    activity.likeCountText.setText("" + (activity.likeCount - 1));
                    String currentId = activity.themeInfo.name;
                    ThemeUtils.setLikeNum(activity, activity.likeCount - 1, currentId);
                    activity.themeInfo.likeNum = activity.likeCount - 1;
                    activity.likeButton.setImageResource(R.drawable.ic_love);
                    ThemeUtils.setLiked(activity, activity.themeInfo.name, false);
                    activity.themeInfo.liked = false;
                }
                // The animation plays after both liking and unliking.
                activity.likeButton.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.like_icon_anim));
                return;
            }
            case 22: {
                int searchMode = ThemeSearchMainActivity.searchMode;
                // Both tab screens share FileUtils.startSearch and differ only in the category
                // string: theme here and wallpaper in case 24.
                FileUtils.startSearch((ThemeTabActivity) target, "theme");
                return;
            }
            case 23:
                ((WallpaperCropperActivity) target).finish();
                return;
            case 24: {
                int searchMode = ThemeSearchMainActivity.searchMode;
                FileUtils.startSearch((WallpaperTabActivity) target, "wallpaper");
                return;
            }
            case 25: {
                DrawerController controller = (DrawerController) target;
                // Passes the controller's current state back through the static update, which
                // re-applies that state without choosing a new one.
                DrawerController.update(controller, controller.state);
                return;
            }
            // Reached by every actionId not listed above, not only 26.
            default: {
                SelectSearchStyleActivity activity = (SelectSearchStyleActivity) target;
                int widgetId = activity.widgetId;
                int id = view.getId();
                // A click on any view other than the two style buttons stores an empty style
                // string.
                String style = id == R.id.enhanced_search_style ? "enhanced_style"
                        : id == R.id.google_search_style ? "google_style" : "";
                // The style is keyed by the widget id as text, e.g. widget 42 uses key "42", and
                // commit persists it synchronously before the broadcast is sent.
                activity.getSharedPreferences("search_widget_pref", 4).edit().putString("" + widgetId, style).commit();
                Intent intent = new Intent("action_create_search_widget_view");
                intent.putExtra("appWidgetId", activity.widgetId);
                int defaultWidth = DrawerController.defaultWidth;
                intent.putExtra("is_drop_widget", activity.isDropWidget);
                // The broadcast is limited to a single package, so only receivers in that package
                // get it.
                intent.setPackage("com.model.s10.launcher");
                activity.sendBroadcast(intent);
                // finish runs right after sending, so the picker closes whatever the receiver
                // does.
                activity.finish();
                return;
            }
        }
    }
}
