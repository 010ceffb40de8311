/*
 * Keeps typed references to the four mapped views of this screen: an image, a progress bar, a back
 * icon and a text button. The public constructor has mapBindings walk the inflated tree once, and
 * the private constructor casts the resulting array slots into final fields. The layout has no
 * expressions, so the rebind cycle only sets, tests and clears pendingFlags.
 */
package com.welrovan.theme.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.model.s10.launcher.R;

/**
 * Binding of layout set_wallpaper_activity: one reference per view the code reaches.
 */
public class SetWallpaperActivityBinding extends ViewDataBinding {
    /** Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root. */
    public static final SparseIntArray idToIndex = new SparseIntArray();
    /**
     * Dirty flag, touched only under the instance lock; any nonzero value means a rebind is still
     * owed.
     */
    public long pendingFlags = -1;
    public final ImageView wallpaperImage;
    public final ProgressBar progressView;
    public final ImageView backButton;
    public final TextView setButton;

    static {
        // Each slot number must match the cast in the private constructor: wallpaper_image goes to
        // slot 1 and is read back from bindings[1] as an ImageView.
        idToIndex.put(R.id.wallpaper_image, 1);
        idToIndex.put(R.id.progress_view, 2);
        idToIndex.put(R.id.back_button, 3);
        idToIndex.put(R.id.set_button, 4);
    }

    public SetWallpaperActivityBinding(View view, DataBindingComponent bindingComponent) {
        // The size 5 is the root plus four mapped views, so indexes 0 to 4 cover every slot in
        // idToIndex.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5, null, idToIndex));
        setRootTag(view);
    }

    private SetWallpaperActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.wallpaperImage = (ImageView) bindings[1];
        this.progressView = (ProgressBar) bindings[2];
        this.backButton = (ImageView) bindings[3];
        this.setButton = (TextView) bindings[4];
        ((View) bindings[0]).setTag(null);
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
