// Part of the stand-in for the app's ad layer (not served): the placement name an interstitial
// is shown for.
package ads;

public class AdSettings {
    public static String placement = "default";
}
