/*
 * Lets the user tick apps in a list. A background thread loads every launcher activity for the
 * current user and marks those already in selectedApps. The results are sorted and then handed to
 * the main thread, which fills apps, builds letterPositions and refreshes the adapter. The ruler
 * jumps the list using letterPositions, so it only works once that index has been built. The Done
 * and Cancel buttons are handled by separate listener classes that receive this activity.
 */
package com.welrovan.select.activities;

import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.midelor.compat.ComponentKey;
import com.model.s.launcher.compat.UserHandleCompat;
import com.model.s10.launcher.R;
import com.welrovan.select.view.RulerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.applist.AppComparator;
import app.applist.AppListAdapter;
import app.applist.AppListScrollListener;
import app.launcher.ActivityLauncher;
import app.model.AppInfo2;
import app.model.PinyinUtil;

/**
 * Lets the user tick apps in an alphabetical list with a letter index. The apps ticked on entry
 * come in "intent_key_apps" (ComponentKeys); the caller's "extra_click_position" is handed back
 * with the result.
 */
public class ChoseAppsActivity extends AppCompatActivity {
    public static final String EXTRA_APPS = "intent_key_apps";
    public static final String EXTRA_CLICK_POSITION = "extra_click_position";

    public final ArrayList<AppInfo2> apps = new ArrayList<>();
    /** The ticked apps, in the order they were ticked; returned as the result. */
    public final ArrayList<ComponentKey> selectedApps = new ArrayList<>();
    /** The same list, looked up by the rows. */
    public final ArrayList<ComponentKey> selectedKeys = selectedApps;
    /** The first row of each initial letter ("#" for names not starting with a letter). */
    public final HashMap<String, Integer> letterPositions = new HashMap<>();
    /**
     * Defaults to -1 when the caller passes no position.
     */
    public int clickPosition;
    public RulerView rulerView;
    public RecyclerView listView;
    public AppListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_chose_apps_activity);
        ArrayList<ComponentKey> given = getIntent().getParcelableArrayListExtra(EXTRA_APPS);
        if (given != null) {
            selectedApps.addAll(given);
        }
        clickPosition = getIntent().getIntExtra(EXTRA_CLICK_POSITION, -1);

        rulerView = findViewById(R.id.chose_apps_ruler);
        listView = findViewById(R.id.chose_apps_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        adapter = new AppListAdapter(this);
        listView.setAdapter(adapter);
        listView.addOnScrollListener(new AppListScrollListener(this));
        // Letters with no matching app are ignored, and the list stays where it is.
        rulerView.letterListener = letter -> {
            Integer position = letterPositions.get(letter);
            if (position != null) {
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        };
        findViewById(R.id.chose_apps_done).setOnClickListener(new app.actions2.ActionClickListener(this, 9));
        findViewById(R.id.chose_apps_cancel).setOnClickListener(new app.actions2.ClickDispatcher(this, 12));

        // Loading runs off the main thread. apps and the index change only inside the posted
        // block, so the adapter never sees a half-filled list.
        new Thread(() -> {
            final ArrayList<AppInfo2> loaded = loadApps();
            new Handler(Looper.getMainLooper()).post(() -> {
                apps.clear();
                apps.addAll(loaded);
                indexLetters();
                adapter.notifyDataSetChanged();
            });
        }).start();
    }

    private ArrayList<AppInfo2> loadApps() {
        ArrayList<AppInfo2> result = new ArrayList<>();
        LauncherApps launcherApps = (LauncherApps) getSystemService(LAUNCHER_APPS_SERVICE);
        UserHandle user = Process.myUserHandle();
        // A null package asks for every launcher activity of this user.
        List<LauncherActivityInfo> infos = launcherApps.getActivityList(null, user);
        int density = getResources().getDisplayMetrics().densityDpi;
        for (LauncherActivityInfo info : infos) {
            AppInfo2 app = new AppInfo2(info.getLabel().toString(),
                    ActivityLauncher.createIconBitmap(this, info.getIcon(density)), info.getUser(),
                    new Intent().setComponent(info.getComponentName()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK),
                    info.getComponentName());
            // The tick is matched on both the component and the user, so the same activity under
            // another user stays unticked.
            app.checked = selectedKeys.contains(new ComponentKey(info.getComponentName(), new UserHandleCompat(info.getUser())));
            result.add(app);
        }
        // Sorting happens before indexing, which the first-row index below relies on.
        Collections.sort(result, new AppComparator(0));
        return result;
    }

    private void indexLetters() {
        letterPositions.clear();
        for (int i = 0; i < apps.size(); i++) {
            // A null title is treated as empty and falls under "#".
            String title = apps.get(i).title == null ? "" : apps.get(i).title.trim();
            String letter = "#";
            if (title.length() > 0) {
                String first = PinyinUtil.getInstance().toPinyin(title.substring(0, 1));
                // Only an ASCII letter from the converted first character becomes an index letter.
                // For example, "maps" gives "M", while "7zip" and any non-ASCII result give "#".
                if (first.length() > 0 && Character.isLetter(first.charAt(0)) && first.charAt(0) < 128) {
                    letter = first.substring(0, 1).toUpperCase();
                }
            }
            // Only the first row for each letter is kept, which is the row the ruler scrolls to.
            if (!letterPositions.containsKey(letter)) {
                letterPositions.put(letter, i);
            }
        }
    }
}
