// Part of a stand-in for an ad SDK that is not served (only the members the code uses). It
// loads and shows no ads.
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);
}
