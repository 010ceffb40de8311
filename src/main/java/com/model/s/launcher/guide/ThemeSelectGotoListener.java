package com.model.s.launcher.guide;

import android.view.View;

/**
 * The continue button of the theme page: once the previews have loaded, the guide host goes on.
 */
final class ThemeSelectGotoListener implements View.OnClickListener {
    final ThemeSelectFragment fragment;
    final View.OnClickListener host;

    ThemeSelectGotoListener(ThemeSelectFragment fragment, View.OnClickListener host) {
        this.fragment = fragment;
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (ThemeSelectFragment.isLoaded(fragment) && host != null) {
            host.onClick(v);
        }
    }
}
