/*
 * Binds one list item: an image, a badge icon, a title, and a like area with its icon and count.
 * Views are found once by id through mapBindings into an eight-slot array and cast into final
 * fields. Several field names differ from their ids, so idToIndex is the only link between them.
 * There are no expressions, so each bind pass only clears pendingFlags.
 */
package com.welrovan.theme.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.model.s10.launcher.R;

/**
 * Binding of layout theme_latest_view_item: one reference per view the code reaches.
 */
public class ThemeLatestViewItemBinding extends ViewDataBinding {
    /** Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root. */
    public static final SparseIntArray idToIndex = new SparseIntArray();
    /**
     * Set to 1 by invalidateAll and to 0 by executeBindings, both under the instance lock.
     */
    public long pendingFlags = -1;
    public final ImageView image;
    public final ImageView badge;
    public final LinearLayout descriptionContainer;
    public final TextView title;
    public final LinearLayout likeButton;
    public final ImageView likeIcon;
    public final TextView likeCount;

    static {
        // Ids and fields pair by slot, not by name: image_view fills image, prime_icon fills
        // badge, theme_like fills likeButton and theme_like_num fills likeCount.
        idToIndex.put(R.id.image_view, 1);
        idToIndex.put(R.id.prime_icon, 2);
        idToIndex.put(R.id.description_container, 3);
        idToIndex.put(R.id.theme_name, 4);
        idToIndex.put(R.id.theme_like, 5);
        idToIndex.put(R.id.theme_like_icon, 6);
        idToIndex.put(R.id.theme_like_num, 7);
    }

    public ThemeLatestViewItemBinding(View view, DataBindingComponent bindingComponent) {
        // Size 8 covers the root plus the seven ids above.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 8, null, idToIndex));
        setRootTag(view);
    }

    private ThemeLatestViewItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.image = (ImageView) bindings[1];
        this.badge = (ImageView) bindings[2];
        this.descriptionContainer = (LinearLayout) bindings[3];
        this.title = (TextView) bindings[4];
        this.likeButton = (LinearLayout) bindings[5];
        this.likeIcon = (ImageView) bindings[6];
        this.likeCount = (TextView) bindings[7];
        ((View) bindings[0]).setTag(null);
        // Marks the new binding dirty and requests a pass, which here only resets the flag.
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

    /**
     * No observable objects are registered, so this always reports no change.
     */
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
