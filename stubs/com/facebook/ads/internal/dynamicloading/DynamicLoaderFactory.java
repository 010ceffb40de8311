// Part of a stand-in for an ad SDK that is not served (only the members the code uses). It
// loads and shows no ads.
// The loader's media view API lays out nothing.
package com.facebook.ads.internal.dynamicloading;

import android.content.Context;

import com.facebook.ads.MediaView;
import com.facebook.ads.internal.api.AdViewConstructorParams;
import com.facebook.ads.internal.api.MediaViewApi;

public class DynamicLoaderFactory {
    public static Loader makeLoader(Context context) {
        return new Loader();
    }

    public static class Loader {
        public MediaViewApi createMediaViewApi() {
            return new MediaViewApi() {
                @Override
                public void initialize(AdViewConstructorParams params, MediaView mediaView) {
                }
            };
        }
    }
}
