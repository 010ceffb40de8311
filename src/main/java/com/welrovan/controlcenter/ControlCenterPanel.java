/*
 * Shows a pull-down control panel inside an overlay window and keeps it in step with saved
 * settings and the current media session. The constructor inflates the layout and wires the click
 * targets once. Each time the panel itself becomes visible, readSettings rebuilds the card
 * visibility and toolbar tiles, showMusic refreshes the music card, and the volume slider is
 * re-synced. All opening and hiding animations share the single panelAnimator slot. animateIn and
 * hide cancel whatever is running before they start, and endListener empties the slot when an
 * animation finishes. Every action that leaves the panel (launching an app, a settings screen, a
 * toolbar tile) ends by calling closePanel.
 */
package com.welrovan.controlcenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.KeyguardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaMetadata;
import android.media.RemoteController;
import android.media.session.MediaController;
import android.media.session.PlaybackState;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import app.callbacks.ClickHandler;
import app.callbacks.UiTaskRunnable;
import app.controls.SettingsPanel;
import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;
import com.model.s.notificationtoolbar.CleanToastView;
import com.model.s.switchwidget.util.MediaSeekBar;
import com.model.s.notificationtoolbar.NotificationToolbarMoreActivity;
import settings.ControlCenterControlsSetting;
import toggles.ShortcutTile;
import toggles.ShortcutView;

import com.model.s10.launcher.R;
import controlbar.ControlBarView;
import controlcenter.ControlCenterHolder;
import musicplayer.MusicControlView;
import musicplayer.MusicPlayComponentView;
import services.MusicNotificationListenerService;

/**
 * The pull-down control centre shown in an overlay window: brightness, the music card, the
 * settings-switch panel (Wi-Fi, switch editor, settings, close), a camera shortcut and the
 * notification toolbar's buttons.
 * It is pulled down by OverlayService and settles open or hidden above the screen.
 */
public class ControlCenterPanel extends FrameLayout {
    public static Class targetClass = ControlCenterPanel.class;

    public final Context context;
    public final WindowManager windowManager;
    public final KeyguardManager keyguard;
    /**
     * A snapshot of the listener service's static connected instance, taken at construction and
     * taken again on every animateIn.
     */
    public MusicNotificationListenerService musicService;
    public MediaController mediaController;
    public RemoteController remoteController;
    public Long mediaDuration;
    public final MusicPlayComponentView musicComponent;
    public final ControlBarView brightnessBar;
    public final ControlBarView brightnessSlider;
    /**
     * This is the music card (the same view as musicCard below). readSettings toggles its
     * visibility and showMusic casts it to MusicControlView, so it must stay that view.
     */
    public final View widthSourceView;
    public final View widthTargetView;
    /**
     * Holds the running open or hide animation, or null. cancelPanelAnimator and endListener
     * together keep at most one tracked at a time.
     */
    public Animator panelAnimator;
    private final LinearLayout toolbar;
    /** Drops the finished animator, as app.callbacks.AnimatorEndListener kind 2 does. */
    private final AnimatorListenerAdapter endListener = new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
            // Listeners are detached so a finished animator holds no callbacks into this panel.
            animation.removeAllListeners();
            // The identity check matters when a newer animator has started since this one: that
            // newer animator stays tracked and can still be cancelled.
            if (panelAnimator == animation) {
                panelAnimator = null;
            }
        }
    };

    public ControlCenterPanel(Context context) {
        super(context);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        musicService = MusicNotificationListenerService.connected;
        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below resolve on it.
        LayoutInflater.from(context).inflate(R.layout.control_center_panel, this, true);
        musicComponent = findViewById(R.id.control_center_music_component);
        brightnessBar = findViewById(R.id.control_center_brightness_bar);
        brightnessSlider = findViewById(R.id.control_center_brightness_slider);
        widthSourceView = findViewById(R.id.control_center_music_card);
        widthTargetView = findViewById(R.id.control_center_brightness_card);
        MusicControlView musicCard = findViewById(R.id.control_center_music_card);
        musicCard.controlCenterHolder = new ControlCenterHolder(this, 0);
        // Opens the eye-protection screen (ClickHandler kind 3).
        findViewById(R.id.control_center_eye_protection).setOnClickListener(new ClickHandler(this, 3));
        SettingsPanel settingsPanel = findViewById(R.id.control_center_settings_panel);
        // Both settings-panel callbacks leave the control centre. One simply closes it; the other
        // opens the controls settings screen and then closes.
        settingsPanel.controller = this::closePanel;
        settingsPanel.listener = () -> startAndClose(new Intent(context, ControlCenterControlsSetting.class));
        ((ShortcutView) findViewById(R.id.control_center_camera)).intent =
                new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // This container is emptied and refilled by readSettings every time the panel is shown.
        toolbar = findViewById(R.id.control_center_toolbar);
        findViewById(R.id.control_center_toolbar_more).setOnClickListener(
                v -> startAndClose(new Intent(context, NotificationToolbarMoreActivity.class)));
        // The brightness card takes the music card's width (UiTaskRunnable kind 6).
        post(new UiTaskRunnable(this, 6));
    }

    /**
     * True only when this app's own package appears among the enabled notification listeners,
     * which is the access the music card depends on.
     */
    public static boolean isNotificationListenerEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    /** Opens the notification-access settings and closes the panel. */
    public static void requestNotificationAccess(ControlCenterPanel panel) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // A failed start is only logged, and the panel closes in either case.
        try {
            panel.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        panel.closePanel();
    }

    public static boolean isScreenLocked(KeyguardManager keyguard) {
        // A null KeyguardManager counts as unlocked.
        return keyguard != null && keyguard.isKeyguardLocked();
    }

    /** Play/pause on the active player, then the card shows the new state; unsent, it keeps its state. */
    public static void toggleMusic(ControlCenterPanel panel) {
        if (!MusicPlayComponentView.sendMediaKey(85)) {
            return;
        }
        AudioManager audioManager = (AudioManager) panel.context.getSystemService(Context.AUDIO_SERVICE);
        // isMusicActive is read immediately after the key is sent, so it still reports the old
        // state. Negating it gives the new state: if music was active (true), the card shows the
        // play icon (false).
        panel.updateMusicPanel(!audioManager.isMusicActive());
    }

    /**
     * A static form for touch callbacks. It always returns true, so the down event is consumed.
     */
    public static boolean onTouchDown(ControlCenterPanel panel) {
        panel.onTouchDown();
        return true;
    }

    /** A touch on the dimmed area outside the controls closes the panel. */
    public void onTouchDown() {
        closePanel();
    }

    public void updateMusicPanel(boolean playing) {
        // true shows the pause icon and false shows the play icon, so the button always offers the
        // opposite action.
        musicComponent.playButton.setBackgroundResource(playing ? R.drawable.ic_music_pause : R.drawable.ic_music_play);
    }

    public void openMusicApp(String packageName) {
        // This is null when the package has no launcher activity. In that case nothing starts, but
        // the panel still closes.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        closePanel();
    }

    private void startAndClose(Intent intent) {
        // FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        closePanel();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Only this view's own change to VISIBLE triggers a refresh. Ancestors changing
        // visibility, and this view hiding, are ignored.
        if (changedView == this && visibility == View.VISIBLE) {
            readSettings();
            showMusic();
            MediaSeekBar volume = findViewById(R.id.control_center_volume);
            // The slider is set to the current music-stream volume, because the volume may have
            // changed while the panel was hidden.
            volume.progressBar.setProgress(volume.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        }
    }

    /**
     * Shows the media listener's active session on the music card: its track, state 3 while it
     * plays (2 while paused, 1 without a session) and the play/pause button.
     */
    public void showMusic() {
        // The controller is null when the listener has no active session. Every read below is
        // guarded against that case.
        mediaController = ShowBadgeListenerService.getMediaController();
        PlaybackState playback = mediaController == null ? null : mediaController.getPlaybackState();
        boolean playing = playback != null && playback.getState() == PlaybackState.STATE_PLAYING;
        ((MusicControlView) widthSourceView).state = mediaController == null ? 1 : playing ? 3 : 2;
        MediaMetadata metadata = mediaController == null ? null : mediaController.getMetadata();
        ((TextView) findViewById(R.id.control_center_music_title)).setText(metadata == null ? null : metadata.getString(MediaMetadata.METADATA_KEY_TITLE));
        updateMusicPanel(playing);
    }

    /**
     * Shows what the settings screens saved: the cards ControlCenterControlsSetting leaves on, and
     * the notification toolbar's five buttons (NotificationToolbarMoreActivity) while it is enabled.
     */
    public void readSettings() {
        // Card visibility comes from the controls setting's own preference file, while the toolbar
        // comes from the default preferences.
        SharedPreferences controls = context.getSharedPreferences(ControlCenterControlsSetting.PREFS, Context.MODE_PRIVATE);
        widthSourceView.setVisibility(controls.getBoolean("pref_control_center_show_music", true) ? VISIBLE : GONE);
        widthTargetView.setVisibility(controls.getBoolean("pref_control_center_show_brightness", true) ? VISIBLE : GONE);
        // The toolbar is cleared before the enabled check, so turning the toolbar off leaves it
        // empty.
        toolbar.removeAllViews();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (!prefs.getBoolean("pref_enable_notification_toolbar", false)) {
            return;
        }
        // String.split drops the trailing empty entry, so the default value
        // "all_apps;wifi;data;battery;boost;" yields five tiles.
        for (String value : prefs.getString("pref_notification_toolbar_more", "all_apps;wifi;data;battery;boost;").split(";")) {
            ShortcutTile tile = new ShortcutTile(context);
            tile.setTag(value);
            // Values that unflatten as "package/class" become app tiles. Anything else is treated
            // as a tool key.
            ComponentName app = ComponentName.unflattenFromString(value);
            if (app != null) {
                tile.intent = new Intent(Intent.ACTION_MAIN).setComponent(app).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The package name stays as the label whenever the activity's own label cannot be
                // loaded.
                tile.setText(app.getPackageName());
                try {
                    tile.setText(context.getPackageManager().getActivityInfo(app, 0).loadLabel(context.getPackageManager()));
                } catch (PackageManager.NameNotFoundException e) {
                }
            } else if ("boost".equals(value)) {
                tile.setText(R.string.notification_toolbar_boost);
                // The boost tile has no intent. It closes the panel and shows a toast instead.
                tile.setOnClickListener(v -> {
                    closePanel();
                    new CleanToastView(context).show(context.getString(R.string.clean_toast_cleaned));
                });
            } else {
                String action = NotificationToolbarMoreActivity.toolAction(value);
                tile.intent = new Intent(action).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                tile.setText(NotificationToolbarMoreActivity.toolTitle(context, value));
            }
            // A width of 0 with weight 1 makes the tiles share the toolbar width equally.
            toolbar.addView(tile, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /** Slides the panel down from above the screen. */
    public void animateIn() {
        // Cancelling first strips a running hide's listeners, so that hide cannot set INVISIBLE
        // after this call makes the panel visible.
        cancelPanelAnimator();
        setVisibility(View.VISIBLE);
        musicService = MusicNotificationListenerService.connected;
        // The animation starts from the current translationY, so a partly pulled panel continues
        // from where it is and reaches 0 in 250 ms.
        panelAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, getTranslationY(), 0f).setDuration(250);
        panelAnimator.addListener(endListener);
        panelAnimator.start();
    }

    /** Animates the panel fully open or fully hidden above the screen. */
    public void settle(boolean open) {
        if (open) {
            animateIn();
        } else {
            hide(true);
        }
    }

    public void hide(boolean animate) {
        cancelPanelAnimator();
        if (!animate) {
            // Without animation the panel jumps straight to its hidden position. Before the first
            // layout getHeight is 0, so the translation is also 0.
            setTranslationY(-getHeight());
            setVisibility(View.INVISIBLE);
            return;
        }
        panelAnimator = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, getTranslationY(), -getHeight()).setDuration(250);
        panelAnimator.addListener(endListener);
        panelAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The panel becomes INVISIBLE only when the animation ends. A hide that is
                // cancelled first never hides the panel, because its listeners are removed
                // beforehand.
                setVisibility(View.INVISIBLE);
            }
        });
        panelAnimator.start();
    }

    public void closePanel() {
        hide(true);
    }

    private void cancelPanelAnimator() {
        if (panelAnimator != null) {
            // Listeners are removed before cancel because cancel also fires onAnimationEnd.
            // Without this, a cancelled hide would still set the panel INVISIBLE.
            panelAnimator.removeAllListeners();
            panelAnimator.cancel();
            panelAnimator = null;
        }
    }
}
