/*
 * Another type-keyed animator listener: the int type picks which branch runs and what class the
 * target is cast to. For type 1 it keeps PanelAnimator.animating in step with the animation, true
 * at start and false on cancel or end, and it shows the panel view at start and hides it at end.
 * Type 2 lets a ControlCenterPanel release its animator once it finishes, type 3 shows the image
 * selector's folder panel at start, and type 4 hides an OverlayController content view at end.
 */
package app.callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.gallery.imageselector.ImageSelectorActivity;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.model.s.notificationtoolbar.NotificationCenterView;
import com.model.s.notificationtoolbar.OverlayService;
import overlay.OverlayController;
import panel.PanelAnimator;

public final class AnimatorEndListener extends AnimatorListenerAdapter {

    public final Object target;
    public final int type;

    public AnimatorEndListener(Object target, int type) {
        super();
        this.type = type;
        this.target = target;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        switch (type) {
            // Cancel only clears the flag; Android calls onAnimationEnd after a cancel, and that
            // branch hides the view.
            case 1:
                ((PanelAnimator)target).animating = false;
                return;

			default:
                super.onAnimationCancel(animation);
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        switch (type) {
            case 0:
                super.onAnimationEnd(animation);
                NotificationCenterView hideController = (NotificationCenterView) target;


                hideController.setVisibility(View.INVISIBLE);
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
                PanelAnimator panelAnimator = (PanelAnimator)target;
                // The hardware layer set at start is cleared once the view is hidden.
                panelAnimator.animating = false;
				panelAnimator.view.setVisibility(View.GONE);
				panelAnimator.view.setLayerType(View.LAYER_TYPE_NONE, null);
				break;
			case 2:
                ControlCenterPanel controlCenterPanel = (ControlCenterPanel) target;
                // Listeners are removed before the reference is dropped so this listener is not
                // kept on the finished animator; the field is null afterwards, so code reading
                // panelAnimator must check for null.
                controlCenterPanel.panelAnimator.removeAllListeners();
				controlCenterPanel.panelAnimator = null;
				break;
			// Hides the content view while keeping its layout space.
			case 4:
				((OverlayController)target).holder.contentView.setVisibility(View.INVISIBLE);
				break;
			default:
                super.onAnimationEnd(animation);
                break;
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        switch (type) {
            case 1:
                PanelAnimator panelAnimator = (PanelAnimator)target;
                panelAnimator.animating = true;
				panelAnimator.view.setVisibility(View.VISIBLE);
				// Uses a hardware layer only while animating. The end callback clears it.
				panelAnimator.view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
				break;
			case 3:
                // Shows the folder panel as its animation starts; AnimatorCallbackListener type 2
                // hides it again at end.
                super.onAnimationStart(animation);
				((ImageSelectorActivity)target).folderPanel.setVisibility(View.VISIBLE);
				break;
			default:
                super.onAnimationStart(animation);
        }
		
		}
	}
