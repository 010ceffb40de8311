package executor;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs tasks on the main thread: at once when called there, otherwise posted to it.
 */
public class MainThreadExecutor {
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void execute(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            sHandler.post(runnable);
        }
    }
}
