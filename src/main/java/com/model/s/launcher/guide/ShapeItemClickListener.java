/*
 * Handles a tap on one cell of the icon-shape grid. Unless a preview rebuild is running, it
 * records the tapped position on the fragment and scrolls the grid for positions 2 and 4. It then
 * applies and saves the matching shape name, schedules a delayed preview rebuild and redraws every
 * cell so the new choice shows as selected.
 */
package com.model.s.launcher.guide;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ShapeUtils;

import prefs.PrefsHelper;

final class ShapeItemClickListener implements View.OnClickListener {
    final ThemeIconShapeFragment$ShapeAdapter shapeAdapter;
    final ThemeIconShapeFragment$ShapeHolder holder;

    public ShapeItemClickListener(ThemeIconShapeFragment$ShapeAdapter adapter, ThemeIconShapeFragment$ShapeHolder holder) {
        this.shapeAdapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        ThemeIconShapeFragment$ShapeAdapter adapter = shapeAdapter;
        // Taps are ignored while the change flag is set, which is while ThemeIconShapeRunnable is
        // rebuilding the preview icons.
        if (!ThemeIconShapeFragment.isChange(adapter.fragment)) {
            v.setSelected(true);
            RecyclerView.ViewHolder viewHolder = holder;
            int position = viewHolder.getAbsoluteAdapterPosition();
            ThemeIconShapeFragment.setSelectPosition(adapter.fragment, position);
            if (ThemeIconShapeFragment.getSelectPosition(adapter.fragment) == 2) {
                int offset = ThemeIconShapeFragment.getBinding(adapter.fragment).iconShapeRv.computeHorizontalScrollOffset();
                // Scrolls so that the horizontal offset ends at two cell widths. With 100px cells
                // and a current offset of 50, it scrolls by 150.
                ThemeIconShapeFragment.getBinding(adapter.fragment).iconShapeRv.smoothScrollBy(v.getWidth() * 2 - offset, 0);
            } else if (ThemeIconShapeFragment.getSelectPosition(adapter.fragment) == 4) {
                // Position 4 scrolls to the last shape instead, which is index 9 for the ten
                // shapes.
                ThemeIconShapeFragment.getBinding(adapter.fragment).iconShapeRv
                        .smoothScrollToPosition(ThemeIconShapeFragment.getShapeList(adapter.fragment).size() - 1);
            }
            // The shape name at the tapped index is what gets applied and saved under
            // theme_icon_shape.
            String shape = ThemeIconShapeFragment.getShapeList(adapter.fragment).get(viewHolder.getAbsoluteAdapterPosition());
            ShapeUtils.setThemedIconShape(adapter.fragment.getActivity(), shape);
            FragmentActivity activity = adapter.fragment.getActivity();
            PrefsHelper.getInstance(activity).putString(PrefsHelper.getPrefsName(activity), "theme_icon_shape", shape);
            ThemeIconShapeFragment.postIconUpdate(adapter.fragment);
            adapter.notifyDataSetChanged();
        }
    }
}
