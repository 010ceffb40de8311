/*
 * Feeds a RecyclerView with one header row (clock, date and the active media session), then the
 * loose status-bar notifications, then a section title and one row per notification group, where
 * one group at a time can be expanded in place into a title row plus one row per child.
 * getItemCount and getItemViewType derive the same row layout from notifications, groups and
 * expandedGroup, so changing any of the three shifts the positions and types of every later row.
 * onCreateViewHolder turns each type code into a holder, and onBindViewHolder recomputes the list
 * or group index from the position with the same arithmetic. Binding the header stores its time,
 * date and media-panel views in public fields, which each later header bind overwrites.
 */
package app.callbacks;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.model.s.launcher.Utilities;
import com.model.s.launcher.notificationbadge.ShowBadgeListenerService;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s10.launcher.R;

import app.util.MultiPurposeHolder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Row types are plain int codes shared by getItemViewType, onCreateViewHolder and
 * onBindViewHolder, so a new code must be handled in all three.
 */
public final class NotificationAdapter extends RecyclerView.Adapter
{
    public ConstraintLayout layout;
    public TextView timeView;
    public TextView dateView;
    public final Context context;
    public final Handler handler = new Handler();
    /**
     * Read once from the settings, so a change of night mode only takes effect in a newly built
     * adapter.
     */
    public final boolean nightMode;
    public final boolean showLockIcon = true;
    /**
     * Items are cast to StatusBarNotification when bound; position p from 1 to size shows element
     * p - 1.
     */
    public ArrayList notifications;
    /**
     * Each group carries a package name (pkg) and a list of StatusBarNotification, and its first
     * element stands for the whole group when collapsed.
     */
    public final ArrayList<NotificationGroupData> groups;
    public final MultiPurposeHolder listener;
    /**
     * -1 means no group is expanded; otherwise it is the index into groups whose children are
     * shown inline.
     */
    public int expandedGroup;
    
    public NotificationAdapter(final Context context, final ArrayList notifications, final ArrayList<NotificationGroupData> groups, final MultiPurposeHolder listener) {
        this.notifications = new ArrayList();
        this.expandedGroup = -1;
        this.context = context;
        this.notifications = notifications;
        this.groups = groups;
        this.listener = listener;
        this.nightMode = SettingData.getNightModeEnable(context);
    }
    
    /**
     * Returns one of two fixed ARGB colours chosen by nightMode, and every text view bound below
     * uses it.
     */
    public final int getTextColor() {
        if (this.nightMode) {
            return -1;
        }
        return -16448251;
    }
    
    @Override
    public final int getItemCount() {
        int size = this.notifications.size();
        final ArrayList<NotificationGroupData> groups = this.groups;
        // Header plus loose notifications, plus a title row and one row per group only when groups
        // exist; 3 notifications and 2 groups give 3 + 1 + 1 + 2 = 7, and 3 notifications with no
        // groups give 4.
        final int n = size + 1 + ((groups.size() > 0) ? (1 + groups.size()) : 0);
        if (this.expandedGroup == -1) {
            return n;
        }
        // Any other negative index is also treated as nothing expanded.
        if (groups.size() > this.expandedGroup && this.expandedGroup < 0) {
            return n;
        }
        int n2 = n;
        if (groups.size() > this.expandedGroup) {
            // The expanded group's own row becomes its title row and each child gets a row, so the
            // count grows by the child count; with 2 notifications, groups of sizes 1, 3, 2 and
            // group 1 expanded, 7 rows become 10.
            n2 = n - 1 + 1 + groups.get(this.expandedGroup).list.size();
        }
        return n2;
    }
    
    // Types: 0 header, 1 notification, 3 section title, 4 expanded group title, 111 expanded group child;
    // groups show as 11 (single notification) or 2 (several), and as 1111 or 22 after the expanded group.
    @Override
    public final int getItemViewType(int n) {
        if (n == 0) {
            return 0;
        }
        if (n <= this.notifications.size()) {
            return 1;
        }
        if (n == this.notifications.size() + 1) {
            return 3;
        }
        // An expanded index past the end of groups falls back to the collapsed layout, matching
        // getItemCount.
        if (this.expandedGroup == -1 || this.groups.size() <= this.expandedGroup) {
            // Strips the header, the loose notifications and the title row; with 2 notifications,
            // position 5 maps to group 1.
            final int n2 = n - 1 - this.notifications.size() - 1;
            if (this.groups.get(n2).list.size() == 1) {
                n = 11;
            }
            else {
                n = 2;
            }
            return n;
        }
        final int groupStart = this.notifications.size() + 2;
        final int expandedGroup = this.expandedGroup;
        // n3 is the expanded group's title row and n4 its last child; in the 2-notification, sizes
        // 1, 3, 2, group 1 example, n3 is 5 and n4 is 8.
        final int n3 = groupStart + expandedGroup;
        final int n4 = n3 + this.groups.get(expandedGroup).list.size();
        if (n < n3) {
            int n5;
            if (this.groups.get(n - 1 - this.notifications.size() - 1).list.size() == 1) {
                n5 = 11;
            }
            else {
                n5 = 2;
            }
            return n5;
        }
        if (n >= n3 && n <= n4) {
            if (n == n3) {
                return 4;
            }
            return 111;
        }
        else {
            int n6;
            // Rows after the children are shifted back by the child count; in that example
            // position 9 gives 9 - 4 - 3 = 2, a group of two, so 22.
            if (this.groups.get(n - 1 - this.notifications.size() - 1 - this.groups.get(this.expandedGroup).list.size()).list.size() == 1) {
                n6 = 1111;
            }
            else {
                n6 = 22;
            }
            return n6;
        }
    }
    
    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        // Uses the type the holder was created for rather than recomputing it from the position.
        final int itemViewType = viewHolder.getItemViewType();
        if (itemViewType == 4) {
            try {
                // Flag 128 is PackageManager.GET_META_DATA; if the package cannot be resolved, the
                // raw package name is shown instead of the label.
                final PackageManager packageManager = this.context.getPackageManager();
                ((NotificationGroupTitleHolder)viewHolder).appNameView.setText(packageManager.getApplicationLabel(packageManager.getApplicationInfo(this.groups.get(this.expandedGroup).pkg, 128)).toString().toUpperCase());
                ((NotificationGroupTitleHolder)viewHolder).appNameView.setTextColor(this.getTextColor());
            }
            catch (Exception ex) {
                ((NotificationGroupTitleHolder)viewHolder).appNameView.setText((CharSequence)this.groups.get(this.expandedGroup).pkg);
                ((NotificationGroupTitleHolder)viewHolder).appNameView.setTextColor(this.getTextColor());
            }
            return;
        }
        if (itemViewType == 0) {
            try {
                // Kept in fields so the header views can be reached outside this bind; each rebind
                // of the header replaces them.
                this.timeView = ((MediaNotificationHolder)viewHolder).timeView;
                this.dateView = ((MediaNotificationHolder)viewHolder).dateView;
                final long currentTimeMillis = System.currentTimeMillis();
                final Calendar instance = Calendar.getInstance(Locale.ENGLISH);
                instance.setTimeInMillis(currentTimeMillis);
                // A 24-hour "kk:mm" time built from an English-locale calendar, while the date
                // line below uses the default locale.
                final String string = DateFormat.format("kk:mm", instance).toString();
                final Calendar instance2 = Calendar.getInstance();
                // Fields 7, 2 and 5 are DAY_OF_WEEK, MONTH and DAY_OF_MONTH, and style 2 is LONG,
                // giving the full weekday name, the full month name and the day number.
                final String string2 = instance2.getDisplayName(7, 2, Locale.getDefault()) + ", " + instance2.getDisplayName(2, 2, Locale.getDefault()) + " " + instance2.get(5);
                final TextView timeView = this.timeView;
                if (timeView != null) {
                    timeView.setText((CharSequence)string);
                }
                final TextView dateView = this.dateView;
                if (dateView != null) {
                    dateView.setText((CharSequence)string2);
                }
                final MediaNotificationHolder mediaNotificationHolder = (MediaNotificationHolder)viewHolder;
                mediaNotificationHolder.lockIcon.setImageResource(R.drawable.control_center_ic_unlock);
                this.layout = mediaNotificationHolder.mediaPanel;
                // The panel is made visible only at the end, so these early returns or any
                // exception leave it as inflated or as last bound.
                if (Build.VERSION.SDK_INT < 21) {
                    return;
                }
                if (ShowBadgeListenerService.myService == null) {
                    return;
                }
                final MediaController controller = ShowBadgeListenerService.getMediaController();
                if (controller == null) {
                    return;
                }
                // The panel shows the active session: title, artist, position and volume.
                final MediaMetadata metadata = controller.getMetadata();
                final SeekBar positionBar = this.layout.findViewById(R.id.notification_header_mp_sbPosition);
                if (metadata != null) {
                    ((TextView) this.layout.findViewById(R.id.notification_header_mp_tvLabel)).setText(metadata.getString(MediaMetadata.METADATA_KEY_TITLE));
                    ((TextView) this.layout.findViewById(R.id.notification_header_mp_tvArtist)).setText(metadata.getString(MediaMetadata.METADATA_KEY_ARTIST));
                    // Duration in milliseconds becomes seconds, so a 215000 ms track sets the
                    // bar's maximum to 215.
                    positionBar.setMax((int) (metadata.getLong(MediaMetadata.METADATA_KEY_DURATION) / 1000));
                }
                if (controller.getPlaybackState() != null) {
                    // Position is also divided by 1000, keeping progress in the same seconds unit
                    // as the maximum.
                    positionBar.setProgress((int) (controller.getPlaybackState().getPosition() / 1000));
                }
                if (controller.getPlaybackInfo() != null) {
                    // The volume bar takes the session's own scale, whatever its maximum is.
                    mediaNotificationHolder.volumeBar.setMax(controller.getPlaybackInfo().getMaxVolume());
                    mediaNotificationHolder.volumeBar.setProgress(controller.getPlaybackInfo().getCurrentVolume());
                }
                this.layout.setVisibility(View.VISIBLE);
            }
            catch (Exception ex2) {}
            return;
        }
        // Collapsed group rows of types 2 and 22 skip this block and are bound at the end of the
        // method.
        if (itemViewType != 2 && itemViewType != 22) {
            if (itemViewType == 3) {
                final NotificationViewHolder notificationViewHolder = (NotificationViewHolder)viewHolder;
                int n2;
                // Light on the night background, dark on the day one, as the text colours.
                if (this.nightMode) {
                    n2 = 1358954495;
                }
                else {
                    n2 = -1862270976;
                }
                notificationViewHolder.deleteButton.setColorFilter(n2);
                return;
            }
            // Picks the notification for single-item rows: a loose notification, a one-item group,
            // a child of the expanded group, or a one-item group after the expanded one.
            final Object item;
            if (itemViewType == 1) {
                item = this.notifications.get(n - 1);
            }
            else if (itemViewType == 11) {
                item = this.groups.get(n - 1 - this.notifications.size() - 1).list.get(0);
            }
            else if (itemViewType == 111) {
                // Removes the rows before the expanded group's title and the title itself; with 2
                // notifications and group 1 expanded, position 6 gives 6 - 1 - 2 - 1 - 1 - 1 = 0,
                // the first child.
                item = this.groups.get(this.expandedGroup).list.get(n - 1 - this.notifications.size() - 1 - this.expandedGroup - 1);
            }
            else {
                item = this.groups.get(n - 1 - this.notifications.size() - 1 - this.groups.get(this.expandedGroup).list.size()).list.get(0);
            }
            final StatusBarNotification statusBarNotification = (StatusBarNotification)item;
            // Notification extras are read only from API 19 on; below that, the holder keeps its
            // previous contents.
            if (Build.VERSION.SDK_INT < 19) {
                return;
            }
            final Bundle extras = statusBarNotification.getNotification().extras;
            try {
                final PackageManager packageManager2 = this.context.getPackageManager();
                ((NotificationItemHolder)viewHolder).iconView.setImageDrawable(packageManager2.getApplicationIcon(statusBarNotification.getPackageName()));
                ((NotificationItemHolder)viewHolder).nameView.setText((CharSequence)packageManager2.getApplicationLabel(packageManager2.getApplicationInfo(statusBarNotification.getPackageName(), 128)).toString().toUpperCase());
                ((NotificationItemHolder)viewHolder).nameView.setTextColor(this.getTextColor());
            }
            catch (Exception ex5) {
                ((NotificationItemHolder)viewHolder).iconView.setImageDrawable(null);
                ((NotificationItemHolder)viewHolder).nameView.setText((CharSequence)statusBarNotification.getPackageName());
                ((NotificationItemHolder)viewHolder).nameView.setTextColor(this.getTextColor());
            }
            try {
                final TextView itemTimeView = ((NotificationItemHolder)viewHolder).timeView;
                final Calendar postCalendar = Calendar.getInstance(Locale.ENGLISH);
                postCalendar.setTimeInMillis(statusBarNotification.getPostTime());
                // Post time in a 12-hour "hh:mm a" form, such as 09:05 PM.
                itemTimeView.setText((CharSequence)DateFormat.format("hh:mm a", postCalendar).toString());
                itemTimeView.setTextColor(this.getTextColor());
                // The big-style title is used only when the normal title is missing or empty.
                String s2 = extras.getString("android.title");
                if (TextUtils.isEmpty((CharSequence)s2)) {
                    s2 = extras.getString("android.title.big");
                }
                // Hiding the view on empty input keeps a recycled holder from showing the last
                // bound title.
                if (TextUtils.isEmpty((CharSequence)s2)) {
                    ((NotificationItemHolder)viewHolder).titleView.setVisibility(View.GONE);
                }
                else {
                    ((NotificationItemHolder)viewHolder).titleView.setVisibility(View.VISIBLE);
                    ((NotificationItemHolder)viewHolder).titleView.setText((CharSequence)s2);
                    ((NotificationItemHolder)viewHolder).titleView.setTextColor(this.getTextColor());
                }
                // The big text is a fallback only from API 21 on; earlier versions hide the
                // message when the normal text is empty.
                if (TextUtils.isEmpty((CharSequence)(s2 = extras.getString("android.text"))) && Build.VERSION.SDK_INT >= 21) {
                    s2 = extras.getString("android.bigText");
                }
                if (TextUtils.isEmpty((CharSequence)s2)) {
                    ((NotificationItemHolder)viewHolder).messageView.setVisibility(View.GONE);
                    return;
                }
                ((NotificationItemHolder)viewHolder).messageView.setVisibility(View.VISIBLE);
                ((NotificationItemHolder)viewHolder).messageView.setText((CharSequence)s2);
                ((NotificationItemHolder)viewHolder).messageView.setTextColor(this.getTextColor());
            }
            catch (Exception ex6) {}
            return;
        }
        int n3;
        StatusBarNotification statusBarNotification3;
        Bundle extras2;
        try {
            // Type 2 rows lie before the expanded group and 22 rows after it, so only 22 removes
            // the child count from the index.
            if (itemViewType == 2) {
                n3 = n - 1 - this.notifications.size() - 1;
            }
            else {
                n3 = n - 1 - this.notifications.size() - 1 - this.groups.get(this.expandedGroup).list.size();
            }
            statusBarNotification3 = (StatusBarNotification)this.groups.get(n3).list.get(0);
            // Before KitKat only the count line and name colour are set, because the extras are
            // not read.
            if (!Utilities.ATLEAST_KITKAT) {
                ((NotificationGroupViewHolder)viewHolder).number.setText((CharSequence)(this.groups.get(n3).list.size() - 1 + " " + this.context.getString(R.string.lock_screen_notification_group_more)));
                ((NotificationGroupViewHolder)viewHolder).name.setTextColor(this.getTextColor());
                return;
            }
            extras2 = statusBarNotification3.getNotification().extras;
        }
        catch (Exception ex10) {
            // If the group or its first item cannot be found, the holder is left untouched.
            return;
        }
        // Same label and icon lookup as for single rows, with the raw package name as fallback.
        try {
            final PackageManager packageManager5 = this.context.getPackageManager();
            ((NotificationGroupViewHolder)viewHolder).icon.setImageDrawable(packageManager5.getApplicationIcon(statusBarNotification3.getPackageName()));
            ((NotificationGroupViewHolder)viewHolder).name.setText((CharSequence)packageManager5.getApplicationLabel(packageManager5.getApplicationInfo(statusBarNotification3.getPackageName(), 128)).toString().toUpperCase());
            ((NotificationGroupViewHolder)viewHolder).name.setTextColor(this.getTextColor());
        }
        catch (Exception ex2) {
            ((NotificationGroupViewHolder)viewHolder).icon.setImageDrawable(null);
            ((NotificationGroupViewHolder)viewHolder).name.setText((CharSequence)statusBarNotification3.getPackageName());
            ((NotificationGroupViewHolder)viewHolder).name.setTextColor(this.getTextColor());
        }
        String.valueOf(((NotificationGroupViewHolder)viewHolder).name.getText());
        try {
            final TextView groupTimeView = ((NotificationGroupViewHolder)viewHolder).time;
            final Calendar postCalendar = Calendar.getInstance(Locale.ENGLISH);
            postCalendar.setTimeInMillis(statusBarNotification3.getPostTime());
            groupTimeView.setText((CharSequence)DateFormat.format("hh:mm a", postCalendar).toString());
            groupTimeView.setTextColor(this.getTextColor());
            String s4;
            // Title and message use the same fallbacks as single rows, taken from the group's
            // first notification.
            final String s3 = s4 = extras2.getString("android.title");
            if (TextUtils.isEmpty((CharSequence)s3)) {
                s4 = extras2.getString("android.title.big");
            }
            if (TextUtils.isEmpty((CharSequence)s4)) {
                ((NotificationGroupViewHolder)viewHolder).titleView.setVisibility(View.GONE);
            }
            else {
                ((NotificationGroupViewHolder)viewHolder).titleView.setVisibility(View.VISIBLE);
                ((NotificationGroupViewHolder)viewHolder).titleView.setText((CharSequence)s4);
                ((NotificationGroupViewHolder)viewHolder).titleView.setTextColor(this.getTextColor());
            }
            String s5;
            final String s6 = s5 = extras2.getString("android.text");
            if (TextUtils.isEmpty((CharSequence)s6)) {
                s5 = s6;
                if (Utilities.ATLEAST_LOLLIPOP) {
                    s5 = extras2.getString("android.bigText");
                }
            }
            if (TextUtils.isEmpty((CharSequence)s5)) {
                ((NotificationGroupViewHolder)viewHolder).message.setVisibility(View.GONE);
            }
            else {
                ((NotificationGroupViewHolder)viewHolder).message.setVisibility(View.VISIBLE);
                ((NotificationGroupViewHolder)viewHolder).message.setText((CharSequence)s5);
                ((NotificationGroupViewHolder)viewHolder).message.setTextColor(this.getTextColor());
            }
            ((NotificationGroupViewHolder)viewHolder).number.setText((CharSequence)(this.groups.get(n3).list.size() - 1 + " " + this.context.getString(R.string.lock_screen_notification_group_more)));
            ((NotificationGroupViewHolder)viewHolder).number.setTextColor(this.getTextColor());
        }
        catch (Exception ex9) {}
    }
    
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        // Header, section title and expanded group title each have their own layout.
        if (n == 0) {
            return new MediaNotificationHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_header, viewGroup, false));
        }
        if (n == 3) {
            return new NotificationViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_title, viewGroup, false));
        }
        if (n == 4) {
            return new NotificationGroupTitleHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_group_title, viewGroup, false));
        }
        // All single-notification codes share one item layout and holder.
        if (n == 1 || n == 11 || n == 111 || n == 1111) {
            return new NotificationItemHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_item, viewGroup, false));
        }
        // Codes 2 and 22, and any code not matched above, get the group layout.
        return new NotificationGroupViewHolder(this, LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.notification_group, viewGroup, false));
    }
}
