/*
 * Holds typed references to three views of one inflated layout, found by a single walk of the view
 * tree. The public constructor has mapBindings fill four slots, the root in slot 0 and one per
 * mapped id, and the private constructor casts them into the final fields. pendingFlags is the
 * dirty mark: invalidateAll sets it, executeBindings clears it and hasPendingBindings reads it.
 */
package com.welrovan.theme.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.liveeffectlib.views.DownloadProgressButton;
import com.model.s10.launcher.R;

/**
 * Binding of layout layout_wallpaper_new_detail_activity: one reference per view the code reaches.
 */
public class LayoutWallpaperNewDetailActivityBinding extends ViewDataBinding {
    /** Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root. */
    public static final SparseIntArray idToIndex = new SparseIntArray();
    public long pendingFlags = -1;
    public final ViewPager2 pager;
    public final ImageView backButton;
    public final DownloadProgressButton downloadButton;

    static {
        // Slots 1 to 3 must match the casts in the private constructor and stay below the count
        // passed to mapBindings; a new view needs a new slot and a larger count.
        idToIndex.put(R.id.pager, 1);
        idToIndex.put(R.id.back_button, 2);
        idToIndex.put(R.id.download_button, 3);
    }

    public LayoutWallpaperNewDetailActivityBinding(View view, DataBindingComponent bindingComponent) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, idToIndex));
        setRootTag(view);
    }

    private LayoutWallpaperNewDetailActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // A view under that id of another type fails here with a ClassCastException.
        this.pager = (ViewPager2) bindings[1];
        this.backButton = (ImageView) bindings[2];
        this.downloadButton = (DownloadProgressButton) bindings[3];
        ((View) bindings[0]).setTag(null);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is read and written only under the binding's own lock, shared with
        // hasPendingBindings and executeBindings.
        synchronized (this) {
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
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
