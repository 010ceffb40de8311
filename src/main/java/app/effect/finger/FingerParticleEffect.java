/*
 * Spawns image particles where a finger touches or drags and animates them frame by frame until
 * each one's lifetime runs out. applyItem picks a motion preset from the item's effect type and
 * loads the particle bitmaps. onTouch then adds particles to the shared list through
 * spawnParticle, and draw advances, renders and prunes that list on each call. Particles are
 * created only while bitmaps holds at least one image, so applyItem must run before touches
 * produce anything. Speeds are in pixels per draw call, so motion scales with the frame rate.
 */
package app.effect.finger;

import app.jalraro.ui.EffectNode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;

import com.liveeffectlib.JalraRoItem;
import com.liveeffectlib.finger.FingerItem;

import java.util.ArrayList;
import java.util.Random;

public final class FingerParticleEffect extends EffectNode {
    public Bitmap[] bitmaps;
    /**
     * Particles added per qualifying drag step; a touch-down always adds just one.
     */
    public int burstCount = 1;
    public Context context;
    /**
     * Lifetime in milliseconds given to each new particle.
     */
    public int duration = 1000;
    /**
     * Drives the preset in applyItem, the velocity branch in spawnParticle and the drawing branch
     * in draw; values 1 to 8 have cases, others fall to defaults.
     */
    public int effectType = 1;
    /**
     * Position and time of the last spawn, which onTouch uses to throttle spawning during drags.
     */
    public float lastX;
    public float lastY;
    public long lastTouchTime;
    /**
     * Range for the horizontal speed magnitude; spawnParticle's sampling loop ends only when
     * minDrift is at most 0 or below maxDrift, which every applyItem preset meets.
     */
    public int maxDrift = 5;
    /**
     * Range for the vertical speed magnitude, sampled under the same rule as the drift range.
     */
    public int maxSpeed = 10;
    public int minDrift = 3;
    public int minSpeed = 5;
    public final Paint paint;
    public ArrayList<Particle> particles;
    /**
     * Reused destination rectangle for unrotated drawing, so no rectangle is allocated per
     * particle per frame.
     */
    public final RectF bounds;
    public final Random random;

    public FingerParticleEffect(Context context) {
        super();
        this.context = context;
        Paint paint = new Paint();
        this.paint = paint;
        // Only the alpha of this paint changes per particle in draw.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setAntiAlias(true);
        this.bounds = new RectF();
        this.random = new Random();
        this.particles = new ArrayList<>();
    }

    /**
     * Draws the bitmap centred on (x, y) and rotated about its own centre: the first translate
     * moves the centre to the origin, the rotation turns about that origin, and the last translate
     * moves it to (x, y). For a 40×20 bitmap at (100, 50), the centre (20, 10) goes to (0, 0) and
     * ends at (100, 50) at any angle. The scale by 1 leaves the matrix unchanged.
     */
    public static void drawRotatedBitmap(Canvas canvas, Paint paint, Bitmap bitmap, float degrees, float x, float y) {
        Matrix matrix = new Matrix();
        float translateX = 1.0F * bitmap.getWidth() * 1.0F / 2.0F;
        float translateY = 1.0F * bitmap.getHeight() * 1.0F / 2.0F;
        matrix.postScale(1.0F, 1.0F);
        matrix.postTranslate(0.0F - translateX, 0.0F - translateY);
        matrix.postRotate(degrees);
        matrix.postTranslate(x, y);
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    /**
     * Sets timing and speed ranges from the item's effect type, then replaces bitmaps. The item
     * must be a FingerItem or the cast throws ClassCastException. An effect type outside 1 to 8
     * keeps the previous preset values.
     */
    public final void applyItem(JalraRoItem item) {
        FingerItem fingerItem = (FingerItem) item;
        effectType = fingerItem.effectType;
        switch (effectType) {
            case 3:
                duration = 1500;
                burstCount = 1;
                maxSpeed = 6;
                minSpeed = 3;
                maxDrift = 3;
                minDrift = 0;
                break;
            case 4:
                duration = 1000;
                // Type 4 is the only preset with several particles per step and a fast launch
                // speed of 20 to 30, which draw then pulls back with gravity.
                burstCount = 3;
                maxSpeed = 30;
                minSpeed = 20;
                maxDrift = 5;
                minDrift = 0;
                break;
            case 5:
            case 7:
            case 8:
                duration = 1500;
                burstCount = 1;
                maxSpeed = 4;
                minSpeed = 0;
                maxDrift = 4;
                minDrift = 0;
                break;
            case 1:
            case 2:
                duration = 1000;
                burstCount = 1;
                maxSpeed = 4;
                minSpeed = 0;
                maxDrift = 4;
                minDrift = 0;
                break;
            case 6:
                duration = 1000;
                burstCount = 1;
                maxSpeed = 4;
                minSpeed = 0;
                maxDrift = 4;
                minDrift = 0;
                break;
        }
        if (fingerItem.fromResources) {
            int[] resIds = fingerItem.resourceIds;
            // A null id array clears the bitmaps, so spawnParticle returns null and nothing is
            // drawn; an empty array leaves the previous bitmaps in place.
            if (resIds == null) {
                bitmaps = null;
                return;
            } else if (resIds.length > 0) {
                bitmaps = new Bitmap[resIds.length];
                Drawable[] drawables = new Drawable[resIds.length];
                for (int i = 0; i < resIds.length; i++) {
                    // A missing drawable aborts with NullPointerException and a drawable that is
                    // not a BitmapDrawable fails the cast; either way bitmaps is left holding a
                    // partly filled new array.
                    drawables[i] = context.getResources().getDrawable(resIds[i]);
                    if (drawables[i] != null) {
                        bitmaps[i] = ((BitmapDrawable) drawables[i]).getBitmap();
                    } else {
                        throw new NullPointerException("resource didn't exist ");
                    }
                }
            }
        } else {
            String[] filePaths = fingerItem.filePaths;
            if (filePaths == null) {
                bitmaps = null;
                return;
            } else if (filePaths.length > 0) {
                bitmaps = new Bitmap[filePaths.length];
                for (int i = 0; i < filePaths.length; i++) {
                    // decodeFile yields null for an unreadable file; such entries stay in the
                    // array, and draw removes any particle that picks one.
                    bitmaps[i] = BitmapFactory.decodeFile(filePaths[i]);
                }
            }
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        if (bitmaps != null) {
            if (this.bitmaps.length > 0) {
                if (particles.size() > 0) {
                    // Loops over a copy because particles.remove inside the loop would otherwise
                    // throw ConcurrentModificationException on the live list.
                    for (Particle p : new ArrayList<>(particles)) {
                        int index;
                        // The clock starts at the first draw, not at spawn, so lifetime counts
                        // from when the particle is first rendered.
                        if (p.startTime == 0) {
                            p.startTime = System.currentTimeMillis();
                        }

                        p.elapsed = (int) (System.currentTimeMillis() - p.startTime);
                        // With duration 1000, a particle first drawn at time T is dropped on the
                        // first call at T+1000 ms or later.
                        if (p.elapsed < p.lifetime && p.bitmapIndex < bitmaps.length
                                && bitmaps[p.bitmapIndex] != null) {
                            index = particles.indexOf(p);
                            // Centres the bitmap on the particle: a 64×48 bitmap at (200, 300)
                            // gets bounds 168, 276, 232, 324.
                            bounds.left = p.x - (float) bitmaps[p.bitmapIndex].getWidth() / 2.0F;
                            bounds.top = p.y - (float) bitmaps[p.bitmapIndex].getHeight() / 2.0F;
                            bounds.right = bounds.left + bitmaps[p.bitmapIndex].getWidth();
                            bounds.bottom = bounds.top + (float) bitmaps[p.bitmapIndex].getHeight();
                            if (effectType == 4) {
                                // Opaque, spinning and pulled downwards
                                paint.setAlpha(255);
                                float degrees = p.progress() * 360.0F;
                                drawRotatedBitmap(canvas, paint, bitmaps[p.bitmapIndex], degrees, p.x, p.y);
                                // Adding 2 per frame acts as gravity: a particle launched at -25
                                // stops rising after about 13 frames and then falls faster each
                                // frame.
                                p.speedY = p.speedY + 2.0F;
                            } else {
                                switch (effectType) {
                                    case 5:
                                    case 7:
                                    case 8:
                                        // Fades as progress() grows, e.g. progress 0.25 gives
                                        // alpha (int) (0.75 × 255) = 191, while rotating by
                                        // progress() × 360 degrees.
                                        paint.setAlpha((int) ((1.0F - p.progress()) * 255.0F));
                                        float degrees = p.progress() * 360.0F;
                                        drawRotatedBitmap(canvas, paint, bitmaps[p.bitmapIndex], degrees, p.x, p.y);
                                        break;
                                    case 6:
                                    default:
                                        // Fades the same way but draws unrotated into bounds, at
                                        // the bitmap's own size.
                                        paint.setAlpha((int) ((1.0F - p.progress()) * 255.0F));
                                        canvas.drawBitmap(bitmaps[p.bitmapIndex], null, bounds, paint);
                                        break;
                                }
                            }

                            // Movement is applied after drawing, so the first frame shows the
                            // particle exactly at its spawn point.
                            p.x = p.x + p.speedX;
                            p.y = p.y + p.speedY;
                            if (index < particles.size() && index >= 0) {
                                particles.set(index, p);
                            }
                        } else {
                            particles.remove(p);
                        }
                    }
                }

            }
        }
    }

    @Override
    public final void onDestroy() {
        context = null;
        bitmaps = null;
        if (particles != null) {
            particles.clear();
            particles = null;
        }

    }

    @Override
    public final void onSizeChanged(int width, int height) {
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final void onTouch(MotionEvent event, int[] ids) {
        float touchX = event.getX();
        float touchY = event.getY();
        long touchTime = System.currentTimeMillis();
        switch (event.getAction()) {
            case 0:
                lastX = touchX;
                lastY = touchY;
                lastTouchTime = touchTime;
                Particle particle = spawnParticle(touchX, touchY);
                if (particle != null) {
                    particles.add(particle);
                }
                break;
            case 1:
            case 2:
                // Spawn only after the finger moved far enough and enough time has passed
                float dx = touchX - lastX;
                float dy = touchY - lastY;
                // Requires more than 30 px from the last spawn point and more than 120 ms
                // since it; then burstCount particles spawn at once.
                if ((float) Math.sqrt(dx * dx + dy * dy) > 30.0F
                        && Math.abs(touchTime - lastTouchTime) > 120L) {
                    // Example: from anchor (100, 100), a move to (120, 124) is √976 ≈ 31.2 px away
                    // and spawns if 120 ms have passed, while (118, 124) is exactly 30 px and does
                    // not.
                    lastX = touchX;
                    lastY = touchY;
                    lastTouchTime = touchTime;
                    for (int i = 0; i < burstCount; ++i) {
                        particle = spawnParticle(touchX, touchY);
                        if (particle != null) {
                            particles.add(particle);
                        }
                    }
                }
            default:
        }
    }

    /**
     * Returns a particle at (x, y) with a random horizontal direction, a vertical speed whose sign
     * depends on effectType, a random bitmap index and the current duration as lifetime, or null
     * when no bitmaps are loaded.
     */
    public final Particle spawnParticle(float x, float y) {
        if (bitmaps == null) return null;
        if (this.bitmaps.length <= 0) return null;
        Particle p = new Particle();
        p.x = x;
        p.y = y;

        float speed;
        // Rejection sampling: nextFloat is in [0, 1), so values from [0, maxDrift) are drawn until
        // one is at least minDrift, giving a uniform value in [minDrift, maxDrift).
        do {
            speed = random.nextFloat() * maxDrift;
        } while (speed < minDrift);

        p.speedX = random.nextBoolean() ? speed : -speed;

        float speedY;
        // Negative speedY moves up on the canvas: types 1, 4, 6 and 7 rise, 3 and 5 sink, 2 and 8
        // pick a direction at random, and any other type moves only sideways. For type 4 the range
        // [20, 30) accepts about one draw in three.
        switch (effectType) {
            case 7:
                do {
                    speedY = random.nextFloat() * maxSpeed;
                } while (speedY < minSpeed);
                p.speedY = -speedY;
                break;
            case 4:
                do {
                    speedY = random.nextFloat() * maxSpeed;
                } while (speedY < minSpeed);
                p.speedY = -speedY;
                break;
            case 3:
            case 5:
                do {
                    speedY = random.nextFloat() * maxSpeed;
                } while (speedY < minSpeed);
                p.speedY = speedY;
                break;
            case 1:
                do {
                    speedY = random.nextFloat() * maxSpeed;
                } while (speedY < minSpeed);
                p.speedY = -speedY;
                break;
            case 2:
                do {
                    speedY = random.nextFloat() * maxSpeed;
                } while (speedY < minSpeed);
                p.speedY = random.nextBoolean() ? speedY : -speedY;
                break;
            case 8:
                do {
                    speedY = random.nextFloat() * maxSpeed;
                } while (speedY < minSpeed);
                p.speedY = random.nextBoolean() ? speedY : -speedY;
                break;
            case 6:
                do {
                    speedY = random.nextFloat() * maxSpeed;
                } while (speedY < minSpeed);
                p.speedY = -speedY;
                break;
            default:
                p.speedY = 0.0F;
                break;
        }

        // The index is valid for the array as it is now; draw still checks it because a later
        // applyItem may install a shorter array.
        p.bitmapIndex = random.nextInt(bitmaps.length);
        p.lifetime = duration;
        return p;
    }

}
