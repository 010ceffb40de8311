/*
 * One-shot global layout listener chosen by mode. Mode 0 waits until an AutoLineBreakLayout has
 * been measured, then lays its children out again. Any other mode sets the sliding menu's behind
 * view mode from the layout direction and shows its content.
 */
package ui.widgets;

import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.liveeffectlib.views.AutoLineBreakLayout;
import com.model.s.slidingmenu.lib.CustomViewAbove;
import com.model.s.slidingmenu.lib.CustomViewBehind;
import com.model.s.slidingmenu.lib.SlidingMenu;

public final class GlobalLayoutAction implements ViewTreeObserver.OnGlobalLayoutListener {
	public final ViewGroup target;
	public final int mode;

	public GlobalLayoutAction(ViewGroup target, int mode) {
		this.mode = mode;
		this.target = target;
	}

	@Override
	public final void onGlobalLayout() {
		switch (mode) {
			case 0:
				AutoLineBreakLayout layout = (AutoLineBreakLayout) target;
				// Zero means no width has been set yet, so the measured width is taken once layout
				// has happened.
				if (layout.availableWidth == 0) {
					layout.availableWidth = layout.getMeasuredWidth();
				}
				layout.relayout();
				// Removing itself makes this run only on the first layout pass.
				layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
				break;
			default:
				int sdk = Build.VERSION.SDK_INT;
				SlidingMenu menu = (SlidingMenu) target;
				// 1 when the layout is right-to-left, else 0
				int menuMode = 0;
				if (sdk >= Build.VERSION_CODES.JELLY_BEAN_MR1 && menu.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
					menuMode = 1;
				}

				if (menuMode != 0 && menuMode != 1 && menuMode != 2) {
					throw new IllegalStateException("SlidingMenu mode must be LEFT, RIGHT, or LEFT_RIGHT");
				}

				final CustomViewBehind behind = menu.viewBehind;

				if (menuMode == 0 || menuMode == 1) {
					if (behind.content != null) {
						behind.content.setVisibility(View.VISIBLE);
						// When behind-scrolling is enabled, the behind view is scrolled by its own
						// width.
						if (CustomViewAbove.scrollBehindEnabled)
							behind.scrollTo(behind.getWidth(), 0);
					}
				}
				behind.mode = menuMode;

				// removeOnGlobalLayoutListener exists only from Jelly Bean, so on older versions
				// the listener stays registered and runs again on every layout.
				if (sdk >= Build.VERSION_CODES.JELLY_BEAN)
					menu.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		}
	}
}
