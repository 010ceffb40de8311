/*
 * Finds the five views of a wallpaper feed item once, through the id table, and keeps a reference
 * to each. The layout has no variables or expressions, so binding work only raises and clears a
 * dirty flag, which hasPendingBindings reports.
 */
package com.welrovan.theme.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.model.s10.launcher.R;

/**
 * Binding of layout wallpaper_feed_item_view: one reference per view the code reaches.
 */
public class WallpaperFeedItemViewBinding extends ViewDataBinding {
    /** Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root. */
    public static final SparseIntArray idToIndex = new SparseIntArray();
    /**
     * Starts at -1 (every bit set). invalidateAll sets 1 and executeBindings sets 0, so bindings
     * count as pending until they have run once.
     */
    public long pendingFlags = -1;
    public final ImageView thumb;
    public final View overlay;
    public final ImageView badge;
    public final TextView count;
    public final ImageView love;

    static {
        // Slots 1 to 5 must match the indexes the private constructor reads, and the count of 6
        // passed to mapBindings; slot 0 is the root.
        idToIndex.put(R.id.thumb, 1);
        idToIndex.put(R.id.overlay, 2);
        idToIndex.put(R.id.badge, 3);
        idToIndex.put(R.id.count, 4);
        idToIndex.put(R.id.love, 5);
    }

    public WallpaperFeedItemViewBinding(View view, DataBindingComponent bindingComponent) {
        // 6 is the root plus the five ids. setRootTag runs after the private constructor has
        // cleared the root's tag, so the root ends up tagged with this binding.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 6, null, idToIndex));
        setRootTag(view);
    }

    private WallpaperFeedItemViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.thumb = (ImageView) bindings[1];
        this.overlay = (View) bindings[2];
        this.badge = (ImageView) bindings[3];
        this.count = (TextView) bindings[4];
        this.love = (ImageView) bindings[5];
        ((View) bindings[0]).setTag(null);
        // A new binding asks for its first rebind straight away.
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
        // Nothing observable is bound, so no field change ever calls for a rebind.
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
