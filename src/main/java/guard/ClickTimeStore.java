package guard;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.widget.Toast;

import com.model.s.ad.billing.UpgradePrimeDialogActivity;
import com.model.s.launcher.util.AppUtil;
import com.model.s10.launcher.R;

/**
 * Gates clicks: a click that follows the last accepted one too quickly is blocked, and a
 * customization is blocked for users who have not unlocked the features, who are then offered
 * the upgrade unless they ticked "don't show again" there.
 */
public final class ClickTimeStore {
    private static final long MIN_CLICK_INTERVAL = 500;
    private static long sLastClickTime;

    private ClickTimeStore() {
    }

    public static boolean isActionBlocked(Activity activity) {
        long now = SystemClock.elapsedRealtime();
        if (now - sLastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }

    public static boolean isCustomizeBlocked(Activity activity) {
        if (isActionBlocked(activity)) {
            return true;
        }
        if (AppUtil.isFeatureUnlock(activity)) {
            return false;
        }
        Toast.makeText(activity, R.string.prime_feature_locked, Toast.LENGTH_SHORT).show();
        if (!activity.getSharedPreferences("launcher_extra_pre_name", 0).getBoolean("no_show_popup_prime", false)) {
            activity.startActivity(new Intent(activity, UpgradePrimeDialogActivity.class));
        }
        return true;
    }
}
