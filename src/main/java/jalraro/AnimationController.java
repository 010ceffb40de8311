package jalraro;

/** Owns the animator of an animated control, kept in an AnimatorHolder. */
public final class AnimationController {
    public final Object animatorHolder;

    public AnimationController(Object animatorHolder) {
        this.animatorHolder = animatorHolder;
    }
}
