/*
 * Touch listener that forwards events to one of two ViewGroups by type: type 0 hands every event
 * to NotificationCenterView.handleTouch and consumes it, and other types pass only ACTION_DOWN to
 * ControlCenterPanel.onTouchDown and return its result.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.welrovan.controlcenter.ControlCenterPanel;
import com.model.s.notificationtoolbar.NotificationCenterView;

public final class TouchListener implements View.OnTouchListener {
    public final ViewGroup target;
    public final int type;

    public TouchListener(ViewGroup target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (type) {
            case 0:
                int i = NotificationCenterView.sTouchState;
                ((NotificationCenterView)target).handleTouch(event);
                return true;
            default:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    return ControlCenterPanel.onTouchDown((ControlCenterPanel)target);
                }
                // Returning false for other actions leaves moves and ups unconsumed by this
                // listener, so the view's own handling receives them.
                return false;
        }
    }
}
