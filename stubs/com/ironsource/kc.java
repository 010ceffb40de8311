// Part of a stand-in for an ad mediation SDK that is not served (only the members the code uses,
// under the names the code writes). It loads and shows no ads.
// A pending operation; f marks it done.
package com.ironsource;

public class kc {
    public boolean f;
}
