/*
 * Concrete binding for the four-clock layout. A static table maps 24 view ids to slots 1 to 24,
 * and mapBindings fills a 25-slot array from the view tree. The constructor then casts each slot
 * into the matching base-class field. The layout has no expressions, so after construction the
 * only work left is the dirty-flag cycle.
 */
package com.model.s.launcher.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.model.s10.launcher.R;

/**
 * Binds the layout/clock_widget_ios_4x2 tree: slot 0 is the root, the others the views with ids.
 */
public class ClockWidgetIos4x2BindingImpl extends ClockWidgetIos4x2Binding {
    /**
     * Filled once in the static block, keyed by view id with the slot index as the value.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * -1 sets every bit, so a rebind is pending from construction until the first executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        // Each clock takes six consecutive slots: dial, hour, minute, second, offset text,
        // container. Clock n starts at slot 6n-5, so clock 3 starts at 13 and clock 4 at 19.
        sViewsWithIds.put(R.id.clock_dial1, 1);
        sViewsWithIds.put(R.id.clock_hour1, 2);
        sViewsWithIds.put(R.id.clock_minute1, 3);
        sViewsWithIds.put(R.id.clock_second1, 4);
        sViewsWithIds.put(R.id.ios_clock_offset_tv1, 5);
        sViewsWithIds.put(R.id.ios_clock_container1, 6);
        sViewsWithIds.put(R.id.clock_dial2, 7);
        sViewsWithIds.put(R.id.clock_hour2, 8);
        sViewsWithIds.put(R.id.clock_minute2, 9);
        sViewsWithIds.put(R.id.clock_second2, 10);
        sViewsWithIds.put(R.id.ios_clock_offset_tv2, 11);
        sViewsWithIds.put(R.id.ios_clock_container2, 12);
        sViewsWithIds.put(R.id.clock_dial3, 13);
        sViewsWithIds.put(R.id.clock_hour3, 14);
        sViewsWithIds.put(R.id.clock_minute3, 15);
        sViewsWithIds.put(R.id.clock_second3, 16);
        sViewsWithIds.put(R.id.ios_clock_offset_tv3, 17);
        sViewsWithIds.put(R.id.ios_clock_container3, 18);
        sViewsWithIds.put(R.id.clock_dial4, 19);
        sViewsWithIds.put(R.id.clock_hour4, 20);
        sViewsWithIds.put(R.id.clock_minute4, 21);
        sViewsWithIds.put(R.id.clock_second4, 22);
        sViewsWithIds.put(R.id.ios_clock_offset_tv4, 23);
        sViewsWithIds.put(R.id.ios_clock_container4, 24);
    }

    public ClockWidgetIos4x2BindingImpl(View root, DataBindingComponent bindingComponent) {
        // 25 is the 24 mapped ids plus slot 0 for the root. This size must grow with any id added
        // to the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, null, sViewsWithIds));
    }

    private ClockWidgetIos4x2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index matches the table. For example, clock_second2 is slot 10, which is cast
        // to ImageView and passed as clockSecond2. A view of another type in the layout throws
        // ClassCastException here.
        super(bindingComponent, root, (LinearLayout) bindings[0], (ImageView) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3], (ImageView) bindings[4], (TextView) bindings[5], (FrameLayout) bindings[6], (ImageView) bindings[7], (ImageView) bindings[8], (ImageView) bindings[9], (ImageView) bindings[10], (TextView) bindings[11], (FrameLayout) bindings[12], (ImageView) bindings[13], (ImageView) bindings[14], (ImageView) bindings[15], (ImageView) bindings[16], (TextView) bindings[17], (FrameLayout) bindings[18], (ImageView) bindings[19], (ImageView) bindings[20], (ImageView) bindings[21], (ImageView) bindings[22], (TextView) bindings[23], (FrameLayout) bindings[24]);
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding after slot 0's layout tag has been cleared.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Schedules a pass that ends in executeBindings, which resets the flag to 0.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero from construction (-1) or invalidateAll (1) until executeBindings sets it to
            // 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // The layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No binding expressions: only the dirty flags are cleared.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
