/*
 * Handles seek-bar changes in two modes chosen by kind. Kind 0 sets the live effect brightness on
 * a JalraRoSettingActivity, and every other kind sets stream volume through a MediaSeekBar. Both
 * touch callbacks do nothing.
 */
package app.jalraro.ui;

import android.view.KeyEvent;
import android.widget.SeekBar;

import com.liveeffectlib.JalraRoSettingActivity;
import com.model.s.switchwidget.util.MediaSeekBar;

import rgblight.RgbLightEffect;

public final class VolumeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final KeyEvent.Callback target;

    public VolumeSeekListener(KeyEvent.Callback callback, int i) {
        this.kind = i;
        this.target = callback;
    }

    private void onStartTrackingEffectBrightness(SeekBar seekBar) {
    }

    private void onStartTrackingVolume(SeekBar seekBar) {
    }

    private void onStopTrackingEffectBrightness(SeekBar seekBar) {
    }

    private void onStopTrackingVolume(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        switch (this.kind) {
            case 0:
                // Progress of 10 or below is ignored. 80 gives 0.8, and the effect receives the
                // value clamped to 0.1..1.0.
                if (i > 10) {
                    JalraRoSettingActivity jalraRoSettingActivity = (JalraRoSettingActivity) this.target;
                    jalraRoSettingActivity.brightness = i / 100.0f;
                    RgbLightEffect lightEffect = jalraRoSettingActivity.preview.getLightEffect();
                    float f = jalraRoSettingActivity.brightness;
                    lightEffect.brightness = Math.max(0.1f, Math.min(1.0f, f));
                    return;
                }
                return;
            default:
                MediaSeekBar mediaSeekBar = (MediaSeekBar) this.target;
                // The from-user flag is not checked, so progress set from code also changes the
                // volume. The progress bar then shows the volume that AudioManager reports after
                // the write, not i itself.
                mediaSeekBar.audioManager.setStreamVolume(3, i, 0);
                mediaSeekBar.progressBar.setProgress(mediaSeekBar.audioManager.getStreamVolume(3));
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            default:
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            default:
                return;
        }
    }
}
