/*
 * Builds a single-choice dialog listing the launcher itself first, then each activity found by
 * three theme intent queries, skipping repeated package names. Rows show the icon beside the
 * label; a click dismisses the dialog through ItemClickHandler and passes the chosen ThemeEntry to
 * the listener.
 */
package app.theme;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.model.s.launcher.Launcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final public class BaseThemeAdapter
{
    public Context context;
    public LayoutInflater inflater;
    /**
     * Row checked when the dialog opens; 0 is the launcher's own row, and out-of-range values
     * check nothing.
     */
    public int selectedIndex = 0;

    /**
     * Linear scan by package name with TextUtils.equals, where two nulls match; it stops at the
     * first hit and returns false for an empty list.
     */
    public static boolean containsPackage(ArrayList list, ThemeEntry entry)
    {
        Iterator iterator = list.iterator();
        boolean flag = false;
        while (iterator.hasNext()) {
            if (TextUtils.equals(((ThemeEntry)iterator.next()).packageName, entry.packageName)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Lists the system icons and the installed icon packs; the one at selectedIndex is checked.
     * The pick goes to listener as a ThemeEntry.
     */
    public void showDialog(Launcher launcher, ItemSelectListener listener)
    {
        this.context = launcher;
        this.inflater = LayoutInflater.from(launcher);
        PackageManager pm = launcher.getPackageManager();
        ArrayList<ThemeEntry> entries = new ArrayList<>();
        // This row holds the launcher's own package name, so any query result from that package is
        // dropped as a duplicate.
        entries.add(new ThemeEntry(launcher.getApplicationInfo().loadIcon(pm),
                launcher.getString(com.model.s10.launcher.R.string.theme_icon_pack_system), launcher.getPackageName()));
        // Query order decides whose label and icon win when one package answers several intents,
        // because later copies are skipped.
        addPacks(entries, pm, pm.queryIntentActivities(new Intent("com.gau.go.launcherex.theme"), 0));
        addPacks(entries, pm, pm.queryIntentActivities(new Intent("org.adw.launcher.THEMES"), 0));
        addPacks(entries, pm, pm.queryIntentActivities(new Intent(Intent.ACTION_MAIN).addCategory("com.anddoes.launcher.THEME"), 0));
        ListView list = new ListView(launcher);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<ThemeEntry>(launcher, android.R.layout.simple_list_item_single_choice, entries) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                TextView view = (TextView) super.getView(position, convertView, parent);
                ThemeEntry entry = getItem(position);
                view.setText(entry.name);
                // 32dp in pixels: at density 2.0 this is 64, and the padding 64 / 3 becomes 21 by
                // integer division.
                int size = (int) (32 * getContext().getResources().getDisplayMetrics().density);
                // setCompoundDrawablesRelative keeps the drawable's current bounds, so without
                // this the default empty bounds would draw nothing.
                entry.icon.setBounds(0, 0, size, size);
                view.setCompoundDrawablesRelative(entry.icon, null, null, null);
                view.setCompoundDrawablePadding(size / 3);
                return view;
            }
        });
        if (selectedIndex >= 0 && selectedIndex < entries.size()) {
            list.setItemChecked(selectedIndex, true);
        }
        AlertDialog dialog = new AlertDialog.Builder(launcher).setView(list).create();
        // The handler gets the same list the adapter shows, so a clicked position indexes the
        // matching entry.
        list.setOnItemClickListener(new ItemClickHandler(dialog, listener, entries));
        dialog.show();
    }

    private static void addPacks(ArrayList<ThemeEntry> entries, PackageManager pm, List<ResolveInfo> infos)
    {
        for (ResolveInfo info : infos) {
            ThemeEntry entry = new ThemeEntry(info.loadIcon(pm), String.valueOf(info.loadLabel(pm)), info.activityInfo.packageName);
            if (!containsPackage(entries, entry)) {
                entries.add(entry);
            }
        }
    }
}
