package com.model.s.widget.freestyle;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Layout of one free-style widget: which cells of a grid (at most MAX x MAX; bit row*MAX+col of
 * pattern) hold an app, the icon size in percent, whether titles show, and the chosen apps.
 */
public final class FreeStyleConfig {
    public static final int MAX = 5;
    public static final String PREFS = "free_style_share_pre";

    public int columns = 3;
    public int rows = 3;
    public int pattern;
    public int layoutSize = 80;
    public boolean enableAppTitle = true;
    public ArrayList<String> apps = new ArrayList<>();

    public FreeStyleConfig() {
        setCount(5);
    }

    /** Reads the settings the setting screen saved for widgetId. */
    public static FreeStyleConfig load(Context context, int widgetId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_MULTI_PROCESS);
        FreeStyleConfig config = new FreeStyleConfig();
        config.pattern = prefs.getInt(widgetId + "free_style_switch_pattern", config.pattern);
        config.layoutSize = prefs.getInt(widgetId + "free_style_layout_size", config.layoutSize);
        config.enableAppTitle = prefs.getBoolean(widgetId + "free_style_enable_app_title", true);
        String apps = prefs.getString(widgetId + "free_style_apps", "");
        if (!TextUtils.isEmpty(apps)) {
            for (String app : apps.split(";")) {
                config.apps.add(app);
            }
        }
        config.fitGridToPattern();
        return config;
    }

    public boolean isOn(int column, int row) {
        return (pattern & (1 << (row * MAX + column))) != 0;
    }

    public void toggle(int column, int row) {
        pattern ^= 1 << (row * MAX + column);
    }

    public int getCount() {
        return Integer.bitCount(pattern);
    }

    /** Turns on the first count cells of the visible grid, row by row. */
    public void setCount(int count) {
        pattern = 0;
        int n = Math.max(getMinCount(), Math.min(getMaxCount(), count));
        for (int i = 0; i < n; i++) {
            pattern |= 1 << ((i / columns) * MAX + i % columns);
        }
    }

    public int getMinCount() {
        return 1;
    }

    public int getMaxCount() {
        return columns * rows;
    }

    /** Steps of the count slider: one app per step. */
    public int getStepCount() {
        return Math.max(1, getMaxCount() - getMinCount());
    }

    /** Drops cells outside columns x rows. */
    public void clip() {
        for (int row = 0; row < MAX; row++) {
            for (int column = 0; column < MAX; column++) {
                if ((row >= rows || column >= columns) && isOn(column, row)) {
                    toggle(column, row);
                }
            }
        }
    }

    /** Makes the grid just large enough for the cells that are on. */
    public void fitGridToPattern() {
        int maxColumn = 0;
        int maxRow = 0;
        for (int row = 0; row < MAX; row++) {
            for (int column = 0; column < MAX; column++) {
                if (isOn(column, row)) {
                    maxColumn = Math.max(maxColumn, column);
                    maxRow = Math.max(maxRow, row);
                }
            }
        }
        columns = Math.max(2, maxColumn + 1);
        rows = Math.max(2, maxRow + 1);
    }
}
