/*
 * Resolves data-binding classes for this module's seven layouts. layoutIdMap turns a layout
 * resource id into a case number from 1 to 7. getDataBinder then checks the root view's tag
 * against the expected "layout/<name>_0" before constructing the matching binding. Layout ids not
 * in the map yield null. getLayoutId works in the other direction, from a tag string to a resource
 * id through LayoutIdMap.
 */
package com.welrovan.toolboxlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.s10.launcher.R;

import app.toolbox.layout.LayoutIdMap;

import com.welrovan.toolboxlib.databinding.ToolboxItemViewBinding;
import com.welrovan.toolboxlib.databinding.ToolboxLibActivityLayoutBinding;
import com.welrovan.toolboxlib.databinding.ToolboxThemeItemBinding;
import com.welrovan.toolboxlib.databinding.ToolboxThemeLayoutBinding;
import com.welrovan.toolboxlib.databinding.ToolboxWallpaperItemBinding;
import com.welrovan.toolboxlib.databinding.ToolboxWallpaperLayoutBinding;
import com.welrovan.toolboxlib.databinding.ToolboxWeatherIos14WidgetLayoutBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Values start at 1, and SparseIntArray.get returns 0 for a missing key, so a 0 from the
     * lookup means the layout is not one of these seven.
     */
    public static final SparseIntArray layoutIdMap = new SparseIntArray(7);

    static {
        layoutIdMap.put(R.layout.toolbox_item_view, 1);
        layoutIdMap.put(R.layout.toolbox_lib_activity_layout, 2);
        layoutIdMap.put(R.layout.toolbox_theme_item, 3);
        layoutIdMap.put(R.layout.toolbox_theme_layout, 4);
        layoutIdMap.put(R.layout.toolbox_wallpaper_item, 5);
        layoutIdMap.put(R.layout.toolbox_wallpaper_layout, 6);
        layoutIdMap.put(R.layout.toolbox_weather_ios14_widget_layout, 7);
    }

    @Override // androidx.databinding.DataBinderMapper
    public final List collectDependencies() {
        // Lists the androidx base-adapters mapper as a dependency, so lookups this mapper does not
        // handle can be resolved there.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final String convertBrIdToString(int i) {
        // Returns null when the id has no entry in InnerBrLookup.
        return DataBinderMapperImpl$InnerBrLookup.sKeys.get(i);
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View view, int i) {
        // e.g. R.layout.toolbox_theme_item maps to 3, while an unknown id gives 0 and falls
        // through to the null return.
        int i2 = layoutIdMap.get(i);
        if (i2 > 0) {
            // Only the given view's tag is checked. A known layout inflated without its binding
            // tag fails with this RuntimeException instead of returning null.
            Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (i2) {
                case 1:
                    // Only this exact tag is accepted; any other value, such as a tag from a
                    // different layout, is rejected with IllegalArgumentException naming the
                    // received tag.
                    if ("layout/toolbox_item_view_0".equals(tag)) {
                        return new ToolboxItemViewBinding(view, dataBindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for toolbox_item_view is invalid. Received: " + tag);
                case 2:
                    if ("layout/toolbox_lib_activity_layout_0".equals(tag)) {
                        return new ToolboxLibActivityLayoutBinding(view, dataBindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for toolbox_lib_activity_layout is invalid. Received: " + tag);
                case 3:
                    if ("layout/toolbox_theme_item_0".equals(tag)) {
                        return new ToolboxThemeItemBinding(view, dataBindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for toolbox_theme_item is invalid. Received: " + tag);
                case 4:
                    if ("layout/toolbox_theme_layout_0".equals(tag)) {
                        return new ToolboxThemeLayoutBinding(view, dataBindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for toolbox_theme_layout is invalid. Received: " + tag);
                case 5:
                    if ("layout/toolbox_wallpaper_item_0".equals(tag)) {
                        return new ToolboxWallpaperItemBinding(view, dataBindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for toolbox_wallpaper_item is invalid. Received: " + tag);
                case 6:
                    if ("layout/toolbox_wallpaper_layout_0".equals(tag)) {
                        return new ToolboxWallpaperLayoutBinding(view, dataBindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for toolbox_wallpaper_layout is invalid. Received: " + tag);
                case 7:
                    if ("layout/toolbox_weather_ios14_widget_layout_0".equals(tag)) {
                        return new ToolboxWeatherIos14WidgetLayoutBinding(view, dataBindingComponent);
                    }
                    throw new IllegalArgumentException("The tag for toolbox_weather_ios14_widget_layout is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override // androidx.databinding.DataBinderMapper
    public final int getLayoutId(String str) {
        Integer num;
        // A null or unknown tag gives 0, the same no-layout value that the SparseIntArray lookup
        // uses.
        if (str == null || (num = (Integer) LayoutIdMap.layoutIds.get(str)) == null) {
            return 0;
        }
        return num.intValue();
    }

    @Override // androidx.databinding.DataBinderMapper
    public final ViewDataBinding getDataBinder(DataBindingComponent dataBindingComponent, View[] viewArr, int i) {
        // Never builds a binding. It returns null for a null or empty array, an unknown layout or
        // a tagged first view, and it throws only when a known layout's first view has no tag.
        if (viewArr == null || viewArr.length == 0 || layoutIdMap.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        throw new RuntimeException("view must have a tag");
    }
}
