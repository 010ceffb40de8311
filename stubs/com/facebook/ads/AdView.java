// Part of a stand-in for an ad SDK that is not served (only the members the code uses). It
// loads and shows no ads.
// access$001 is the accessor through which the view's parent API reaches the super method.
package com.facebook.ads;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
    public AdView(Context context) {
        super(context);
    }

    private void superOnConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    public static void access$001(AdView view, Configuration configuration) {
        view.superOnConfigurationChanged(configuration);
    }
}
