/*
 * Builds the binding for the layout-land variant of theme_icon_shape_layout and fills the same
 * base class as the portrait binding. mapBindings returns a six-slot array through sViewsWithIds,
 * and the private constructor hands slots 1 to 5 to the base fields. It then clears the root's
 * tag, tags the root with this binding and marks it dirty. Only mDirtyFlags changes afterwards:
 * invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it.
 */
package com.model.s.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingComponent;

import com.model.s10.launcher.R;

/**
 * Binds the layout-land/theme_icon_shape_layout tree: slot 0 is the root, the others the views with ids.
 */
public class ThemeIconShapeLayoutBindingLandImpl extends ThemeIconShapeLayoutBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags = -1;

    static {
        // The ids and slots are the same as in the portrait binding, so callers of the shared base
        // fields see the same views in either orientation.
        sViewsWithIds.put(R.id.theme_iv, 1);
        sViewsWithIds.put(R.id.preview_rv, 2);
        sViewsWithIds.put(R.id.icon_shape_rv, 3);
        sViewsWithIds.put(R.id.change_icon_shape, 4);
        sViewsWithIds.put(R.id.theme_select_goto, 5);
    }

    public ThemeIconShapeLayoutBindingLandImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private ThemeIconShapeLayoutBindingLandImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast assumes the landscape XML gives these ids the same view types as the portrait
        // one; a different type throws ClassCastException here.
        super(bindingComponent, root, (ImageView) bindings[1], (RecyclerView) bindings[2], (RecyclerView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No binding expressions: only the dirty flags are cleared.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
