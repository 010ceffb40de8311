package v4;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work one task at a time on a background thread.
 */
public final class BackgroundExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private BackgroundExecutor() {
    }

    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
