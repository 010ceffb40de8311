/*
 * Builds a static table from layout tag strings to layout resource ids, which
 * DataBinderMapperImpl.getLayoutId reads to turn a view's tag back into the layout it came from.
 * The table is filled in a static initializer, so it is complete before any lookup through sKeys
 * can run. Keys follow the form folder/name_0, and each value is the R.layout id of that name.
 */
package com.model.s.launcher;

import com.model.widget.flip.LayoutRegistry;
import com.model.s10.launcher.R;

import java.util.HashMap;

abstract class DataBinderMapperImpl$InnerLayoutIdLookup {
  /**
   * Shared with DataBinderMapperImpl, which only calls get on it; the key strings here must be
   * identical to the tag literals that getDataBinder compares against, or a tag could resolve to a
   * layout id and still be rejected when the binding is built.
   */
  static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(32);

  static {
    // Each call passes the shared map together with two layout ids, each followed by its tag
    // string, so one line covers two layouts; the pairs run in the same alphabetical order as the
    // numbering in DataBinderMapperImpl.
    LayoutRegistry.putLayoutIds(R.layout.activity_prime_sub_section, sKeys, "layout/activity_prime_sub_section_0", R.layout.activity_prime_sub_section_all, "layout/activity_prime_sub_section_all_0");
    LayoutRegistry.putLayoutIds(R.layout.activity_prime_sub_section_removead, sKeys, "layout/activity_prime_sub_section_removead_0", R.layout.activity_prime_sub_section_unlock_feature, "layout/activity_prime_sub_section_unlock_feature_0");
    LayoutRegistry.putLayoutIds(R.layout.activity_prime_sub_section_unlock_theme, sKeys, "layout/activity_prime_sub_section_unlock_theme_0", R.layout.activity_setting_choose, "layout/activity_setting_choose_0");
    LayoutRegistry.putLayoutIds(R.layout.clock_theme_list_view, sKeys, "layout/clock_theme_list_view_0", R.layout.clock_widget_ios, "layout/clock_widget_ios_0");
    LayoutRegistry.putLayoutIds(R.layout.clock_widget_ios_4x2, sKeys, "layout/clock_widget_ios_4x2_0", R.layout.clock_widget_ios_4x4, "layout/clock_widget_ios_4x4_0");
    LayoutRegistry.putLayoutIds(R.layout.download_progress_content_dialog, sKeys, "layout/download_progress_content_dialog_0", R.layout.flip_widget_add, "layout/flip_widget_add_0");
    LayoutRegistry.putLayoutIds(R.layout.flip_widget_config_item, sKeys, "layout/flip_widget_config_item_0", R.layout.flip_widget_config_layout, "layout/flip_widget_config_layout_0");
    LayoutRegistry.putLayoutIds(R.layout.flip_widget_item_edit_layout, sKeys, "layout/flip_widget_item_edit_layout_0", R.layout.folder_expand_layout, "layout/folder_expand_layout_0");
    LayoutRegistry.putLayoutIds(R.layout.folder_super_config_main_layout, sKeys, "layout/folder_super_config_main_layout_0", R.layout.folder_super_config_section_background, "layout/folder_super_config_section_background_0");
    LayoutRegistry.putLayoutIds(R.layout.folder_super_config_section_grid, sKeys, "layout/folder_super_config_section_grid_0", R.layout.folder_super_config_section_swipe_action, "layout/folder_super_config_section_swipe_action_0");
    LayoutRegistry.putLayoutIds(R.layout.folder_super_config_section_title, sKeys, "layout/folder_super_config_section_title_0", R.layout.folder_super_config_tab_layout, "layout/folder_super_config_tab_layout_0");
    LayoutRegistry.putLayoutIds(R.layout.folder_super_config_view_pager, sKeys, "layout/folder_super_config_view_pager_0", R.layout.prime_guide_activity, "layout/prime_guide_activity_0");
    LayoutRegistry.putLayoutIds(R.layout.prime_guide_dialog_layout, sKeys, "layout/prime_guide_dialog_layout_0", R.layout.super_folder_layout, "layout/super_folder_layout_0");
    // theme_icon_shape_layout has both a default and a layout-land variant, so its id is boxed
    // once and stored under two tags; getLayoutId returns the same id for either, while
    // getDataBinder tells the two apart by tag.
    Integer themeIconShapeLayout = R.layout.theme_icon_shape_layout;
    sKeys.put("layout/theme_icon_shape_layout_0", themeIconShapeLayout);
    sKeys.put("layout-land/theme_icon_shape_layout_0", themeIconShapeLayout);
    // These two layouts are stored with direct puts, using the same key format as the paired calls
    // above.
    sKeys.put("layout/theme_select_item_layout_0", Integer.valueOf(R.layout.theme_select_item_layout));
    sKeys.put("layout/theme_select_layout_0", Integer.valueOf(R.layout.theme_select_layout));
    // Last pair in alphabetical order, matching numbers 30 and 31 in DataBinderMapperImpl.
    LayoutRegistry.putLayoutIds(R.layout.wallpaper_select_item_layout, sKeys, "layout/wallpaper_select_item_layout_0", R.layout.wallpaper_select_layout, "layout/wallpaper_select_layout_0");
  }
}
