package Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import swipe.SwipeViewHolder;

/**
 * Intercepts a down event on a SwipeViewHolder row only when it lands on that row's top button and
 * super also intercepts it.
 */
public class SwipeMenuRecyclerViewControlCenter extends SwipeMenuRecyclerView {

    public SwipeMenuRecyclerViewControlCenter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeMenuRecyclerViewControlCenter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Any multi-pointer event is intercepted outright, so children never see a second finger.
        if (ev.getPointerCount() > 1) return true;
        int action = ev.getAction();
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        if (action == MotionEvent.ACTION_DOWN) {

            final int touchedPosition = getChildAdapterPosition(findChildViewUnder(x, y));
            if (touchedPosition != mOldTouchedPosition && mOldSwipedLayout != null && mOldSwipedLayout.isMenuOpen())
                mOldSwipedLayout.smoothCloseMenu();

            RecyclerView.ViewHolder adapter = findViewHolderForAdapterPosition(touchedPosition);
            if (adapter instanceof SwipeViewHolder) {
                // Touches outside the row's top button are not intercepted.
                int oftenHeight = adapter.itemView.getTop();
                View btnTop = ((SwipeViewHolder) adapter).topButton;
                int btnTopMinX = btnTop.getLeft();
                int btnTopMaxX = btnTop.getRight();
                // The row offset is the row's top in the list as scrolled now: a button spanning
                // 10..50 in a row whose top is at 300 is hit-tested at 310..350.
                int btnTopMinY = btnTop.getTop() + oftenHeight;
                int btnTopMaxY = btnTop.getBottom() + oftenHeight;
                // super runs first: it records the touched row, whose open menu the next touch-down
                // elsewhere closes.
                boolean intercepted = super.onInterceptTouchEvent(ev);
                return !(x < btnTopMinX || x > btnTopMaxX || y < btnTopMinY || y > btnTopMaxY) && intercepted;
            }
        }
        return super.onInterceptTouchEvent(ev);

    }

}
