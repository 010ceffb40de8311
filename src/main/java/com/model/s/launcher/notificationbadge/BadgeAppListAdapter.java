/*
 * Binds each app in mApps to a row with icon, title and switch, and keeps the badge choices in one
 * preference string. onBindViewHolder shows a switch as on only when the notification listener is
 * enabled and isOn() finds the package. Flipping a switch calls setOn(), which rewrites the
 * string. isOn and setOn share the same ";"-terminated format, and both use mOnByDefault only
 * while the preference key has never been written.
 */
package com.model.s.launcher.notificationbadge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.AppInfo;
import com.model.s.launcher.util.UIUtil;
import com.model.s10.launcher.R;

import java.util.ArrayList;

/**
 * Lists apps with a switch each: a switched-on app's package is in "pref_show_badge_app" (a
 * ";"-separated list the notification listener reads). While the notification listener is off, a
 * switch asks for it first (request 1234).
 */
public class BadgeAppListAdapter extends RecyclerView.Adapter<BadgeAppListAdapter.Holder> {
    static final String PREF_SHOW_BADGE_APP = "pref_show_badge_app";

    private final Context mContext;
    private final ArrayList<AppInfo> mApps;
    /** When true, apps never switched yet count as on. */
    private final boolean mOnByDefault;

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView title;
        final Switch toggle;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.badge_app_icon);
            title = view.findViewById(R.id.badge_app_title);
            toggle = view.findViewById(R.id.badge_app_switch);
        }
    }

    public BadgeAppListAdapter(Context context, ArrayList<AppInfo> apps, boolean onByDefault) {
        mContext = context;
        mApps = apps;
        mOnByDefault = onByDefault;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(mContext).inflate(R.layout.badge_app_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final AppInfo info = mApps.get(position);
        final String pkg = info.componentName.getPackageName();
        holder.icon.setImageBitmap(info.iconBitmap);
        holder.title.setText(info.title);
        // A recycled holder may still carry the previous row's listener. Clearing it first keeps
        // setChecked below from writing that other package's state.
        holder.toggle.setOnCheckedChangeListener(null);
        boolean listenerOn = UIUtil.isNotificationListenerServiceEnabled(mContext);
        // While the listener is off, every switch shows off, whatever is stored.
        holder.toggle.setChecked(listenerOn && isOn(pkg));
        holder.toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                // Checked again at the moment of the tap, because the listener may have been
                // turned off since the row was bound.
                if (!UIUtil.isNotificationListenerServiceEnabled(mContext)) {
                    // The switch is put back off until access is granted.
                    button.setChecked(false);
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).startActivityForResult(
                                new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 1234);
                    }
                    return;
                }
                setOn(pkg, checked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(mContext);
    }

    private boolean isOn(String pkg) {
        SharedPreferences prefs = prefs();
        if (!prefs.contains(PREF_SHOW_BADGE_APP)) {
            return mOnByDefault;
        }
        // The leading ";" lets the first entry match too. With "a;b;" stored, ";a;b;" contains
        // ";a;" and ";b;", while package "a" does not match an entry "xa;".
        return (";" + prefs.getString(PREF_SHOW_BADGE_APP, "")).contains(";" + pkg + ";");
    }

    private void setOn(String pkg, boolean on) {
        String list = prefs().getString(PREF_SHOW_BADGE_APP, "");
        // The first change in default-on mode seeds the list with every package shown, so the
        // untouched apps stay on once the key exists.
        if (mOnByDefault && !prefs().contains(PREF_SHOW_BADGE_APP)) {
            StringBuilder all = new StringBuilder();
            for (AppInfo app : mApps) {
                all.append(app.componentName.getPackageName()).append(';');
            }
            list = all.toString();
        }
        String entry = pkg + ";";
        // Removes the entry wherever it is, so an app is never listed twice. Removing b from
        // "a;b;c;" goes ";a;b;c;" then ";a;c;" then "a;c;".
        list = (";" + list).replace(";" + entry, ";").substring(1);
        if (on) {
            // A switched-on app goes to the end, so turning b back on gives "a;c;b;".
            list = list + entry;
        }
        prefs().edit().putString(PREF_SHOW_BADGE_APP, list).apply();
    }
}
