/*
 * The constructor loads the widget's settings, registers LiveWallpaperReceiver kind 5 for the
 * update broadcast and builds the grid. refreshAll rebuilds everything from scratch: it reloads
 * the settings, wraps the parsed app list in a FreeStyleWidgetHolder in mode 1, then clears the
 * container. It then walks the grid row by row, giving each on cell the next app in list order.
 * release undoes the registration and drops the container, so refreshAll must not run after it.
 */
package freestyle;

import android.content.ComponentName;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.model.s.widget.freestyle.FreeStyleConfig;
import com.model.s.widget.freestyle.util.FreeStyleAppInfo;

import java.util.ArrayList;

import app.actions2.ClickDispatcher;
import app.callbacks.MultiActionClickListener;
import app.wallpaper.list.LiveWallpaperReceiver;

/**
 * Fills a free-style widget's container with its apps as the settings describe, and refills it
 * whenever "update_all_free_style_action" is broadcast.
 */
public final class FreeStyleManager {
    public final Context context;
    public final int widgetId;
    public GridLayout container;
    public FreeStyleConfig layoutInfo;
    public LiveWallpaperReceiver receiver;

    public FreeStyleManager(Context context, GridLayout container, int widgetId) {
        this.context = context;
        this.container = container;
        this.widgetId = widgetId;
        this.layoutInfo = FreeStyleConfig.load(context, widgetId);
        receiver = new LiveWallpaperReceiver(this, 5);
        ContextCompat.registerReceiver(context, receiver, new IntentFilter("update_all_free_style_action"),
                ContextCompat.RECEIVER_NOT_EXPORTED);
        refreshAll();
    }

    public void release() {
        context.unregisterReceiver(receiver);
        container = null;
    }

    /**
     * Rereads the settings and lays the apps out again. A tap on an app starts it (ClickDispatcher
     * kind 19); a tap on a cell still without one picks the apps (MultiActionClickListener kind 10),
     * the result coming to the launcher under the widget id.
     */
    public void refreshAll() {
        layoutInfo = FreeStyleConfig.load(context, widgetId);
        ArrayList<FreeStyleAppInfo> apps = new ArrayList<>();
        for (String app : layoutInfo.apps) {
            apps.add(new FreeStyleAppInfo(ComponentName.unflattenFromString(app)));
        }
        // Mode 1 makes a tap on an app cell start that app instead of opening the picker.
        FreeStyleWidgetHolder holder = new FreeStyleWidgetHolder(context, container, 1, apps, widgetId);
        container.removeAllViews();
        container.setColumnCount(layoutInfo.columns);
        container.setRowCount(layoutInfo.rows);
        PackageManager pm = context.getPackageManager();
        // Icon edge in pixels is 48 dp scaled by layoutSize as a percentage. At density 2.0 and
        // layoutSize 75 that is 48 × 2 × 75 / 100 = 72 px, used for app icons and the add button
        // alike.
        int iconSize = (int) (48 * context.getResources().getDisplayMetrics().density * layoutInfo.layoutSize / 100.0F);
        // This is an index into layoutInfo.apps that advances only when an on cell takes an app.
        // With apps A and B and cells on, off, on, the first cell shows A, the second nothing and
        // the third B.
        int app = 0;
        for (int row = 0; row < layoutInfo.rows; row++) {
            for (int column = 0; column < layoutInfo.columns; column++) {
                LinearLayout cell = new LinearLayout(context);
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER);
                if (layoutInfo.isOn(column, row) && app < layoutInfo.apps.size()) {
                    ComponentName component = ComponentName.unflattenFromString(layoutInfo.apps.get(app++));
                    ImageView icon = new ImageView(context);
                    TextView title = new TextView(context);
                    try {
                        Drawable drawable = pm.getActivityIcon(component);
                        icon.setImageDrawable(drawable);
                        title.setText(pm.getActivityInfo(component, 0).loadLabel(pm));
                    } catch (Exception e) {
                        continue;
                    }
                    cell.addView(icon, new LinearLayout.LayoutParams(iconSize, iconSize));
                    if (layoutInfo.enableAppTitle) {
                        title.setGravity(Gravity.CENTER);
                        title.setMaxLines(1);
                        cell.addView(title);
                    }
                    // ClickDispatcher kind 19 starts the component stored in this tag.
                    cell.setTag(component);
                    cell.setOnClickListener(new ClickDispatcher(holder, 19));
                } else if (layoutInfo.isOn(column, row)) {
                    ImageView add = new ImageView(context);
                    add.setImageResource(android.R.drawable.ic_menu_add);
                    cell.addView(add, new LinearLayout.LayoutParams(iconSize, iconSize));
                    cell.setOnClickListener(new MultiActionClickListener(holder, 10));
                }
                GridLayout.LayoutParams params = new GridLayout.LayoutParams(
                        GridLayout.spec(row, 1f), GridLayout.spec(column, 1f));
                // Width 0 with column weight 1 makes every column share the container's width
                // equally, while the height follows the cell's content.
                params.width = 0;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                container.addView(cell, params);
            }
        }
    }
}
