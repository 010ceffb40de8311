package imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/** Bitmap shaping for the picture effects. */
public final class AsyncExecutor {
    private AsyncExecutor() {
    }

    /** Scales bitmap so that its longer side is size pixels, keeping the aspect ratio. */
    public static Bitmap scale(Bitmap bitmap, int size) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (size <= 0 || longer == size) {
            return bitmap;
        }
        float ratio = (float) size / longer;
        int w = Math.max(1, Math.round(bitmap.getWidth() * ratio));
        int h = Math.max(1, Math.round(bitmap.getHeight() * ratio));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /** Cuts the centred largest circle out of bitmap; outside it is transparent. */
    public static Bitmap toCircle(Bitmap bitmap) {
        int d = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(d, d, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.setTranslate(-(bitmap.getWidth() - d) / 2.0F, -(bitmap.getHeight() - d) / 2.0F);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        canvas.drawCircle(d / 2.0F, d / 2.0F, d / 2.0F, paint);
        return out;
    }
}
