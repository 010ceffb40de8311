/*
 * Binds a layout without variables. Construction maps the root into slot 0, clears the root's
 * layout tag, attaches this binding to the root and schedules a pass. Every later pass merely
 * resets the one dirty bit, because no view receives data.
 */
package com.welrovan.toolboxlib.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout toolbox_wallpaper_layout. The layout binds no views by id, so only the root is held.
 */
public class ToolboxWallpaperLayoutBinding extends ViewDataBinding {
    public long pendingFlags = -1;

    public ToolboxWallpaperLayoutBinding(View view, DataBindingComponent bindingComponent) {
        // With count 1, mapBindings returns a single-slot array that holds only the root.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 1, null, null));
    }

    private ToolboxWallpaperLayoutBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Zero observable fields are registered, so no field change ever needs handling.
        super(bindingComponent, view, 0);
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The one flag bit; executeBindings clears it, after which hasPendingBindings reports
            // false.
            this.pendingFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.pendingFlags = 0;
        }
    }
}
