/*
 * Holds typed references to the list and the go-to text of theme_select_layout, which
 * ThemeSelectLayoutBindingImpl resolves and passes in. They stay in final public fields.
 */
package com.model.s.launcher.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

/**
 * The views of theme_select_layout that have ids.
 */
public abstract class ThemeSelectLayoutBinding extends ViewDataBinding {
    public final RecyclerView selectRv;
    public final TextView themeSelectGoto;

    protected ThemeSelectLayoutBinding(Object bindingComponent, View root, RecyclerView selectRv, TextView themeSelectGoto) {
        // 0 observed fields; there are no binding expressions.
        super(bindingComponent, root, 0);
        this.selectRv = selectRv;
        this.themeSelectGoto = themeSelectGoto;
    }
}
