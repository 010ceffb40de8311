package shape;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import java.util.HashMap;

/**
 * Draws icons cut to an icon shape, at one icon size. Icons of named components are cached by
 * component and shape.
 */
public class IconShapeHelper {
    public static final HashMap<String, Bitmap> cache = new HashMap<>();

    private final Context mContext;
    private final int mIconSize;

    public IconShapeHelper(Context context, int iconSize) {
        mContext = context;
        mIconSize = iconSize;
    }

    /**
     * The source drawn at scale inside the shape, with the shape's outline if params asks for
     * one. flags are reserved for the icon's badge layers; 0 draws none. DEFAULT returns the
     * source scaled to the icon size, unshaped.
     */
    public Bitmap createIcon(String packageName, String className, Bitmap source, ShapeStyle style,
            ShapeParams params, float scale, int flags) {
        String key = packageName + "/" + className + "/" + style + "/" + params.strokeWidth + "/" + scale
                + "/" + (mIconSize > 0 ? mIconSize : source.getWidth());
        boolean cacheable = packageName != null && !packageName.isEmpty();
        if (cacheable) {
            Bitmap cached = cache.get(key);
            if (cached != null && !cached.isRecycled()) {
                return cached;
            }
        }
        int size = mIconSize > 0 ? mIconSize : source.getWidth();
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        int inset = (int) (size * (1 - scale) / 2);
        Rect dst = new Rect(inset, inset, size - inset, size - inset);
        if (style == ShapeStyle.DEFAULT) {
            canvas.drawBitmap(source, null, new Rect(0, 0, size, size), paint);
        } else {
            Path path = AdaptiveShape.createShape(style).getPath(size);
            canvas.save();
            canvas.clipPath(path);
            canvas.drawBitmap(source, null, dst, paint);
            canvas.restore();
            if (params.strokeWidth > 0) {
                Paint stroke = new Paint(Paint.ANTI_ALIAS_FLAG);
                stroke.setStyle(Paint.Style.STROKE);
                stroke.setStrokeWidth(params.strokeWidth);
                stroke.setColor(0x33000000);
                canvas.drawPath(path, stroke);
            }
        }
        if (cacheable) {
            cache.put(key, result);
        }
        return result;
    }
}
