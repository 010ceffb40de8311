package com.welrovan.theme.store;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.model.s10.launcher.R;

import java.util.ArrayList;

import model.ThemeInfo;
import theme.store.ui.WallpaperItem2;
import wallpaperfile.WallpaperFileUtils;
/**
 * The user's own items of the store, one tab per kind ("theme", "wallpaper"). Each tab lists what
 * the store saved for it: the themes downloaded under BitmapUtils.basePath (a tap opens the
 * theme's apply screen) and the wallpapers in WallpaperFileUtils.wallpaperPath. The extra "tab"
 * picks the tab shown first.
 */
public class MineTabActivity extends AppCompatActivity {
    public static final String EXTRA_TAB = "tab";

    public final ArrayList<String> tabs = new ArrayList<>();
    public String currentTab;
    /** The downloaded themes, in the rows of the theme tab. */
    public final ArrayList<ThemeInfo> themes = new ArrayList<>();

    private final ArrayList<TextView> tabViews = new ArrayList<>();
    private final ArrayList<ListView> pageViews = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_tab_activity);
        tabs.add("theme");
        tabs.add("wallpaper");
        currentTab = getIntent().getStringExtra(EXTRA_TAB);
        if (!tabs.contains(currentTab)) {
            currentTab = tabs.get(0);
        }

        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        LinearLayout tabBar = new LinearLayout(this);
        FrameLayout pages = new FrameLayout(this);
        column.addView(tabBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        column.addView(pages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        ((ViewGroup) findViewById(android.R.id.content)).addView(column);

        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (final String tab : tabs) {
            RippleView ripple = new RippleView(this);
            TextView label = new TextView(this);
            label.setText(tab);
            label.setGravity(Gravity.CENTER);
            label.setPadding(padding, padding, padding, padding);
            ripple.addView(label, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // The tab is taken on the tap; it is shown once the ripple has run.
            ripple.setOnTouchListener((v, event) -> {
                currentTab = tab;
                return false;
            });
            ripple.setOnRippleCompleteListener(view -> selectTab(tabs.indexOf(currentTab)));
            tabBar.addView(ripple, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            tabViews.add(label);

            ListView page = new ListView(this);
            page.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, listFiles(tab)));
            if (tab.equals("theme")) {
                page.setOnItemClickListener((parent, view, position, id) -> startActivity(
                        new Intent(this, ThemeApplyActivity.class).putExtra("theme_data", themes.get(position))));
            }
            pages.addView(page);
            pageViews.add(page);
        }
        selectTab(tabs.indexOf(currentTab));
    }

    private ArrayList<String> listFiles(String tab) {
        ArrayList<String> names = new ArrayList<>();
        if (tab.equals("theme")) {
            for (ThemeInfo theme : MineThemes.load(this)) {
                if (theme.baseDir != null) {
                    themes.add(theme);
                    names.add(theme.name);
                }
            }
        } else {
            for (WallpaperItem2 item : WallpaperFileUtils.loadWallpapers()) {
                names.add(item.title);
            }
        }
        return names;
    }

    /** Shows the page of tab index and marks its tab; an index outside the tabs shows none. */
    public void selectTab(int index) {
        for (int i = 0; i < tabs.size(); i++) {
            boolean selected = i == index;
            tabViews.get(i).setTextColor(selected ? Color.BLACK : Color.GRAY);
            pageViews.get(i).setVisibility(selected ? View.VISIBLE : View.GONE);
        }
        if (index >= 0 && index < tabs.size()) {
            currentTab = tabs.get(index);
        }
    }
}
