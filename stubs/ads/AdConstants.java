// Stand-in for the app's ad layer (not served). It loads and shows no ad: both state queries
// answer "no ad loaded" (null), except that a rewarded query answers a state while rewardNext is set. A rewarded ad calls its callback only when a test has set
// rewardNext: then onAdShow() and onAdReward() run once, in that order, and the switch resets.
package ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AdConstants {
    public static Application sApplication;
    /** Set only by tests. */
    public static boolean rewardNext;

    private static AdConstants sInstance;

    /** What was asked of the stand-in, for tests. */
    public final List<String> requests = new ArrayList<>();

    public static synchronized AdConstants getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AdConstants();
            if (sApplication == null && context != null
                    && context.getApplicationContext() instanceof Application) {
                sApplication = (Application) context.getApplicationContext();
            }
        }
        return sInstance;
    }

    public PurchaseState getPurchaseState(Activity activity) {
        requests.add("getPurchaseState");
        return null;
    }

    public PurchaseState queryPurchase(Activity activity, boolean rewarded) {
        requests.add("queryPurchase");
        // A rewarded ad is "loaded" only for the test that set rewardNext.
        return rewarded && rewardNext ? new PurchaseState(true) : null;
    }

    public boolean showAd(PurchaseState state, Activity activity, ViewGroup parent) {
        requests.add("showAd");
        return false;
    }

    public void showRewardedAd(PurchaseState state, Activity activity, AdRewardCallback callback) {
        requests.add("showRewardedAd");
        if (rewardNext && callback != null) {
            rewardNext = false;
            callback.onAdShow();
            callback.onAdReward();
        }
    }
}
