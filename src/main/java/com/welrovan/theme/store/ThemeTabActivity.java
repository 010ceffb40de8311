package com.welrovan.theme.store;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.model.s10.launcher.R;

import app.actions2.ActionClickListener;
import app.actions2.ClickDispatcher;

/**
 * The theme tab of the store: the online themes (page 0) and the user's themes (page 1), with
 * search and the sort dialog.
 */
public class ThemeTabActivity extends Activity {
    /** Set when the online list must be loaded again (a new sort order was chosen). */
    public static boolean needRefresh;
    /** Whether theme previews may be loaded now (the list is not flinging). */
    public static boolean loadResources = true;

    private ViewPager pager;
    private View latestTab;
    private View mineTab;
    private ThemeLatestView latestView;
    private MineThemeView mineView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_tab_pages);
        pager = findViewById(R.id.theme_pager);
        latestTab = findViewById(R.id.theme_latest_tab);
        mineTab = findViewById(R.id.theme_mine_tab);
        latestView = new ThemeLatestView(this);
        latestView.attach(this);
        mineView = new MineThemeView(this);
        mineView.attach(this);
        View[] pages = {latestView, mineView};
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markTab(position);
            }
        });
        latestTab.setOnClickListener(v -> selectTab(0));
        mineTab.setOnClickListener(v -> selectTab(1));
        findViewById(R.id.theme_search_button).setOnClickListener(new ActionClickListener(this, 22));
        // The online themes by category and tags (NewThemeTabActivity).
        findViewById(R.id.theme_filter_button).setOnClickListener(
                v -> startActivity(new android.content.Intent(this, NewThemeTabActivity.class)));
        // Any kind above 28 of ClickDispatcher is the sort dialog of this screen.
        findViewById(R.id.theme_sort_button).setOnClickListener(new ClickDispatcher(this, 29));
        latestView.refresh(null);
        mineView.refresh(null);
        markTab(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshLatest();
    }

    /** Loads the online themes again when needRefresh is set. */
    public void refreshLatest() {
        if (needRefresh) {
            needRefresh = false;
            latestView.refresh(null);
        }
    }

    /** Shows page index: 0 online themes, 1 the user's themes. */
    public void selectTab(int index) {
        pager.setCurrentItem(index);
        markTab(index);
    }

    private void markTab(int index) {
        latestTab.setSelected(index == 0);
        mineTab.setSelected(index == 1);
        latestTab.setAlpha(index == 0 ? 1f : 0.5f);
        mineTab.setAlpha(index == 1 ? 1f : 0.5f);
    }
}
