/*
 * Listener for the pre-17 view-animation show path. When the show animation ends, it queues
 * message 2 on the toast's handler 1500 ms later, which makes ToastHandler start the hide
 * animation.
 */
package app.callbacks;

import android.view.animation.Animation;

import com.model.s.notificationtoolbar.CleanToastView;

public final class CleanToastHideListener implements Animation.AnimationListener {
	public final CleanToastView target;

	public CleanToastHideListener(CleanToastView cleanToastView) {
		this.target = cleanToastView;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.target.handler.sendEmptyMessageDelayed(2, 1500);
	}
}
