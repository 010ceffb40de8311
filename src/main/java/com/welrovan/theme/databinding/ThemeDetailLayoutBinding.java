/*
 * Exposes the detail screen's views: two recycler lists, name and size text, a like icon with its
 * count, and a download progress button. mapBindings fills an eight-slot array from one walk of
 * the tree, and the private constructor casts each slot to its declared type. invalidateAll then
 * marks the binding dirty and asks for a rebind that, lacking expressions, just clears
 * pendingFlags.
 */
package com.welrovan.theme.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.liveeffectlib.views.DownloadProgressButton;
import com.model.s10.launcher.R;

/**
 * Binding of layout theme_detail_layout: one reference per view the code reaches.
 */
public class ThemeDetailLayoutBinding extends ViewDataBinding {
    /** Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root. */
    public static final SparseIntArray idToIndex = new SparseIntArray();
    public long pendingFlags = -1;
    public final RecyclerView previewList;
    public final TextView themeName;
    public final TextView themeSize;
    public final ImageView loveIcon;
    public final TextView likeCount;
    public final DownloadProgressButton downloadButton;
    public final RecyclerView detailList;

    static {
        // Slots run 1 to 7 in field order, so preview_list becomes bindings[1] and detail_list
        // becomes bindings[7].
        idToIndex.put(R.id.preview_list, 1);
        idToIndex.put(R.id.theme_name, 2);
        idToIndex.put(R.id.theme_size, 3);
        idToIndex.put(R.id.love_icon, 4);
        idToIndex.put(R.id.like_count, 5);
        idToIndex.put(R.id.download_button, 6);
        idToIndex.put(R.id.detail_list, 7);
    }

    public ThemeDetailLayoutBinding(View view, DataBindingComponent bindingComponent) {
        // Array size 8: slot 0 for the root and seven for the mapped views.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, null, idToIndex));
        setRootTag(view);
    }

    private ThemeDetailLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The final 0 is the number of observed local fields, consistent with onFieldChange always
        // returning false.
        super(bindingComponent, root, 0);
        this.previewList = (RecyclerView) bindings[1];
        this.themeName = (TextView) bindings[2];
        this.themeSize = (TextView) bindings[3];
        this.loveIcon = (ImageView) bindings[4];
        this.likeCount = (TextView) bindings[5];
        this.downloadButton = (DownloadProgressButton) bindings[6];
        this.detailList = (RecyclerView) bindings[7];
        ((View) bindings[0]).setTag(null);
        // Ends construction with the binding dirty, so hasPendingBindings reports true until a
        // pass runs.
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

    /**
     * Takes the same lock as invalidateAll, so setting and clearing the flag never interleave.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No binding expressions: executing only clears the dirty flag.
            this.pendingFlags = 0;
        }
    }
}
