/*
 * Shows each app in apps as a tappable cell on fixed-size grid pages and tracks which ones are
 * ticked. onCreate reads the entry ticks from the intent, then either starts LoadAppsTask or
 * reuses cachedApps; in the second branch onAppsLoaded runs at once, rebuilding appItems in the
 * same order as apps before PageAdapter inflates the pages. Each cell toggles the AppItem and the
 * AppInfo2 at the same index, so apps and appItems must keep matching positions. Page and cell
 * sizes are computed only after the container has been laid out.
 */
package com.welrovan.select.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.applist.AppComparator;
import app.applist.LoadAppsTask;
import app.applist.PageLayoutUpdater;
import app.model.AppInfo2;
import com.model.s10.launcher.R;
import com.welrovan.select.view.PageLayout;
import selection.AppItem;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Lets the user tick apps on pages of an app grid; the ticked components come back in
 * "extra_selected". The apps ticked on entry come as components ("extra_selected_components")
 * or as package names ("extra_selected_packages").
 */
public class SelectAppsActivity extends Activity {
    private static final int COLUMNS = 4;
    private static final int ROWS = 5;
    /** Apps loaded once and shared by later openings. */
    public static ArrayList cachedApps = new ArrayList();
    /** The apps in grid order with their ticks. */
    public static final ArrayList<AppItem> appItems = new ArrayList<>();

    public final ArrayList apps = new ArrayList();
    public final ArrayList<ComponentName> selectedComponents = new ArrayList<>();
    private final ArrayList<String> selectedPackages = new ArrayList<>();
    public PageAdapter adapter;
    public ViewGroup pageContainer;
    public int pageWidth;
    public int pageHeight;
    public boolean selectionChanged;

    /**
     * Passes the components as a serializable extra; startForResult below sends package names
     * instead, and onCreate accepts either or both.
     */
    public static void start(Activity activity, ArrayList components, int requestCode) {
        Intent intent = new Intent(activity, SelectAppsActivity.class);
        intent.putExtra("extra_selected_components", components);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Activity activity, ArrayList<String> packages, int requestCode) {
        Intent intent = new Intent(activity, SelectAppsActivity.class);
        intent.putStringArrayListExtra("extra_selected_packages", packages);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_apps_activity);
        // Either extra may be absent, in which case that list stays empty and only the other one
        // decides the entry ticks.
        ArrayList components = (ArrayList) getIntent().getSerializableExtra("extra_selected_components");
        if (components != null) {
            selectedComponents.addAll(components);
        }
        ArrayList<String> packages = getIntent().getStringArrayListExtra("extra_selected_packages");
        if (packages != null) {
            selectedPackages.addAll(packages);
        }
        pageContainer = findViewById(R.id.select_apps_pages);
        adapter = new PageAdapter();
        findViewById(R.id.select_apps_cancel).setOnClickListener(new app.actions2.ActionClickListener(this, 10));
        findViewById(R.id.select_apps_done).setOnClickListener(new app.actions2.ClickDispatcher(this, 13));
        // An empty shared cache means a fresh load through LoadAppsTask on the thread pool;
        // otherwise the cached apps are copied into this activity's list and the pages are built
        // right away.
        if (cachedApps.isEmpty()) {
            new LoadAppsTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            apps.addAll(cachedApps);
            // Entry ticks are stamped on the shared AppInfo2 objects before sorting, since a later
            // opening reuses the same objects with its own extras.
            for (Object app : apps) {
                ((AppInfo2) app).checked = isSelected(((AppInfo2) app).componentName);
            }
            Collections.sort(apps, new AppComparator(1));
            onAppsLoaded();
        }
    }

    /** Whether the app was ticked on entry, by its component or its package. */
    public boolean isSelected(ComponentName component) {
        // A package match ticks every component of that package, so one package name can tick
        // several cells.
        return selectedComponents.contains(component) || selectedPackages.contains(component.getPackageName());
    }

    /** Builds the ticks and the pages once the apps are loaded. */
    public void onAppsLoaded() {
        // appItems is static, so it is cleared first; otherwise items from an earlier opening
        // would stay at the front and bindCell would pair positions with the wrong apps.
        appItems.clear();
        for (Object app : apps) {
            AppInfo2 info = (AppInfo2) app;
            appItems.add(new AppItem(info.componentName, isSelected(info.componentName)));
        }
        adapter.bindPages();
    }

    /** Fills the page container with one PageLayout per COLUMNS x ROWS apps. */
    public final class PageAdapter {
        void bindPages() {
            pageContainer.removeAllViews();
            LayoutInflater inflater = getLayoutInflater();
            int perPage = COLUMNS * ROWS;
            // Rounds up: with 20 cells per page, 45 apps give (45 + 19) / 20 = 3 pages, the last
            // holding apps 40 to 44; no apps give no pages.
            int pageCount = (apps.size() + perPage - 1) / perPage;
            for (int page = 0; page < pageCount; page++) {
                PageLayout pageLayout = new PageLayout(SelectAppsActivity.this);
                for (int i = page * perPage; i < Math.min(apps.size(), (page + 1) * perPage); i++) {
                    pageLayout.addView(bindCell(inflater, pageLayout, i));
                }
                pageContainer.addView(pageLayout);
            }
            // The container width is known only after layout, hence the post. For a width of 1080,
            // cells are 270 wide and 270 + 135 = 405 high, so a page is 2025 high.
            pageContainer.post(() -> {
                pageWidth = pageContainer.getWidth();
                int cellWidth = pageWidth / COLUMNS;
                int cellHeight = cellWidth + cellWidth / 2;
                pageHeight = cellHeight * ROWS;
                new PageLayoutUpdater(SelectAppsActivity.this, pageCount, cellWidth, cellHeight).run();
            });
        }

        private View bindCell(LayoutInflater inflater, ViewGroup parent, int position) {
            AppInfo2 info = (AppInfo2) apps.get(position);
            AppItem item = appItems.get(position);
            View cell = inflater.inflate(R.layout.select_apps_item, parent, false);
            ((ImageView) cell.findViewById(R.id.select_apps_item_icon)).setImageBitmap(info.iconBitmap);
            ((TextView) cell.findViewById(R.id.select_apps_item_label)).setText(info.title);
            CheckBox check = cell.findViewById(R.id.select_apps_item_check);
            check.setChecked(item.selected);
            // selectionChanged is set on every tap, even one that puts a tick back where it
            // started.
            cell.setOnClickListener(v -> {
                item.selected = !item.selected;
                info.checked = item.selected;
                check.setChecked(item.selected);
                selectionChanged = true;
            });
            return cell;
        }
    }
}
