/*
 * A single click listener shared by several screens. The kind value picks the branch, and target
 * and payload are cast to the types that branch expects: 0 is a calendar day cell, 1 a wallpaper
 * list item, 2 a search hot word, 3 a wallpaper crop image load, and any other value a wallpaper
 * category item. The creator must pair kind with matching objects; a mismatch throws
 * ClassCastException only when the view is clicked.
 */
package app.sidebar;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.android.wallpaperpicker.WallpaperCropActivity;
import com.example.search.SearchActivity;
import com.example.search.model.HotWordInfo;
import com.welrovan.theme.store.MobclickThemeReceiver;
import com.welrovan.theme.store.WallpaperSetActivity;
import com.liveeffectlib.wallpaper.WallpaperItem;
import com.model.s.launcher.PermissionUtils;
import com.model.s.launcher.Utilities;
import com.umeng.analytics.MobclickAgent;

import fileutil.FileUtils;
import hotword.HotWordAdapter;
import hotword.HotWordHolder;
import model.ThemeItem;
import theme.store.ui.WallpaperCategoryAdapter;
import widgetbase.PermissionCallback;
import widgetbase.WallpaperListAdapter;
import widgetbase.WallpaperListHolder;

import java.util.Date;

public final class ClickActionListener implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Kind is fixed at 1; the wallpaperItem argument is not stored.
     */
    public ClickActionListener(WallpaperListAdapter adapter, WallpaperListHolder holder, WallpaperItem wallpaperItem) {
        this.kind = 1;
        this.target = adapter;
        this.payload = holder;
    }

    public ClickActionListener(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                final CalendarDayAdapter adapter = (CalendarDayAdapter) this.target;
                // On Marshmallow and later without READ_CALENDAR, this requests the permission,
                // records the widget as the launcher's permission-request view and returns. The
                // day is not selected on this click.
                if (Utilities.ATLEAST_MARSHMALLOW && PermissionUtils.checkLauncherReadCalendarPermission(((PermissionCallback) adapter.widget).launcher) != PackageManager.PERMISSION_GRANTED) {
                    PermissionUtils.requestLauncherPermissions(((PermissionCallback) adapter.widget).launcher, new String[]{Manifest.permission.READ_CALENDAR});
                    ((PermissionCallback) adapter.widget).launcher.mPermissionReqBaseView = ((PermissionCallback) adapter.widget);
                    return;
                }
                final String day = (String) this.payload;
                // The payload is the cell's day-of-month text. Only non-empty, digits-only text
                // selects a day; any other cell falls through to the widget's own onClick.
                if (!TextUtils.isEmpty(day) && TextUtils.isDigitsOnly(day)) {
                    int oldDay = adapter.widget.selectedDay;
                    adapter.widget.selectedDay = Integer.parseInt(day);
                    Date pickedDate = new Date();
                    // The day is set within the current month, at its midnight.
                    pickedDate.setDate(adapter.widget.selectedDay);
                    pickedDate.setHours(0);
                    pickedDate.setMinutes(0);
                    pickedDate.setSeconds(0);
                    // Both the old and the new cell are redrawn, found by their string in the
                    // widget's day list.
                    adapter.notifyItemChanged(adapter.widget.days.indexOf(oldDay + ""));
                    adapter.notifyItemChanged(adapter.widget.days.indexOf(day + ""));
                    // setSeconds leaves milliseconds untouched, so dividing and multiplying by
                    // 1000 clears them; for example, 1,700,000,000,123 becomes 1,700,000,000,000.
                    adapter.widget.loadEvents(pickedDate.getTime() / 1000 * 1000);
                    return;
                }
                adapter.widget.onClick(view);
                return;
            case 1:
                ((WallpaperListHolder) this.payload).getAbsoluteAdapterPosition();
                ((WallpaperListAdapter) this.target).hostView.getContext();
                return;
            case 2:
                HotWordHolder holder = (HotWordHolder) this.payload;
                // The holder's position indexes the activity's hot word list directly.
                int position = holder.getPosition();
                HotWordAdapter hotWordAdapter = (HotWordAdapter) this.target;
                SearchActivity searchActivity = (SearchActivity) hotWordAdapter.callback.host;
                String url = ((HotWordInfo) searchActivity.hotWords.get(position)).url;
                // A scheme-relative url ("//host/...") is opened over https.
                FileUtils.openUrl(searchActivity, url.startsWith("//") ? "https:" + url : url);
                // Logs a "search_homepage_hotwords" event with the analytics agent.
                MobclickAgent.onEvent(searchActivity.context, "search_homepage_hotwords");
                return;
            case 3:
                WallpaperCropActivity wallpaperCropActivity = (WallpaperCropActivity) this.target;
                // The progress view may be absent; if present, it is hidden before the image at
                // the payload Uri is loaded.
                if (wallpaperCropActivity.progressView != null) {
                    wallpaperCropActivity.progressView.setVisibility(View.GONE);
                }
                wallpaperCropActivity.loadImage(((Uri) this.payload), null, false);
                break;
            default:
                // Any kind not matched above lands here: it logs a detail click and opens
                // WallpaperSetActivity with the ThemeItem as the "wallpaper_data" extra.
                WallpaperCategoryAdapter wallpaperCategoryAdapter = (WallpaperCategoryAdapter) this.target;
                MobclickThemeReceiver.logEvent(wallpaperCategoryAdapter.context, "theme_wallpaper_click_detail");
                Intent intent = new Intent(wallpaperCategoryAdapter.context, WallpaperSetActivity.class);
                intent.putExtra("wallpaper_data", ((ThemeItem) this.payload));
                wallpaperCategoryAdapter.context.startActivity(intent);
        }
    }
}
