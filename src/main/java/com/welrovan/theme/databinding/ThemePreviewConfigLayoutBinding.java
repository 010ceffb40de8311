/*
 * Gives typed references to seventeen mapped views: a preview frame, a hide button, a pager with
 * its indicator, a shape list, radio groups and buttons, a seek bar, several control rows and an
 * action button. The public constructor lets mapBindings fill an eighteen-slot array in one walk.
 * The private constructor then casts each slot, in index order, into its field. The layout carries
 * no expressions, so binding only sets and clears pendingFlags.
 */
package com.welrovan.theme.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.model.s10.launcher.R;

/**
 * Binding of layout theme_preview_config_layout: one reference per view the code reaches.
 */
public class ThemePreviewConfigLayoutBinding extends ViewDataBinding {
    /** Maps each view id to its slot in the array that mapBindings returns; slot 0 is the root. */
    public static final SparseIntArray idToIndex = new SparseIntArray();
    /**
     * Nonzero while a bind pass is owed; read and written only inside synchronized blocks.
     */
    public long pendingFlags = -1;
    public final FrameLayout previewContainer;
    public final ImageView hideButton;
    public final ViewPager2 pager;
    public final LinearLayout indicatorLayout;
    public final RecyclerView shapeRecycler;
    public final RadioGroup shapeToggle;
    public final RadioButton allAppsRadio;
    public final RadioButton coverByThemeRadio;
    public final LinearLayout sizeControl;
    public final SeekBar progressSlider;
    public final LinearLayout cornerControl;
    public final LinearLayout strokeToggle;
    public final RadioGroup strokeGroup;
    public final LinearLayout colorControl;
    public final LinearLayout borderControl;
    public final LinearLayout opacityControl;
    public final TextView actionButton;

    static {
        // Slots are numbered 1 to 17 with no gaps, in the same order the private constructor reads
        // them.
        idToIndex.put(R.id.preview_container, 1);
        idToIndex.put(R.id.hide_button, 2);
        idToIndex.put(R.id.pager, 3);
        idToIndex.put(R.id.indicator_layout, 4);
        idToIndex.put(R.id.shape_recycler, 5);
        idToIndex.put(R.id.shape_toggle, 6);
        idToIndex.put(R.id.all_apps_radio, 7);
        // The id cover_by_theme fills the field coverByThemeRadio; the link is the shared slot 8,
        // not the name.
        idToIndex.put(R.id.cover_by_theme, 8);
        idToIndex.put(R.id.size_control, 9);
        idToIndex.put(R.id.progress_slider, 10);
        idToIndex.put(R.id.corner_control, 11);
        idToIndex.put(R.id.stroke_toggle, 12);
        idToIndex.put(R.id.stroke_group, 13);
        idToIndex.put(R.id.color_control, 14);
        idToIndex.put(R.id.border_control, 15);
        idToIndex.put(R.id.opacity_control, 16);
        idToIndex.put(R.id.action_button, 17);
    }

    public ThemePreviewConfigLayoutBinding(View view, DataBindingComponent bindingComponent) {
        // 18 is the root plus seventeen views, so bindings[17] for action_button is the last valid
        // index.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 18, null, idToIndex));
        setRootTag(view);
    }

    private ThemePreviewConfigLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observed fields are declared, which is why onFieldChange has nothing to
        // handle.
        super(bindingComponent, root, 0);
        this.previewContainer = (FrameLayout) bindings[1];
        this.hideButton = (ImageView) bindings[2];
        this.pager = (ViewPager2) bindings[3];
        this.indicatorLayout = (LinearLayout) bindings[4];
        this.shapeRecycler = (RecyclerView) bindings[5];
        this.shapeToggle = (RadioGroup) bindings[6];
        this.allAppsRadio = (RadioButton) bindings[7];
        this.coverByThemeRadio = (RadioButton) bindings[8];
        this.sizeControl = (LinearLayout) bindings[9];
        this.progressSlider = (SeekBar) bindings[10];
        this.cornerControl = (LinearLayout) bindings[11];
        this.strokeToggle = (LinearLayout) bindings[12];
        this.strokeGroup = (RadioGroup) bindings[13];
        this.colorControl = (LinearLayout) bindings[14];
        this.borderControl = (LinearLayout) bindings[15];
        this.opacityControl = (LinearLayout) bindings[16];
        // If the view under action_button is not a TextView, this cast throws and construction
        // fails.
        this.actionButton = (TextView) bindings[17];
        ((View) bindings[0]).setTag(null);
        // Runs last, so the binding leaves construction marked dirty with a rebind requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.pendingFlags = 1;
        }
        // Outside the lock, so the base class's scheduling does not run while this object's
        // monitor is held.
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
     * Always false: no observable field exists whose change could require a rebind.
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
