package fab;

import android.view.animation.OvershootInterpolator;

import jalraro.AnimationController;

/** How the menu button of a floating action menu turns when the menu opens. */
public final class FabConfig {
    public final AnimationController animation;
    public final float startRotation;
    public final float endRotation;
    public final OvershootInterpolator interpolator;

    public FabConfig(AnimationController animation, float startRotation, float endRotation,
            OvershootInterpolator interpolator) {
        this.animation = animation;
        this.startRotation = startRotation;
        this.endRotation = endRotation;
        this.interpolator = interpolator;
    }
}
