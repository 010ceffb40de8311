/*
 * View holder for a notification group's title row. It keeps the app-name view and wires the row,
 * the collapse button and the delete button to click listeners that get this holder and an action
 * id.
 */
package app.callbacks;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.actions2.ActionClickListener;
import app.actions2.ClickDispatcher;

import com.model.s10.launcher.R;

public final class NotificationGroupTitleHolder extends RecyclerView.ViewHolder {
  public final TextView appNameView;
  
  public final NotificationAdapter adapter;
  
  public NotificationGroupTitleHolder(NotificationAdapter paramNotificationAdapter, View paramView) {
    super(paramView);
    this.adapter = paramNotificationAdapter;
    View deleteButton = paramView.findViewById(R.id.notification_group_title_ivDelete);
    this.appNameView = paramView.findViewById(R.id.notification_group_title_tvAppName);
    LinearLayout collapseButton = paramView.findViewById(R.id.notification_group_title_showLess);
    // Root taps go to a ZeroClickListener with id 0, whose handler is empty, so the row itself
    // does nothing when tapped.
    paramView.setOnClickListener(new ZeroClickListener(0));
    collapseButton.setOnClickListener(new ActionClickListener(this, 1));
    deleteButton.setOnClickListener(new ClickDispatcher(this, 2));
  }
}
