package services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.model.s.notificationtoolbar.OverlayService;
import com.model.s10.launcher.R;

import app.ui.DeviceUtils;
import controlcenter.ControlCenterBinder;

/**
 * Keeps the control centre running. The launcher starts it as a foreground service and then binds
 * to it once, calling update() so that it enters the foreground. It starts OverlayService, whose
 * edge swipe opens the panels; a tap on its notification opens the control centre.
 */
public class ControlCenterService extends Service {
	private static final String CHANNEL_ID = "control_center";
	private static final int NOTIFICATION_ID = 2301;

	/** 1 while the service exists, 0 otherwise. */
	public static int sState;

	private final ControlCenterBinder mBinder = new ControlCenterBinder(this);

	@Override
	public void onCreate() {
		super.onCreate();
		sState = 1;
		// The overlay windows need the draw-over-apps permission.
		if (DeviceUtils.hasOverlayPermission(this)) {
			startService(new Intent(this, OverlayService.class));
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/** Puts the service in the foreground with its ongoing notification. */
	public void update() {
		NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					getString(R.string.control_center_service_channel), NotificationManager.IMPORTANCE_MIN));
		}
		Notification notification = new NotificationCompat.Builder(this, CHANNEL_ID)
				.setSmallIcon(R.drawable.control_center_service_icon)
				.setContentTitle(getString(R.string.control_center_service_channel))
				.setPriority(NotificationCompat.PRIORITY_MIN)
				.setOngoing(true)
				.setContentIntent(DeviceUtils.hasOverlayPermission(this) ? PendingIntent.getService(this, 0,
						new Intent(this, OverlayService.class), PendingIntent.FLAG_IMMUTABLE) : null)
				.build();
		startForeground(NOTIFICATION_ID, notification);
	}

	@Override
	public void onDestroy() {
		sState = 0;
		super.onDestroy();
	}
}
