/*
 * Animator version of the hide-end listener, which ToastHandler attaches to hideAnimator on SDK 17
 * and above. When the animator ends, it makes the three toast views invisible and then sends
 * message 3 so the handler detaches the toast from the window.
 */
package app.callbacks;

import android.animation.Animator;
import android.view.View;

import com.model.s.notificationtoolbar.CleanToastView;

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
		this.toastView.backgroundView.setVisibility(View.INVISIBLE);
		this.toastView.contentView.setVisibility(View.INVISIBLE);
		this.toastView.messageView.setVisibility(View.INVISIBLE);
		this.toastView.handler.sendEmptyMessage(3);
	}
}
