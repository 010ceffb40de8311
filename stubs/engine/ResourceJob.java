package engine;

import com.bumptech.glide.load.DataSource;

import java.util.ArrayList;
import java.util.List;

import request.ResourceCallback;

/** Stand-in for Glide's internal com.bumptech.glide.load.engine.EngineJob (invented name in the code). */
public class ResourceJob {

    /** Stand-in for Glide's EngineResource: counts its holders. */
    public static class JobResource {
        public int acquired;

        public synchronized void acquire() {
            acquired++;
        }

        public synchronized void release() {
            acquired--;
        }
    }

    /** Stand-in for EngineJob.ResourceCallbacksAndExecutors. */
    public static final class Callbacks {
        public final List<CallbackEntry> entries = new ArrayList<>();
    }

    public final Callbacks callbacks = new Callbacks();
    public JobResource resource;
    public DataSource dataSource;
    public int pendingCallbacks;

    public synchronized void removeCallback(ResourceCallback callback) {
        callbacks.entries.remove(new CallbackEntry(callback, null));
    }

    /** Releases the job's hold on the resource when the last pending callback is done. */
    public synchronized void decrementPendingCallbacks() {
        if (--pendingCallbacks == 0 && resource != null) {
            resource.release();
        }
    }
}
