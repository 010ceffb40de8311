/*
 * Adapter for a ListView of apps shown by NotificationToolbarMoreActivity, one row per AppInfo
 * with an icon, a title and a radio button. Rows are reused through the convertView argument, and
 * each bind tags the row with its AppInfo. The radio button is checked when the tag the activity
 * stores for this list, keyed by the parent view's tag, matches the app's toolbar tag or its
 * flattened component name.
 */
package app.callbacks;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.model.s.launcher.AppInfo;
import com.model.s.notificationtoolbar.NotificationToolbarMoreActivity;
import com.model.s10.launcher.R;

import java.util.ArrayList;

public final class NotificationAppListAdapter extends BaseAdapter {
  public final ArrayList apps;
  
  public final NotificationToolbarMoreActivity activity;
  
  public NotificationAppListAdapter(NotificationToolbarMoreActivity paramNotificationToolbarMoreActivity, ArrayList paramArrayList) {
    this.activity = paramNotificationToolbarMoreActivity;
    this.apps = paramArrayList;
  }
  
  @Override
  public final int getCount() {
    return this.apps.size();
  }
  
  @Override
  public final Object getItem(int paramInt) {
    return this.apps.get(paramInt);
  }
  
  @Override
  public final long getItemId(int paramInt) {
    return paramInt;
  }
  
  @Override
  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    NotificationToolbarMoreActivity notificationToolbarMoreActivity = this.activity;
    View view = paramView;
    // A new row is inflated only when there is none to reuse. attachToRoot is false because the
    // ListView adds the row itself.
    if (paramView == null)
      view = notificationToolbarMoreActivity.getLayoutInflater().inflate(R.layout.notification_app_list_item, paramViewGroup, false); 
    ArrayList arrayList = this.apps;
    if (arrayList == null)
      return view; 
    // The list is raw, so each element must be an AppInfo or this cast throws.
    AppInfo appInfo = (AppInfo)arrayList.get(paramInt);
    view.setTag(appInfo);
    ImageView imageView = view.findViewById(R.id.iconNotification);
    RadioButton radioButton = view.findViewById(R.id.markNotification);
    ((TextView)view.findViewById(R.id.appNameNotification)).setText(appInfo.title);
    // A recycled bitmap cannot be drawn, so the icon is cleared instead. Clearing also stops a
    // reused row from showing the previous app's icon.
    if (appInfo.iconBitmap != null && !appInfo.iconBitmap.isRecycled())
      imageView.setImageBitmap(appInfo.iconBitmap); 
    else
      imageView.setImageDrawable(null);
    // The first four positions get a shaped icon background and 15-pixel padding. Later rows have
    // both removed, which also undoes styling a reused row may still carry.
    if (paramInt < 4) {
      view.findViewById(R.id.notification_icon_parent).setBackgroundResource(R.drawable.notification_icon_shape);
      imageView.setPadding(15, 15, 15, 15);
    } else {
      view.findViewById(R.id.notification_icon_parent).setBackgroundResource(0);
      imageView.setPadding(0, 0, 0, 0);
    } 
    // TextUtils.equals treats two nulls as equal. So when no tag is stored for this list, an app
    // with a null toolbar tag shows as checked.
    String selectedTag = notificationToolbarMoreActivity.selectedTags.get(paramViewGroup.getTag());
    boolean checked = TextUtils.equals(selectedTag, appInfo.toolbarTag) || (
      appInfo.componentName != null && TextUtils.equals(selectedTag, appInfo.componentName.flattenToShortString()));
    radioButton.setChecked(checked);
    return view;
  }
}
