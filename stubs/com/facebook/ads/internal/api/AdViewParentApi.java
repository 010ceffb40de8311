// Part of a stand-in for an ad SDK that is not served (only the members the code uses). It
// loads and shows no ads.
package com.facebook.ads.internal.api;

import android.content.res.Configuration;

public interface AdViewParentApi {
    void onConfigurationChanged(Configuration configuration);
}
