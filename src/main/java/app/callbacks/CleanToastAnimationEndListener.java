/*
 * End listener for the pre-17 view-animation hide path. When the hide animation finishes, it makes
 * the toast's background, content and message views invisible and sends message 3, which
 * ToastHandler handles by removing the toast from the window.
 */
package app.callbacks;

import android.view.View;
import android.view.animation.Animation;

import com.model.s.notificationtoolbar.CleanToastView;

public final class CleanToastAnimationEndListener implements Animation.AnimationListener {
	public final CleanToastView toastView;

	public CleanToastAnimationEndListener(CleanToastView cleanToastView) {
		this.toastView = cleanToastView;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		this.toastView.backgroundView.setVisibility(View.INVISIBLE);
		this.toastView.contentView.setVisibility(View.INVISIBLE);
		this.toastView.messageView.setVisibility(View.INVISIBLE);
		this.toastView.handler.sendEmptyMessage(3);
	}
}
