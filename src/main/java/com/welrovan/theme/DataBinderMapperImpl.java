/*
 * Resolves data-binding objects for this module's layouts by matching each inflated root view to a
 * generated binding class through its layout resource id, then checking the tag that root carries.
 * A static SparseIntArray turns R.layout ids into small local constants, and getDataBinder
 * switches on those constants. The view's tag must equal the expected "layout/<name>_0" string, or
 * an exception is thrown. Layouts not in the table yield null, leaving them to the mappers
 * returned by collectDependencies. getLayoutId and convertBrIdToString answer the reverse
 * questions from tag strings and BR ids through the static tables LayoutIdMap.layoutNames and
 * FilterTypeNames.names.
 */
package com.welrovan.theme;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.List;

import app.theme.FilterTypeNames;
import app.theme.LayoutIdMap;

import com.welrovan.theme.databinding.DetailTitleBarLayoutBinding;
import com.welrovan.theme.databinding.IconShapeItemBinding;
import com.welrovan.theme.databinding.LayoutWallpaperNewDetailActivityBinding;
import com.welrovan.theme.databinding.LayoutWpDetailFragmentBinding;
import com.welrovan.theme.databinding.LayoutWpPreviewItemBinding;
import com.welrovan.theme.databinding.LiveWallpaperTabActivityBinding;
import com.welrovan.theme.databinding.MineTabActivityBinding;
import com.welrovan.theme.databinding.PlayWallpaperActivityBinding;
import com.welrovan.theme.databinding.SetWallpaperActivityBinding;
import com.welrovan.theme.databinding.SimpleStoreLayoutBinding;
import com.welrovan.theme.databinding.ThemeDetailLayoutBinding;
import com.welrovan.theme.databinding.ThemeFeedViewBinding;
import com.welrovan.theme.databinding.ThemeLatestViewItemBinding;
import com.welrovan.theme.databinding.ThemeLibSearchLayoutBinding;
import com.welrovan.theme.databinding.ThemeMoreItemBinding;
import com.welrovan.theme.databinding.ThemePreItemBinding;
import com.welrovan.theme.databinding.ThemePreviewConfigLayoutBinding;
import com.welrovan.theme.databinding.ThemePreviewItemBinding;
import com.welrovan.theme.databinding.ThemePreviewLayoutBinding;
import com.welrovan.theme.databinding.ThemeTabActivityBinding;
import com.welrovan.theme.databinding.WallpaperCategoryViewBinding;
import com.welrovan.theme.databinding.WallpaperEachCategoryActivityBinding;
import com.welrovan.theme.databinding.WallpaperFeedItemViewBinding;
import com.welrovan.theme.databinding.WallpaperLatestViewListBinding;
import com.welrovan.theme.databinding.WallpaperPreviewBottomBarLayoutBinding;

/**
 * Extends the androidx DataBinderMapper; the class has no instance fields and shares only the
 * static layoutIdMap, so one instance can serve any number of lookups, and every override is
 * final.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local ids run from 1 to 25 with no gaps; they must stay above zero because
     * SparseIntArray.get returns 0 for an absent key, and getDataBinder reads 0 as "not one of
     * this module's layouts".
     */
    private static final int DETAILTITLEBARLAYOUT = 1;

    private static final int ICONSHAPEITEM = 2;

    private static final int LAYOUTWALLPAPERNEWDETAILACTIVITY = 3;

    private static final int LAYOUTWPDETAILFRAGMENT = 4;

    private static final int LAYOUTWPPREVIEWITEM = 5;

    private static final int LIVEWALLPAPERTABACTIVITY = 6;

    private static final int MINETABACTIVITY = 7;

    private static final int PLAYWALLPAPERACTIVITY = 8;

    private static final int SETWALLPAPERACTIVITY = 9;

    private static final int SIMPLESTORELAYOUT = 10;

    private static final int THEMEDETAILLAYOUT = 11;

    private static final int THEMEFEEDVIEW = 12;

    private static final int THEMELATESTVIEWITEM = 13;

    private static final int THEMELIBSEARCHLAYOUT = 14;

    private static final int THEMEMOREITEM = 15;

    private static final int THEMEPREITEM = 16;

    private static final int THEMEPREVIEWCONFIGLAYOUT = 17;

    private static final int THEMEPREVIEWITEM = 18;

    private static final int THEMEPREVIEWLAYOUT = 19;

    private static final int THEMETABACTIVITY = 20;

    private static final int WALLPAPERCATEGORYVIEW = 21;

    private static final int WALLPAPEREACHCATEGORYACTIVITY = 22;

    private static final int WALLPAPERFEEDITEMVIEW = 23;

    private static final int WALLPAPERLATESTVIEWLIST = 24;

    private static final int WALLPAPERPREVIEWBOTTOMBARLAYOUT = 25;

    /**
     * Keyed by R.layout id and valued by the local constants above; the initial capacity of 25
     * equals the number of entries the static block adds. Because the field is public, an entry
     * added elsewhere with a value outside 1..25 would pass the > 0 check, match no case and end
     * in return null.
     */
    public static final SparseIntArray layoutIdMap = new SparseIntArray(25);

    static {
        // Each layout is registered once when the class loads; SparseIntArray keeps its keys
        // sorted itself, so insertion order has no effect, while two layouts sharing one resource
        // id would keep only the later value.
        int i = R.layout.detail_title_bar_layout;
        layoutIdMap.put(i, DETAILTITLEBARLAYOUT);
        layoutIdMap.put(R.layout.icon_shape_item, ICONSHAPEITEM);
        layoutIdMap.put(R.layout.layout_wallpaper_new_detail_activity, LAYOUTWALLPAPERNEWDETAILACTIVITY);
        layoutIdMap.put(R.layout.layout_wp_detail_fragment, LAYOUTWPDETAILFRAGMENT);
        layoutIdMap.put(R.layout.layout_wp_preview_item, LAYOUTWPPREVIEWITEM);
        layoutIdMap.put(R.layout.live_wallpaper_tab_activity, LIVEWALLPAPERTABACTIVITY);
        layoutIdMap.put(R.layout.mine_tab_activity, MINETABACTIVITY);
        layoutIdMap.put(R.layout.play_wallpaper_activity, PLAYWALLPAPERACTIVITY);
        layoutIdMap.put(R.layout.set_wallpaper_activity, SETWALLPAPERACTIVITY);
        layoutIdMap.put(R.layout.simple_store_layout, SIMPLESTORELAYOUT);
        layoutIdMap.put(R.layout.theme_detail_layout, THEMEDETAILLAYOUT);
        layoutIdMap.put(R.layout.theme_feed_view, THEMEFEEDVIEW);
        layoutIdMap.put(R.layout.theme_latest_view_item, THEMELATESTVIEWITEM);
        layoutIdMap.put(R.layout.theme_lib_search_layout, THEMELIBSEARCHLAYOUT);
        layoutIdMap.put(R.layout.theme_more_item, THEMEMOREITEM);
        layoutIdMap.put(R.layout.theme_pre_item, THEMEPREITEM);
        layoutIdMap.put(R.layout.theme_preview_config_layout, THEMEPREVIEWCONFIGLAYOUT);
        layoutIdMap.put(R.layout.theme_preview_item, THEMEPREVIEWITEM);
        layoutIdMap.put(R.layout.theme_preview_layout, THEMEPREVIEWLAYOUT);
        layoutIdMap.put(R.layout.theme_tab_activity, THEMETABACTIVITY);
        layoutIdMap.put(R.layout.wallpaper_category_view, WALLPAPERCATEGORYVIEW);
        layoutIdMap.put(R.layout.wallpaper_each_category_activity, WALLPAPEREACHCATEGORYACTIVITY);
        layoutIdMap.put(R.layout.wallpaper_feed_item_view, WALLPAPERFEEDITEMVIEW);
        layoutIdMap.put(R.layout.wallpaper_latest_view_list, WALLPAPERLATESTVIEWLIST);
        layoutIdMap.put(R.layout.wallpaper_preview_bottom_bar_layout, WALLPAPERPREVIEWBOTTOMBARLAYOUT);
    }

    /**
     * Supplies the mappers of four other modules, so a layout that returns null here can still be
     * resolved by one of them when the data binding runtime merges mappers; a new list is built on
     * every call.
     */
    @Override
    public final List collectDependencies() {
        // Capacity 4 matches the four adds that follow; a fifth module only needs another add,
        // since ArrayList grows on its own.
        ArrayList result = new ArrayList(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.da.config.DataBinderMapperImpl());
        result.add(new com.extra.iconshape.DataBinderMapperImpl());
        result.add(new com.liveeffectlib.DataBinderMapperImpl());
        return result;
    }

    /**
     * Maps a BR field id to its name by a lookup in FilterTypeNames.names; the cast means a
     * non-String entry would raise ClassCastException, and whatever the lookup returns for an
     * unknown id is passed back unchanged.
     */
    @Override
    public final String convertBrIdToString(int localId) {
        String tmpBr = (String) FilterTypeNames.names.get(localId);
        return tmpBr;
    }

    /**
     * Single-root path: it resolves layoutId to a local constant, requires a tag on the root view,
     * and builds that layout's binding class only when the tag matches the expected string
     * exactly.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: R.layout.theme_feed_view maps to 12, so the THEMEFEEDVIEW case runs; an id
        // missing from the map reads as 0, skips the whole block and reaches the final return
        // null.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag is checked before the switch, so a known layout whose root has no tag fails
            // with RuntimeException rather than the per-layout IllegalArgumentException.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  DETAILTITLEBARLAYOUT: {
                    // equals is called on the literal, so a tag of any type can be compared
                    // without a cast; only a String with exactly this text matches.
                    if("layout/detail_title_bar_layout_0".equals(tag)) {
                        return new DetailTitleBarLayoutBinding(view, bindingComponent);
                    }
                    // A root whose tag names another layout fails here instead of building this
                    // binding over a view tree that doesn't match it.
                    throw new IllegalArgumentException("The tag for detail_title_bar_layout is invalid. Received: " + tag);
                }
                case  ICONSHAPEITEM: {
                    if("layout/icon_shape_item_0".equals(tag)) {
                        return new IconShapeItemBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for icon_shape_item is invalid. Received: " + tag);
                }
                case  LAYOUTWALLPAPERNEWDETAILACTIVITY: {
                    if("layout/layout_wallpaper_new_detail_activity_0".equals(tag)) {
                        return new LayoutWallpaperNewDetailActivityBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for layout_wallpaper_new_detail_activity is invalid. Received: " + tag);
                }
                case  LAYOUTWPDETAILFRAGMENT: {
                    if("layout/layout_wp_detail_fragment_0".equals(tag)) {
                        return new LayoutWpDetailFragmentBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for layout_wp_detail_fragment is invalid. Received: " + tag);
                }
                case  LAYOUTWPPREVIEWITEM: {
                    if("layout/layout_wp_preview_item_0".equals(tag)) {
                        // This binding's constructor takes a View array, so the single root is
                        // wrapped in a one-element array; it is the only layout that also appears
                        // in the View[] overload below.
                        return new LayoutWpPreviewItemBinding(bindingComponent, new View[]{view});
                    }
                    throw new IllegalArgumentException("The tag for layout_wp_preview_item is invalid. Received: " + tag);
                }
                case  LIVEWALLPAPERTABACTIVITY: {
                    if("layout/live_wallpaper_tab_activity_0".equals(tag)) {
                        return new LiveWallpaperTabActivityBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for live_wallpaper_tab_activity is invalid. Received: " + tag);
                }
                case  MINETABACTIVITY: {
                    if("layout/mine_tab_activity_0".equals(tag)) {
                        return new MineTabActivityBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for mine_tab_activity is invalid. Received: " + tag);
                }
                case  PLAYWALLPAPERACTIVITY: {
                    if("layout/play_wallpaper_activity_0".equals(tag)) {
                        return new PlayWallpaperActivityBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for play_wallpaper_activity is invalid. Received: " + tag);
                }
                case  SETWALLPAPERACTIVITY: {
                    if("layout/set_wallpaper_activity_0".equals(tag)) {
                        return new SetWallpaperActivityBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for set_wallpaper_activity is invalid. Received: " + tag);
                }
                case  SIMPLESTORELAYOUT: {
                    if("layout/simple_store_layout_0".equals(tag)) {
                        return new SimpleStoreLayoutBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for simple_store_layout is invalid. Received: " + tag);
                }
                case  THEMEDETAILLAYOUT: {
                    if("layout/theme_detail_layout_0".equals(tag)) {
                        return new ThemeDetailLayoutBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for theme_detail_layout is invalid. Received: " + tag);
                }
                case  THEMEFEEDVIEW: {
                    if("layout/theme_feed_view_0".equals(tag)) {
                        return new ThemeFeedViewBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for theme_feed_view is invalid. Received: " + tag);
                }
                case  THEMELATESTVIEWITEM: {
                    if("layout/theme_latest_view_item_0".equals(tag)) {
                        return new ThemeLatestViewItemBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for theme_latest_view_item is invalid. Received: " + tag);
                }
                case  THEMELIBSEARCHLAYOUT: {
                    if("layout/theme_lib_search_layout_0".equals(tag)) {
                        return new ThemeLibSearchLayoutBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for theme_lib_search_layout is invalid. Received: " + tag);
                }
                case  THEMEMOREITEM: {
                    if("layout/theme_more_item_0".equals(tag)) {
                        return new ThemeMoreItemBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for theme_more_item is invalid. Received: " + tag);
                }
                case  THEMEPREITEM: {
                    if("layout/theme_pre_item_0".equals(tag)) {
                        return new ThemePreItemBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for theme_pre_item is invalid. Received: " + tag);
                }
                case  THEMEPREVIEWCONFIGLAYOUT: {
                    if("layout/theme_preview_config_layout_0".equals(tag)) {
                        return new ThemePreviewConfigLayoutBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for theme_preview_config_layout is invalid. Received: " + tag);
                }
                case  THEMEPREVIEWITEM: {
                    if("layout/theme_preview_item_0".equals(tag)) {
                        return new ThemePreviewItemBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for theme_preview_item is invalid. Received: " + tag);
                }
                case  THEMEPREVIEWLAYOUT: {
                    if("layout/theme_preview_layout_0".equals(tag)) {
                        return new ThemePreviewLayoutBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for theme_preview_layout is invalid. Received: " + tag);
                }
                case  THEMETABACTIVITY: {
                    if("layout/theme_tab_activity_0".equals(tag)) {
                        return new ThemeTabActivityBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for theme_tab_activity is invalid. Received: " + tag);
                }
                case  WALLPAPERCATEGORYVIEW: {
                    if("layout/wallpaper_category_view_0".equals(tag)) {
                        return new WallpaperCategoryViewBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for wallpaper_category_view is invalid. Received: " + tag);
                }
                case  WALLPAPEREACHCATEGORYACTIVITY: {
                    if("layout/wallpaper_each_category_activity_0".equals(tag)) {
                        return new WallpaperEachCategoryActivityBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for wallpaper_each_category_activity is invalid. Received: " + tag);
                }
                case  WALLPAPERFEEDITEMVIEW: {
                    if("layout/wallpaper_feed_item_view_0".equals(tag)) {
                        return new WallpaperFeedItemViewBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for wallpaper_feed_item_view is invalid. Received: " + tag);
                }
                case  WALLPAPERLATESTVIEWLIST: {
                    if("layout/wallpaper_latest_view_list_0".equals(tag)) {
                        return new WallpaperLatestViewListBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for wallpaper_latest_view_list is invalid. Received: " + tag);
                }
                case  WALLPAPERPREVIEWBOTTOMBARLAYOUT: {
                    if("layout/wallpaper_preview_bottom_bar_layout_0".equals(tag)) {
                        return new WallpaperPreviewBottomBarLayoutBinding(view, bindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for wallpaper_preview_bottom_bar_layout is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /**
     * Multi-root path: a null or empty array returns null before any lookup, and only views[0]
     * supplies the tag, so the other roots are passed on without a tag check.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        // A layout that is in the map but is not layout_wp_preview_item matches no case and ends
        // at return null, just like an unknown layout.
        int localizedLayoutId = layoutIdMap.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUTWPPREVIEWITEM: {
                    if("layout/layout_wp_preview_item_0".equals(tag)) {
                        // The whole array is passed on as given, unlike the single-view overload,
                        // which wraps its one view.
                        return new LayoutWpPreviewItemBinding(bindingComponent, views);
                    }
                    throw new IllegalArgumentException("The tag for layout_wp_preview_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    /**
     * Reverse lookup from a tag string to an R.layout id through LayoutIdMap.layoutNames; a null
     * tag and a tag with no entry both give 0, the same value SparseIntArray uses for an absent
     * key.
     */
    @Override
    public final int getLayoutId(String tag) {
        if(tag == null) {
            return 0;
        }
        Integer tmpVal = (Integer) LayoutIdMap.layoutNames.get(tag);
        // Unboxing happens only after null has been ruled out, so a missing entry returns 0
        // instead of throwing NullPointerException.
        return tmpVal == null ? 0 : tmpVal;
    }
}
