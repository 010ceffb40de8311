package executor;

import java.util.concurrent.Executor;

/** Stand-in for Glide's com.bumptech.glide.util.Executors holder: DEFAULT is directExecutor(). */
public final class ExecutorHolder {
    public static final Executor DEFAULT = Runnable::run;

    private ExecutorHolder() {
    }
}
