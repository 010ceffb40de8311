/*
 * Checked-change listener shared by three activities, where type chooses how the host activity is
 * cast and updated. Type 0 saves the notification toolbar switch to preferences and broadcasts the
 * change. Type 1 toggles a clock adapter, and any other type toggles an RGB light renderer and
 * shows or hides its layout. The activity passed in must match the type, or the cast throws
 * ClassCastException.
 */
package app.callbacks;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;

import com.liveeffectlib.rgbLight.RGBLightSettingActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.notificationtoolbar.NotificationToolbarMoreActivity;
import com.model.s.widget.clock.ClockSettingActivity;

import app.clock.ClockAdapter;
import prefs.PrefsHelper;
import rgblight.RgbLightRenderer;

public final class SettingsSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final int type;
    public final Activity activity;

    public SettingsSwitchListener(Activity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        Activity activity = this.activity;
        switch (this.type) {
            case 0: {
                NotificationToolbarMoreActivity toolbarActivity = (NotificationToolbarMoreActivity) activity;
                NotificationToolbarMoreActivity context = toolbarActivity.instance;
                Uri uri = SettingData.URI_KK_WORKSPACESCREENS_UNNOTIFY;
                // Writes the state under pref_enable_notification_toolbar in the preferences file
                // that PrefsHelper names for the activity's instance context.
                PrefsHelper.getInstance(context).putBoolean(PrefsHelper.getPrefsName(context), "pref_enable_notification_toolbar", isChecked);
                int actionReorder = NotificationToolbarMoreActivity.actionReorder;
                // setPackage restricts the broadcast to receivers in that one package.
                toolbarActivity.sendBroadcast(new Intent("com.model.s10.launcher.ACTION_NOTIFICATION_TOOLBAR_ENABLE_CHANGE").setPackage("com.model.s10.launcher"));
                break;
            }
            case 1:
                ClockSettingActivity clockActivity = (ClockSettingActivity)activity;
                // The state is kept on the activity even when no clock adapter exists yet. When
                // one does, the adapter gets the value and all its rows are rebound.
                clockActivity.switchChecked = isChecked;
                ClockAdapter adapterClock = clockActivity.clockAdapter;
                if (adapterClock != null) {
                    adapterClock.enabled = isChecked;
                    adapterClock.notifyDataSetChanged();
                }
                break;

            default:
                RGBLightSettingActivity rgbActivity = (RGBLightSettingActivity)activity;
                rgbActivity.lightEnabled = isChecked;
                RgbLightRenderer rgbRenderer = rgbActivity.lightView.getRenderer();
                // The renderer is refreshed only when its state actually changes, so repeated
                // events with the same value don't trigger a redraw.
                if (rgbRenderer.enabled != isChecked) {
                    rgbRenderer.enabled = isChecked;
                    rgbRenderer.refresh();
                }

                View lightLayout = rgbActivity.lightLayout;
                // lightLayout is shown only while lighting is on, and GONE also frees the space it
                // takes up.
                int visibility = rgbActivity.lightEnabled ? View.VISIBLE : View.GONE;
                lightLayout.setVisibility(visibility);
                break;
        }

    }
}
