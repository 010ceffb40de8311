/*
 * Bridges several callback interfaces to one stored object. onComplete posts a
 * PrimeBillingCheckTask on the ripple view 100 ms later. ready() casts the stored object to
 * LauncherSetting and calls LauncherSetting.onReady, so the cast fails for any other type.
 */
package com.model.s.launcher;

import com.welrovan.theme.store.RippleView;
import com.model.s.launcher.setting.sub.CustomSwitchPreference$OnBindViewListener;

import theme.store.ui.RippleCompleteListener;

final class Launcher$17 implements RippleCompleteListener, ParallelSpaceTipsDialog$OnGoButtonOnclickListener,
        CustomSwitchPreference$OnBindViewListener {
    final Object dialog;

    public Launcher$17(Object o) {
        this.dialog = o;
    }

    @Override
    public void onComplete(RippleView view) {
        view.postDelayed(new PrimeBillingCheckTask(this, view), 100L);
    }

    @Override
    public void ready() {
        LauncherSetting.onReady((LauncherSetting) dialog);
    }
}
