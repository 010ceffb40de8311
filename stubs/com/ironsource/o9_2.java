// Part of a stand-in for an ad mediation SDK that is not served (only the members the code uses,
// under the names the code writes). It loads and shows no ads.
// An ad unit's state holder; F() releases it.
package com.ironsource;

public class o9_2 {
    public boolean released;

    public void F() {
        released = true;
    }
}
