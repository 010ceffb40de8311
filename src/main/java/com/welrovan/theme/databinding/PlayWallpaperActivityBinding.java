/*
 * Gives the code typed handles on six views of an inflated layout: a tab bar, two tab labels, two
 * image buttons and a pager. Construction maps the view tree into seven slots in one pass and
 * casts them in order; after that the only state is pendingFlags, which starts at -1, becomes 1 on
 * every invalidateAll and drops to 0 when executeBindings runs.
 */
package com.welrovan.theme.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.model.s10.launcher.R;

/**
 * Binding of layout play_wallpaper_activity: one reference per view the code reaches.
 */
public class PlayWallpaperActivityBinding extends ViewDataBinding {
    /** Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root. */
    public static final SparseIntArray idToIndex = new SparseIntArray();
    public long pendingFlags = -1;
    public final LinearLayout tabBar;
    public final TextView onlineTab;
    public final TextView localTab;
    public final ImageView wallpaper3dButton;
    public final ImageView searchButton;
    public final ViewPager pager;

    static {
        // Slot numbers are the array indexes read in the private constructor, so each put pairs
        // with one cast below; the 7 in the public constructor is these six plus the root.
        idToIndex.put(R.id.tab_bar, 1);
        idToIndex.put(R.id.online_tab, 2);
        idToIndex.put(R.id.local_tab, 3);
        idToIndex.put(R.id.wallpaper_3d_button, 4);
        idToIndex.put(R.id.search_button, 5);
        idToIndex.put(R.id.pager, 6);
    }

    public PlayWallpaperActivityBinding(View view, DataBindingComponent bindingComponent) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 7, null, idToIndex));
        setRootTag(view);
    }

    private PlayWallpaperActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The super call gets the root and 0 observed fields, which is why onFieldChange has
        // nothing to handle and always returns false.
        super(bindingComponent, root, 0);
        this.tabBar = (LinearLayout) bindings[1];
        this.onlineTab = (TextView) bindings[2];
        this.localTab = (TextView) bindings[3];
        this.wallpaper3dButton = (ImageView) bindings[4];
        this.searchButton = (ImageView) bindings[5];
        this.pager = (ViewPager) bindings[6];
        ((View) bindings[0]).setTag(null);
        // The first rebind is requested here, after every field is assigned, since invalidateAll
        // calls requestRebind.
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
