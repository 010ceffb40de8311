/*
 * Holds this screen's views: a wallpaper image, and a content column with a top bar of back, name,
 * like and more controls. It also holds a preview list, an action button and a frame container.
 * Views are gathered once through mapBindings into a twelve-slot array and cast into final fields,
 * after which the root is tagged with this binding. With no expressions, each bind pass only
 * clears pendingFlags.
 */
package com.welrovan.theme.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.model.s10.launcher.R;

/**
 * Binding of layout theme_preview_layout: one reference per view the code reaches.
 */
public class ThemePreviewLayoutBinding extends ViewDataBinding {
    /** Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root. */
    public static final SparseIntArray idToIndex = new SparseIntArray();
    /**
     * Starts at -1 and is set to 1 by the constructor's invalidateAll; only executeBindings brings
     * it to 0.
     */
    public long pendingFlags = -1;
    public final ImageView wallpaperImage;
    public final LinearLayout content;
    public final LinearLayout topBar;
    public final ImageView backButton;
    public final TextView themeName;
    public final ImageView loveIcon;
    public final TextView likeCount;
    public final ImageView moreButton;
    public final RecyclerView previewList;
    public final TextView actionButton;
    public final FrameLayout configLayout;

    static {
        idToIndex.put(R.id.wallpaper_image, 1);
        idToIndex.put(R.id.content, 2);
        idToIndex.put(R.id.top_bar, 3);
        idToIndex.put(R.id.back_button, 4);
        idToIndex.put(R.id.theme_name, 5);
        idToIndex.put(R.id.love_icon, 6);
        idToIndex.put(R.id.like_count, 7);
        idToIndex.put(R.id.more_button, 8);
        idToIndex.put(R.id.preview_list, 9);
        idToIndex.put(R.id.action_button, 10);
        // The id config_container fills configLayout through slot 11; the field and id names
        // differ.
        idToIndex.put(R.id.config_container, 11);
    }

    public ThemePreviewLayoutBinding(View view, DataBindingComponent bindingComponent) {
        // 12 slots: index 0 for the root and 1 to 11 for the mapped views.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 12, null, idToIndex));
        setRootTag(view);
    }

    private ThemePreviewLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The trailing 0 declares no observed fields, in step with onFieldChange returning false.
        super(bindingComponent, root, 0);
        this.wallpaperImage = (ImageView) bindings[1];
        this.content = (LinearLayout) bindings[2];
        this.topBar = (LinearLayout) bindings[3];
        this.backButton = (ImageView) bindings[4];
        this.themeName = (TextView) bindings[5];
        this.loveIcon = (ImageView) bindings[6];
        this.likeCount = (TextView) bindings[7];
        this.moreButton = (ImageView) bindings[8];
        this.previewList = (RecyclerView) bindings[9];
        this.actionButton = (TextView) bindings[10];
        this.configLayout = (FrameLayout) bindings[11];
        ((View) bindings[0]).setTag(null);
        // Marks the binding dirty as the last step, so hasPendingBindings reports true right after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reads the flag under the lock that invalidateAll and executeBindings also take.
     */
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
