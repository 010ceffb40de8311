/*
 * Each time the wallpaper becomes visible or its surface changes, the engine locks the canvas,
 * clears it to black and reads the newline-joined paths the preview activity saved. It then fills
 * the screen row by row with square cells, three to a row, cycling through the photos when there
 * are fewer photos than cells. No bitmap is kept between draws; every draw decodes the files
 * again.
 */
package com.midelor.wallpaperwall.service;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import java.util.ArrayList;

/**
 * The photo-wall live wallpaper: the photos chosen in WallpaperWallPreviewActivity, tiled in a
 * grid of three columns.
 */
public class WallpaperWallServices extends WallpaperService {
    public static final String PREFS = "wallpaper_wall";
    public static final String KEY_PHOTOS = "photos";

    @Override
    public Engine onCreateEngine() {
        return new WallEngine();
    }

    private class WallEngine extends Engine {
        @Override
        public void onVisibilityChanged(boolean visible) {
            if (visible) {
                draw(getSurfaceHolder());
            }
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            draw(holder);
        }

        private void draw(SurfaceHolder holder) {
            Canvas canvas = holder.lockCanvas();
            // lockCanvas gives null when the surface cannot be drawn on, and then there is nothing
            // to unlock.
            if (canvas == null) {
                return;
            }
            try {
                canvas.drawColor(0xFF000000);
                String saved = getSharedPreferences(PREFS, MODE_PRIVATE).getString(KEY_PHOTOS, "");
                ArrayList<String> paths = new ArrayList<>();
                if (!TextUtils.isEmpty(saved)) {
                    for (String path : saved.split("\n")) {
                        paths.add(path);
                    }
                }
                int columns = 3;
                int cell = canvas.getWidth() / columns;
                // Rows round up so a last, partly visible row is still filled; e.g. a 1080 by 2340
                // surface gives cells of 360 and (2340 + 359) / 360 = 7 rows, 21 cells. With no
                // paths there are no rows, which also keeps the modulo below from dividing by
                // zero.
                int rows = paths.isEmpty() ? 0 : (canvas.getHeight() + cell - 1) / cell;
                for (int i = 0; i < rows * columns; i++) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // Decodes at a quarter of the width and height, a sixteenth of the pixels,
                    // since each photo only fills a small cell.
                    options.inSampleSize = 4;
                    // Cells cycle through the photos: with 4 photos, cell 4 shows the first photo
                    // again.
                    Bitmap bitmap = BitmapFactory.decodeFile(paths.get(i % paths.size()), options);
                    if (bitmap == null) {
                        // A file that cannot be decoded leaves its cell black.
                        continue;
                    }
                    int left = (i % columns) * cell;
                    int top = (i / columns) * cell;
                    // A null source rect draws the whole bitmap stretched to the square cell,
                    // without keeping its aspect ratio.
                    canvas.drawBitmap(bitmap, null, new Rect(left, top, left + cell, top + cell), null);
                    bitmap.recycle();
                }
            } finally {
                // In finally so the canvas is posted and released even if decoding or drawing
                // throws.
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }
}
