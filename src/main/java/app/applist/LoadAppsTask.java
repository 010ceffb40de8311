/*
 * Builds the list of launchable apps for SelectAppsActivity off the UI thread and shares it
 * through two static lists. doInBackground fills activity.apps, marks each entry checked through
 * activity.isSelected and sorts the list with AppComparator. The entries come from a
 * PackageManager query for MAIN/LAUNCHER activities, or from LauncherApps for the current user
 * when ActivityLauncher.useLauncherApps is set. Empty shared lists are then seeded from the
 * result, and onPostExecute notifies the activity through onAppsLoaded. The activity is held
 * weakly, so a pending task does not keep a finished activity alive.
 */
package app.applist;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.LauncherActivityInfo;
import android.content.pm.LauncherApps;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.UserHandle;
import android.util.DisplayMetrics;

import com.welrovan.select.activities.SelectAppsActivity;
import com.model.s.launcher.compat.LauncherAppsCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.launcher.ActivityLauncher;
import app.model.AppInfo2;

public final class LoadAppsTask extends AsyncTask {

  public final WeakReference activityRef;

  @Override
  public final Object doInBackground(Object[] params) {
    final SelectAppsActivity activity = (SelectAppsActivity) activityRef.get();
    // Loading only happens when cachedApps is null or empty and the activity still exists; when
    // the cache has entries, activity.apps is left as it is.
    if (SelectAppsActivity.cachedApps == null || (SelectAppsActivity.cachedApps.size() <= 0 || activity == null)) {
      if (activity != null) {
        // Cleared first so that a repeated load does not duplicate entries.
        activity.apps.clear();
        List<LauncherActivityInfo> launcherlist;
        int index;
        if (!ActivityLauncher.useLauncherApps) {
          final PackageManager pk = activity.getPackageManager();
          Intent intent = new Intent("android.intent.action.MAIN");
          intent.addCategory("android.intent.category.LAUNCHER");
          final List<ResolveInfo> apps = pk.queryIntentActivities(intent, 0);

          for (int i = 0; i < apps.size(); i++) {
            final ResolveInfo resoleInfo = apps.get(i);
            AppInfo2 appInfo;
            // Results without activityInfo are skipped.
            if (resoleInfo.activityInfo != null) {
              ComponentName component = new ComponentName(resoleInfo.activityInfo.packageName, resoleInfo.activityInfo.name);
              ArrayList allApps = AppInfo2.allApps;

              String label = resoleInfo.loadLabel(pk).toString();
              Bitmap icon = ActivityLauncher.createIconBitmap(activity, resoleInfo.loadIcon(pk));
              Intent launchIntent = new Intent().setComponent(component).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              appInfo = new AppInfo2(label, icon, null, launchIntent, component);
              appInfo.checked = activity.isSelected(component);

              activity.apps.add(appInfo);
              ArrayList cached = SelectAppsActivity.cachedApps;
            }
          }
        } else {
          // "launcherapps" is the LauncherApps system service name; myUserHandle limits the list
          // to the current user's profile.
          launcherlist = LauncherAppsCompat.getActivityList((LauncherApps) activity.getSystemService("launcherapps"), android.os.Process.myUserHandle());
          DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
          for (index = 0; index < launcherlist.size(); ++index) {
            LauncherActivityInfo launb = launcherlist.get(index);
            ArrayList allApps = AppInfo2.allApps;
            String label = launb.getLabel().toString();
            // Icons are requested at the screen's density.
            Bitmap icon = ActivityLauncher.createIconBitmap(activity, launb.getIcon(metrics.densityDpi));
            String packageName = launb.getComponentName().getPackageName();
            UserHandle user = launb.getUser();
            AppInfo2 appInfo = new AppInfo2(label, icon, user, (new Intent()).setComponent(launb.getComponentName()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK), launb.getComponentName());

            appInfo.checked = activity.isSelected(launb.getComponentName());

            ArrayList list = activity.apps;
            if (list == null) {
              // Returning here skips the sort and the seeding of the shared lists; onPostExecute
              // still runs.
              return null;
            }
            list.add(appInfo);
            list = SelectAppsActivity.cachedApps;
          }
        }

        Collections.sort(activity.apps, new AppComparator(1));
        ArrayList allApps = AppInfo2.allApps;
        // Both static lists are filled under the lock on allApps, and only while they are empty,
        // so a load never adds to lists that already hold entries.
        synchronized (allApps) {
          if (allApps.size() == 0) {
            allApps.addAll(new ArrayList(activity.apps));
          }

          ArrayList cached = SelectAppsActivity.cachedApps;
          if (cached != null && cached.size() == 0) {
            // cachedApps receives the same AppInfo2 objects that activity.apps holds, not copies.
            SelectAppsActivity.cachedApps.addAll(activity.apps);
          }
        }

      }
    }

    return null;
  }

  @Override
  public final void onPostExecute(Object result) {
    super.onPostExecute(result);
    SelectAppsActivity activity = (SelectAppsActivity) this.activityRef.get();
    // Skips the callback when the activity has been collected or has no adapter yet.
    if (activity != null && activity.adapter != null) {
      activity.onAppsLoaded();
    }

  }

  public LoadAppsTask(SelectAppsActivity activity) {
    this.activityRef = new WeakReference(activity);
  }
}
