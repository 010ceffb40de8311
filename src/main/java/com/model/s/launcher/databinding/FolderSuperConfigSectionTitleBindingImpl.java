/*
 * Binds a layout that has no variables or expressions. The public constructor collects one view
 * slot, tags the root and marks the binding dirty. invalidateAll sets a single dirty flag under
 * the object lock and executeBindings clears it under the same lock. hasPendingBindings therefore
 * reports true from construction until executeBindings runs.
 */
package com.model.s.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.model.s10.launcher.R;

/**
 * Binds the layout/folder_super_config_section_title tree: slot 0 is the root, the others the views with ids.
 */
public class FolderSuperConfigSectionTitleBindingImpl extends FolderSuperConfigSectionTitleBinding {
    /**
     * Has no entries here, so mapBindings fills only slot 0, which is the root view of the layout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, with every bit set, so the binding reads as pending even before the
     * constructor's invalidateAll sets it to 1 and requests a rebind.
     */
    private long mDirtyFlags = -1;

    public FolderSuperConfigSectionTitleBindingImpl(View root, DataBindingComponent bindingComponent) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private FolderSuperConfigSectionTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root);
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
