package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Test-only stand-in for the API 36 framework class that Robolectric 4.18.1's ShadowWallpaperManager
 * names in its fields; the SDK 35 android-all jar lacks it, so WallpaperManager.getInstance fails
 * without it. Nothing in the app creates one: setBitmap/setStream without a description never do.
 */
public final class WallpaperDescription {
    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
