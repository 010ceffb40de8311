// Stand-in for an internal class of the image-loading library (private there, so the code
// cannot use the real one), with only the members the code uses.
// A lock with a count of the threads waiting for it, kept in a pool.
package pool;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class PooledItem {
    public final Lock lock = new ReentrantLock();
    public int interestedThreads;
}
