/*
 * Connects folder, drawer and search UI events back to the object that owns them. Folder actions
 * expand a folder icon or finish a drag exit, and an item filter matches one component. A
 * completion callback switches the app drawer between colour sort and sort value 0, then
 * recomputes the navigation bar inset that sits below the drawer.
 */
package com.model.s.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import callback.CompleteListener;
import theme.store.ui.RippleCompleteListener;
import com.welrovan.theme.store.RippleView;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.Themes;
import com.model.s.launcher.widget.QuickAction$onActionListener;
import com.model.s10.launcher.R;
import prefs.PrefsHelper;

/**
 * There is no variant here. Each method casts owner to its own type, so only the method matching
 * the outer object passed in may be called.
 */
final class FolderAndDrawerCallbacks implements CompleteListener, OnAlarmListener, RippleCompleteListener, LauncherModel$ItemInfoFilter,
      QuickAction$onActionListener {
   final Object owner;

   public FolderAndDrawerCallbacks(Object outer) {
      this.owner = outer;
   }

   @Override
   public boolean filterItem(FolderInfo folderInfo, ItemInfo itemInfo, ComponentName name) {
      // The folder and item are ignored and only the component name is compared; a null name
      // argument throws NullPointerException.
      return name.equals((ComponentName)this.owner);
   }

   @Override
   public void onActionClick(View view, int actionId, Object data) {
      FolderIconLongClickListener listener = (FolderIconLongClickListener)this.owner;
      int expandMode;
      // Action ids 121 and 122 map to expand modes 0 and 1; any other id returns without touching
      // the folder.
      switch(actionId) {
      case 121:
         expandMode = 0;
         break;
      case 122:
         expandMode = 1;
         break;
      default:
         return;
      }

      ((FolderIcon)listener.iconView).expandFolder(expandMode);
   }

   @Override
   public void onAlarm() {
      ((Folder)this.owner).completeDragExit();
   }

   // Toggles colour sorting of the app drawer and adjusts the navigation bar inset
   @Override
   public void onComplete() {
      AppsCustomizeTabHost host = (AppsCustomizeTabHost)this.owner;
      // enableColorSort is true when the stored sort is anything but 5, and then 5 is written; a
      // stored 5 writes 0 instead, so repeated calls alternate between the two values.
      boolean enableColorSort = SettingData.getAppsSort(host.getContext()) != 5;

      SettingData.setAppsSort(AppsCustomizeTabHost.getLauncher(host), enableColorSort ? 5 : 0);
      if(enableColorSort) {
         host.mColorSortView.clearColorFilter();
      } else {
         Themes.updateViewThemeColor(AppsCustomizeTabHost.getLauncher(host), host.mColorSortView);
      }

      host.mColorSortView.setImageResource(enableColorSort ? R.drawable.ic_color_sort_select : R.drawable.ic_color_sort_unselect);
      boolean orientationChanged;
      // For launcher models other than the two named plugins, turning colour sort on forces the
      // drawer orientation to N Style unless it is already N Style or Horizontal, and
      // orientationChanged records that forced switch.
      if(enableColorSort && !SettingData.getLauncherModel(host.getContext()).equals("com.model.s10.launcher.s10.plugin") && !SettingData.getLauncherModel(host.getContext()).equals("com.model.s10.launcher.os.plugin")) {
         String drawerOrientation = SettingData.getDrawerOrientation(AppsCustomizeTabHost.getLauncher(host));
         if(!"N Style".equals(drawerOrientation) && !"Horizontal".equals(drawerOrientation)) {
            Context context = AppsCustomizeTabHost.getLauncher(host);
            PrefsHelper.getInstance(context).putString(PrefsHelper.getPrefsName(context), "pref_drawer_slide_orientation", "N Style");
            orientationChanged = true;
         } else {
            orientationChanged = false;
         }
         AppsCustomizeTabHost.setNavBarVisible(host, true);
      } else {
         AppsCustomizeTabHost.setNavBarVisible(host, false);
         orientationChanged = false;
      }

      // This step is skipped when the nav bar or the inset view is missing. The inset is the nav
      // bar height plus 50dp when the orientation was just forced or colour sort is on with N
      // Style; otherwise it is the bar height plus 0dp with the bar hidden, which overrides the
      // visibility set above.
      if(host.mNavBar != null && AppsCustomizeTabHost.getInsetView(host) != null) {
         FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)host.mNavBar.getLayoutParams();
         DisplayMetrics displayMetrics = host.getContext().getResources().getDisplayMetrics();
         int extraInset;
         if(!orientationChanged && (!enableColorSort || !SettingData.getDrawerOrientation(host.getContext()).equals("N Style"))) {
            extraInset = DynamicGrid.pxFromDp(0.0F, displayMetrics);
            AppsCustomizeTabHost.setNavBarVisible(host, false);
         } else {
            extraInset = DynamicGrid.pxFromDp(50.0F, displayMetrics);
            AppsCustomizeTabHost.setNavBarVisible(host, true);
         }

         AppsCustomizeTabHost.getInsetView(host).setInsert(layoutParams.height + extraInset);
      }
   }

   /**
    * The ripple view is ignored; the owner must be a Launcher.
    */
   @Override
   public void onComplete(RippleView view) {
      ((Launcher)this.owner).onSearchRequested();
   }
}
