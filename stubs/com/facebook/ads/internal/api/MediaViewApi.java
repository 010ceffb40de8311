// Part of a stand-in for an ad SDK that is not served (only the members the code uses). It
// loads and shows no ads.
package com.facebook.ads.internal.api;

import com.facebook.ads.MediaView;

public interface MediaViewApi {
    void initialize(AdViewConstructorParams params, MediaView mediaView);
}
