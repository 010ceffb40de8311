// Part of the stand-in for the app's ad layer (not served): the state of a loaded ad, handed back
// to AdConstants when it is shown. The stand-in never loads one, so it never hands one out; only
// a test builds it.
package ads;

public class PurchaseState {
    public final boolean rewarded;

    public PurchaseState(boolean rewarded) {
        this.rewarded = rewarded;
    }
}
