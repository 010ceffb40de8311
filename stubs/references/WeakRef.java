/*
 * Weak reference enqueued when cleared.
 */
package references;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/** Stand-in for Glide's internal ActiveResources.ResourceWeakReference. */
public class WeakRef extends WeakReference<Object> {
    public WeakRef(Object referent, ReferenceQueue<Object> queue) {
        super(referent, queue);
    }
}
