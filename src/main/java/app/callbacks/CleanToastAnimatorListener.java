/*
 * Attached to showAnimator on SDK 17 and above, this listener queues message 2 (start hiding) on
 * the toast's handler 1500 ms later, whether the show ends or is cancelled.
 */
package app.callbacks;

import android.animation.Animator;

import com.model.s.notificationtoolbar.CleanToastView;

public final class CleanToastAnimatorListener implements Animator.AnimatorListener {
	public final CleanToastView toastView;

	public CleanToastAnimatorListener(CleanToastView cleanToastView) {
		this.toastView = cleanToastView;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
		this.toastView.handler.sendEmptyMessageDelayed(2, 1500);
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		// Removing pending message 2 first leaves a single hide queued, because on cancel the
		// platform also calls onAnimationEnd, which drops the copy that onAnimationCancel just
		// posted.
		this.toastView.handler.removeMessages(2);
		this.toastView.handler.sendEmptyMessageDelayed(2,1500L);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}
}
