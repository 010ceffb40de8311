/*
 * Shows the ChoseAppsActivity apps list as rows. On every bind it reads that list and the
 * selectedKeys set straight from the activity, so the adapter holds no data of its own. Each row
 * shows a title and an icon, and its checkbox reflects whether the app's ComponentKey is in
 * selectedKeys. Clicks go to a MultiActionClickListener built with the adapter, the holder and
 * that key.
 */
package app.applist;

import android.content.ComponentName;
import android.os.Build;
import android.os.UserHandle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.select.activities.ChoseAppsActivity;
import com.midelor.compat.ComponentKey;
import com.model.s10.launcher.R;

import app.applist.binding.AppListItemBinding;
import app.clicks.MultiActionClickListener;
import com.model.s.launcher.compat.UserHandleCompat;
import app.model.AppInfo2;

public final class AppListAdapter extends RecyclerView.Adapter {

  public final ChoseAppsActivity activity;

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    AppListItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), R.layout.lib_applist_item_layout, parent, false);
    return new AppItemHolder(binding);
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    AppItemHolder viewHolder = (AppItemHolder) holder;
    AppInfo2 app = activity.apps.get(position);
    viewHolder.binding.title.setText(app.title);
    viewHolder.binding.icon.setImageBitmap(app.iconBitmap);
    ComponentName cn;
    UserHandleCompat userCompaSt;
    UserHandle user = app.user;
    // When no user is stored, API 17 and later use the calling process's user, so the row's key
    // still carries a user; older devices use the no-argument UserHandleCompat.
    if (user == null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        user = android.os.Process.myUserHandle();
        userCompaSt = new UserHandleCompat(user);
      } else {
        userCompaSt = new UserHandleCompat();
      }
    } else {
      userCompaSt = new UserHandleCompat(user);
    }
    cn = app.componentName;
    ComponentKey cnk = new ComponentKey(cn, userCompaSt);

    CheckBox checkBox = viewHolder.binding.checkBox;
    checkBox.setChecked(this.activity.selectedKeys.contains(cnk));
    viewHolder.itemView.setOnClickListener(new MultiActionClickListener(this, viewHolder, 2, cnk));
  }

  @Override
  public final long getItemId(int position) {
    // Ids are plain positions, so they shift whenever the list is reordered.
    return (long) position;
  }

  @Override
  public final int getItemCount() {
    // A null list reports zero rows instead of throwing.
    return activity.apps != null ? activity.apps.size() : 0;
  }

  public AppListAdapter(ChoseAppsActivity activity) {
    super();
    this.activity = activity;
  }
}
