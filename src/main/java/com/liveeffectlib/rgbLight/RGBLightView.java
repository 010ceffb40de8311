/*
 * Draws an animated edge-light preview. On each frame the renderer paints first and, when
 * showBreath is set, the light effect paints over it, both given the same elapsed time. setColors
 * passes a palette to both. onDraw keeps requesting the next animation frame while the view is
 * attached, so the loop stops by itself after detach.
 */
package com.liveeffectlib.rgbLight;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import rgblight.RgbLightEffect;
import rgblight.RgbLightRenderer;

/**
 * Preview of the edge lights: the steady RGB light (renderer, while enabled) and, with
 * showBreath, the breathing light (light effect). Redraws every frame while attached.
 */
public class RGBLightView extends View {
	public final RgbLightEffect lightEffect = new RgbLightEffect();
	public final RgbLightRenderer renderer = new RgbLightRenderer(this);
	public boolean showBreath;
	private long lastFrame;

	public RGBLightView(Context context) {
		this(context, null);
	}

	public RGBLightView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RgbLightEffect getLightEffect() {
		return lightEffect;
	}

	public RgbLightRenderer getRenderer() {
		return renderer;
	}

	public void setColors(int[] colors) {
		lightEffect.setColors(colors);
		// A null or empty array leaves the renderer's previous colours in place, while the light
		// effect still receives it.
		if (colors != null && colors.length > 0) {
			renderer.colors = colors;
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		long now = System.currentTimeMillis();
		// Seconds since the previous frame, 0 on the first frame and capped at 0.1 so a stall does
		// not make the animation jump; frames 16 ms apart give 0.016, a 500 ms pause gives 0.1.
		float dt = lastFrame == 0L ? 0.0F : Math.min(0.1F, (now - lastFrame) / 1000.0F);
		lastFrame = now;
		renderer.draw(canvas, getWidth(), getHeight(), dt);
		if (showBreath) {
			lightEffect.draw(canvas, getWidth(), getHeight(), dt);
		}
		if (isAttachedToWindow()) {
			postInvalidateOnAnimation();
		}
	}
}
