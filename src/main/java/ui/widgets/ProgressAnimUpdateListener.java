/*
 * Animator listener that copies each animated value into one slot of the button's second value
 * array and asks the button to redraw.
 */
package ui.widgets;

import android.animation.ValueAnimator;

import com.liveeffectlib.views.DownloadProgressButton;

public final class ProgressAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	public final DownloadProgressButton button;
	public final int index;

	public ProgressAnimUpdateListener(DownloadProgressButton button, int index) {
		this.button = button;
		this.index = index;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		// The animated value must be a Float and index must lie within secondAnimValues;
		// postInvalidate also works off the UI thread.
		button.secondAnimValues[index] = (float) animation.getAnimatedValue();
		button.postInvalidate();
	}
}
