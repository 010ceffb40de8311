/*
 * Fills a static map, keyed by layout names of the form "layout/<name>_0" with R.layout ids as
 * values, once when the class is first initialised. Three LayoutRegistry.putLayoutIds calls each
 * pass two id and key pairs, and the weather widget layout is put directly.
 */
package app.toolbox.layout;

import com.model.s10.launcher.R;

import com.model.widget.flip.LayoutRegistry;

import java.util.HashMap;

public abstract class LayoutIdMap {
    public static final HashMap layoutIds = new HashMap<>(7);

    static {
        LayoutRegistry.putLayoutIds(R.layout.toolbox_item_view, layoutIds, "layout/toolbox_item_view_0",
                R.layout.toolbox_lib_activity_layout, "layout/toolbox_lib_activity_layout_0");
        LayoutRegistry.putLayoutIds(R.layout.toolbox_theme_item, layoutIds, "layout/toolbox_theme_item_0",
                R.layout.toolbox_theme_layout, "layout/toolbox_theme_layout_0");
        LayoutRegistry.putLayoutIds(R.layout.toolbox_wallpaper_item, layoutIds, "layout/toolbox_wallpaper_item_0",
                R.layout.toolbox_wallpaper_layout, "layout/toolbox_wallpaper_layout_0");
        layoutIds.put("layout/toolbox_weather_ios14_widget_layout_0", R.layout.toolbox_weather_ios14_widget_layout);
    }

}
