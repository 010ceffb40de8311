/*
 * Routes touch events to one of three behaviours picked by kind, casting the stored target to the
 * type that branch needs. Kind 0 turns drags on an OverlayService touch strip into pulls of the
 * notification center, a search gesture or pulls of the control center. Its gesture state (down
 * point, furthest-down point, search flag) lives in the service between the DOWN, MOVE and UP
 * events. Kind 1 forwards the first touch to a ControlCenterPanel, and any other kind marks a
 * MainActivity's items selected.
 */
package app.callbacks;

import android.view.MotionEvent;
import android.view.View;

import com.example.feedback_client.MainActivity;
import com.example.search.SearchActivity;
import com.welrovan.controlcenter.ControlCenterPanel;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.notificationtoolbar.NotificationCenterView;
import com.model.s.notificationtoolbar.OverlayService;

import feedback.FeedbackItem;

/**
 * Touch listener whose behaviour is chosen by kind; target is the object it acts on.
 * Kinds:
 * 0 = OverlayService touch area
 * 1 = ControlCenterPanel
 * 2 = MainActivity
 */
public final class TouchHandler implements View.OnTouchListener {
    /**
     * Only 0 and 1 are matched explicitly; every other value takes the MainActivity branch.
     */
    public final int kind;
    /**
     * Cast on each event to the type the kind expects, so a mismatched kind and target fail with
     * ClassCastException at the first touch.
     */
    public final Object target;

    public TouchHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                OverlayService overlayService = (OverlayService) target;
                if (overlayService.touchView != null) {
                    motionEvent.getAction();
                    int action = motionEvent.getAction();
                    // Action 0 is ACTION_DOWN: the gesture origin is stored and the per-gesture
                    // state is reset, so a maximum or search flag from an earlier gesture cannot
                    // leak into this one.
                    if (action == 0) {
                        overlayService.downX = motionEvent.getRawX();
                        overlayService.downY = motionEvent.getRawY();
                        overlayService.maxY = 0.0f;
                        overlayService.searchSwipe = false;
                    } else if (action == 2) {
                        // ACTION_MOVE: dy is the downward distance from the origin in raw pixels,
                        // and maxY keeps the largest raw Y seen, the furthest point down the
                        // finger has reached.
                        float rawY = motionEvent.getRawY();
                        float dy = rawY - overlayService.downY;
                        float maxY = overlayService.maxY;
                        if (maxY < rawY) {
                            maxY = rawY;
                        }
                        overlayService.maxY = maxY;
                        // left two fifths pull the notification center, the middle fifth starts search,
                        // the rest pulls the control center
                        if (overlayService.downX <= (overlayService.touchView.getWidth() / 5.0f) * 2.0f) {
                            // With a 1000 px wide strip, downX up to 400 drives the notification
                            // center, 400 to 600 marks a search swipe, and beyond 600 the control
                            // center, only when the launcher setting enables it.
                            NotificationCenterView notificationCenterView = overlayService.notificationCenterView;
                            if (notificationCenterView != null) {
                                if (overlayService.notificationCenterView.getVisibility() != 0) {
                                    overlayService.notificationCenterView.setVisibility(View.VISIBLE);
                                }
                                // The panel follows the finger from fully above the screen: an 800
                                // px tall panel dragged 300 px gets translationY -500, leaving its
                                // bottom 300 px visible.
                                float translationY = -overlayService.notificationCenterView.getHeight() + dy;
                                overlayService.notificationCenterView.setTranslationY(translationY);
                            }
                        } else if (overlayService.downX <= (overlayService.touchView.getWidth() / 5.0f) * 3.0f) {
                            overlayService.searchSwipe = true;
                        } else if (SettingData.getLauncherControlCenterEnable(overlayService)) {
                            View panelView = overlayService.controlCenterPanel;
                            if (panelView != null) {
                                if (panelView.getVisibility() != 0) {
                                    overlayService.controlCenterPanel.setVisibility(View.VISIBLE);
                                }
                                overlayService.controlCenterPanel.setTranslationY(-overlayService.controlCenterPanel.getHeight() + dy);
                            }
                        }
                    } else if (action == 1) {
                        // ACTION_UP: the control center is settled on every release where it
                        // exists, whichever zone the gesture began in. The argument is true only
                        // when it was pulled down more than a quarter of its height and the finger
                        // has not come back up an eighth of its height from its lowest point.
                        View panelView = overlayService.controlCenterPanel;
                        if (panelView != null) {
                            // Example with an 800 px panel: translationY must exceed -600 and maxY
                            // minus the release Y must be under 100, so a drag down 500 px then
                            // back up 150 px settles with false.
                            if (panelView.getTranslationY() > (-overlayService.controlCenterPanel.getHeight()) / 4.0f * 3.0f
                                    && overlayService.maxY - motionEvent.getRawY() < overlayService.controlCenterPanel.getHeight() / 8.0f) {
                                overlayService.controlCenterPanel.settle(true);
                            } else {
                                overlayService.controlCenterPanel.settle(false);
                            }
                        }
                        // Search needs a mostly vertical pull longer than the strip's height; with
                        // a 60 px strip, 20 px sideways and 200 px down opens search, and the
                        // notification center is then not settled.
                        float dx = motionEvent.getRawX() - overlayService.downX;
                        float dy = motionEvent.getRawY() - overlayService.downY;
                        if (overlayService.searchSwipe && Math.abs(dx) < overlayService.touchView.getHeight() && dy > overlayService.touchView.getHeight()) {
                            SearchActivity.start(overlayService, false, false);
                            overlayService.searchSwipe = false;
                        } else {
                            View notificationView = overlayService.notificationCenterView;
                            if (notificationView != null) {
                                if (notificationView.getTranslationY() > (-overlayService.notificationCenterView.getHeight()) / 4.0f * 3.0f
                                        && overlayService.maxY - motionEvent.getRawY() < overlayService.notificationCenterView.getHeight() / 8.0f) {
                                    overlayService.notificationCenterView.settle(true);
                                } else {
                                    overlayService.notificationCenterView.settle(false);
                                }
                            }
                        }
                    }
                    return true;
                }
                return false;
            case 1:
                // Only ACTION_DOWN triggers onTouchDown, but every event is consumed, so the
                // view's own touch handling never runs.
                if (motionEvent.getAction() == 0) {
                    Class panelClass = ControlCenterPanel.targetClass;
                    ((ControlCenterPanel) target).onTouchDown();
                }
                return true;
            default:
                MainActivity activity = (MainActivity) target;
                // Every item is marked selected on each delivered event, down, move and up alike,
                // then the list is redrawn; returning false lets the view handle the touch too.
                for (int i = 0; i < activity.items.size(); i++) {
                    activity.items.get(i).selected = true;
                }
                activity.adapter.notifyDataSetChanged();
                String tag = MainActivity.TAG;
                return false;
        }
    }
}
