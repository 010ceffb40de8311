/*
 * A single BroadcastReceiver class serves several unrelated listeners: the kind chosen at
 * construction picks the branch in onReceive, and target is cast to whatever that branch expects.
 * Kind 0 hides the overlay panels on home or recents, kind 1 refreshes a photo frame, kind 2
 * handles a theme unlock, and every other kind updates a toggle icon. A kind paired with the wrong
 * target type fails with a ClassCastException when a broadcast arrives.
 */
package app.callbacks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welrovan.theme.store.KKStoreTabHostActivity;
import com.welrovan.theme.store.ThemeDownloadActivity;
import com.model.s.notificationtoolbar.OverlayService;

import java.lang.ref.WeakReference;

import app.jalraro.ui.AnimatorHolder;
import frame.PhotoFrameState;
import app.toggle.ToggleIconHolder;
import app.photoframe.RahmenController;

public final class NotificationReceiver extends BroadcastReceiver 
{
    public final int kind;
    /**
     * Held as Object because its type depends on kind; for the toggle branch it must be a
     * WeakReference.
     */
    public final Object target;
    
    /**
     * The weak reference keeps this receiver from holding the toggle holder alive, and kind 3
     * falls into the default branch.
     */
    public NotificationReceiver(ToggleIconHolder toggleIconHolder) {
        kind = 3;
        target = new WeakReference<>(toggleIconHolder);
    }
    
    /**
     * The caller must pass a target matching kind: an OverlayService for 0, a RahmenController for
     * 1, a ThemeDownloadActivity for 2, and a WeakReference to a ToggleIconHolder for any other
     * value.
     */
    public NotificationReceiver(Object target, int kind)
    {
        super();
    
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        final String KK_PRIME_THEME_UNLOCK_ACTION = ".PRIME_THEME_UNLOCK_ACTION";

        switch ( this.kind)
        {
            case 0:
                String action = intent.getAction();
                String reason = intent.getStringExtra("reason");
                // Only closing system dialogs for the home key or the recent-apps key hides the
                // panels; other reasons are ignored.
                if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action) && ("homekey".equals(reason) || "recentapps".equals(reason)))
                {
                    OverlayService service = (OverlayService) target;
                    if (service.controlCenterPanel != null)
                    {
                        // Each panel is checked separately because either one may not exist.
                        service.controlCenterPanel.hide(false);
                    }
                    if (service.notificationCenterView != null)
                        service.notificationCenterView.hide(false);
                }
                return;
            case 1:
                if (intent != null) {
                    String action2 = intent.getAction();
                    if (TextUtils.equals(action2, "com.model.s..rahmen.ACTION_SHOW_RAHMEN_UPDATE_EVENT")) {
                        RahmenController controller = (RahmenController) target;
                        // The frame state is looked up again by key on each update, and nothing is
                        // shown if the lookup returns null.
                        PhotoFrameState g = ((AnimatorHolder) controller.animatorHolder).findRahmenInfo(controller.rahmenKey);
                        if (g != null) {
                            controller.showRahmen(g);
                            return;
                        }
                    }
                    return;
                }
                return;
            case 2:
                ThemeDownloadActivity tdActivity = (ThemeDownloadActivity) target;
                // The expected action is the activity's package name with the unlock suffix, so it
                // matches only the broadcast meant for this package.
                if (TextUtils.equals(intent.getAction(), tdActivity.getPackageName() + KK_PRIME_THEME_UNLOCK_ACTION)) {
                    KKStoreTabHostActivity.onPrimeUnlocked(context);
                    return;
                }
                return;
            default:
                // A holder that has been garbage-collected leaves nothing to update.
                ToggleIconHolder toggleIconHolder = (ToggleIconHolder) ((WeakReference<?>) target).get();
                if (toggleIconHolder != null) {
                    int state = toggleIconHolder.getState();
                    // State 0 and 1 select the first and second icon resources; any other state
                    // leaves the icon as it is.
                    if (state == 0) {
                        toggleIconHolder.iconView.setImageResource(toggleIconHolder.iconResIds[0]);
                        break;
                    } else if (state == 1) {
                        toggleIconHolder.iconView.setImageResource(toggleIconHolder.iconResIds[1]);
                        return;
                    } else {
                        return;
                    }
                }
        }
    }
}
