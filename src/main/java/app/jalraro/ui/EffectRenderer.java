/*
 * Renders the JalraRoItem list in items as GL effect holders and draws them every frame. Setting
 * needsRebuild makes the next onDrawFrame call rebuildEffects, which moves the old holders to
 * pendingEffects so that they are disposed on the GL thread in that same frame. New holders are
 * created and sized on their first frame from the last surface size. Each frame passes the
 * previous frame's duration, in seconds, as elapsed.
 */
package app.jalraro.ui;

import android.content.Context;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.liveeffectlib.BackgroundItem;
import com.liveeffectlib.JalraRoItem;
import com.liveeffectlib.parallax.ParallaxItem;
import com.liveeffectlib.particle.ParticleItem;
import com.liveeffectlib.particle.PictureParticleItem;
import com.liveeffectlib.picmotion.PicMotionItem;
import com.liveeffectlib.wave.WaveItem;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import parallax.ParallaxEffect;

public final class EffectRenderer implements GLSurfaceView.Renderer {

	public Context context;
	public ArrayList items;
	public ArrayList effects;
	public ArrayList pendingEffects;
	public int surfaceWidth;
	public int surfaceHeight;
	public long lastFrameTime;
	public float elapsed;
	public boolean needsRebuild = true;
	/**
	 * Given only to parallax effects when holders are built, so a change takes effect only after
	 * the next rebuild.
	 */
	public float speedX = 1.0F;
	public float speedY = 1.0F;

	public EffectRenderer(Context context) {
		this.context = context;
	}

	/**
	 * Builds one holder per supported item. Items must be JalraRoItem, or the cast throws. A
	 * null items list leaves effects null, so nothing draws.
	 */
	public void rebuildEffects() {
		// Old holders are not destroyed here; onDrawFrame disposes them before drawing the new
		// list.
		pendingEffects = effects;
		effects = null;

		if (items == null) {
			return;
		}

		effects = new ArrayList<>();

		for (Object item : items) {
			JalraRoItem effectItem = (JalraRoItem) item;
			EffectHolder holder;

			if (effectItem instanceof ParticleItem
					|| effectItem instanceof PictureParticleItem) {
				// Type codes passed to EffectHolder: particle and picture particle share 0, wave
				// 1, background 9, parallax 11, picture motion 13. Any other item type is skipped.
				holder = new EffectHolder(context, 0, effectItem);
			} else if (effectItem instanceof WaveItem) {
				holder = new EffectHolder(context, 1, effectItem);
			} else if (effectItem instanceof BackgroundItem) {
				holder = new EffectHolder(context, 9, effectItem);
			} else if (effectItem instanceof ParallaxItem) {
				holder = new EffectHolder(context, 11, effectItem);
				((ParallaxEffect) holder.node).speedX = speedX;
				((ParallaxEffect) holder.node).speedY = speedY;
			} else if (effectItem instanceof PicMotionItem) {
				holder = new EffectHolder(context, 13, effectItem);
			} else {
				continue;
			}

			effects.add(holder);
		}
	}

	public void release() {
		context = null;

		if (items != null) {
			// clear() empties the list object itself, so any other reference to that list also
			// sees it empty.
			items.clear();
			items = null;
		}

		if (effects != null) {
			for (Object obj : effects) {
				EffectHolder holder = (EffectHolder) obj;
				if (holder.node != null) {
					holder.node.destroy();
					holder.node = null;
				}
			}
			effects.clear();
			effects = null;
		}
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

		if (needsRebuild) {
			rebuildEffects();
			needsRebuild = false;
		}

		// Release the effects replaced by the last rebuild
		if (pendingEffects != null) {
			for (Object obj : pendingEffects) {
				EffectHolder holder = (EffectHolder) obj;
				if (holder.node != null) {
					holder.node.dispose();
					holder.node = null;
				}
			}
			pendingEffects.clear();
			pendingEffects = null;
		}

		// Update and render effects
		if (effects != null) {
			for (Object obj : effects) {
				EffectHolder holder = (EffectHolder) obj;

				if (!holder.initialized) {
					int w = surfaceWidth;
					int h = surfaceHeight;
					if (holder.node != null) {
						holder.node.create();
					}
					if (holder.node != null) {
						holder.node.resize(w, h);
					}
					holder.initialized = true;
				}

				// On the first frame elapsed is still 0, because no frame time has been recorded
				// yet.
				float dt = elapsed;
				if (holder.node != null) {
					holder.node.elapsed = dt;
				}
				if (holder.node != null) {
					holder.node.draw();
				}
			}
		}

		// Frame timing (target: 16ms)
		if (lastFrameTime != 0L) {
			long now = System.currentTimeMillis();
			long diff = now - lastFrameTime;
			// Frames shorter than 16 ms are padded by sleeping. A 10 ms frame sleeps about 6 ms,
			// so elapsed is near 0.016; a 40 ms frame gives 0.04 with no sleep.
			if (diff < 16L) {
				try {
					Thread.sleep(16L - diff);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				diff = System.currentTimeMillis() - lastFrameTime;
			}
			elapsed = (float) diff / 1000.0F;
		}
		lastFrameTime = System.currentTimeMillis();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		surfaceWidth = width;
		surfaceHeight = height;
		GLES20.glViewport(0, 0, width, height);

		if (effects != null) {
			for (Object obj : effects) {
				EffectHolder holder = (EffectHolder) obj;
				if (holder.node != null) {
					holder.node.resize(width, height);
				}
				// Marks holders initialized so that onDrawFrame does not call create and resize on
				// them again.
				holder.initialized = true;
			}
		}
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		if (effects != null) {
			for (Object obj : effects) {
				EffectHolder holder = (EffectHolder) obj;
				if (holder.node != null) {
					holder.node.create();
				}
			}
		}
	}
}
