/*
 * Routes Animator callbacks to one of several target objects, chosen by an int type fixed at
 * construction. Each case casts the stored target to the class it expects, so the type and target
 * passed to the constructor must match or the callback fails with ClassCastException. Type 1 gives
 * the PanelAnimator view a hardware layer at start and removes it at end. Type 3 writes a
 * countdown into a RewardPendingDialog on start and on each repeat, and any type other than 0, 1
 * or 2 reaches the default end branch, which also treats the target as a RewardPendingDialog.
 */
package app.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.gallery.imageselector.ImageSelectorActivity;
import com.model.s.notificationtoolbar.NotificationCenterView;
import com.model.s.notificationtoolbar.OverlayService;
import theme.store.ui.RewardPendingDialog;
import panel.PanelAnimator;

public final class AnimatorCallbackListener extends AnimatorListenerAdapter {

    public final Object target;
    /**
     * Type 0 and type 2 act only on end, type 1 on start and end, and type 3 on start, repeat and
     * end.
     */
    public final int type;

    public AnimatorCallbackListener(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        switch (type) {

            case 0:
                super.onAnimationEnd(animation);
                ((NotificationCenterView)target).getClass();
                OverlayService overlayService = OverlayService.instance;
				
                if (overlayService != null) {
                    try {
                        overlayService.getClass();
                        throw null;
                    } catch (Exception e) {
                    }
                }
				break;
            case 1:
                // Drops the hardware layer that onAnimationStart enabled for this same type.
                super.onAnimationEnd(animation);
				((PanelAnimator)target).view.setLayerType(View.LAYER_TYPE_NONE, null);
				break;
            case 2:
                super.onAnimationEnd(animation);
				((ImageSelectorActivity)target).folderPanel.setVisibility(View.GONE);
				break;
			default:
                super.onAnimationEnd(animation);
                RewardPendingDialog rewardPendingDialog = (RewardPendingDialog)target;
				// The action listener is called with a null view, so it must not rely on its
				// argument.
				View.OnClickListener onClickListener = rewardPendingDialog.actionListener;
				if (onClickListener != null) {
					onClickListener.onClick(null);
				}
				
				// Dismisses only while showing, so a dialog already closed is left alone.
				if (rewardPendingDialog.isShowing()) {
					rewardPendingDialog.dismiss();
				}
				
				break;
		}

	}

	@Override
    public void onAnimationRepeat(Animator animation) {
        switch (type) {
            case 3:
                super.onAnimationRepeat(animation);
                RewardPendingDialog rewardPendingDialog = (RewardPendingDialog)target;
                // Shows the current count with an s suffix and then counts down; e.g. repeatCount
                // 5 shows "5s" and leaves 4, so the next repeat shows "4s".
                rewardPendingDialog.gotoPulseView.setText(rewardPendingDialog.repeatCount + "s");
				rewardPendingDialog.repeatCount--;
				break;
			default:
                super.onAnimationRepeat(animation);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (type) {
            case 1:
                // Makes the view visible before it animates and gives it a hardware layer; this
                // branch returns without calling super.
                PanelAnimator panelAnimator = (PanelAnimator)target;
                panelAnimator.view.setVisibility(View.VISIBLE);
				panelAnimator.view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				return;
			case 3:
                super.onAnimationStart(animation);
				RewardPendingDialog rewardPendingDialog = (RewardPendingDialog)target;
				// The first value is shown at start, and each repeat then shows the next lower
				// one.
				rewardPendingDialog.gotoPulseView.setText(rewardPendingDialog.repeatCount + "s");
				rewardPendingDialog.repeatCount--;
				return;
            default:
                super.onAnimationStart(animation);
                break;
        }
    }
}
