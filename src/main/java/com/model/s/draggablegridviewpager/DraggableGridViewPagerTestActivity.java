package com.model.s.draggablegridviewpager;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.data.DrawerResortManager;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.Collections;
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
        List<ResolveInfo> infos = pm.queryIntentActivities(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), 0);
        apps.addAll(infos);
        for (int i = 0; i < apps.size(); i++) {
            insertApps.add(new DrawerResortManager.SortApps(component(apps.get(i)), i));
        }

        RecyclerView grid = findViewById(R.id.sort_grid);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView label = new TextView(parent.getContext());
                label.setGravity(Gravity.CENTER_HORIZONTAL);
                label.setMaxLines(2);
                label.setPadding(8, 16, 8, 16);
                return new RecyclerView.ViewHolder(label) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ResolveInfo info = apps.get(position);
                TextView label = (TextView) holder.itemView;
                label.setText(info.loadLabel(pm));
                label.setCompoundDrawablesWithIntrinsicBounds(null, info.loadIcon(pm), null, null);
            }

            @Override
            public int getItemCount() {
                return apps.size();
            }
        };
        grid.setAdapter(adapter);
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
                    @NonNull RecyclerView.ViewHolder to) {
                int a = from.getAdapterPosition();
                int b = to.getAdapterPosition();
                Collections.swap(apps, a, b);
                adapter.notifyItemMoved(a, b);
                updateApps.add(new DrawerResortManager.SortApps(component(apps.get(a)), a));
                updateApps.add(new DrawerResortManager.SortApps(component(apps.get(b)), b));
                return true;
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }
        }).attachToRecyclerView(grid);

        findViewById(R.id.sort_done).setOnClickListener(new ActionClickListener(this, 2));
        findViewById(R.id.sort_cancel).setOnClickListener(v -> finish());
    }

    private static String component(ResolveInfo info) {
        return info.activityInfo.packageName + "/" + info.activityInfo.name;
    }
}
