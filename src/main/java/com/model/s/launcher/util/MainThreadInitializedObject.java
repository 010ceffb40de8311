/*
 * Lazily creates one value per holder from a provider, always on the main thread and with the
 * application context. A call to get from another thread blocks until the main thread has made the
 * value.
 */
package com.model.s.launcher.util;

import android.content.Context;
import android.os.Looper;

import java.util.concurrent.ExecutionException;

/**
 * Holds one object that is created on the main thread the first time it is asked for.
 */
public class MainThreadInitializedObject<T> {

    public interface ObjectProvider<T> {
        T get(Context context);
    }

    private final ObjectProvider<T> mProvider;
    private T mValue;

    public MainThreadInitializedObject(ObjectProvider<T> provider) {
        mProvider = provider;
    }

    public T get(final Context context) {
        if (mValue == null) {
            // A null result leaves mValue null, so the provider runs again on the next call.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                mValue = mProvider.get(context.getApplicationContext());
            } else {
                try {
                    return Executors.MAIN_EXECUTOR.submit(() -> get(context)).get();
                } catch (InterruptedException | ExecutionException e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return mValue;
    }
}
