package scheduling;

import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Stand-in for kotlinx.coroutines' internal LimitedDispatcher: a queue of tasks drained by a worker
 * that runs on {@link #delegate}.
 */
public class TaskDispatcher extends AbstractCoroutineContextElement {
    public static final CoroutineContext.Key<TaskDispatcher> KEY = new CoroutineContext.Key<TaskDispatcher>() {
    };

    public final CoroutineDispatcher delegate;
    public final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();

    public TaskDispatcher(CoroutineDispatcher delegate) {
        super(KEY);
        this.delegate = delegate;
    }

    /** The next queued task, or null when the queue is empty. */
    public Runnable nextTask() {
        return queue.poll();
    }
}
