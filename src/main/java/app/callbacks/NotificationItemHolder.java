/*
 * View holder for one notification row that caches its icon, message, name, time and title views.
 * When the layout's blur background is a BlurView and the adapter has a listener, it builds a blur
 * drawable from the NotificationCenterView that the listener targets. The drawable uses the widget
 * corner radius dimension.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.blur.BlurView;
import com.model.s.notificationtoolbar.NotificationCenterView;
import com.model.s10.launcher.R;

public final class NotificationItemHolder extends RecyclerView.ViewHolder {
  public final NotificationAdapter adapter;
  
  public final ImageView iconView;
  
  public final TextView messageView;
  
  public final TextView nameView;
  
  public final TextView timeView;
  
  public final TextView titleView;
  
  public NotificationItemHolder(NotificationAdapter paramNotificationAdapter, View paramView) {
    super(paramView);
    this.adapter = paramNotificationAdapter;
    this.iconView = paramView.findViewById(R.id.notification_item_ivIcon);
    this.messageView = paramView.findViewById(R.id.notification_item_tvMsg);
    this.nameView = paramView.findViewById(R.id.notification_item_tvName);
    this.timeView = paramView.findViewById(R.id.notification_item_tvTime);
    this.titleView = paramView.findViewById(R.id.notification_item_tvTitle);
    View view = paramView.findViewById(R.id.view_blur_bg);
    // The instanceof check leaves any other background view untouched. Without a listener there is
    // no center view to take the blur source from, so no drawable is created.
    if (view instanceof BlurView && paramNotificationAdapter.listener != null) {
      BlurView blurView = (BlurView)view;
      // The listener's target must be a NotificationCenterView, or this cast throws.
      NotificationCenterView centerView = (NotificationCenterView)paramNotificationAdapter.listener.target;
      int cornerRadius = centerView.getResources().getDimensionPixelSize(R.dimen.widget_background_corner);
      blurView.createBlurDrawable(centerView.blurBackground, cornerRadius);
    } 
    // Row clicks go to MultiActionClickListener with id 0 and this holder.
    paramView.setOnClickListener(new MultiActionClickListener(this, 0));
  }
}
