/*
 * Builds one text cell per launchable activity in the drag grid and keeps apps in the grid's child
 * order. Each drop reported by the grid's rearrange callback moves the same entry in apps and
 * records the new positions of the range it shifted. insertApps holds the starting positions and
 * updateApps the changes, for the done and cancel listeners built with this activity.
 */
package com.model.s.draggablegridviewpager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.model.s.launcher.data.DrawerResortManager;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.List;

import app.wallpaper.list.ActionClickListener;

/**
 * Custom drawer order: drag the apps into place; done saves every position (first all apps, then
 * the ones moved) and switches the drawer to custom sort.
 */
public class DraggableGridViewPagerTestActivity extends Activity {
    public DrawerResortManager resortManager;
    public final ArrayList<DrawerResortManager.SortApps> insertApps = new ArrayList<>();
    public final ArrayList<DrawerResortManager.SortApps> updateApps = new ArrayList<>();
    public final ArrayList<ResolveInfo> apps = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.draggable_grid_sort_activity);
        PackageManager pm = getPackageManager();
        // Launchable activities come from the MAIN/LAUNCHER query, in whatever order the package
        // manager returns them.
        List<ResolveInfo> infos = pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        apps.addAll(infos);
        for (int i = 0; i < apps.size(); i++) {
            // Starting positions follow that query order: index i for the i-th app.
            insertApps.add(new DrawerResortManager.SortApps(component(apps.get(i)), i));
        }

        DraggableGridViewPager grid = findViewById(R.id.sort_grid);
        // Enough rows for every app, rounding up and never 0, since the grid divides by rowCount;
        // e.g. 10 apps in 4 columns gives (10 + 3) / 4 = 3 rows.
        grid.rowCount = Math.max(1, (apps.size() + grid.colCount - 1) / grid.colCount);
        for (ResolveInfo info : apps) {
            TextView label = new TextView(this);
            label.setGravity(Gravity.CENTER_HORIZONTAL);
            label.setMaxLines(2);
            label.setPadding(8, 16, 8, 16);
            label.setText(info.loadLabel(pm));
            label.setCompoundDrawablesWithIntrinsicBounds(null, info.loadIcon(pm), null, null);
            grid.addView(label);
        }
        // A dragged app moves from one place to another: every app between them gets a new position.
        grid.onRearrangeListener = (from, to) -> {
            // This is the same remove-then-insert the grid does with the dropped child, so apps
            // keeps matching the cells and to is already the new index.
            apps.add(to, apps.remove(from));
            // A move from 1 to 4 shifts apps 2 to 4 down by one and puts the moved app at 4, so
            // positions 1 to 4 all change. Repeated drags can add the same app again; later
            // entries come after earlier ones.
            for (int i = Math.min(from, to); i <= Math.max(from, to); i++) {
                updateApps.add(new DrawerResortManager.SortApps(component(apps.get(i)), i));
            }
        };

        findViewById(R.id.sort_done).setOnClickListener(new ActionClickListener(this, 2));
        findViewById(R.id.sort_cancel).setOnClickListener(new app.actions2.ClickDispatcher(this, 4));
    }

    private static String component(ResolveInfo info) {
        // Component key written as "package/activity class".
        return info.activityInfo.packageName + "/" + info.activityInfo.name;
    }
}
