/*
 * Fills a static map from layout tags of the form "layout/<name>_0" to layout resource ids once,
 * when the class loads, through twelve paired registry calls and one direct put.
 */
package app.theme;

import com.model.s10.launcher.R;
import com.model.widget.flip.LayoutRegistry;

import java.util.HashMap;

public abstract class LayoutIdMap
{
    /**
     * Raw HashMap keyed by tag string; the values are Integer resource ids, as the final direct
     * put shows, and an unknown tag yields null.
     */
    public static final HashMap layoutNames;

    static
    {
        // Capacity 25 matches the entry count: 12 calls times 2 tags, plus 1 direct put. Adding a
        // layout means another call or put here.
        HashMap hashMap = new HashMap(25);
        layoutNames = hashMap;
        // Each call registers two layout tags with their resource ids.
        LayoutRegistry.putLayoutIds(R.layout.detail_title_bar_layout, hashMap, "layout/detail_title_bar_layout_0",
                R.layout.icon_shape_item, "layout/icon_shape_item_0");
        LayoutRegistry.putLayoutIds(R.layout.layout_wallpaper_new_detail_activity, hashMap,
                "layout/layout_wallpaper_new_detail_activity_0", R.layout.layout_wp_detail_fragment,
                "layout/layout_wp_detail_fragment_0");
        LayoutRegistry.putLayoutIds(R.layout.layout_wp_preview_item, hashMap, "layout/layout_wp_preview_item_0",
                R.layout.live_wallpaper_tab_activity, "layout/live_wallpaper_tab_activity_0");
        LayoutRegistry.putLayoutIds(R.layout.mine_tab_activity, hashMap, "layout/mine_tab_activity_0",
                R.layout.play_wallpaper_activity, "layout/play_wallpaper_activity_0");
        LayoutRegistry.putLayoutIds(R.layout.set_wallpaper_activity, hashMap, "layout/set_wallpaper_activity_0",
                R.layout.simple_store_layout, "layout/simple_store_layout_0");
        LayoutRegistry.putLayoutIds(R.layout.theme_detail_layout, hashMap, "layout/theme_detail_layout_0",
                R.layout.theme_feed_view, "layout/theme_feed_view_0");
        LayoutRegistry.putLayoutIds(R.layout.theme_latest_view_item, hashMap, "layout/theme_latest_view_item_0",
                R.layout.theme_lib_search_layout, "layout/theme_lib_search_layout_0");
        LayoutRegistry.putLayoutIds(R.layout.theme_more_item, hashMap, "layout/theme_more_item_0", R.layout.theme_pre_item,
                "layout/theme_pre_item_0");
        LayoutRegistry.putLayoutIds(R.layout.theme_preview_config_layout, hashMap, "layout/theme_preview_config_layout_0",
                R.layout.theme_preview_item, "layout/theme_preview_item_0");
        LayoutRegistry.putLayoutIds(R.layout.theme_preview_layout, hashMap, "layout/theme_preview_layout_0",
                R.layout.theme_tab_activity, "layout/theme_tab_activity_0");
        LayoutRegistry.putLayoutIds(R.layout.wallpaper_category_view, hashMap, "layout/wallpaper_category_view_0",
                R.layout.wallpaper_each_category_activity, "layout/wallpaper_each_category_activity_0");
        LayoutRegistry.putLayoutIds(R.layout.wallpaper_feed_item_view, hashMap, "layout/wallpaper_feed_item_view_0",
                R.layout.wallpaper_latest_view_list, "layout/wallpaper_latest_view_list_0");
        // The 25th layout has no partner for a paired call, so it is put directly, with its int id
        // autoboxed to Integer.
        hashMap.put("layout/wallpaper_preview_bottom_bar_layout_0", R.layout.wallpaper_preview_bottom_bar_layout);
    }
}
