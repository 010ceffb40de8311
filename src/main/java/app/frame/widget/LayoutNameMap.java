/*
 * Built once when the class loads: LayoutRegistry.putLayoutIds fills a static map with the
 * edit_widget_theme_item and frame_widget_edit_main_layout ids and their tag strings.
 */
package app.frame.widget;

import com.model.s10.launcher.R;

import com.model.widget.flip.LayoutRegistry;

import java.util.HashMap;

// Maps the frame widget layouts to their data binding tags
public abstract class LayoutNameMap {

  public static final HashMap layoutNames;

  static {
    // Sized for the two entries it receives.
    HashMap localHashMap = new HashMap(2);
    LayoutRegistry.putLayoutIds(R.layout.edit_widget_theme_item, localHashMap, "layout/edit_widget_theme_item_0", R.layout.frame_widget_edit_main_layout, "layout/frame_widget_edit_main_layout_0");
    layoutNames = localHashMap;
  }
}
