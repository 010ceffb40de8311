/*
 * Each kind's work happens in one callback only. Kinds 0 and 1 act when the finger lifts. Kind 2
 * and the remaining kinds act on every progress change. Start of touch does nothing for any kind.
 */
package app.rennozo

import android.content.Context
import android.view.WindowManager
import android.widget.SeekBar
import app.ui.DeviceUtils
import android.media.RemoteController
import com.welrovan.controlcenter.ControlCenterPanel
import com.liveeffectlib.rgbLight.BreathLightSettingActivity
import settings.ControlCenterButtonSetting

/**
 * Shared seek bar listener. kind decides both the behaviour and the type target is cast to: 0
 * RennoZoFragment, 1 ControlCenterPanel, 2 BreathLightSettingActivity, any other value
 * ControlCenterButtonSetting. A target that doesn't match its kind throws ClassCastException.
 */
class SeekBarListener(
    val target: Any,
    val kind: Int,
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(
        seekBar: SeekBar,
        progress: Int,
        fromUser: Boolean,
    ) {
        when (kind) {
            0 -> {
            }
            1 -> {
            }
            2 -> {
                // Progress of 10 or less is ignored and the last stored value is kept. The value
                // reaches the preview only when it has a light effect.
                if (progress > 10) {
                    val activity = target as BreathLightSettingActivity
                    activity.breathProgress = progress
                    if (activity.preview.getLightEffect() != null) {
                        activity.preview.getLightEffect().breathProgress = activity.breathProgress
                    }
                }
            }
            else -> {
                val panel = target as ControlCenterButtonSetting
                // The value is committed synchronously and saved even when no floating view
                // exists.
                panel.getSharedPreferences("pref_control_center_prefernce", Context.MODE_PRIVATE)
                    .edit()
                    .putInt("pref_control_center_button_width_progress", progress)
                    .commit()
                if (panel.controlCenter.floatView != null) {
                    val wm = panel.applicationContext
                        .getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val lp = panel.controlCenter.floatView.layoutParams as WindowManager.LayoutParams
                    // Width factor is progress / 300 + 1 on a 25 dp base: progress 0 gives 25 dp,
                    // 60 gives 30 dp, and 150 gives 37.5 dp, which is truncated when converted to
                    // an int.
                    val f = progress / 100f / 3f + 1f
                    lp.width = (DeviceUtils.dpToPx(25f, panel.resources.displayMetrics) * f).toInt()
                    // A failed layout update is only logged; the saved preference still stands.
                    try {
                        wm.updateViewLayout(panel.controlCenter.floatView, lp)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        when (kind) {
            0 -> {
            }
            1 -> {
            }
            else -> {}
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        when (kind) {
            0 -> {
                val fragment = target as RennoZoFragment
                // Progress 20 gives scale 1.0, 0 gives 0.8 and 40 gives 1.2; values outside that
                // band are clamped on the config, while fragment.scale keeps the raw result.
                fragment.scale = (seekBar.progress - 20) / 100f + 1f
                val cfg = fragment.config!!
                // Keep the icon scale within 0.8..1.2
                cfg.iconScale = fragment.scale
                cfg.iconScale = if (cfg.iconScale > 1.2f) 1.2f else cfg.iconScale
                cfg.iconScale = if (cfg.iconScale < 0.8f) 0.8f else cfg.iconScale
                fragment.loadBitmaps()
            }
            1 -> {
                val panel = target as ControlCenterPanel
                // A null or -1 duration is treated as unknown, so no seek is made.
                if (!(panel.mediaDuration == null || panel.mediaDuration == -1L)) {
                    val value = seekBar.progress.toLong()
                    // Multiplying before dividing by 255 keeps precision: a duration of 255000 at
                    // progress 128 seeks to 128000.
                    panel.remoteController.seekTo((panel.mediaDuration * value) / 255L)
                }
            }
            else -> {}
        }
    }
}
