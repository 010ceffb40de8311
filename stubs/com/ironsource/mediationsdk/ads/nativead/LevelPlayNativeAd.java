// Part of a stand-in for an ad mediation SDK that is not served (only the members the code uses,
// under the names the code writes). It loads and shows no ads.
package com.ironsource.mediationsdk.ads.nativead;

import com.ironsource.mediationsdk.logger.IronSourceError;

public class LevelPlayNativeAd {
    /** The listener told about loads; may be null. */
    public Listener c;

    public interface Listener {
        void onAdLoadFailed(LevelPlayNativeAd nativeAd, IronSourceError error);
    }
}
