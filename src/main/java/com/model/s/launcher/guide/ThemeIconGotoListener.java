package com.model.s.launcher.guide;

import android.view.View;

/**
 * The continue button of the icon-shape page (kind 1): while no render is running, the guide
 * host (the fragment's activity) goes on.
 */
final class ThemeIconGotoListener implements View.OnClickListener {
    final ThemeIconShapeFragment fragment;
    final int kind;

    ThemeIconGotoListener(ThemeIconShapeFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 1 && !ThemeIconShapeFragment.isChange(fragment)
                && fragment.getActivity() instanceof View.OnClickListener) {
            ((View.OnClickListener) fragment.getActivity()).onClick(v);
        }
    }
}
