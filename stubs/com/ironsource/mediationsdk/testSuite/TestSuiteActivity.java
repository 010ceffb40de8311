// Part of a stand-in for an ad mediation SDK that is not served (only the members the code uses,
// under the names the code writes). It loads and shows no ads.
// The SDK's test screen: a container that shows one of the wrapper's two views.
package com.ironsource.mediationsdk.testSuite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

public class TestSuiteActivity extends Activity {
    public RelativeLayout mContainer;
    public WebViewWrapper mWebViewWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContainer = new RelativeLayout(this);
        mWebViewWrapper = new WebViewWrapper(new View(this), new View(this));
        mContainer.addView(mWebViewWrapper.d());
        setContentView(mContainer);
    }

    /** c() is the page view, d() the placeholder shown until it is ready; b() marks it shown. */
    public static class WebViewWrapper {
        private final View page;
        private final View placeholder;
        public boolean shown;

        public WebViewWrapper(View page, View placeholder) {
            this.page = page;
            this.placeholder = placeholder;
        }

        public void b() {
            shown = true;
        }

        public View c() {
            return page;
        }

        public View d() {
            return placeholder;
        }
    }
}
