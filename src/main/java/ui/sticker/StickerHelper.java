/*
 * Keeps the state of one sticker drawn on a canvas: its bitmap, a transform matrix, an
 * axis-aligned bounds rectangle, a border frame and delete and rotate corner icons. setBitmap must
 * run before draw, move or scaleAndRotate, because it creates the matrix and every rectangle. The
 * move and scaleAndRotate methods change the matrix and the rectangles together so they stay
 * aligned. Rotation is not stored in the rectangles; draw applies the accumulated angle to the
 * canvas when painting the frame and icons. The two icon bitmaps are static and shared by every
 * instance.
 */
package ui.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.DisplayMetrics;

import com.model.s10.launcher.R;

import util.BitmapUtils;

public final class StickerHelper {
    /**
     * Decoded by the first constructor that finds it null, then reused by every later instance.
     */
    public static Bitmap deleteIcon;
    /**
     * Stored already turned a quarter turn counterclockwise from the resource.
     */
    public static Bitmap rotateIcon;
    public final Paint bitmapPaint;
    public final Paint borderPaint;
    public Bitmap bitmap;
    public Matrix matrix;

    /**
     * Total rotation in degrees, summed over every scaleAndRotate step; draw turns the frame and
     * icons by it around the frame centre.
     */
    public float rotation;
    /**
     * The scaled but unrotated sticker rectangle; its centre is the pivot for scaling and
     * rotation.
     */
    public RectF bounds;
    /**
     * Equals bounds after setBitmap; after scaleAndRotate it is bounds grown by 25 pixels on each
     * side.
     */
    public RectF frame;
    public boolean showControls;
    /**
     * Width of bounds when setBitmap ran; scaleAndRotate rejects any step that would make the
     * width less than 15% of it.
     */
    public float baseWidth;
    /**
     * Unlike rotateRect and deleteRect, which stay unrotated and are drawn under a rotated canvas,
     * the two handle rectangles are moved to follow the rotation; rotateHandle's centre is the
     * start point of each scaleAndRotate drag.
     */
    public RectF rotateHandle;
    public RectF deleteHandle;
    public RectF rotateRect;
    public RectF deleteRect;
    public Rect srcRect;
    /**
     * When true, draw paints nothing at all.
     */
    public boolean hidden;
    public final int screenHeight;
    public final int screenWidth;

    public StickerHelper(Context context) {
        rotation = 0.0f;
        showControls = true;
        hidden = false;
        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
        // Screen size is kept because setBitmap reads a given position as fractions of the screen.
        DisplayMetrics dis = context.getResources().getDisplayMetrics();
        screenWidth = dis.widthPixels;
        screenHeight = dis.heightPixels;
        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStrokeWidth(5.0f);
        Paint redPaint = new Paint();
        redPaint.setColor(Color.RED);
        redPaint.setAlpha(120);
        Paint greenPaint = new Paint();
        greenPaint.setColor(Color.GREEN);
        greenPaint.setAlpha(120);
        if (deleteIcon == null) {
            deleteIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_delete_white);
        }
        if (rotateIcon == null) {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.sticker_rotate_white);
            Matrix matrix = new Matrix();
            matrix.postRotate(-90);
            rotateIcon = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
    }

    /**
     * With flag true, only the sticker bitmap is drawn, without border or icons.
     */
    public final void draw(Canvas canvas, boolean flag) {
        if (!hidden) {
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
            if (!flag && showControls) {
                canvas.save();
                // Rotating the canvas, not the rectangles, lets the frame and icons turn with the
                // sticker while their rectangles stay axis-aligned.
                canvas.rotate(rotation, frame.centerX(), frame.centerY());
                canvas.drawRoundRect(frame, 10, 10, borderPaint);
                // srcRect is sized from the delete icon and is used as the source for both icons.
                canvas.drawBitmap(deleteIcon, srcRect, deleteRect, null);
                canvas.drawBitmap(rotateIcon, srcRect, rotateRect, null);
                canvas.restore();
            }
        }
    }

    /**
     * width is the target display width; height only serves to centre the sticker vertically when
     * position is null; position holds screen fractions.
     */
    public final void setBitmap(Bitmap bitmap, int width, int height, float[] position) {
        this.bitmap = bitmap;
        int ww = bitmap.getWidth();
        int hh = bitmap.getHeight();
        // Height that keeps the bitmap's aspect ratio: a 200x100 bitmap at width 300 gives
        // 100*300/200 = 150.
        int units = hh * width / ww;
        // By default the sticker is centred across the screen and vertically in height.
        int positionX = (screenWidth >> 1) - (width >> 1);
        int positionY = (height >> 1) - (units >> 1);
        if (position != null) {
            // With position[0] = 0.5 on a 1080-pixel screen and width 300, x is 540 - 150 = 390.
            positionX = (int) (position[0] * (float) screenWidth - width / 2);
            positionY = position[1] == 0.0f ? 0 : (int) (position[1] * (float) screenHeight - units / 2);
        }
        // Each geometry field is created only while null, so a later call swaps the bitmap but
        // keeps the existing position and transform.
        if (bounds == null) {
            bounds = new RectF(positionX, positionY, positionX + width, positionY + units);
        }
        if (matrix == null) {
            matrix = new Matrix();
            // Translating first and then scaling about the top-left corner maps the bitmap onto
            // bounds exactly: origin at the corner, size width by units.
            matrix.postTranslate(bounds.left, bounds.top);
            matrix.postScale((float) width / (float) this.bitmap.getWidth(), (float) units / (float) this.bitmap.getHeight(), bounds.left, bounds.top);
        }
        baseWidth = bounds.width();
        showControls = true;
        if (frame == null) {
            frame = new RectF(bounds);
        }
        if (srcRect == null) {
            srcRect = new Rect(0, 0, deleteIcon.getWidth(), deleteIcon.getHeight());
        }
        if (deleteRect == null) {
            // Both icon rectangles are 60-pixel squares centred on a frame corner, delete at
            // top-left and rotate at bottom-right.
            deleteRect = new RectF(frame.left - 30.0f, frame.top - 30.0f, frame.left + 30.0f, frame.top + 30.0f);
        }
        if (rotateRect == null) {
            rotateRect = new RectF(frame.right - 30.0f, frame.bottom - 30.0f, frame.right + 30.0f, frame.bottom + 30.0f);
            float f = frame.right;
        }
        if (rotateHandle == null) {
            rotateHandle = new RectF(rotateRect);
        }
        if (deleteHandle == null) {
            deleteHandle = new RectF(deleteRect);
        }
    }

    /**
     * Translates the matrix and every rectangle by the same delta; rotation and scale are left as
     * they are.
     */
    public final void move(float px, float py) {
        matrix.postTranslate(px, py);
        bounds.offset(px, py);
        frame.offset(px, py);
        deleteRect.offset(px, py);
        rotateRect.offset(px, py);
        float r1X = rotateHandle.centerX();
        float r2Y = deleteHandle.centerY();
        rotateHandle.offset(px, py);
        deleteHandle.offset(px, py);
    }

    /**
     * dx and dy are the drag of the rotate handle. The vectors from the bounds centre to the
     * handle before and after the drag give the scale (ratio of lengths) and the angle (angle
     * between them). Example: centre at (0,0), handle at (100,0), drag (0,100): new vector
     * (100,100), r = 1.414, cos = 0.707, angle 45, and the cross product 100*100 > 0 makes it +45.
     */
    public final void scaleAndRotate(float dx, float dy) {
        float sx = bounds.centerX();
        float sy = bounds.centerY();
        float x1 = rotateHandle.centerX();
        float y1 = rotateHandle.centerY();
        float x0 = x1 - sx;
        float y0 = y1 - sy;
        float x2 = dx + x1 - sx;
        float y2 = dy + y1 - sy;
        float d0 = (float) Math.sqrt(x0 * x0 + y0 * y0);
        float d1 = (float) Math.sqrt(x2 * x2 + y2 * y2);
        float r = d1 / d0;
        if (bounds.width() * r / baseWidth < 0.15f) {
            return;
        }
        matrix.postScale(r, r, bounds.centerX(), bounds.centerY());
        RectF rectF = bounds;
        float f1 = rectF.width();
        // Half the growth goes to each side so the centre stays fixed: width 200 and r = 1.5 give
        // 50 per side.
        float f2 = (r * f1 - f1) / 2.0f;
        float f3 = rectF.height();
        float f4 = (r * f3 - f3) / 2.0f;
        rectF.left -= f2;
        rectF.top -= f4;
        rectF.right += f2;
        rectF.bottom += f4;
        frame.set(bounds);
        float f5 = 25.0f;
        frame.left -= f5;
        frame.right += f5;
        frame.top -= f5;
        frame.bottom += f5;
        // offsetTo keeps the 60-pixel size and re-centres each rectangle on its frame corner.
        rotateRect.offsetTo(frame.right - 30.0f, frame.bottom - 30.0f);
        deleteRect.offsetTo(frame.left - 30.0f, frame.top - 30.0f);
        // The handles are reset to the unrotated corners here, which is why the full accumulated
        // rotation, not just this step's angle, is used below.
        rotateHandle.offsetTo(frame.right - 30.0f, frame.bottom - 30.0f);
        deleteHandle.offsetTo(frame.left - 30.0f, frame.top - 30.0f);
        float cos = (x0 * x2 + y0 * y2) / (d0 * d1);
        // Float rounding can push cos slightly outside [-1, 1], where acos returns NaN; the step
        // then keeps its scale but skips rotating.
        if (cos > 1.0 || cos < -1.0) {
            return;
        }
        float angle = (float) Math.toDegrees(Math.acos(cos));
        // The sign of the cross product picks the direction; with y pointing down on screen,
        // positive is clockwise, the same sense as postRotate and canvas.rotate.
        float flag = x0 * y2 - x2 * y0 > 0.0f ? 1 : -1;
        angle *= flag;
        rotation += angle;
        matrix.postRotate(angle, bounds.centerX(), bounds.centerY());
        BitmapUtils.rotateRectAround(rotateHandle, bounds.centerX(), bounds.centerY(), rotation);
        BitmapUtils.rotateRectAround(deleteHandle, bounds.centerX(), bounds.centerY(), rotation);
        x1 = rotateHandle.centerX();
        y1 = deleteHandle.centerY();
    }
}
