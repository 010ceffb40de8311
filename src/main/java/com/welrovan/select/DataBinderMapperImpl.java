package com.welrovan.select;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.model.s10.launcher.R;

import app.applist.binding.AppListItemBinding;

/**
 * This module's data-binding mapper: it maps the app chooser's row, lib_applist_item_layout; any
 * other lookup answers "not this module's layout".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The app chooser's row (lib_applist_item_layout) is this module's one binding layout.
        if (layoutId == R.layout.lib_applist_item_layout && "layout/lib_applist_item_layout_0".equals(view.getTag())) {
            return new AppListItemBinding(view, bindingComponent);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return "layout/lib_applist_item_layout_0".equals(tag) ? R.layout.lib_applist_item_layout : 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
