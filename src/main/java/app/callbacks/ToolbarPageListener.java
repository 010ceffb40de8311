/*
 * Rebinds the activity's list adapter, when one is set, each time a ViewPager page is selected.
 * The selected index itself is not passed on.
 */
package app.callbacks;

import android.widget.BaseAdapter;

import androidx.viewpager.widget.ViewPager;

import com.model.s.notificationtoolbar.NotificationToolbarMoreActivity;

public final class ToolbarPageListener extends ViewPager.SimpleOnPageChangeListener {
  public final NotificationToolbarMoreActivity activity;
  
  public ToolbarPageListener(NotificationToolbarMoreActivity paramNotificationToolbarMoreActivity) {
    this.activity = paramNotificationToolbarMoreActivity;
  }
  
  @Override
  public final void onPageSelected(int paramInt) {
    BaseAdapter baseAdapter = this.activity.listAdapter;
    if (baseAdapter != null)
      baseAdapter.notifyDataSetChanged(); 
  }
}
