/*
 * Runs the launcher's overlay windows: a thin touch strip along the top edge, a full-screen
 * notification centre and a full-screen control centre panel. onCreate builds all three, hides
 * both panels and adds them to the window manager with the strip added last. It also registers a
 * receiver for the close-system-dialogs broadcast and starts a worker thread. Later starts post a
 * task to the notification centre's handler. onDestroy removes each window separately. The static
 * instance exposes the running service and is null when the service is not running.
 */
package com.model.s.notificationtoolbar;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

import app.actions2.ClickDispatcher;
import app.callbacks.NotificationReceiver;
import app.callbacks.TouchHandler;
import app.callbacks.UiTaskRunnable;
import app.callbacks.WorkerThread;
import app.jalraro.ui.BarChangeListener;
import app.ui.DeviceUtils;
import com.model.s10.launcher.R;
import com.welrovan.controlcenter.ControlCenterPanel;
import settings.ControlCenterControlsSetting;

/**
 * Holds the overlay windows: a thin touch strip at the top edge, the notification centre and the
 * control centre. Swipes on the strip pull the panels down (TouchHandler kind 0).
 */
public class OverlayService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy.
     */
    public static OverlayService instance;

    public WindowManager windowManager;
    public View overlayView;
    public View touchView;
    public float downX;
    public float downY;
    public float maxY;
    public boolean searchSwipe;
    public ControlCenterPanel controlCenterPanel;
    public NotificationCenterView notificationCenterView;
    private NotificationReceiver closeReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // API 26 and later require TYPE_APPLICATION_OVERLAY, and older versions use TYPE_PHONE;
        // both need the draw-over-apps permission.
        int type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;

        touchView = new View(this);
        touchView.setOnTouchListener(new TouchHandler(this, 0));
        // overlayView and touchView are the same view.
        overlayView = touchView;
        // The strip is 24dp high, for example 72px at density 3. FLAG_NOT_FOCUSABLE leaves key
        // input to the app underneath.
        WindowManager.LayoutParams stripParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, (int) (24 * getResources().getDisplayMetrics().density),
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        stripParams.gravity = Gravity.TOP;
        // The width ControlCenterButtonSetting saved, as its slider (SeekBarListener) sets it.
        SharedPreferences controls = getSharedPreferences(ControlCenterControlsSetting.PREFS, MODE_PRIVATE);
        // Without this preference the strip keeps MATCH_PARENT width. With it, the width is 25dp ×
        // (progress/300 + 1): progress 0 gives 25dp and 300 gives 50dp, and at density 2 a
        // progress of 60 gives 50 × 1.2 = 60px.
        if (controls.contains("pref_control_center_button_width_progress")) {
            stripParams.width = (int) (DeviceUtils.dpToPx(25f, getResources().getDisplayMetrics())
                    * (controls.getInt("pref_control_center_button_width_progress", 0) / 100f / 3f + 1f));
        }
        overlayView.setLayoutParams(stripParams);

        notificationCenterView = new NotificationCenterView(this);
        controlCenterPanel = new ControlCenterPanel(this);
        controlCenterPanel.findViewById(R.id.control_center_scrim).setOnTouchListener(new TouchHandler(controlCenterPanel, 1));
        ((SeekBar) controlCenterPanel.findViewById(R.id.control_center_brightness_seek))
                .setOnSeekBarChangeListener(new BarChangeListener(controlCenterPanel, 2));
        View musicCard = controlCenterPanel.findViewById(R.id.control_center_music_card);
        musicCard.setOnClickListener(new ClickDispatcher(musicCard, 20));
        controlCenterPanel.musicComponent.playButton.setOnClickListener(new ClickDispatcher(controlCenterPanel.musicComponent, 21));
        WindowManager.LayoutParams panelParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                type, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        panelParams.gravity = Gravity.TOP;
        notificationCenterView.setLayoutParams(panelParams);
        // Gives the panel its own params object with the same values, so a later change to one
        // window's params cannot affect the other's.
        controlCenterPanel.setLayoutParams(new WindowManager.LayoutParams(panelParams.width, panelParams.height,
                panelParams.type, panelParams.flags, panelParams.format));

        // The panels start hidden above the screen until a swipe on the strip pulls them down.
        notificationCenterView.setVisibility(View.INVISIBLE);
        controlCenterPanel.setVisibility(View.INVISIBLE);
        // Once laid out they park one height up: a release on the strip settles a panel by its position.
        controlCenterPanel.post(() -> controlCenterPanel.hide(false));
        notificationCenterView.post(() -> notificationCenterView.hide(false));
        // The windows are added in this order: notification centre, control centre, then the
        // strip.
        windowManager.addView(notificationCenterView, notificationCenterView.getLayoutParams());
        windowManager.addView(controlCenterPanel, controlCenterPanel.getLayoutParams());
        windowManager.addView(overlayView, overlayView.getLayoutParams());

        closeReceiver = new NotificationReceiver(this, 0);
        // The system sends this broadcast when dialogs and panels should close, for example when
        // home is pressed.
        registerReceiver(closeReceiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        new WorkerThread(notificationCenterView, 1).start();
    }

    /** A later start (the control-centre notification) re-adds the windows and slides the panel in. */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // startId is 1 for the start that created the service, which onCreate already handled, so
        // only later starts post the task.
        if (startId > 1) {
            notificationCenterView.handler.post(new UiTaskRunnable(this, 0));
        }
        // START_STICKY makes the system restart the service after it is killed, passing a null
        // intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // The receiver is unregistered before the windows are removed.
        unregisterReceiver(closeReceiver);
        for (View view : new View[]{overlayView, notificationCenterView, controlCenterPanel}) {
            // Each removal has its own try, so a view that fails to remove does not keep the
            // others on screen.
            try {
                windowManager.removeView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        instance = null;
        super.onDestroy();
    }
}
