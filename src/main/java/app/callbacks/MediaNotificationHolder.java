/*
 * Binds the notification header row, which shows time, date and a lock icon plus a media panel
 * with previous, play/pause, next, close, volume and position controls. The constructor looks up
 * each child view once and attaches a listener to each control. An integer id passed with the
 * holder tells a shared listener class which action to run. Most listeners receive this holder so
 * they can reach its views and the adapter.
 */
package app.callbacks;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.actions2.ClickDispatcher;
import app.jalraro.ui.BarChangeListener;

import com.model.s10.launcher.R;

public final class MediaNotificationHolder extends RecyclerView.ViewHolder {
  public final NotificationAdapter adapter;
  
  public final ConstraintLayout mediaPanel;
  
  public final ImageView closeButton;
  
  public final TextView timeView;
  
  public final TextView dateView;
  
  public final ImageView lockIcon;
  
  public final SeekBar volumeBar;
  
  public MediaNotificationHolder(NotificationAdapter paramNotificationAdapter, View paramView) {
    super(paramView);
    this.adapter = paramNotificationAdapter;
    this.timeView = paramView.findViewById(R.id.notification_header_tvTime);
    this.dateView = paramView.findViewById(R.id.notification_header_tvDate);
    this.lockIcon = paramView.findViewById(R.id.notification_header_ivLock);
    this.mediaPanel = paramView.findViewById(R.id.notification_header_mp);
    TextView text = paramView.findViewById(R.id.notification_header_mp_tvLabel);
    ImageView prevView = paramView.findViewById(R.id.notification_header_mp_ivPrev);
    ImageView nextView = paramView.findViewById(R.id.notification_header_mp_ivNext);
    this.closeButton = paramView.findViewById(R.id.notification_header_mp_ivClose);
    this.volumeBar = paramView.findViewById(R.id.notification_header_mp_sbVolume);
    SeekBar positionBar = paramView.findViewById(R.id.notification_header_mp_sbPosition);
    TextView textView = paramView.findViewById(R.id.notification_header_mp_tvArtist);
    ImageView imageView = paramView.findViewById(R.id.notification_header_mp_ivPlayPause);
    paramView.findViewById(R.id.notification_header_mp_ivThumbnail);
    paramView.findViewById(R.id.notification_header_mp_tvPosition);
    paramView.findViewById(R.id.notification_header_mp_tvDuration);
    // The root gets a ZeroClickListener with id 0, whose handler is empty, so taps on the header
    // background are consumed with no effect.
    paramView.setOnClickListener(new ZeroClickListener(0));
    this.mediaPanel.setOnClickListener(new ClickDispatcher(this, 1));
    // Close and play/pause share MediaPlayerClickListener, told apart by ids 0 and 1. Previous and
    // next share MediaControlClickListener in the same way.
    this.closeButton.setOnClickListener(new MediaPlayerClickListener(this, 0));
    prevView.setOnClickListener(new MediaControlClickListener(this, 0));
    imageView.setOnClickListener(new MediaPlayerClickListener(this, 1));
    nextView.setOnClickListener(new MediaControlClickListener(this, 1));
    // The volume bar uses BarChangeListener with id 1. The position bar's listener keeps no state
    // and seeks the media session directly.
    this.volumeBar.setOnSeekBarChangeListener(new BarChangeListener(this, 1));
    positionBar.setOnSeekBarChangeListener(new SeekPositionListener());
  }
}
