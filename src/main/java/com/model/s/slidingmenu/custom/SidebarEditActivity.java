/*
 * Edits which sidebar widgets are shown and in what order. onCreate reads the ';'-separated keys,
 * keeps the non-empty ones once each, in order, as shownItems, and puts every known key not yet
 * shown into hiddenItems. Two RecyclerViews show the lists. Tapping a hidden key moves it to the
 * end of shownItems and refreshes both adapters. Saving and closing are left to the two click
 * listeners.
 */
package com.model.s.slidingmenu.custom;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s.slidingmenu.lib.SidebarLayoutCustom;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.Arrays;

import app.callbacks.ClickHandler;
import app.callbacks.MultiActionClickListener;
import app.sidebar.SidebarEditAdapter;
import com.model.s.launcher.setting.data.SettingData;

/**
 * Chooses which widgets the sidebar shows ("sidebar_list_cfg" in "sidebar_pref_name", keys
 * separated by ';'). A shown widget's button hides it; a tap on a hidden one shows it again.
 */
public class SidebarEditActivity extends Activity {
    /**
     * Sets the order of the hidden list. A saved key that is missing here stays in shownItems.
     */
    private static final String[] ALL_ITEMS = {"weather", "recent", "clock", "text_clock", "calendar", "news", "theme"};
    public boolean darkMode;
    public ArrayList<String> shownItems = new ArrayList<>();
    public ArrayList<String> hiddenItems = new ArrayList<>();
    public SidebarEditAdapter shownAdapter;
    public RecyclerView.Adapter hiddenAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sidebar_edit_activity);
        // Read once; only the hidden rows' text colour uses it.
        darkMode = SettingData.getNightModeEnable(this);
        String config = getSharedPreferences("sidebar_pref_name", MODE_PRIVATE)
                .getString("sidebar_list_cfg", SidebarLayoutCustom.DEFAULT_CONFIG);
        // With the default config, the five keys weather, recent, clock, calendar and news are
        // shown, and text_clock and theme are hidden.
        for (String key : config.split(";")) {
            // Empty keys come from a leading ';' or from ";;". A repeated key is kept only once.
            if (!key.isEmpty() && !shownItems.contains(key)) {
                shownItems.add(key);
            }
        }
        for (String key : ALL_ITEMS) {
            if (!shownItems.contains(key)) {
                hiddenItems.add(key);
            }
        }
        shownAdapter = new SidebarEditAdapter(this);
        hiddenAdapter = new HiddenAdapter();
        RecyclerView shownList = findViewById(R.id.sidebar_edit_shown);
        shownList.setLayoutManager(new LinearLayoutManager(this));
        shownList.setAdapter(shownAdapter);
        RecyclerView hiddenList = findViewById(R.id.sidebar_edit_hidden);
        hiddenList.setLayoutManager(new LinearLayoutManager(this));
        hiddenList.setAdapter(hiddenAdapter);
        findViewById(R.id.sidebar_edit_save).setOnClickListener(new ClickHandler(this, 5));
        findViewById(R.id.sidebar_edit_close).setOnClickListener(new MultiActionClickListener(this, 3));
    }

    /** The hidden widgets; a tap puts one back at the end of the shown list. */
    private final class HiddenAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            // The padding is in raw pixels, not dp.
            row.setPadding(32, 24, 32, 24);
            row.setTextColor(darkMode ? 0xFFFFFFFF : 0xFF000000);
            // ViewHolder is abstract, hence the empty anonymous subclass.
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            String key = hiddenItems.get(position);
            ((TextView) holder.itemView).setText(key);
            holder.itemView.setOnClickListener(v -> {
                // remove returns false when the key is already gone, for example after a second
                // tap before the rows rebind, so the key cannot be shown twice.
                if (hiddenItems.remove(key)) {
                    shownItems.add(key);
                    // Both lists changed, so both adapters redraw.
                    shownAdapter.notifyDataSetChanged();
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return hiddenItems.size();
        }
    }
}
