package app.util;

import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/** Toast helper for Android 7.x. */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    /**
     * On API 24 and 25 a toast whose window token has gone away throws BadTokenException from
     * its handler; this wraps the toast's handler so that such a toast is dropped instead.
     */
    public static void fixToast(Toast toast) {
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            final Handler original = (Handler) handlerField.get(tn);
            handlerField.set(tn, new Handler(original.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        original.handleMessage(msg);
                    } catch (WindowManager.BadTokenException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
