/*
 * Ends a preview once, whether its host sends a destroy message or its binder dies: both paths
 * reach end(), which checks and sets a flag under the provider's lock and then posts the
 * renderer's teardown to the main executor.
 */
package com.model.s.launcher.graphics;

import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.model.s.launcher.util.Executors;

/**
 * Ends a preview when its host asks to (message 1) or dies.
 */
public class PreviewLifecycleObserver implements Handler.Callback, IBinder.DeathRecipient {
    static final int MESSAGE_ID_DESTROY = 1;

    final GridCustomizationsProvider provider;
    final PreviewSurfaceRenderer renderer;
    boolean destroyed;

    public PreviewLifecycleObserver(GridCustomizationsProvider provider, PreviewSurfaceRenderer renderer) {
        this.provider = provider;
        this.renderer = renderer;
    }

    @Override
    public boolean handleMessage(Message message) {
        if (message.what == MESSAGE_ID_DESTROY) {
            end();
        }
        return true;
    }

    @Override
    public void binderDied() {
        end();
    }

    private void end() {
        // Handler and binder-death calls can race; the lock makes the check-and-set atomic, so
        // destroy is queued only once.
        synchronized (provider) {
            if (destroyed) {
                return;
            }
            destroyed = true;
        }
        Executors.MAIN_EXECUTOR.execute(renderer::destroy);
    }
}
