// Stand-in for an internal class of the image-loading library (private there, so the code
// cannot use the real one), with only the members the code uses.
// A transition that runs the wrapped one; it remembers the factory that made it.
package animation;

import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

public class WrappedTransition implements Transition<Object> {
    public final TransitionFactory<?> factory;
    public final Transition<Object> transition;

    @SuppressWarnings("unchecked")
    public WrappedTransition(TransitionFactory<?> factory, Transition<?> transition) {
        this.factory = factory;
        this.transition = (Transition<Object>) transition;
    }

    @Override
    public boolean transition(Object current, ViewAdapter adapter) {
        return transition.transition(current, adapter);
    }
}
