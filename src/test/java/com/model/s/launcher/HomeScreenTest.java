package com.model.s.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    static final Intent HOME = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);

    static Launcher start() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class, HOME).setup().visible().get();
        TestApps.settle();
        return launcher;
    }

    /** The icons on screen, by the component each starts. */
    static HashMap<ComponentName, BubbleTextView> icons(ViewGroup group, HashMap<ComponentName, BubbleTextView> found) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof BubbleTextView && child.getTag() instanceof ShortcutInfo) {
                found.put(((ShortcutInfo) child.getTag()).intent.getComponent(), (BubbleTextView) child);
            } else if (child instanceof ViewGroup) {
                icons((ViewGroup) child, found);
            }
        }
        return found;
    }

    static List<String> favorites(String column) {
        ArrayList<String> rows = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver()
                .query(LauncherSettings$Favorites.CONTENT_URI, null, null, null, null)) {
            while (c.moveToNext()) {
                rows.add(c.getString(c.getColumnIndexOrThrow(column)));
            }
        }
        return rows;
    }

    @Test
    public void firstRunPlacesInstalledAppsOnPagesAndDockAndATapStartsOne() {
        ComponentName phone = TestApps.install("com.example.phone", "Phone", Intent.ACTION_DIAL);
        ComponentName notes = TestApps.install("com.example.notes", "Notes");
        ComponentName maps = TestApps.install("com.example.maps", "Maps");

        Launcher launcher = start();

        HashMap<ComponentName, BubbleTextView> shown = icons(launcher.getDragLayer(), new HashMap<>());
        assertTrue(shown.keySet().containsAll(List.of(phone, notes, maps)));
        assertEquals(launcher.mHotseat.getLayout().mShortcutsAndWidgets, shown.get(phone).getParent());
        assertTrue(shown.get(notes).isShown());
        List<String> saved = favorites("intent");
        assertEquals(1, saved.stream().filter(uri -> uri.contains("com.example.notes")).count());

        shown.get(notes).performClick();
        assertEquals(notes, shadowOf(launcher).getNextStartedActivity().getComponent());

        // The next start shows the same items from the favorites table, and adds none.
        Launcher again = start();
        assertTrue(icons(again.getDragLayer(), new HashMap<>()).keySet().containsAll(List.of(phone, notes, maps)));
        assertEquals(saved.size(), favorites("intent").size());
    }
}
