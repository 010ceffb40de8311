/*
 * Lists the online themes in a grid and narrows them to those that carry every chosen tag.
 * onCreate reads the themes and a JSON config. The config's filters fill the four tag groups, and
 * its themes entries map each theme name to its tags. A category tile replaces the chosen tags
 * with its own, shows them in a horizontal strip and posts MSG_FILTER, and the main-thread handler
 * then rebuilds the shown list in place. The filter button and the last category tile share one
 * ClickHandler kind 16, and fillFilterLayout fills one popup group, keeping its choice on the
 * FlowLayout.
 */
package com.welrovan.theme.store;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;
import com.welrovan.theme.store.config.ThemeConfigService;
import com.welrovan.theme.store.util.FlowLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.callbacks.ClickHandler;
import model.ThemeInfo;
import theme.store.ui.CategoryGridAdapter;
import theme.store.ui.ThemeLatestAdapter;

/**
 * The online themes with a filter: four tag groups (style, shape, colour, lifestyle) chosen in a
 * popup (ClickHandler kind 16), or a category from the grid above the list. The chosen tags are
 * shown above the list, which keeps the themes carrying all of them.
 */
public class NewThemeTabActivity extends Activity {
    /** Message that re-applies the chosen tags to the list. */
    public static final int MSG_FILTER = 6;

    public ViewGroup rootView;
    public final ArrayList<String> styleTags = new ArrayList<>();
    public final ArrayList<String> shapeTags = new ArrayList<>();
    public final ArrayList<String> colorTags = new ArrayList<>();
    public final ArrayList<String> lifeTags = new ArrayList<>();
    /**
     * Each holds a position as a decimal string, the form that fillFilterLayout compares with;
     * null chooses no tag.
     */
    public String selectedStyleIndex;
    public String selectedShapeIndex;
    public String selectedColorIndex;
    public String selectedLifeIndex;
    /**
     * Drives both the tag strip and applyFilter; the chosen tags are combined with AND.
     */
    public final ArrayList<String> selectedTags = new ArrayList<>();
    public RecyclerView.Adapter<RecyclerView.ViewHolder> tagAdapter;
    public RecyclerView tagView;
    public Handler handler;

    private final ArrayList<ThemeInfo> allThemes = new ArrayList<>();
    /**
     * The adapter is given this list object, so filtering clears and refills it instead of
     * replacing it.
     */
    private final ArrayList<ThemeInfo> shownThemes = new ArrayList<>();
    /**
     * Keyed by theme name from the config, so a theme is matched to its tags by name only.
     */
    private final HashMap<String, List<String>> themeTags = new HashMap<>();
    private ThemeLatestAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_theme_tab_activity);
        rootView = findViewById(R.id.new_theme_root);
        // Must run before shownThemes is seeded from allThemes below, or the grid would start
        // empty.
        loadThemesAndTags();

        tagView = findViewById(R.id.new_theme_tags);
        tagView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tagAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView tag = new TextView(parent.getContext());
                // Vertical padding is half the horizontal; 16 px gives 16 at the sides and 8 above
                // and below.
                int padding = getResources().getDimensionPixelSize(R.dimen.theme_item_list_padding_start_end);
                tag.setPadding(padding, padding / 2, padding, padding / 2);
                return new RecyclerView.ViewHolder(tag) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(selectedTags.get(position));
            }

            @Override
            public int getItemCount() {
                return selectedTags.size();
            }
        };
        tagView.setAdapter(tagAdapter);
        // Starts hidden; the category listener below shows it.
        tagView.setVisibility(View.GONE);

        shownThemes.addAll(allThemes);
        adapter = new ThemeLatestAdapter(this, shownThemes);
        GridView grid = findViewById(R.id.new_theme_grid);
        grid.setNumColumns(getResources().getInteger(R.integer.theme_grid_columns_online));
        grid.setAdapter(adapter);
        ClickHandler filter = new ClickHandler(this, 16);
        findViewById(R.id.new_theme_filter).setOnClickListener(filter);

        // A category is a style tag: it becomes the one chosen tag. The last tile ("More") opens
        // the filter popup.
        CategoryGridAdapter categories = new CategoryGridAdapter(this);
        GridView categoryGrid = findViewById(R.id.new_theme_categories);
        categoryGrid.setNumColumns(categories.columnCount);
        categoryGrid.setAdapter(categories);
        categoryGrid.setOnItemClickListener((parent, view, position, id) -> {
            // The last position is the count minus one; with nine tiles, position 8 opens the
            // popup instead of filtering.
            if (position == categories.getCount() - 1) {
                filter.onClick(view);
                return;
            }
            selectedTags.clear();
            // The tile view's tag must be a String; it becomes the only chosen tag.
            selectedTags.add((String) view.getTag());
            tagAdapter.notifyDataSetChanged();
            tagView.setVisibility(View.VISIBLE);
            // handler is assigned further down in onCreate, but clicks are only delivered after
            // onCreate returns, so it is set by then.
            handler.sendEmptyMessage(MSG_FILTER);
        });

        // Bound to the main looper, so applyFilter and its adapter update run on the UI thread
        // even when the message is sent from another thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull android.os.Message msg) {
                if (msg.what == MSG_FILTER) {
                    applyFilter();
                }
            }
        };
    }

    private void loadThemesAndTags() {
        allThemes.addAll(ThemeConfigService.loadThemes(this));
        JSONObject config = ThemeConfigService.loadConfig(this);
        // Without a config every tag list stays empty, so any non-empty selection hides all
        // themes.
        if (config == null) {
            return;
        }
        JSONObject filters = config.optJSONObject("filters");
        if (filters != null) {
            readStrings(filters.optJSONArray("style"), styleTags);
            readStrings(filters.optJSONArray("shape"), shapeTags);
            readStrings(filters.optJSONArray("color"), colorTags);
            readStrings(filters.optJSONArray("life"), lifeTags);
        }
        JSONArray themes = config.optJSONArray("themes");
        for (int i = 0; themes != null && i < themes.length(); i++) {
            JSONObject theme = themes.optJSONObject(i);
            if (theme != null) {
                ArrayList<String> tags = new ArrayList<>();
                readStrings(theme.optJSONArray("tags"), tags);
                // optString gives an empty string for a missing name; a later entry with the same
                // name replaces the earlier tags.
                themeTags.put(theme.optString("name"), tags);
            }
        }
    }

    private static void readStrings(JSONArray array, List<String> out) {
        for (int i = 0; array != null && i < array.length(); i++) {
            out.add(array.optString(i));
        }
    }

    /** Keeps the themes that carry every chosen tag. */
    private void applyFilter() {
        shownThemes.clear();
        for (ThemeInfo theme : allThemes) {
            List<String> tags = themeTags.get(theme.name);
            // For example, chosen tags A and B keep a theme tagged A, B and C but drop one tagged
            // only A; a theme missing from themeTags is dropped unless nothing is chosen.
            if (selectedTags.isEmpty() || (tags != null && tags.containsAll(selectedTags))) {
                shownThemes.add(theme);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows the tags of one group in the popup, with the one at selectedIndex chosen. Tapping a
     * tag chooses it; tapping the chosen tag again clears the group.
     */
    public void fillFilterLayout(List<String> tags, FlowLayout layout, String selectedIndex) {
        layout.removeAllViews();
        // The group's choice lives on the layout as an index string plus a cleared flag, reset
        // here before the rows are rebuilt.
        layout.selectedValue = selectedIndex;
        layout.cleared = false;
        int padding = getResources().getDimensionPixelSize(R.dimen.theme_item_list_padding_start_end);
        for (int i = 0; i < tags.size(); i++) {
            TextView tag = new TextView(this);
            tag.setText(tags.get(i));
            tag.setPadding(padding, padding / 2, padding, padding / 2);
            String value = String.valueOf(i);
            // selectedIndex is compared as a string, so "2" selects the third tag and null selects
            // none.
            tag.setSelected(value.equals(selectedIndex));
            tag.setBackgroundResource(R.drawable.theme_filter_tag_bg);
            tag.setOnClickListener(v -> {
                // The old state is read before every row is deselected, so at most one tag per
                // group is chosen; tapping the chosen "2" sets selectedValue to null and cleared
                // to true, while tapping "3" instead sets "3".
                boolean wasSelected = v.isSelected();
                for (int j = 0; j < layout.getChildCount(); j++) {
                    layout.getChildAt(j).setSelected(false);
                }
                v.setSelected(!wasSelected);
                layout.selectedValue = wasSelected ? null : value;
                layout.cleared = wasSelected;
            });
            layout.addView(tag, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
