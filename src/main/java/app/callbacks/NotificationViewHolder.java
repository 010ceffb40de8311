/*
 * Holds one notification row of a NotificationAdapter. The row gets a ZeroClickListener of kind 0,
 * and its delete icon gets an ActionClickListener of kind 2 carrying this holder, through which
 * WorkerThread kind 0 reaches the adapter.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

import app.actions2.ActionClickListener;

public final class NotificationViewHolder extends RecyclerView.ViewHolder {
    public final NotificationAdapter panel;
    public final ImageView deleteButton;

    public NotificationViewHolder(NotificationAdapter notificationAdapter, View view) {
        super(view);
        this.panel = notificationAdapter;
        this.deleteButton = (ImageView) view.findViewById(R.id.notification_title_ivDelete);
        view.setOnClickListener(new ZeroClickListener(0));
        this.deleteButton.setOnClickListener(new ActionClickListener(this, 2));
    }
}
