package themeutil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Drawable helpers of the icon-shape preview.
 */
public final class NetworkUtils {
    /** The drawable as a bitmap drawable of the activity's resources, ready to be shown. */
    public static Drawable wrap(Activity activity, Drawable drawable) {
        if (drawable instanceof BitmapDrawable || activity == null) {
            return drawable;
        }
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        return new BitmapDrawable(activity.getResources(), bitmap);
    }
}
