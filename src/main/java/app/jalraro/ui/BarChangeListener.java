/*
 * Routes seek-bar progress from several settings screens to the object in target, with kind
 * choosing both the cast and how progress is converted. Progress changes apply values live: effect
 * speed, media volume, control-center brightness, picture-motion duration, breath-light
 * brightness, RGB light size, or free-style layout values chosen by the seek bar's view id.
 * onStopTrackingTouch commits two of them when the drag ends: screen brightness for kind 2 and the
 * motion-speed preference for kind 3. onStartTrackingTouch does nothing for any kind.
 */
package app.jalraro.ui;

import android.media.AudioManager;
import android.os.Build;
import android.widget.SeekBar;

import app.callbacks.MediaNotificationHolder;
import app.databinding.PicMotionLayoutBinding;

import com.welrovan.controlcenter.ControlCenterPanel;
import com.liveeffectlib.JalraRoSettingActivity;
import com.liveeffectlib.picmotion.PicMotionActivity;
import com.liveeffectlib.rgbLight.BreathLightSettingActivity;
import com.liveeffectlib.rgbLight.RGBLightSettingActivity;
import com.liveeffectlib.views.PlayView;
import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;
import com.model.s.widget.freestyle.FreeStyleSettingActivity;
import com.model.s10.launcher.R;

import controlbar.ControlBarView;

import motion.ProgressState;

import rgblight.RgbLightEffect;
import rgblight.RgbLightRenderer;

import tools.BitmapUtils;

import util.AsyncExecutor;

public final class BarChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final Object target;

    public BarChangeListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    private void onStartTrackingEffectSpeed(SeekBar seekBar) {
    }

    private void onStartTrackingMediaVolume(SeekBar seekBar) {
    }

    private void onStartTrackingBrightness(SeekBar seekBar) {
    }

    private void onStartTrackingMotionSpeed(SeekBar seekBar) {
    }

    private void onStartTrackingBreathLight(SeekBar seekBar) {
    }

    private void onStartTrackingRgbLight(SeekBar seekBar) {
    }

    private void onStartTrackingFreeStyle(SeekBar seekBar) {
    }

    private void onStopTrackingEffectSpeed(SeekBar seekBar) {
    }

    private void onStopTrackingMediaVolume(SeekBar seekBar) {
    }

    private void onStopTrackingBreathLight(SeekBar seekBar) {
    }

    private void onStopTrackingRgbLight(SeekBar seekBar) {
    }

    private void onStopTrackingFreeStyle(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                // Progress of 10 or below is ignored, so speed keeps the last value above 10.
                if (i > 10) {
                    JalraRoSettingActivity jalraRoSettingActivity = (JalraRoSettingActivity) obj;
                    jalraRoSettingActivity.speed = i;
                    jalraRoSettingActivity.preview.getLightEffect().speed = jalraRoSettingActivity.speed;
                    return;
                }
                return;
            case 1:
                MediaNotificationHolder mediaNotificationHolder = (MediaNotificationHolder) obj;
                // z is true only for user drags, so progress set from code leaves the volume
                // alone. Before API 21, or when there is no media controller, the volume goes
                // through AudioManager stream 3; otherwise the media controller sets it. Any
                // exception is only logged.
                if (z) {
                    try {
                        if (Build.VERSION.SDK_INT < 21 || ShowBadgeListenerService.getMediaController() == null) {
                            AudioManager audioManager = (AudioManager) mediaNotificationHolder.adapter.context.getSystemService("audio");
                            if (audioManager != null) {
                                audioManager.setStreamVolume(3, mediaNotificationHolder.volumeBar.getProgress(), 0);
                                return;
                            }
                            return;
                        }
                        ShowBadgeListenerService.getMediaController().setVolumeTo(mediaNotificationHolder.volumeBar.getProgress(), 0);
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                }
                return;
            case 2:

                ControlCenterPanel controlCenterPanel = (ControlCenterPanel) obj;
                ControlBarView controlBarView = controlCenterPanel.brightnessBar;
                // Progress runs on a 0..255 scale, and integer division turns it into a percent:
                // 128 gives 12800/255 = 50. Both brightness views receive the same value.
                int percent = (i * 100) / 255;
                controlBarView.setProgressValue(percent);
                controlCenterPanel.brightnessSlider.setProgressValue(percent);
                return;
            case 3:
                // Higher progress means a shorter duration: 5000 gives 15000. Resetting startTime
                // to 0 restarts the timing. The play view total is 80 percent of the duration
                // (12000), playTime equals that total, and Math.max keeps both at 0 or above.
                int speedTime = 20000 - i;
                PicMotionLayoutBinding binding = ((PicMotionActivity) obj).binding;
                ProgressState progressState = binding.testSurfaceView.renderer.progressState;
                progressState.duration = speedTime;
                progressState.startTime = 0L;
                PlayView playView = binding.play;
                playView.totalTime = Math.max(0, (int) (speedTime * 0.8f));
                playView.playTime = Math.max(0, playView.totalTime);
                playView.invalidate();
                return;
            case 4:
                if (i > 10) {
                    BreathLightSettingActivity breathLightSettingActivity = (BreathLightSettingActivity) obj;
                    // 50 becomes 0.5. The effect gets the value clamped to 0.1..1.0, while the
                    // activity keeps the unclamped figure. If there is no effect, only the
                    // activity field changes.
                    breathLightSettingActivity.brightness = i / 100.0f;
                    if (breathLightSettingActivity.preview.getLightEffect() != null) {
                        RgbLightEffect lightEffect = breathLightSettingActivity.preview.getLightEffect();
                        lightEffect.brightness = Math.max(0.1f, Math.min(1.0f, breathLightSettingActivity.brightness));
                        return;
                    }
                    return;
                }
                return;
            case 5:
                RGBLightSettingActivity rGBLightSettingActivity = (RGBLightSettingActivity) obj;
                rGBLightSettingActivity.lightSize = i;
                RgbLightRenderer renderer = rGBLightSettingActivity.lightView.getRenderer();
                if (renderer.lightSize != i) {
                    renderer.lightSize = i;
                    renderer.refresh();
                    return;
                }
                return;
            default:
                int id = seekBar.getId();

                FreeStyleSettingActivity freeStyleSettingActivity = (FreeStyleSettingActivity) obj;
                if (id == R.id.application_count) {
                    // Each step adds (max - min) / stepCount using integer division. With min 2,
                    // max 10 and 4 steps, the step is 2, so progress 3 gives 2 + 3*2 = 8. A step
                    // count of 0 throws ArithmeticException.
                    freeStyleSettingActivity.config.setCount(freeStyleSettingActivity.config.getMinCount() + (i * ((freeStyleSettingActivity.config.getMaxCount() - freeStyleSettingActivity.config.getMinCount()) / freeStyleSettingActivity.config.getStepCount())));
                    freeStyleSettingActivity.preview.updateLayout();
                } else if (id == R.id.widget_size) {
                    // Offset by 30: progress 70 gives scale 1.0, and 0 gives 0.3.
                    freeStyleSettingActivity.widgetScale = (i + 30) / 100.0f;
                    freeStyleSettingActivity.updateWidgetScale();
                } else {
                    // Counts start at 2 for progress 0. This branch, and any unmatched id, break
                    // out before the preview invalidate below.
                    if (id == R.id.column_size) {
                        freeStyleSettingActivity.setColumnCount(i + 2);
                    }
                    else if (id == R.id.row_size) {
                        freeStyleSettingActivity.setRowCount(i + 2);
                    }
                    break;
                }
                freeStyleSettingActivity.preview.invalidate();
                break;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 2:
            default:
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 2:
                // Applies the brightness once the drag ends, using the same 0..255-to-percent
                // conversion as above.
                BitmapUtils.setBrightness(((ControlCenterPanel) this.target).context, (seekBar.getProgress() * 100) / 255);
                return;
            case 3:
                PicMotionActivity picMotionActivity = (PicMotionActivity) this.target;
                // Saves the same 20000-minus-progress duration, read from the activity's speed
                // seek bar rather than from the bar passed in.
                AsyncExecutor.putInt(AsyncExecutor.getPreferences(picMotionActivity), "pref_pic_motion_speed_time", 20000 - picMotionActivity.binding.speedSeekbar.getProgress());
                return;
            default:
                return;
        }
    }
}
