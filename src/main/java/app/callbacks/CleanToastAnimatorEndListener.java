package app.callbacks;

import android.animation.Animator;

import com.model.s.notificationtoolbar.CleanToastView;

/**
 * Animator hide path. Removal is sent from onAnimationEnd, which Animator also calls after a
 * cancel.
 */
public final class CleanToastAnimatorEndListener implements Animator.AnimatorListener {
	public final CleanToastView toastView;

	public CleanToastAnimatorEndListener(CleanToastView cleanToastView) {
		this.toastView = cleanToastView;
	}

	@Override
	public void onAnimationCancel(Animator animation) {
	}

	@Override
	public void onAnimationStart(Animator animation) {
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		this.toastView.backgroundView.setVisibility(4);
		this.toastView.contentView.setVisibility(4);
		this.toastView.messageView.setVisibility(4);
		this.toastView.handler.sendEmptyMessage(3);
	}
}
