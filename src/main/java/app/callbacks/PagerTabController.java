/*
 * Connects a tab container to a ViewPager. The constructor builds the pager adapter and a tab-side
 * listener, both bound to this controller. It then sets the adapter on the pager and registers a
 * PageSelectionListener that updates which tab is selected.
 */
package app.callbacks;

import android.content.Context;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.wallpaper.list.ActionClickListener;

import java.util.ArrayList;
import java.util.HashMap;

public final class PagerTabController {
    public final HashMap tagMap = new HashMap<>();
    public final ArrayList<Integer> items = new ArrayList<>();
    public final ArrayList groups = new ArrayList<>();
    public final Context context;
    public final ViewGroup tabContainer;
    public final ViewPager pager;
    public final ActionClickListener tabAdapter;
    public final MultiPageAdapter pagerAdapter;

    public PagerTabController(Context context, ViewGroup tabContainer, ViewPager pager) {
        // Both helpers are built before context, tabContainer and pager are assigned, so their
        // constructors see those fields as null.
        this.tabAdapter = new ActionClickListener(this, 1);
        this.pagerAdapter = new MultiPageAdapter(this, 0);
        this.context = context;
        this.tabContainer = tabContainer;
        this.pager = pager;
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new PageSelectionListener(this));
    }
}
