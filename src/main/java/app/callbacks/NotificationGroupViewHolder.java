/*
 * Row holder for a notification group in the notification center list. The constructor looks up
 * the icon and text views and, when the adapter's listener holder is set, gives the row's blur
 * background a drawable built from the center's blurBackground. It also installs a ClickHandler of
 * kind 0 on the whole row.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.MultiPurposeHolder;
import com.model.s.launcher.blur.BlurView;
import com.model.s.notificationtoolbar.NotificationCenterView;
import com.model.s10.launcher.R;

public final class NotificationGroupViewHolder extends RecyclerView.ViewHolder {
	public final ImageView icon;
	public final NotificationAdapter item;
	public final TextView message;
	public final TextView name;
	public final TextView number;
	public final TextView time;
	public final TextView titleView;

	public NotificationGroupViewHolder(NotificationAdapter arrayList, View view) {
		super(view);
		this.item = arrayList;
		this.icon = (ImageView) view.findViewById(R.id.notification_group_ivIcon);
		this.message = (TextView) view.findViewById(R.id.notification_group_tvMsg);
		this.name = (TextView) view.findViewById(R.id.notification_group_tvName);
		this.number = (TextView) view.findViewById(R.id.notification_group_tvNumber);
		this.time = (TextView) view.findViewById(R.id.notification_group_tvTime);
		this.titleView = (TextView) view.findViewById(R.id.notification_group_tvTitle);
		View blurView = view.findViewById(R.id.view_blur_bg);
		if (blurView instanceof BlurView) {
			// The holder's target is taken to be the NotificationCenterView, and a
			// ClassCastException follows if it is anything else. With no holder, the blur view
			// gets no drawable here, and BlurPreDrawListener can fill it in later before a frame
			// draws.
			final MultiPurposeHolder holder = arrayList.listener;
			if (null != holder) {
				final NotificationCenterView v = (NotificationCenterView) holder.target;
				final int cornerSize = v.getResources()
						.getDimensionPixelSize(R.dimen.widget_background_corner);
				((BlurView) blurView).createBlurDrawable(v.blurBackground, cornerSize);
			}
		}
		view.setOnClickListener(new ClickHandler(this, 0));
	}
}
