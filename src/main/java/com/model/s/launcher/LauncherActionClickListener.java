package com.model.s.launcher;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s10.launcher.R;
import common.CollectionUtils;

import java.util.ArrayList;

/**
 * Mode decides the types of target and extra; each case casts them, and a mismatch throws
 * ClassCastException.
 */
final class LauncherActionClickListener implements View.OnClickListener {
    final Object target;
    final Object extra;
    public final int mode;

    public LauncherActionClickListener(int mode, Object target, Object extra) {
        this.mode = mode;
        this.target = target;
        this.extra = extra;
    }

    /**
     * Mode 1: isShow is a one-element array the caller also holds, so clearing index 0 here is
     * visible to the caller.
     */
    public LauncherActionClickListener(boolean[] isShow, PopupWindow window) {
        this.mode = 1;
        this.extra = isShow;
        this.target = window;
    }

    @Override
    public void onClick(View v) {
        Object extra = this.extra;
        Object target = this.target;
        switch (mode) {
            case 0: {
                LauncherSetting.startLauncherSetting((Launcher) target);
                ((MaterialDialog) extra).dismiss();
            }
            break;

            case 1: {
                ((boolean[]) extra)[0] = false;
                ((PopupWindow) target).dismiss();
            }
            break;

            case 2: {
                CollectionUtils.open((Context) target);
                ((MaterialDialog) extra).dismiss();
            }
            break;

            default: {
                MostUsedMoreListAdapter adapter = (MostUsedMoreListAdapter) target;
                // Once the selection reaches mMaxSelected, further taps are ignored.
                if (MostUsedMoreListAdapter.getSelectedApps(adapter).size() >= IOSSelectUsedAppsActivity.mMaxSelected) {
                    return;
                }

                MostUsedMoreListAdapter.MoreListViewHolder holder = (MostUsedMoreListAdapter.MoreListViewHolder) extra;
                int position = holder.getAdapterPosition();
                // getAdapterPosition returns -1 for a holder that is no longer bound; out-of-range
                // positions are ignored instead of throwing.
                if (position < 0 || position >= MostUsedMoreListAdapter.getMoreApps(adapter).size()) {
                    return;
                }

                AppInfo app = MostUsedMoreListAdapter.getMoreApps(adapter).get(position);
                IOSSelectUsedAppsActivity selectActivity = (IOSSelectUsedAppsActivity) adapter.mCallback;
                selectActivity.select.add(app.componentName);
                // The index is taken before removal, so notifyItemRemoved gets the row the app
                // occupied.
                final int oldPosition = selectActivity.unselectedInfos.indexOf(app);
                selectActivity.unselectedInfos.remove(app);
                final ArrayList<AppInfo> selectedInfos = selectActivity.selectedInfos;
                selectedInfos.add(app);
                selectActivity.selectedAdapter.notifyDataSetChanged();
                final RecyclerView.Adapter unselectedAdapter = selectActivity.unselectedAdapter;
                if (oldPosition >= 0) {
                    unselectedAdapter.notifyItemRemoved(oldPosition);
                } else {
                    // If the app was not in the unselected list, nothing can be animated out, so
                    // the whole list is refreshed.
                    unselectedAdapter.notifyDataSetChanged();
                }
                final Resources resources = selectActivity.getResources();
                final String format = resources.getString(R.string.guide_select_most_used_apps_select);
                // Set after the add, so the count includes this app. For example, with two apps
                // already chosen it shows three.
                selectActivity.selectAppsNumber.setText(String.format(format, selectedInfos.size()));
                TextView selectAppsNumber;
                // The count turns red while the selection is still below mMinSelected.
                if (selectedInfos.size() < IOSSelectUsedAppsActivity.mMinSelected) {
                    selectAppsNumber = selectActivity.selectAppsNumber;
                    selectAppsNumber.setTextColor(-65536);
                } else {
                    selectAppsNumber = selectActivity.selectAppsNumber;
                    selectAppsNumber.setTextColor(-12409355);
                }
            }
            break;
        }
    }
}
