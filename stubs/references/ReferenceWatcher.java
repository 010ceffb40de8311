package references;

import java.util.ArrayList;
import java.util.List;
import java.lang.ref.ReferenceQueue;

/** Stand-in for Glide's internal ActiveResources: its reference queue and the cleared references. */
public class ReferenceWatcher {
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();
    public final List<WeakRef> cleared = new ArrayList<>();

    public synchronized void onReferenceCleared(WeakRef ref) {
        cleared.add(ref);
    }
}
