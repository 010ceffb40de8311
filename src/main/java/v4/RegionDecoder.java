package v4;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;

/**
 * Decodes parts of a large image one rectangle at a time.
 */
public interface RegionDecoder {
    Bitmap decodeRegion(Rect rect, BitmapFactory.Options options);

    int getWidth();

    int getHeight();
}
