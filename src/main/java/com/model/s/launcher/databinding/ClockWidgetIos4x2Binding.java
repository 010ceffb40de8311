/*
 * Abstract binding for a layout with four clocks. It holds the root LinearLayout and, for each
 * clock 1 to 4, a dial, hour, minute and second ImageView, an offset TextView and a FrameLayout
 * container. The subclass finds these views by id, and the constructor sets each field once from
 * them. bind wraps a tree that is already inflated by building that subclass directly.
 */
package com.model.s.launcher.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.model.s10.launcher.R;

/**
 * The views of clock_widget_ios_4x2 that have ids.
 */
public abstract class ClockWidgetIos4x2Binding extends ViewDataBinding {
    /**
     * The layout root. It comes from slot 0 in the subclass, so the root view must be a
     * LinearLayout.
     */
    public final LinearLayout iosClockParent;
    /**
     * The first of clock 1's six views. Clocks 2, 3 and 4 repeat the same six fields, each with
     * its own number as suffix.
     */
    public final ImageView clockDial1;
    public final ImageView clockHour1;
    public final ImageView clockMinute1;
    public final ImageView clockSecond1;
    public final TextView iosClockOffsetTv1;
    /**
     * Closes clock 1's group: dial, hour, minute, second, offset text, then container, the same
     * order the slots use.
     */
    public final FrameLayout iosClockContainer1;
    public final ImageView clockDial2;
    public final ImageView clockHour2;
    public final ImageView clockMinute2;
    public final ImageView clockSecond2;
    public final TextView iosClockOffsetTv2;
    public final FrameLayout iosClockContainer2;
    public final ImageView clockDial3;
    public final ImageView clockHour3;
    public final ImageView clockMinute3;
    public final ImageView clockSecond3;
    public final TextView iosClockOffsetTv3;
    public final FrameLayout iosClockContainer3;
    public final ImageView clockDial4;
    public final ImageView clockHour4;
    public final ImageView clockMinute4;
    public final ImageView clockSecond4;
    public final TextView iosClockOffsetTv4;
    public final FrameLayout iosClockContainer4;

    /**
     * Arguments arrive in slot order from the subclass: slot 0 for the parent, then six per clock.
     * The parameter order must match the field order, or views end up assigned to the wrong
     * fields.
     */
    protected ClockWidgetIos4x2Binding(Object bindingComponent, View root, LinearLayout iosClockParent, ImageView clockDial1, ImageView clockHour1, ImageView clockMinute1, ImageView clockSecond1, TextView iosClockOffsetTv1, FrameLayout iosClockContainer1, ImageView clockDial2, ImageView clockHour2, ImageView clockMinute2, ImageView clockSecond2, TextView iosClockOffsetTv2, FrameLayout iosClockContainer2, ImageView clockDial3, ImageView clockHour3, ImageView clockMinute3, ImageView clockSecond3, TextView iosClockOffsetTv3, FrameLayout iosClockContainer3, ImageView clockDial4, ImageView clockHour4, ImageView clockMinute4, ImageView clockSecond4, TextView iosClockOffsetTv4, FrameLayout iosClockContainer4) {
        // 0 observable fields, because the layout only names views and watches no variables.
        super(bindingComponent, root, 0);
        this.iosClockParent = iosClockParent;
        this.clockDial1 = clockDial1;
        this.clockHour1 = clockHour1;
        this.clockMinute1 = clockMinute1;
        this.clockSecond1 = clockSecond1;
        this.iosClockOffsetTv1 = iosClockOffsetTv1;
        this.iosClockContainer1 = iosClockContainer1;
        this.clockDial2 = clockDial2;
        this.clockHour2 = clockHour2;
        this.clockMinute2 = clockMinute2;
        this.clockSecond2 = clockSecond2;
        this.iosClockOffsetTv2 = iosClockOffsetTv2;
        this.iosClockContainer2 = iosClockContainer2;
        this.clockDial3 = clockDial3;
        this.clockHour3 = clockHour3;
        this.clockMinute3 = clockMinute3;
        this.clockSecond3 = clockSecond3;
        this.iosClockOffsetTv3 = iosClockOffsetTv3;
        this.iosClockContainer3 = iosClockContainer3;
        this.clockDial4 = clockDial4;
        this.clockHour4 = clockHour4;
        this.clockMinute4 = clockMinute4;
        this.clockSecond4 = clockSecond4;
        this.iosClockOffsetTv4 = iosClockOffsetTv4;
        this.iosClockContainer4 = iosClockContainer4;
    }

    /** Binds an already inflated clock_widget_ios_4x2 tree, given its root. */
    public static ClockWidgetIos4x2Binding bind(View root) {
        // The binding component is null. A view whose id is missing under root leaves its field
        // null, and a root that is not a LinearLayout fails the cast for slot 0.
        return new ClockWidgetIos4x2BindingImpl(root, null);
    }
}
