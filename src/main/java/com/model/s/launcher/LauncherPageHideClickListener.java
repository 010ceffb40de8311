package com.model.s.launcher;

import android.view.View;
import android.widget.Toast;

import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

/**
 * Mode 0 toggles whether the current workspace page is hidden; any other mode opens the suggested
 * app's market URL.
 */
final class LauncherPageHideClickListener implements View.OnClickListener {
    final Object target;
    final Object extra;
    public final int mode;

    public LauncherPageHideClickListener(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onClick(final View v) {
        switch (mode) {
            case 0: {
                Launcher launcher = (Launcher) target;
                CellLayout currentScreenView = (CellLayout) launcher.mWorkspace
                        .getChildAt(launcher.mWorkspace.mCurrentPage);
                // The default page can never be hidden; trying it only shows a toast.
                if (launcher.mWorkspace.mCurrentPage == launcher.mWorkspace
                        .getWorkspaceMDefaultPage(false)) {
                    Toast.makeText(launcher, R.string.toast_hide_page_error, Toast.LENGTH_LONG)
                            .show();
                } else if (currentScreenView != null) {
                    PagedView.LayoutParams params = (PagedView.LayoutParams) currentScreenView
                            .getLayoutParams();
                    // The flag is toggled in place on the page's layout params, and the page is
                    // redrawn straight away.
                    params.disableVisible = !params.disableVisible;
                    currentScreenView.invalidate();
                    boolean enableVisibility = !params.disableVisible;
                    View hideView = (View) extra;
                    // Selected means the page is visible, the opposite of disableVisible.
                    hideView.setSelected(enableVisibility);
                    // Stored under the screen id rather than the page index, so the setting stays
                    // with the screen even if its position changes.
                    SettingData.setPrefIsScreenHide(launcher, launcher.mWorkspace.getScreenIdForPageIndex(
                            launcher.mWorkspace.indexOfChild(currentScreenView)), params.disableVisible);
                    // The indicator and layout are updated last, so both read the toggled flag.
                    launcher.mWorkspace.mPageIndicator.updateVisible(launcher.mWorkspace.mCurrentPage,
                            !params.disableVisible);
                    launcher.mWorkspace.requestLayout();
                }
            }
            break;

            default: {
                AppUtil.gotoGooglePlayByUrl(AppsCustomizePagedView.getLauncherContext((AppsCustomizePagedView) target),
                        ((SuggestAppInfo) extra).mMarketUrl);
            }
            break;
        }
    }
}
