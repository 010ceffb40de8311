/*
 * Lets the user set what each of the notification toolbar's five buttons opens, and shows whether
 * the toolbar is enabled. onCreate reads the saved ';'-separated choices and fills any missing
 * ones from DEFAULTS. It builds one list of choices, the four tools followed by the launchable
 * apps, and shares a single adapter across five pager pages, one page per button. Tapping a row on
 * a page calls choose, which writes the choice into both maps under that page's tab name and
 * redraws every page. The static toolAction and toolTitle turn a stored tag back into an intent
 * action or a title.
 */
package com.model.s.notificationtoolbar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.callbacks.ActionClickListener;
import app.callbacks.ClickHandler2;
import app.callbacks.NotificationAppListAdapter;
import app.callbacks.SettingsSwitchListener;
import app.callbacks.ToolbarPageListener;
import com.model.s.launcher.AppInfo;
import com.model.s.launcher.Utilities;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Settings of the notification toolbar: whether it is shown, and what each of its five buttons
 * opens (a tool or an app). One page per button lists the choices; save stores them in
 * pref_notification_toolbar_more as "a;b;c;d;e;".
 */
public class NotificationToolbarMoreActivity extends Activity {
    /**
     * Sets the pager's page count and bounds the load loop, so it must equal the lengths of TABS
     * and DEFAULTS.
     */
    public static final int TAB_COUNT = 5;
    /**
     * Index i is button i: the name is the key in both maps and the tag of page i's ListView.
     */
    private static final String[] TABS = {"TAB_ALL_APPS", "TAB_WIFI", "TAB_DATA", "TAB_BATTERY", "TAB_BOOST"};
    /** Tools offered before the apps, with their own tags. */
    private static final String[] TOOLS = {"wifi", "data", "battery", "boost"};
    /**
     * TOOL_TITLES, TOOL_ICONS and TOOL_ACTIONS are parallel to TOOLS, so all four arrays must keep
     * the same order.
     */
    private static final int[] TOOL_TITLES = {R.string.notification_toolbar_wifi, R.string.notification_toolbar_data,
            R.string.notification_toolbar_battery, R.string.notification_toolbar_boost};
    private static final int[] TOOL_ICONS = {R.drawable.notification_toolbar_wifi, R.drawable.notification_toolbar_data,
            R.drawable.notification_toolbar_battery, R.drawable.notification_toolbar_boost};
    /** The settings screen each tool opens from the control centre's toolbar (boost shows the cleaned toast). */
    private static final String[] TOOL_ACTIONS = {Settings.ACTION_WIFI_SETTINGS, Settings.ACTION_DATA_USAGE_SETTINGS,
            Intent.ACTION_POWER_USAGE_SUMMARY, null};
    /**
     * "all_apps" is not in TOOLS, so toolAction maps it to the manage-all-applications screen and
     * toolTitle maps it to the all-apps string.
     */
    private static final String[] DEFAULTS = {"all_apps", "wifi", "data", "battery", "boost"};
    /** The button (page index) whose choice changed last, -1 before any change. */
    public static int actionReorder = -1;

    public NotificationToolbarMoreActivity instance;
    public NotificationAppListAdapter listAdapter;
    /** The choice shown ticked on each page, keyed by the page's tag. */
    public final HashMap<Object, String> selectedTags = new HashMap<>();
    /** The choice of each button, keyed by its tab name; saved in this order. */
    public final HashMap<String, String> tabValues = new HashMap<>();
    private final ArrayList<AppInfo> choices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.notification_toolbar_more_activity);

        String saved = PreferenceManager.getDefaultSharedPreferences(this).getString("pref_notification_toolbar_more", "");
        // split drops trailing empty strings, and an empty preference gives [""], so every slot
        // falls back to its default.
        String[] values = saved.split(";");
        for (int i = 0; i < TAB_COUNT; i++) {
            // Worked example: the saved string "all_apps;;data" gives ["all_apps", "", "data"].
            // Slot 1 is empty and becomes "wifi", and slots 3 and 4 lie past the end and become
            // "battery" and "boost".
            String value = i < values.length && !values[i].isEmpty() ? values[i] : DEFAULTS[i];
            tabValues.put(TABS[i], value);
            selectedTags.put(TABS[i], value);
        }
        // choices is filled before the adapter is built around that same list.
        loadChoices();
        listAdapter = new NotificationAppListAdapter(this, choices);

        CompoundButton enable = findViewById(R.id.notification_toolbar_enable);
        enable.setChecked(PreferenceManager.getDefaultSharedPreferences(this).getBoolean("pref_enable_notification_toolbar", false));
        enable.setOnCheckedChangeListener(new SettingsSwitchListener(this, 0));
        findViewById(R.id.notification_toolbar_save).setOnClickListener(new ClickHandler2(this, 0));
        findViewById(R.id.notification_toolbar_close).setOnClickListener(new ActionClickListener(this, 0));

        final TextView pageTitle = findViewById(R.id.notification_toolbar_page_title);
        ViewPager pager = findViewById(R.id.notification_toolbar_pager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return TAB_COUNT;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Each page has its own ListView but all of them share listAdapter, so one
                // notifyDataSetChanged refreshes every page. The tag equals the page's key in
                // selectedTags.
                ListView list = new ListView(NotificationToolbarMoreActivity.this);
                list.setTag(TABS[position]);
                list.setAdapter(listAdapter);
                // position is the page, not the tapped row; the row's AppInfo comes from the tag
                // on the row view.
                list.setOnItemClickListener((parent, view, row, id) -> choose(position, (AppInfo) view.getTag()));
                container.addView(list);
                return list;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ToolbarPageListener(this));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The title shows the button number counted from 1, so page 0 is button 1.
                pageTitle.setText(getString(R.string.notification_toolbar_button, position + 1));
            }
        });
        // Sets the title for the first page, because no page-selected callback arrives for the
        // page shown at start.
        pageTitle.setText(getString(R.string.notification_toolbar_button, 1));
    }

    /** The action of a tool's button; all_apps opens the list of all apps. */
    public static String toolAction(String tag) {
        int i = Arrays.asList(TOOLS).indexOf(tag);
        // Any tag that is not a tool, including "all_apps" and an app's component string, gets the
        // manage-all-applications action. Boost gets null.
        return i >= 0 ? TOOL_ACTIONS[i] : Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS;
    }

    public static String toolTitle(Context context, String tag) {
        int i = Arrays.asList(TOOLS).indexOf(tag);
        return context.getString(i >= 0 ? TOOL_TITLES[i] : R.string.notification_toolbar_all_apps);
    }

    /** Puts the tapped tool or app on the button of the page. */
    private void choose(int page, AppInfo choice) {
        // Only tools have a toolbarTag. An app is stored as its component name in short flattened
        // form, so the two kinds of value can share one slot.
        String value = choice.toolbarTag != null ? choice.toolbarTag : choice.componentName.flattenToShortString();
        selectedTags.put(TABS[page], value);
        tabValues.put(TABS[page], value);
        // Records which button changed last.
        actionReorder = page;
        // Redraws every page so the ticked row follows the new choice.
        listAdapter.notifyDataSetChanged();
    }

    /** The tools first, then every launchable app by name. */
    private void loadChoices() {
        // The tools come first, in TOOLS order.
        for (int i = 0; i < TOOLS.length; i++) {
            AppInfo tool = new AppInfo();
            tool.toolbarTag = TOOLS[i];
            tool.title = getString(TOOL_TITLES[i]);
            tool.iconBitmap = BitmapFactory.decodeResource(getResources(), TOOL_ICONS[i]);
            choices.add(tool);
        }
        LauncherApps launcherApps = (LauncherApps) getSystemService(LAUNCHER_APPS_SERVICE);
        // A null package lists every launchable activity for the current user.
        List<LauncherActivityInfo> infos = launcherApps.getActivityList(null, Process.myUserHandle());
        ArrayList<AppInfo> apps = new ArrayList<>();
        int density = getResources().getDisplayMetrics().densityDpi;
        for (LauncherActivityInfo info : infos) {
            AppInfo app = new AppInfo();
            app.componentName = info.getComponentName();
            app.title = info.getLabel();
            app.iconBitmap = Utilities.createIconBitmap(this, info.getIcon(density));
            apps.add(app);
        }
        // Sorts the apps by label, ignoring case.
        apps.sort((a, b) -> a.title.toString().compareToIgnoreCase(b.title.toString()));
        choices.addAll(apps);
    }
}
