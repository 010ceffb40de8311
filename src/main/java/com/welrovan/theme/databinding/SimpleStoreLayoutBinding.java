/*
 * Gives typed access to a fragment frame and a radio group holding four tab buttons. Construction
 * maps views by id into an array, assigns the final fields, tags the root with this binding and
 * marks it dirty. Since no expressions exist, each later bind pass only clears pendingFlags.
 */
package com.welrovan.theme.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.model.s10.launcher.R;

/**
 * Binding of layout simple_store_layout: one reference per view the code reaches.
 */
public class SimpleStoreLayoutBinding extends ViewDataBinding {
    /** Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root. */
    public static final SparseIntArray idToIndex = new SparseIntArray();
    /**
     * Starts at -1 before the constructor's invalidateAll replaces it with 1; both values count as
     * pending for hasPendingBindings.
     */
    public long pendingFlags = -1;
    public final FrameLayout fragment;
    public final RadioGroup tabGroup;
    public final AppCompatRadioButton themeTab;
    public final AppCompatRadioButton wallpaperTab;
    public final AppCompatRadioButton liveWallpaperTab;
    public final AppCompatRadioButton mineTab;

    static {
        // A view whose id is missing from the inflated tree leaves its slot null, and the matching
        // field then stays null.
        idToIndex.put(R.id.fragment, 1);
        idToIndex.put(R.id.tab_group, 2);
        idToIndex.put(R.id.theme_tab, 3);
        idToIndex.put(R.id.wallpaper_tab, 4);
        idToIndex.put(R.id.live_wallpaper_tab, 5);
        idToIndex.put(R.id.mine_tab, 6);
    }

    public SimpleStoreLayoutBinding(View view, DataBindingComponent bindingComponent) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, null, idToIndex));
        // Runs after the private constructor has cleared the root's tag, so the root ends up
        // tagged with this binding.
        setRootTag(view);
    }

    private SimpleStoreLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.fragment = (FrameLayout) bindings[1];
        this.tabGroup = (RadioGroup) bindings[2];
        this.themeTab = (AppCompatRadioButton) bindings[3];
        this.wallpaperTab = (AppCompatRadioButton) bindings[4];
        this.liveWallpaperTab = (AppCompatRadioButton) bindings[5];
        this.mineTab = (AppCompatRadioButton) bindings[6];
        ((View) bindings[0]).setTag(null);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 1;
        }
        // Called outside the lock, once the flag is already set, so the scheduled pass sees the
        // pending state.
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
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, since the base constructor was given zero local fields, so no
        // change here ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No binding expressions: executing only clears the dirty flag.
            this.pendingFlags = 0;
        }
    }
}
