/*
 * Keeps the page dots in step with the pager: each page selection marks only the dot at that
 * position as selected, among the first pageCount children.
 */
package app.rennozo

import android.widget.ImageView
import androidx.viewpager2.widget.ViewPager2
import kotlin.jvm.internal.Ref

class PageIndicatorCallback(
    val pageCount: Ref.IntRef,
    val themeFragment: RennoZoFragment,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        for (i in 0 until pageCount.element) {
            val dot = themeFragment.binding.indicatorLayout.getChildAt(i) as ImageView
            dot.setSelected(i == position)
        }
    }
}
