package com.model.s.launcher.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.os.Build;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.app.NotificationManagerCompat;

import com.model.s.launcher.dialog.MaterialDialog;
import com.model.s10.launcher.R;

/**
 * View, window and bitmap helpers, and the desktop lock's unlock window.
 */
public abstract class UIUtil {

    private static final long UNLOCK_DURATION = 5 * 60 * 1000L;
    /**
     * Elapsed realtime of the last desktop unlock; 0 when it has not been unlocked.
     */
    private static long sUnlockTime = 0;

    /**
     * Splits a stored "package;class;..." string into its parts.
     */
    public static String[] initStringData(String data) {
        return data.split(";");
    }

    /**
     * Gesture actions are stored as numbers; -1 for anything else.
     */
    public static int switchGuestureStringToInt(String action) {
        try {
            return Integer.parseInt(action.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Decodes an image file at the smallest power-of-two sampling that still covers width x
     * height. Null when the file can't be decoded.
     */
    public static Bitmap getBitmap(int width, int height, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        try {
            return BitmapFactory.decodeFile(path, options);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * The largest centred circle of the bitmap; null for a null bitmap.
     */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return output;
    }

    /**
     * True when the desktop lock has not been lifted within the last five minutes.
     */
    public static boolean isUnlockOver5Minute() {
        return sUnlockTime == 0 || SystemClock.elapsedRealtime() - sUnlockTime > UNLOCK_DURATION;
    }

    /**
     * Tells that the desktop is locked; "Unlock" lifts the lock for five minutes. Nothing is shown
     * when a lock dialog is already open.
     */
    public static void showDesktopLockDialog(Context context, boolean alreadyOpen) {
        if (alreadyOpen) {
            return;
        }
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.desktop_lock_dialog_title);
        dialog.setMessage(R.string.desktop_lock_dialog_message);
        dialog.setPositiveButton(R.string.desktop_lock_dialog_unlock, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sUnlockTime = SystemClock.elapsedRealtime();
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(R.string.cancel, null);
        dialog.show();
    }

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        Window window = activity.getWindow();
        if (fullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    public static boolean isNotificationListenerServiceEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }

    public static void setWindowStatusBarColor(Window window, int statusBarColor, int navigationBarColor) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(statusBarColor);
        window.setNavigationBarColor(navigationBarColor);
    }
}
