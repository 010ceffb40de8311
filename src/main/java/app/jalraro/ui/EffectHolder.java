package app.jalraro.ui;

import android.content.Context;

import com.liveeffectlib.BackgroundEffect;
import com.liveeffectlib.BackgroundItem;
import com.liveeffectlib.JalraRoItem;
import com.liveeffectlib.parallax.ParallaxItem;
import com.liveeffectlib.particle.ParticleEffect;
import com.liveeffectlib.particle.ParticleItem;
import com.liveeffectlib.picmotion.PicMotionEffect;
import com.liveeffectlib.picmotion.PicMotionItem;
import com.liveeffectlib.wave.WaveEffect;
import com.liveeffectlib.wave.WaveItem;

import parallax.ParallaxEffect;

/**
 * Pairs an item with the effect node built for it. Node codes: 0 particle, 1 wave, 9 background,
 * 11 parallax, 13 picture motion.
 */
public final class EffectHolder {
	public final int code;
	public final JalraRoItem item;
	public EffectNode node;
	/** Set once the node has been created and sized on the GL thread. */
	public boolean initialized;

	public EffectHolder(Context context, int code, JalraRoItem item) {
		this.code = code;
		this.item = item;
		switch (code) {
			case 0:
				node = new ParticleEffect(context, (ParticleItem) item);
				break;
			case 1:
				node = new WaveEffect((WaveItem) item);
				break;
			case 9:
				node = new BackgroundEffect(context, (BackgroundItem) item);
				break;
			case 11:
				node = new ParallaxEffect(context, (ParallaxItem) item);
				break;
			case 13:
				node = new PicMotionEffect((PicMotionItem) item);
				break;
			default:
				break;
		}
	}
}
