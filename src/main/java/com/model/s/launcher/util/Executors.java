/*
 * Holds the shared main-thread executor, an ExecutorService over an Android Looper; submit() and
 * the other inherited calls all feed through execute().
 */
package com.model.s.launcher.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.AbstractExecutorService;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The launcher's shared executors.
 */
public class Executors {

    /**
     * Runs tasks on the thread of a looper: at once when already there, otherwise posted.
     */
    public static class LooperExecutor extends AbstractExecutorService {
        /**
         * Exposed through getHandler as well, so callers can post to the same queue directly.
         */
        private final Handler mHandler;

        public LooperExecutor(Looper looper) {
            mHandler = new Handler(looper);
        }

        public Looper getLooper() {
            return mHandler.getLooper();
        }

        public Handler getHandler() {
            return mHandler;
        }

        @Override
        public void execute(Runnable runnable) {
            // A caller already on the looper's thread runs the task inline, ahead of any tasks
            // still queued, so submit().get() from that thread returns without waiting on the
            // queue.
            if (mHandler.getLooper() == Looper.myLooper()) {
                runnable.run();
            } else {
                mHandler.post(runnable);
            }
        }

        /** Not supported: a looper's thread is shared. */
        @Override
        public void shutdown() {
            throw new UnsupportedOperationException();
        }

        @Override
        public List<Runnable> shutdownNow() {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isShutdown() {
            // Never reports shutdown, because shutdown always throws; isTerminated likewise stays
            // false.
            return false;
        }

        @Override
        public boolean isTerminated() {
            return false;
        }

        @Override
        public boolean awaitTermination(long timeout, TimeUnit unit) {
            throw new UnsupportedOperationException();
        }
    }

    public static final LooperExecutor MAIN_EXECUTOR = new LooperExecutor(Looper.getMainLooper());
}
