package pending;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a library internal (invented name in the code): items held until the state is active. */
public class PendingQueue {
    public QueueState state;
    public final List<PendingItem> pendingItems = new ArrayList<>();
}
