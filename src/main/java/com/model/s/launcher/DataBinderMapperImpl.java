/*
 * Maps this module's data-binding layouts to their binding classes for the androidx data binding
 * runtime. A static SparseIntArray gives each R.layout id a local number from 1 to 31;
 * getDataBinder turns a layout id into that number, checks the root view's tag against the tag
 * string written for that layout, and constructs the matching binding. getLayoutId goes the other
 * way, from a tag to a layout id, through DataBinderMapperImpl$InnerLayoutIdLookup.
 * collectDependencies lists the mappers of other library modules, and layout ids missing from the
 * table yield null here rather than an error.
 */
package com.model.s.launcher;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.s.launcher.databinding.ActivityPrimeSubSectionAllBindingImpl;
import com.model.s.launcher.databinding.ActivityPrimeSubSectionBindingImpl;
import com.model.s.launcher.databinding.ActivityPrimeSubSectionRemoveadBindingImpl;
import com.model.s.launcher.databinding.ActivityPrimeSubSectionUnlockFeatureBindingImpl;
import com.model.s.launcher.databinding.ActivityPrimeSubSectionUnlockThemeBindingImpl;
import com.model.s.launcher.databinding.ActivitySettingChooseBindingImpl;
import com.model.s.launcher.databinding.ClockThemeListViewBindingImpl;
import com.model.s.launcher.databinding.ClockWidgetIos4x2BindingImpl;
import com.model.s.launcher.databinding.ClockWidgetIos4x4BindingImpl;
import com.model.s.launcher.databinding.ClockWidgetIosBindingImpl;
import com.model.s.launcher.databinding.DownloadProgressContentDialogBindingImpl;
import com.model.s.launcher.databinding.FlipWidgetAddBindingImpl;
import com.model.s.launcher.databinding.FlipWidgetConfigItemBindingImpl;
import com.model.s.launcher.databinding.FlipWidgetConfigLayoutBindingImpl;
import com.model.s.launcher.databinding.FlipWidgetItemEditLayoutBindingImpl;
import com.model.s.launcher.databinding.FolderExpandLayoutBindingImpl;
import com.model.s.launcher.databinding.FolderSuperConfigMainLayoutBindingImpl;
import com.model.s.launcher.databinding.FolderSuperConfigSectionBackgroundBindingImpl;
import com.model.s.launcher.databinding.FolderSuperConfigSectionGridBindingImpl;
import com.model.s.launcher.databinding.FolderSuperConfigSectionSwipeActionBindingImpl;
import com.model.s.launcher.databinding.FolderSuperConfigSectionTitleBindingImpl;
import com.model.s.launcher.databinding.FolderSuperConfigTabLayoutBindingImpl;
import com.model.s.launcher.databinding.FolderSuperConfigViewPagerBindingImpl;
import com.model.s.launcher.databinding.PrimeGuideActivityBindingImpl;
import com.model.s.launcher.databinding.PrimeGuideDialogLayoutBindingImpl;
import com.model.s.launcher.databinding.SuperFolderLayoutBindingImpl;
import com.model.s.launcher.databinding.ThemeIconShapeLayoutBindingImpl;
import com.model.s.launcher.databinding.ThemeIconShapeLayoutBindingLandImpl;
import com.model.s.launcher.databinding.ThemeSelectItemLayoutBindingImpl;
import com.model.s.launcher.databinding.ThemeSelectLayoutBindingImpl;
import com.model.s.launcher.databinding.WallpaperSelectItemLayoutBindingImpl;
import com.model.s.launcher.databinding.WallpaperSelectLayoutBindingImpl;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public method is final, and all lookup data lives in static tables filled at class load,
 * so instances hold no state of their own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Layout resource id to local case number. SparseIntArray.get returns 0 for a key it does not
   * hold, which is why numbering starts at 1: a result of 0 means the layout is not one of this
   * module's bound layouts.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(31);

  static {
    // Numbers follow the layout names alphabetically and must agree with the case labels in both
    // getDataBinder overloads; for example theme_icon_shape_layout is 27 here and is handled by
    // case 27 below.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prime_sub_section, 1);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prime_sub_section_all, 2);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prime_sub_section_removead, 3);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prime_sub_section_unlock_feature, 4);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_prime_sub_section_unlock_theme, 5);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting_choose, 6);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clock_theme_list_view, 7);

    // clock_widget_ios is number 8, the only number that also has a case in the View[] overload.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clock_widget_ios, 8);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clock_widget_ios_4x2, 9);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.clock_widget_ios_4x4, 10);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.download_progress_content_dialog, 11);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flip_widget_add, 12);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flip_widget_config_item, 13);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flip_widget_config_layout, 14);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.flip_widget_item_edit_layout, 15);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folder_expand_layout, 16);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folder_super_config_main_layout, 17);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folder_super_config_section_background, 18);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folder_super_config_section_grid, 19);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folder_super_config_section_swipe_action, 20);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folder_super_config_section_title, 21);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folder_super_config_tab_layout, 22);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.folder_super_config_view_pager, 23);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prime_guide_activity, 24);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.prime_guide_dialog_layout, 25);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.super_folder_layout, 26);

    // One number covers both orientations of this layout; getDataBinder picks the binding class
    // from the tag, not from this table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.theme_icon_shape_layout, 27);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.theme_select_item_layout, 28);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.theme_select_layout, 29);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_select_item_layout, 30);

    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.wallpaper_select_layout, 31);
  }

  /**
   * Returns a new list on every call, holding one new mapper instance per library module, so
   * layouts absent from INTERNAL_LAYOUT_ID_LOOKUP can be handled by one of those mappers; the
   * initial capacity of 11 equals the number of entries added.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.da.config.DataBinderMapperImpl());
    result.add(new com.example.search.DataBinderMapperImpl());
    result.add(new com.extra.iconshape.DataBinderMapperImpl());
    result.add(new com.welrovan.editlib.DataBinderMapperImpl());
    result.add(new com.welrovan.select.DataBinderMapperImpl());
    result.add(new com.welrovan.theme.DataBinderMapperImpl());
    result.add(new com.welrovan.toolboxlib.DataBinderMapperImpl());
    result.add(new com.midelor.wallpaperwall.DataBinderMapperImpl());
    result.add(new com.liveeffectlib.DataBinderMapperImpl());
    result.add(new com.widgetbox.lib.framewidget.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a layout id to a binding in three steps: look up the local number, require a non-null
   * tag on the root view, then compare that tag with the expected tag for the layout and construct
   * the binding. An unknown layout id returns null without reading the view; a known id with no
   * tag throws RuntimeException; a known id with a different tag throws IllegalArgumentException
   * naming the layout and the tag received.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.flip_widget_add gives 12 and leads to case 12; a layout id that is not in
    // the table gives 0 and skips straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id check, so views from layouts outside this table are
      // never required to carry a tag.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case from 1 to 31 either returns a binding or throws, so no case falls through to
      // the final return.
      switch(localizedLayoutId) {
        case  1: {
          // Comparison uses equals on the string literal, so a tag that is not a String never
          // matches and ends in the exception below.
          if ("layout/activity_prime_sub_section_0".equals(tag)) {
            return new ActivityPrimeSubSectionBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_prime_sub_section is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_prime_sub_section_all_0".equals(tag)) {
            return new ActivityPrimeSubSectionAllBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_prime_sub_section_all is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_prime_sub_section_removead_0".equals(tag)) {
            return new ActivityPrimeSubSectionRemoveadBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_prime_sub_section_removead is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_prime_sub_section_unlock_feature_0".equals(tag)) {
            return new ActivityPrimeSubSectionUnlockFeatureBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_prime_sub_section_unlock_feature is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_prime_sub_section_unlock_theme_0".equals(tag)) {
            return new ActivityPrimeSubSectionUnlockThemeBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_prime_sub_section_unlock_theme is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_setting_choose_0".equals(tag)) {
            return new ActivitySettingChooseBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for activity_setting_choose is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/clock_theme_list_view_0".equals(tag)) {
            return new ClockThemeListViewBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for clock_theme_list_view is invalid. Received: " + tag);
        }
        // clock_widget_ios is built through the View[] constructor even here; the single view is
        // wrapped in a one-element array so both overloads create this binding the same way.
        case  8: {
          if ("layout/clock_widget_ios_0".equals(tag)) {
            return new ClockWidgetIosBindingImpl(component, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for clock_widget_ios is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/clock_widget_ios_4x2_0".equals(tag)) {
            return new ClockWidgetIos4x2BindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for clock_widget_ios_4x2 is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/clock_widget_ios_4x4_0".equals(tag)) {
            return new ClockWidgetIos4x4BindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for clock_widget_ios_4x4 is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/download_progress_content_dialog_0".equals(tag)) {
            return new DownloadProgressContentDialogBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for download_progress_content_dialog is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/flip_widget_add_0".equals(tag)) {
            return new FlipWidgetAddBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for flip_widget_add is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/flip_widget_config_item_0".equals(tag)) {
            return new FlipWidgetConfigItemBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for flip_widget_config_item is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/flip_widget_config_layout_0".equals(tag)) {
            return new FlipWidgetConfigLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for flip_widget_config_layout is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/flip_widget_item_edit_layout_0".equals(tag)) {
            return new FlipWidgetItemEditLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for flip_widget_item_edit_layout is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/folder_expand_layout_0".equals(tag)) {
            return new FolderExpandLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for folder_expand_layout is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/folder_super_config_main_layout_0".equals(tag)) {
            return new FolderSuperConfigMainLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for folder_super_config_main_layout is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/folder_super_config_section_background_0".equals(tag)) {
            return new FolderSuperConfigSectionBackgroundBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for folder_super_config_section_background is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/folder_super_config_section_grid_0".equals(tag)) {
            return new FolderSuperConfigSectionGridBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for folder_super_config_section_grid is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/folder_super_config_section_swipe_action_0".equals(tag)) {
            return new FolderSuperConfigSectionSwipeActionBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for folder_super_config_section_swipe_action is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/folder_super_config_section_title_0".equals(tag)) {
            return new FolderSuperConfigSectionTitleBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for folder_super_config_section_title is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/folder_super_config_tab_layout_0".equals(tag)) {
            return new FolderSuperConfigTabLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for folder_super_config_tab_layout is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/folder_super_config_view_pager_0".equals(tag)) {
            return new FolderSuperConfigViewPagerBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for folder_super_config_view_pager is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/prime_guide_activity_0".equals(tag)) {
            return new PrimeGuideActivityBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for prime_guide_activity is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/prime_guide_dialog_layout_0".equals(tag)) {
            return new PrimeGuideDialogLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for prime_guide_dialog_layout is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/super_folder_layout_0".equals(tag)) {
            return new SuperFolderLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for super_folder_layout is invalid. Received: " + tag);
        }
        // Two tags are accepted and checked in order: the default tag builds
        // ThemeIconShapeLayoutBindingImpl, the layout-land tag builds
        // ThemeIconShapeLayoutBindingLandImpl, and any other tag throws.
        case  27: {
          if ("layout/theme_icon_shape_layout_0".equals(tag)) {
            return new ThemeIconShapeLayoutBindingImpl(view, component);
          }
          if ("layout-land/theme_icon_shape_layout_0".equals(tag)) {
            return new ThemeIconShapeLayoutBindingLandImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for theme_icon_shape_layout is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/theme_select_item_layout_0".equals(tag)) {
            return new ThemeSelectItemLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for theme_select_item_layout is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/theme_select_layout_0".equals(tag)) {
            return new ThemeSelectLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for theme_select_layout is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/wallpaper_select_item_layout_0".equals(tag)) {
            return new WallpaperSelectItemLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for wallpaper_select_item_layout is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/wallpaper_select_layout_0".equals(tag)) {
            return new WallpaperSelectLayoutBindingImpl(view, component);
          }
          throw new IllegalArgumentException("The tag for wallpaper_select_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the table, since every listed number returns or
    // throws inside the switch.
    return null;
  }

  /**
   * Handles layouts whose binding is built from several root views; only clock_widget_ios has a
   * case. A null or empty array returns null, an unknown id returns null, and a known id other
   * than clock_widget_ios reads the tag and then returns null because no case matches.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked before any indexing, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; the tags of the remaining views play no part in
      // choosing the binding.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Example: R.layout.flip_widget_add gives 12, the tag is read and checked for null, no case
      // matches, and the method returns null instead of throwing.
      switch(localizedLayoutId) {
        case  8: {
          if ("layout/clock_widget_ios_0".equals(tag)) {
            // The whole array is passed on, not just the first view.
            return new ClockWidgetIosBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for clock_widget_ios is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Returns 0 for a null tag or for a tag absent from the table, otherwise the stored id; for
   * example "layout-land/theme_icon_shape_layout_0" and "layout/theme_icon_shape_layout_0" both
   * return R.layout.theme_icon_shape_layout.
   */
  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = DataBinderMapperImpl$InnerLayoutIdLookup.sKeys.get(tag);
    // Unboxing is guarded by the null check, since a missing key would otherwise throw
    // NullPointerException on the int return.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the given id in DataBinderMapperImpl$InnerBrLookup.sKeys and returns that result
   * directly; unlike getLayoutId, no default value is substituted when the lookup finds nothing.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = DataBinderMapperImpl$InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }
}
