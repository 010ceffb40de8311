package sidebar;

import com.model.s.slidingmenu.lib.SidebarLayoutCustom;

/**
 * Background step of the sidebar's first load (kind 2): reads the chosen widgets, then has the
 * layout build them on its thread.
 */
public final class SidebarLoadRunnable implements Runnable {
	public final Object target;
	public final int kind;

	public SidebarLoadRunnable(Object target, int kind) {
		this.target = target;
		this.kind = kind;
	}

	@Override
	public void run() {
		switch (kind) {
			case 2:
			default:
				final SidebarLayoutCustom layout = (SidebarLayoutCustom) target;
				layout.loadWidgetKeys();
				layout.post(new Runnable() {
					@Override
					public void run() {
						layout.bindWidgets();
					}
				});
				break;
		}
	}
}
