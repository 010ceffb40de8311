/*
 * Keeps tab views in step with a ViewPager by marking as selected only the tab whose child index
 * equals the selected page.
 */
package app.callbacks;

import androidx.viewpager.widget.ViewPager;

public final class PageSelectionListener extends ViewPager.SimpleOnPageChangeListener {
    public final PagerTabController controller;

    public PageSelectionListener(PagerTabController controller) {
        this.controller = controller;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int index) {
        // Child i of the container is treated as the tab for page i.
        for (int i = 0; i < controller.tabContainer.getChildCount(); i++) {
            controller.tabContainer.getChildAt(i).setSelected(i == index);
        }
    }
}
