// Part of the stand-in for the app's ad layer (not served): a slot that rotates through its
// items, each after the delay its config gives for its index (ms). The stand-in fills no items.
package ads;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class RotatingAdSlot {
    public final List<Object> items = new ArrayList<>();
    public final Config config = new Config();
    public int index;
    public long startTime = -1L;

    public static class Config {
        public final SparseArray<Long> delays = new SparseArray<>();
    }
}
