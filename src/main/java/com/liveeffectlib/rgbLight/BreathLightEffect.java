package com.liveeffectlib.rgbLight;

import android.graphics.Canvas;

import app.jalraro.ui.EffectNode;
import rgblight.RgbLightEffect;

/** The breathing edge light as an effect node, in the item's colours. */
public class BreathLightEffect extends EffectNode {
	public final RgbLightEffect light = new RgbLightEffect();

	public BreathLightEffect(BreathLightItem item) {
		light.setColors(item.colors);
	}

	@Override
	public void draw(Canvas canvas) {
		light.draw(canvas, width, height, elapsed);
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public void onSizeChanged(int width, int height) {
	}

	@Override
	public void onStart() {
	}
}
