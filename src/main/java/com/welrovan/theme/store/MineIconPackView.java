/*
 * Lists the installed packages that answer any of four icon-pack intent queries and applies the
 * one the user taps. The constructor leaves the list empty; refresh fills packs in place and
 * notifies the ArrayAdapter, which reads that same list. Applying a pack stores its package
 * through ThemeUtils and then sends ACTION_APPLY_THEME, prefixed with this app's package and
 * limited to it. MineThemeTabView listens for that action while it is attached.
 */
package com.welrovan.theme.store;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.theme.ThemeUtils;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The "Mine" icon packs page: the installed icon packs; a tap applies one as the launcher theme.
 */
public class MineIconPackView extends TabView {
    /**
     * The adapter's backing list: it is cleared and refilled in place, never replaced.
     */
    private final ArrayList<ResolveInfo> packs = new ArrayList<>();
    private final ListView listView;
    private final ArrayAdapter<ResolveInfo> adapter;

    public MineIconPackView(Context context) {
        this(context, null);
    }

    public MineIconPackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        final PackageManager pm = context.getPackageManager();
        listView = new ListView(context);
        adapter = new ArrayAdapter<ResolveInfo>(context, android.R.layout.simple_list_item_1, packs) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The simple_list_item_1 row is a TextView, so the cast holds. The override
                // replaces the ResolveInfo's toString text with the app label.
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setText(packs.get(position).loadLabel(pm));
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> apply(packs.get(position)));
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Lists the installed packages that declare themselves icon packs, each once. */
    @Override
    public void refresh(Object data) {
        PackageManager pm = getContext().getPackageManager();
        packs.clear();
        // Shared by all four queries, so the first query that returns a package wins. A package
        // answering both the first and the third query is listed once, with its ResolveInfo from
        // the first.
        ArrayList<String> seen = new ArrayList<>();
        addPacks(pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0), seen);
        addPacks(pm.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0), seen);
        addPacks(pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory("com.fede.launcher.THEME_ICONPACK"), 0), seen);
        addPacks(pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory("com.anddoes.launcher.THEME"), 0), seen);
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends in query order, so the list shows packs grouped by the query that first found them.
     */
    private void addPacks(List<ResolveInfo> found, ArrayList<String> seen) {
        for (ResolveInfo info : found) {
            String pkg = info.activityInfo.packageName;
            if (!seen.contains(pkg)) {
                seen.add(pkg);
                packs.add(info);
            }
        }
    }

    private void apply(ResolveInfo pack) {
        Context context = getContext();
        String pkg = pack.activityInfo.packageName;
        // The package is stored before the broadcast goes out; MineThemeTabView.refreshThemes
        // reads it back through getThemePackageName.
        ThemeUtils.setThemePackageName(context, pkg);
        // The action is built from this app's package name and setPackage limits delivery to this
        // app.
        Intent intent = new Intent(context.getPackageName() + ".ACTION_APPLY_THEME");
        intent.putExtra("EXTRA_THEME_PKG", pkg);
        intent.putExtra("EXTRA_THEME_NAME", pack.loadLabel(context.getPackageManager()).toString());
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
        Toast.makeText(context, R.string.icon_pack_applied, Toast.LENGTH_SHORT).show();
    }
}
