package com.welrovan.theme.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.model.s10.launcher.R;

/**
 * Binding of the merge layout layout_wp_preview_item: its three root views, held by the
 * WallpaperPreviewItemView they are merged into.
 */
public class LayoutWpPreviewItemBinding extends ViewDataBinding {
    /** Maps each view id to its slot in the array that mapBindings returns. */
    public static final SparseIntArray idToIndex = new SparseIntArray();
    public long pendingFlags = -1;
    public final ImageView image;
    public final ProgressBar loader;
    public final ProgressBar progressBar;

    static {
        idToIndex.put(R.id.image, 1);
        idToIndex.put(R.id.loader, 2);
        idToIndex.put(R.id.progress_bar, 3);
    }

    public LayoutWpPreviewItemBinding(DataBindingComponent bindingComponent, View[] views) {
        this(bindingComponent, views, mapBindings(bindingComponent, views, 4, null, idToIndex));
    }

    private LayoutWpPreviewItemBinding(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0], 0);
        this.image = (ImageView) bindings[1];
        this.loader = (ProgressBar) bindings[2];
        this.progressBar = (ProgressBar) bindings[3];
        this.image.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
