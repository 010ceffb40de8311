/*
 * Editor for motion marks over a picture fitted inside the view. Touches are mapped through the
 * inverse of the fit matrix into picture pixels, so marks use the same coordinates PicMotionEffect
 * warps by. getArrows and getFixedPoints flatten the marks, sorted by their length. Every change
 * is committed as a snapshot into history, and historyIndex points at the snapshot that marks
 * currently copies; revoke and recovery step through these.
 */
package com.liveeffectlib.picmotion;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows the picture and lets the user draw motion arrows, place fixed points or remove either,
 * with undo (revoke) and redo (recovery). Marks are kept in picture pixels.
 */
public class TextureCoordinateView extends View {
	public static final int MODE_MOVE_PATH = 0;
	public static final int MODE_FIXED_POINT = 1;
	public static final int MODE_REMOVE = 2;
	/**
	 * In screen pixels: a quarter of it is the shortest arrow kept, and the whole is the pick
	 * radius in remove mode.
	 */
	private static final float TOUCH_SLOP = 48.0F;

	public Bitmap bitmap;
	public int mode = MODE_MOVE_PATH;
	/** Each mark is an arrow (x0, y0, x1, y1) or a fixed point (x, y). */
	public ArrayList<float[]> marks = new ArrayList<>();
	/**
	 * Snapshot 0 is the empty list added at construction or by setBitmap; commit only trims above
	 * historyIndex, so it stays.
	 */
	public final ArrayList<ArrayList<float[]>> history = new ArrayList<>();
	public int historyIndex;
	/**
	 * The arrow being dragged, not yet in marks; onDraw shows it too.
	 */
	private float[] drawing;
	private final Matrix matrix = new Matrix();
	private final Matrix inverse = new Matrix();
	private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Paint arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public TextureCoordinateView(Context context) {
		this(context, null);
	}

	public TextureCoordinateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		arrowPaint.setColor(Color.WHITE);
		arrowPaint.setStrokeWidth(6.0F);
		arrowPaint.setStrokeCap(Paint.Cap.ROUND);
		pointPaint.setColor(Color.RED);
		history.add(new ArrayList<float[]>());
	}

	/** Shows a new picture and clears every mark and the undo history. */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		marks = new ArrayList<>();
		history.clear();
		history.add(new ArrayList<float[]>());
		historyIndex = 0;
		invalidate();
	}

	public float[] getArrows() {
		return collect(4);
	}

	public float[] getFixedPoints() {
		return collect(2);
	}

	/**
	 * Two passes, counting and then copying, keep list order; with no mark of that size the result
	 * is an empty array, not null.
	 */
	private float[] collect(int size) {
		int n = 0;
		for (float[] mark : marks) {
			if (mark.length == size) {
				n++;
			}
		}
		float[] out = new float[n * size];
		int k = 0;
		for (float[] mark : marks) {
			if (mark.length == size) {
				System.arraycopy(mark, 0, out, k, size);
				k += size;
			}
		}
		return out;
	}

	public boolean canRevoke() {
		return historyIndex > 0;
	}

	public boolean canRecover() {
		return historyIndex < history.size() - 1;
	}

	public void revoke() {
		if (canRevoke()) {
			historyIndex--;
			// A copy, so later edits to marks cannot alter the stored snapshot.
			marks = new ArrayList<>(history.get(historyIndex));
			invalidate();
		}
	}

	public void recovery() {
		if (canRecover()) {
			historyIndex++;
			marks = new ArrayList<>(history.get(historyIndex));
			invalidate();
		}
	}

	private void commit() {
		// A new edit after undo drops the redo snapshots beyond historyIndex: with 4 snapshots and
		// index 1, two are removed and the new one becomes index 2.
		while (history.size() > historyIndex + 1) {
			history.remove(history.size() - 1);
		}
		history.add(new ArrayList<>(marks));
		historyIndex = history.size() - 1;
	}

	private void updateMatrix() {
		matrix.reset();
		if (bitmap == null || getWidth() == 0) {
			return;
		}
		// Fits inside using the smaller ratio, unlike the effect's cover: a 2000x1000 picture in a
		// 1080x1920 view gets scale 0.54 and sits 690 px from the top.
		float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
		matrix.postScale(scale, scale);
		matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2.0F, (getHeight() - bitmap.getHeight() * scale) / 2.0F);
		matrix.invert(inverse);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		updateMatrix();
		canvas.drawBitmap(bitmap, matrix, bitmapPaint);
		ArrayList<float[]> all = new ArrayList<>(marks);
		if (drawing != null) {
			all.add(drawing);
		}
		for (float[] mark : all) {
			// Maps a clone so the stored marks stay in picture pixels.
			float[] p = mark.clone();
			matrix.mapPoints(p);
			if (p.length == 4) {
				canvas.drawLine(p[0], p[1], p[2], p[3], arrowPaint);
				double angle = Math.atan2(p[3] - p[1], p[2] - p[0]);
				// Two 24 px strokes, turned 144 degrees either way from the arrow's direction,
				// form the head.
				for (double side : new double[]{Math.PI * 0.8, -Math.PI * 0.8}) {
					canvas.drawLine(p[2], p[3], p[2] + (float) (24 * Math.cos(angle + side)), p[3] + (float) (24 * Math.sin(angle + side)), arrowPaint);
				}
			} else {
				canvas.drawCircle(p[0], p[1], 12.0F, pointPaint);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (bitmap == null) {
			// Without a picture, touches are not consumed; otherwise returning true keeps the
			// gesture's later events coming.
			return false;
		}
		updateMatrix();
		float[] p = {event.getX(), event.getY()};
		inverse.mapPoints(p);
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				if (mode == MODE_MOVE_PATH) {
					drawing = new float[]{p[0], p[1], p[0], p[1]};
				}
				break;
			case MotionEvent.ACTION_MOVE:
				if (drawing != null) {
					drawing[2] = p[0];
					drawing[3] = p[1];
					invalidate();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (mode == MODE_MOVE_PATH && drawing != null) {
					float[] arrow = drawing;
					drawing = null;
					// Drags of 12 picture pixels or less count as taps and are dropped without a
					// commit.
					if (Math.hypot(arrow[2] - arrow[0], arrow[3] - arrow[1]) > TOUCH_SLOP / 4) {
						marks.add(arrow);
						commit();
					}
				} else if (mode == MODE_FIXED_POINT) {
					marks.add(p);
					commit();
				} else if (mode == MODE_REMOVE) {
					float[] nearest = null;
					// The 48 px screen radius is turned into picture pixels by dividing by the fit
					// scale, giving 96 at scale 0.5. The nearest mark inside it wins, and arrows
					// are measured at their head.
					double best = TOUCH_SLOP / Math.max(0.01F, matrix.mapRadius(1.0F));
					for (float[] mark : marks) {
						int end = mark.length == 4 ? 2 : 0;
						double d = Math.hypot(mark[end] - p[0], mark[end + 1] - p[1]);
						if (d < best) {
							best = d;
							nearest = mark;
						}
					}
					if (nearest != null) {
						marks.remove(nearest);
						commit();
					}
				}
				invalidate();
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancelled drag is discarded without a commit.
				drawing = null;
				invalidate();
				break;
			default:
				break;
		}
		return true;
	}
}
