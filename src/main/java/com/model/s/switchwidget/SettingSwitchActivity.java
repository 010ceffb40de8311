/*
 * Builds one check box per known switch name, ticked when that name is in the panel's stored set,
 * and writes the whole set back on every tick or untick. getSwitches reads the same preference
 * key, so the panel and this screen share one set; while no set is stored, every name counts as
 * shown.
 */
package com.model.s.switchwidget;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.model.s.switchwidget.util.DraggableGridView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Chooses the switches a settings-switch panel shows (extra "WidgetId"): kept as the set
 * "switch_list_<id>" in "switch_widget_pref"; all of them when nothing was chosen.
 */
public class SettingSwitchActivity extends Activity {
    public static final String[] SWITCHES = {"wifi", "settings"};

    /** The switches panel widgetId shows. */
    public static Set<String> getSwitches(Context context, int widgetId) {
        // Default for a panel with no stored set, so a new panel shows every switch.
        Set<String> all = new HashSet<>();
        for (String name : SWITCHES) {
            all.add(name);
        }
        return context.getSharedPreferences("switch_widget_pref", Context.MODE_PRIVATE).getStringSet("switch_list_" + widgetId, all);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives id 0, so such a screen edits "switch_list_0".
        final int widgetId = getIntent().getIntExtra("WidgetId", 0);
        // The switches in the shaking edit-mode grid.
        DraggableGridView list = new DraggableGridView(this);
        ArrayList<View> boxes = new ArrayList<>();
        // A copy, because the listeners below add to and remove from it, and the set getStringSet
        // returns is not to be changed in place.
        Set<String> shown = new HashSet<>(getSwitches(this, widgetId));
        for (String name : SWITCHES) {
            CheckBox box = new CheckBox(this);
            box.setText(name);
            box.setChecked(shown.contains(name));
            box.setOnCheckedChangeListener((button, checked) -> {
                if (checked) {
                    shown.add(name);
                } else {
                    shown.remove(name);
                }
                // A fresh copy is stored each time so the saved set is not the object the
                // listeners keep changing. Unticking every box stores an empty set, which
                // getSwitches then returns instead of its all-switches default.
                getSharedPreferences("switch_widget_pref", Context.MODE_PRIVATE).edit()
                        .putStringSet("switch_list_" + widgetId, new HashSet<>(shown)).apply();
            });
            boxes.add(box);
        }
        list.setItems(boxes);
        setContentView(list);
    }
}
