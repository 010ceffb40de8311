/*
 * Inflates activity_icon_shape_setting and looks up its toggle row, switch and close button once,
 * keeping them as public fields for the activity. The constructor is private, so inflate is the
 * only way to get an instance.
 */
package com.extra.iconshape.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.model.s10.launcher.R;

/** Views of activity_icon_shape_setting. */
public final class ActivityIconShapeSettingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final View toggleRow;
    public final SwitchCompat toggleSwitch;
    public final View closeButton;

    private ActivityIconShapeSettingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // findViewById runs once here, so callers read these fields instead of searching the view
        // tree again.
        this.toggleRow = rootView.findViewById(R.id.icon_shape_toggle_row);
        this.toggleSwitch = rootView.findViewById(R.id.icon_shape_toggle_switch);
        this.closeButton = rootView.findViewById(R.id.icon_shape_close);
    }

    public static ActivityIconShapeSettingBinding inflate(LayoutInflater inflater) {
        return new ActivityIconShapeSettingBinding(
                (LinearLayout) inflater.inflate(R.layout.activity_icon_shape_setting, null, false));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
