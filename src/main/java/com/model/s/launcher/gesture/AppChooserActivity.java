/*
 * Lists the launcher activities found by PackageManager, sorted by display name, and returns the
 * picked one to the activity that called showAppChooserAcivity, through startActivityForResult and
 * the given request code. Each row shows the app's label beside its icon, scaled to the
 * hide_apps_icon_size dimension. A tap builds a launch intent for that component and finishes with
 * RESULT_OK. Leaving without a pick gives the caller the default cancelled result with no data.
 */
package com.model.s.launcher.gesture;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.model.s10.launcher.R;

import java.util.Collections;
import java.util.List;

/**
 * Lets the user pick an app for a gesture. The result (RESULT_OK) is the app's launch intent,
 * with its label in "app_name".
 */
public class AppChooserActivity extends Activity {
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_APP_NAME = "app_name";

    /**
     * title may be null for the default title.
     */
    public static void showAppChooserAcivity(Activity activity, String title, int requestCode) {
        Intent intent = new Intent(activity, AppChooserActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // A missing or null extra falls back to the app_chooser_title string.
        setTitle(title != null ? title : getString(R.string.app_chooser_title));
        final PackageManager pm = getPackageManager();
        Intent query = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        final List<ResolveInfo> apps = pm.queryIntentActivities(query, 0);
        // Sorted in place, so list positions match apps.get(position) in the click listener.
        Collections.sort(apps, new ResolveInfo.DisplayNameComparator(pm));
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<ResolveInfo>(this, android.R.layout.simple_list_item_1, apps) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // simple_list_item_1 inflates a TextView, so the cast holds; the text is then
                // replaced with the app's label.
                TextView view = (TextView) super.getView(position, convertView, parent);
                ResolveInfo info = getItem(position);
                view.setText(info.loadLabel(pm));
                int size = getResources().getDimensionPixelSize(R.dimen.hide_apps_icon_size);
                android.graphics.drawable.Drawable icon = info.loadIcon(pm);
                // setCompoundDrawablesRelative draws the icon with the bounds set here; a size of
                // 48px gives a 48x48 icon and 48 / 3 = 16px of padding.
                icon.setBounds(0, 0, size, size);
                view.setCompoundDrawablesRelative(icon, null, null, null);
                view.setCompoundDrawablePadding(size / 3);
                return view;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ResolveInfo info = apps.get(position);
                // Targets the chosen component directly and adds NEW_TASK, so the caller can start
                // it from a non-activity context.
                Intent result = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name))
                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // The label is stored as a String because loadLabel returns a CharSequence.
                result.putExtra(EXTRA_APP_NAME, info.loadLabel(pm).toString());
                setResult(RESULT_OK, result);
                finish();
            }
        });
        setContentView(list);
    }
}
