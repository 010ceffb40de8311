/*
 * Handler with two modes chosen by the constructor. Kind 0 drives a CleanToastView through message
 * codes: 1 shows it and starts the show animation, 2 starts the hide animation, and 3 removes it
 * from the window. The animation listeners close the loop by posting 2 after a show and 3 after a
 * hide. Kind 1 forwards every message to a wrapped Handler and swallows BadTokenException.
 */
package app.callbacks;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;

import com.model.s.notificationtoolbar.CleanToastView;

public final class ToastHandler extends Handler {
	public final int kind;
	public final Object target;

	public ToastHandler(Handler handler) {
		this.kind = 1;
		this.target = handler;
	}

	public ToastHandler(CleanToastView cleanToastView) {
		this.kind = 0;
		this.target = cleanToastView;
	}

	@Override
	public void handleMessage(Message message) {
		switch (this.kind) {
			case 0: {
				super.handleMessage(message);
				int what = message.what;
				CleanToastView toastView = (CleanToastView) this.target;
				if (what == 1) {
					// show the toast
					toastView.backgroundView.setVisibility(View.VISIBLE);
					View contentView = toastView.contentView;
					contentView.setVisibility(View.VISIBLE);
					toastView.messageView.setVisibility(View.VISIBLE);
					// Below SDK 17 view animations and their listeners are used, and from 17 up
					// the Animator objects are used.
					if (Build.VERSION.SDK_INT < 17) {
						contentView.startAnimation(toastView.showAnimation);
						toastView.showAnimation.setAnimationListener(new CleanToastHideListener(toastView));
					} else {
						// Old listeners are cleared first so that a repeated show does not leave
						// an earlier listener queueing its own hide.
						toastView.showAnimator.removeAllListeners();
						toastView.showAnimator.start();
						toastView.showAnimator.addListener(new CleanToastAnimatorListener(toastView));
					}
					toastView.showing = true;
				} else if (what == 2) {
					// start hiding the toast
					if (Build.VERSION.SDK_INT < 17) {
						toastView.contentView.startAnimation(toastView.hideAnimation);
						toastView.hideAnimation.setAnimationListener(new CleanToastAnimationEndListener(toastView));
					} else {
						toastView.hideAnimator.removeAllListeners();
						toastView.hideAnimator.start();
						toastView.hideAnimator.addListener(new CleanToastAnimatorEndListener(toastView));
					}
				} else if (what == 3 && toastView.showing) {
					// remove the hidden toast from the window
					toastView.windowManager.removeView(toastView);
					// Pending show messages are dropped, and setting showing to false makes any
					// further message 3 do nothing.
					toastView.handler.removeMessages(1);
					toastView.showing = false;
				}
				return;
			}
			default:
				// For kind 1, messages go straight to the wrapped handler's handleMessage without
				// passing through its queue, and a BadTokenException raised there is ignored.
				try {
					((Handler) this.target).handleMessage(message);
				} catch (WindowManager.BadTokenException e) {
				}
		}
	}
}
