package teaching;

import com.model.s.blurfilter.TeachingView;

/** The user guide for UiTaskRunnable kind 11, which reveals its circle and desktop title. */
public final class TeachingHolder {
    public final TeachingView teachingView;

    public TeachingHolder(TeachingView teachingView) {
        this.teachingView = teachingView;
    }
}
