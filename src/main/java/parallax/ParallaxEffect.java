/*
 * Decodes the item's layer bitmaps once and, while running, reads the gravity sensor, or the
 * accelerometer where there is none, keeping tilt clamped to -1..1. draw offsets each layer by
 * tilt × speed × depth, so deeper layers shift further. pause and resume turn the sensor off and
 * on; onDestroy turns it off and drops the bitmaps and the context.
 */
package parallax;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.liveeffectlib.BackgroundEffect;
import com.liveeffectlib.parallax.ParallaxItem;

import app.jalraro.ui.EffectNode;

/**
 * Draws the item's layers, each shifted against the device tilt by its depth; speedX and speedY
 * scale the shift on each axis.
 */
public class ParallaxEffect extends EffectNode implements SensorEventListener {
	/** Largest shift, as a share of the screen size, at speed 1 and depth 1. */
	private static final float MAX_SHIFT = 0.05F;

	public Context context;
	public final ParallaxItem item;
	public float speedX = 1.0F;
	public float speedY = 1.0F;
	public Bitmap[] layers;
	public float tiltX;
	public float tiltY;
	public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private SensorManager sensorManager;

	public ParallaxEffect(Context context, ParallaxItem item) {
		this.context = context;
		this.item = item;
	}

	@Override
	public void onStart() {
		// layers stays set after the first start, so later starts skip decoding. A file that fails
		// to decode leaves a null slot, which draw skips.
		if (layers == null && item.layerPaths != null) {
			layers = new Bitmap[item.layerPaths.length];
			for (int i = 0; i < layers.length; i++) {
				layers[i] = BitmapFactory.decodeFile(item.layerPaths[i]);
			}
		}
		listen(true);
	}

	private void listen(boolean on) {
		// Once onDestroy has cleared the context, this returns at once, so a late resume cannot
		// register the sensor again.
		if (context == null) {
			return;
		}
		if (sensorManager == null) {
			sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		}
		if (sensorManager == null) {
			return;
		}
		if (on) {
			Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
			if (sensor == null) {
				sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
			}
			if (sensor != null) {
				sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
			}
		} else {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		// gravity is +-9.81 on an axis when the device lies along it
		tiltX = Math.max(-1.0F, Math.min(1.0F, event.values[0] / SensorManager.GRAVITY_EARTH));
		tiltY = Math.max(-1.0F, Math.min(1.0F, event.values[1] / SensorManager.GRAVITY_EARTH));
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void resume() {
		super.resume();
		listen(true);
	}

	@Override
	public void pause() {
		super.pause();
		listen(false);
	}

	@Override
	public void draw(Canvas canvas) {
		if (layers == null) {
			return;
		}
		for (int i = 0; i < layers.length; i++) {
			if (layers[i] == null) {
				continue;
			}
			// Without a depth from the item, depth rises evenly from 0 for the first layer to 1
			// for the last: 3 layers get 0, 0.5 and 1, and max(1, ...) gives a single layer 0.
			float depth = item.depths != null && i < item.depths.length ? item.depths[i] : (float) i / Math.max(1, layers.length - 1);
			// For example, tiltX 0.5 at speed 1 and depth 1 on a 1080-wide view gives 0.5 × 0.05 ×
			// 1080 = 27 px. dy negates tiltY, so the vertical shift runs against the y reading.
			float dx = tiltX * speedX * depth * MAX_SHIFT * width;
			float dy = -tiltY * speedY * depth * MAX_SHIFT * height;
			BackgroundEffect.drawCover(canvas, layers[i], 1.0F + 2 * MAX_SHIFT, dx, dy, paint);
		}
	}

	@Override
	public void onSizeChanged(int width, int height) {
	}

	@Override
	public void onDestroy() {
		listen(false);
		layers = null;
		context = null;
	}
}
