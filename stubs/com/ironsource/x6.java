// Part of a stand-in for an ad mediation SDK that is not served (only the members the code uses,
// under the names the code writes). It loads and shows no ads.
// A native-ad view holder: i is its click listener (null until set), told which part was clicked.
package com.ironsource;

public class x6 {
    public a_2 i;

    /** A clickable part of the native ad view. */
    public enum b_2 {
        TITLE, ADVERTISER, BODY, CALL_TO_ACTION, ICON, MEDIA
    }

    /** The click listener. */
    public interface a_2 {
        void a(b_2 viewName);
    }
}
