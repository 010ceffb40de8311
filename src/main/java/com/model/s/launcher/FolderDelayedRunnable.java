/*
 * Runs one of seventeen deferred launcher actions, chosen by an integer type and applied to a
 * target object whose class depends on that type. run() casts target to the class its type
 * expects, so a mismatched pair fails with ClassCastException when the action runs. Two cases keep
 * themselves going. The drag-view case reposts the drag view's animation runnable every 10 ms, and
 * the paged-view case reposts this same instance every 500 ms until scrolling ends. Other cases
 * write shared preferences or static palette state, or hand follow-up work to the UI thread
 * through RefreshAfterChangeRunnable.
 */
package com.model.s.launcher;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.PopupWindow;

import androidx.palette.graphics.Palette;

import com.model.s.launcher.hideapps.App;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.util.AutoChangeColorUtil;
import com.model.s10.launcher.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import n4.WallpaperNotifier;
import prefs.PrefsHelper;
import v4.ActivityLauncher;

final class FolderDelayedRunnable implements Runnable {
        /**
         * Selects the branch in run(). Values 0 to 16 have their own cases, and any other value
         * falls to the default, which treats target as a Workspace.
         */
        public final int type;
        /**
         * The object the chosen action works on. It is stored untyped and cast in each case, so
         * the caller must pair it with the matching type.
         */
        final Object target;
    	public FolderDelayedRunnable(Object target, int type) {
    		this.type = type;
            this.target = target;
        }
        /**
         * Gives the request task's pending bitmap back to the owning loader's mUnusedBitmaps pool.
         * The add is done while holding the pool's lock. The task's field is cleared afterwards,
         * so the request stops referring to a bitmap the pool may now hand out again.
         */
        private final void recycleRequestBitmap() {
            synchronized (((WidgetPreviewLoader$PreviewLoadRequest) target).this$0.mUnusedBitmaps) {
                WidgetPreviewLoader$PreviewLoadRequest request =
                        (WidgetPreviewLoader$PreviewLoadRequest) target;
                request.this$0.mUnusedBitmaps.add(request.mTask.mBitmapToRecycle);
            }
            ((WidgetPreviewLoader$PreviewLoadRequest) target).mTask.mBitmapToRecycle = null;
        }
        @Override
        public final void run() {
            switch (type) {
				case 0:
		            ((Folder) target).mContent.setLayerType(View.LAYER_TYPE_NONE, null);
		            break;
				case 1: //Allapp
		            ((AppsCustomizePagedView) target).showAllAppsCling();
		            break;
				case 2:
		            // The activity is recreated only when the drawer host's context is a Launcher.
		            // Any other context leaves it alone.
		            if (AppsCustomizeTabHost.getHostContext(((DrawerRestartRequest) target).source.host) instanceof Launcher) {
		                ((Launcher) AppsCustomizeTabHost.getHostContext(((DrawerRestartRequest) target).source.host)).recreate();
		            }
				    break;
				case 3: //allapp
				    ((AppsCustomizeTabHost) target).mTabsContainer.setVisibility(View.INVISIBLE);
				    break;
				case 4:
		            // A long press is performed only if the view is still attached, its window has
		            // focus, and no long press has been performed yet. This stops a stale callback
		            // from firing after the touch has moved elsewhere.
		            if (CheckLongPressHelper.getView(((CheckLongPressHelper) target))
		                    .getParent() != null &&
		                    CheckLongPressHelper.getView(((CheckLongPressHelper) target))
		                    .hasWindowFocus() &&
		                    !CheckLongPressHelper.hasPerformedLongPress(((CheckLongPressHelper) target))) {
		                try {
		                    if (CheckLongPressHelper.getView(((CheckLongPressHelper) target))
		                            .performLongClick()) {
		                        CheckLongPressHelper.getView(((CheckLongPressHelper) target))
		                                .setPressed(false);
		                        CheckLongPressHelper.cancelLongPress(((CheckLongPressHelper) target));
		                    }
		                } catch (ClassCastException e) {
		                    CheckLongPressHelper.cancelLongPress(((CheckLongPressHelper) target));
		                }
		            }
		            break;
				case 5:
		            ((PopupWindow) target).dismiss();
		            break;
				case 6:
		            final DragView dv = (DragView) target;
		            float currentX = dv.getTranslationX();
		            float currentY = dv.getTranslationY();
		            // The target position is the touch point minus the drag offset plus the left
		            // offset, cast to int. The Y line below works the same way.
		            float finalX = dv.mTouchX - DragView.getOffsetX(dv) + (int) DragView.getLeftOffset(dv);
		            float finalY = dv.mTouchY - DragView.getOffsetY(dv) + (int) DragView.getTopOffset(dv);
		            if (currentX != finalX || currentY != finalY) {
		                // Each tick moves at most one mDelta step toward the target and snaps to
		                // it once the remaining distance is under one step. For example, with
		                // current 0, target 25 and mDelta 10, the steps are 0 to 10, then 10 to
		                // 20, then (25 - 20) / 10 = 0, which snaps to 25. The expression xPos /
		                // |xPos| gives the sign, so a negative distance steps backwards.
		                int xPos = (int) ((finalX - currentX) / dv.mDelta);
		                int yPos = (int) ((finalY - currentY) / dv.mDelta);
		                if (xPos == 0) {
		                    dv.setTranslationX(finalX);
		                } else {
		                    dv.setTranslationX(currentX + dv.mDelta * (xPos / Math.abs(xPos)));
		                }
		                if (yPos == 0) {
		                    dv.setTranslationY(finalY);
		                } else {
		                    dv.setTranslationY(currentY + dv.mDelta * (yPos / Math.abs(yPos)));
		                }
		            }
		            // The drag view's animation runnable is reposted every 10 ms whether or not
		            // the view moved, so the next step is always scheduled.
		            dv.postDelayed(DragView.getAnimationRunnable(dv), 10);
		            break;
				case 7:
		            // Restarts fingerprint authentication with the crypto object that the target's
		            // fingerprint manager returns.
		            FingerprintCore.authenticate((FingerprintCore) target, FingerprintCore.getFingerprintManager((FingerprintCore) target).getCryptoObject());
		            break;
				case 8:
		            ((CellLayout$CellInfo) target).cell.clearAnimation();
		            break;
		        case 9:
		            // The dynamic grid is built only when the app state exists but has no grid
		            // yet. After that, the selection list is always refreshed.
		            LauncherAppState appState = LauncherAppState.getInstance((IOSSelectUsedAppsActivity) target);
		            if (appState != null) {
		                if (appState.getDynamicGrid() == null) {
		                    Point mMinWallpaperSize = new Point();
		                    Point mMaxWallpaperSize = new Point();
		                    int numWallpaperColors = IOSSelectUsedAppsActivity.mMinSelected;
		                    mMinWallpaperSize.x = 1;
		                    mMinWallpaperSize.y = 1;
		                    // The min and max passed below come out as min(1,1) = 1 and
		                    // min(1000,1000) = 1000, because each point has equal x and y.
		                    mMaxWallpaperSize.x = 1000;
		                    mMaxWallpaperSize.y = 1000;
		                    Point realSize = new Point();
		                    Display display = ((IOSSelectUsedAppsActivity) target).getWindowManager().getDefaultDisplay();
		                    // getRealSize is tried first, and if it throws an Error, getSize fills
		                    // the same point instead.
		                    try {
		                        display.getRealSize(realSize);
		                    } catch (Error e) {
		                        display.getSize(realSize);
		                    }
		                    DisplayMetrics displayMetrics = new DisplayMetrics();
		                    display.getMetrics(displayMetrics);
		                    appState.initDynamicGrid((IOSSelectUsedAppsActivity) target, false,
		                            Math.min(mMinWallpaperSize.x, mMinWallpaperSize.y),
		                            Math.min(mMaxWallpaperSize.x, mMaxWallpaperSize.y), realSize.x, realSize.y,
		                            displayMetrics.widthPixels, displayMetrics.heightPixels);
		                }
		                LauncherProvider launcherProvider = LauncherAppState.getLauncherProvider();
		                // Fills LauncherProvider.mCommonFavorite, which is copied into the
		                // activity's selection on the next line. A refresh of type 3 then runs on
		                // the UI thread.
		                launcherProvider.getCommonComponentName(appState.getIconCache());
		                ((IOSSelectUsedAppsActivity) target).select = new ArrayList<>(LauncherProvider.mCommonFavorite);
		                ((IOSSelectUsedAppsActivity) target).runOnUiThread(new RefreshAfterChangeRunnable(this, 3));
		            }
		            break;
		        case 10:
		            (((LauncherAppsUpdatedRunnable)target).launcher).mWorkspace.tidyByShakeLeftUp();
		            break;
		        case 11:
		        	Launcher laucher = ((LauncherTipClickListener)target).outer;
		        	Intent setWallpaperIntent;
		        	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(laucher);
			        // Inside this case the local type shadows the field. The preference default is
			        // "0" on SDK 16 or later and "1" below it. Value 0 opens the in-package
			        // wallpaper picker with request code 10, value 1 opens a system chooser, and
			        // any other number starts nothing.
			        int type = Integer.parseInt(prefs.getString(
			                "pref_desktop_style_to_select_wallpaper",
			                android.os.Build.VERSION.SDK_INT >= 16 ? "0" : "1"));
			        if(type == 0){
						setWallpaperIntent = new Intent(Intent.ACTION_SET_WALLPAPER);
				        setWallpaperIntent.setComponent(new ComponentName(laucher.getPackageName(),
				                	com.android.wallpaperpicker.WallpaperPickerActivity.class.getName()));
				        laucher.startActivityForResult(setWallpaperIntent, 10);
			        }else if(type == 1){
				        setWallpaperIntent = Intent.createChooser(
				                new Intent(Intent.ACTION_SET_WALLPAPER), laucher.getString(R.string.select_wallpaper));
				        laucher.startActivity(setWallpaperIntent);
			        }
		        	break;
		        case 12:
		        	// Recompute the wallpaper palette and update icon and label colors when its lightness changes
		        	if(SettingData.getColorModeAuto(((LauncherLoadingTermsView)((FolderSettingsListener)target).owner).getContext())){
		        		if (!SettingData.getNightModeEnable(((LauncherLoadingTermsView)((FolderSettingsListener)target).owner).getContext())){
		        			Bitmap wallPaperBitmap = null;
		        	        Context icontext = ((LauncherLoadingTermsView)((FolderSettingsListener)target).owner).getContext();
		        			try {
		        		        WallpaperManager wallpaperManager = WallpaperManager.getInstance(icontext);
		        		        WallpaperColors wp = null;
		        		        // The palette comes from the cached wallpaper bitmap when that
		        		        // source is enabled and the bitmap is not recycled. Otherwise, on
		        		        // Android 8.1 (O_MR1) and later, it comes from the system primary
		        		        // colour as a single swatch with population 5. If neither branch
		        		        // assigns it, a palette left by an earlier run is kept.
		        		        if (ActivityLauncher.useWallpaperBitmap && (wallPaperBitmap = WallpaperNotifier.getInstance(icontext).wallpaperBitmap) != null
		        		            && wallPaperBitmap.isRecycled() == false) {
		        		            AutoChangeColorUtil.mWallpaperPalette = Palette.from(wallPaperBitmap).clearFilters().generate();
		        		        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1 && (wp = wallpaperManager.getWallpaperColors(WallpaperManager.FLAG_SYSTEM)) != null) {
		        		            Color primaryColor = wp.getPrimaryColor();
		        		            List<Palette.Swatch> swatches = new ArrayList<>();
		        		            swatches.add(new Palette.Swatch(primaryColor.toArgb(), 5));
		        		            AutoChangeColorUtil.mWallpaperPalette = new Palette.Builder(swatches).generate();
		        		        }
		        		        if (AutoChangeColorUtil.mWallpaperPalette == null) {
		        		            // This fallback reads the wallpaper drawable as a
		        		            // BitmapDrawable only when no palette is set at all. An
		        		            // exception here, including a failed cast, is printed, and the
		        		            // check below still uses whatever palette is set.
		        		            wallPaperBitmap = ((BitmapDrawable) wallpaperManager.getDrawable()).getBitmap();
		        		            if (wallPaperBitmap != null && wallPaperBitmap.isRecycled() == false) {
		        		                AutoChangeColorUtil.mWallpaperPalette = Palette.from(wallPaperBitmap).clearFilters().generate();
		        		            } else {
		        		                AutoChangeColorUtil.mWallpaperPalette = null;
		        		            }
		        		        }
		        			} catch (Exception e2) {
		        	            e2.printStackTrace();
		        	        }
		        			if (AutoChangeColorUtil.mWallpaperPalette != null) {
		        		        String wallpaperIsLight;
		        		        // Only a super-light palette counts as light. Super-dark and
		        		        // middle palettes both map to "false".
		        		        if (AutoChangeColorUtil.isSuperLight(AutoChangeColorUtil.mWallpaperPalette)) {
		        		        	wallpaperIsLight = "true";
		        		        } else if (AutoChangeColorUtil.isSuperDark(AutoChangeColorUtil.mWallpaperPalette)) {
		        		        	wallpaperIsLight = "false";
		        		        } else {
		        		        	wallpaperIsLight = "false";
		        		        }
		        		        SharedPreferences wallpaperPrefs = PreferenceManager.getDefaultSharedPreferences(((LauncherLoadingTermsView)((FolderSettingsListener)target).owner).getContext());
		        		        String prev = wallpaperPrefs.getString("pref_wallpaper_is_light", null);
		        		        // Settings are rewritten and items rebound only when the
		        		        // light/dark result differs from the stored one. A missing stored
		        		        // value counts as a change, so the first run always applies.
		        		        if (prev == null || !prev.equals(wallpaperIsLight)) {
		        		            if (wallpaperIsLight.equals("true")) {
		        		                SettingData.setWeatherIcon(LauncherApplication.getContext(), true);
		        		                SettingData.setPageIndicatorColor(((LauncherLoadingTermsView)((FolderSettingsListener)target).owner).getContext(), ((LauncherLoadingTermsView)((FolderSettingsListener)target).owner).getResources().getColor(R.color.wallpaper_change_light));
		        		                SettingData.setDesktopIconLabelColor(((LauncherLoadingTermsView)((FolderSettingsListener)target).owner).getContext(), ((LauncherLoadingTermsView)((FolderSettingsListener)target).owner).getResources().getColor(R.color.wallpaper_change_light));
		        		                SettingData.setDrawerBgColorStyle(((LauncherLoadingTermsView)((FolderSettingsListener)target).owner).getContext(), "Dark");
		        		            } else {
		        		                SettingData.setWeatherIcon(LauncherApplication.getContext(), false);
		        		                SettingData.setPageIndicatorColor(((LauncherLoadingTermsView)((FolderSettingsListener)target).owner).getContext(), ((LauncherLoadingTermsView)((FolderSettingsListener)target).owner).getResources().getColor(R.color.wallpaper_change_dark));
		        		                SettingData.setDesktopIconLabelColor(((LauncherLoadingTermsView)((FolderSettingsListener)target).owner).getContext(), ((LauncherLoadingTermsView)((FolderSettingsListener)target).owner).getResources().getColor(R.color.wallpaper_change_dark));
		        		                SettingData.setDrawerBgColorStyle(((LauncherLoadingTermsView)((FolderSettingsListener)target).owner).getContext(), "Dark");
		        		            }
		        		            // The new result is stored under pref_wallpaper_is_light so
		        		            // the next run can compare against it.
		        		            PrefsHelper.getEditor(((LauncherLoadingTermsView)((FolderSettingsListener)target).owner).getContext()).putString(
		        		            	PrefsHelper.getPrefsName(((LauncherLoadingTermsView)((FolderSettingsListener)target).owner).getContext()), "pref_wallpaper_is_light", wallpaperIsLight);
		        		            // The showing icons and page indicator take the stored colours, as after a wallpaper change.
		        		            Launcher launcher = (Launcher) LauncherLoadingTermsView.getActivity((LauncherLoadingTermsView)((FolderSettingsListener)target).owner);
		        		            launcher.mWorkspace.bindItems(launcher);
		        		        }
		        		    }
		        		}
		        	}
		        	break;
		        case 13:
		            final Context context = LauncherModel.getAppContext((LauncherModel) target).getContext();
		            ArrayList brokeApps = new ArrayList<AppInfo>();
		            // The background lock is held while walking the all-apps list and reading
		            // hidden apps, so the list is not changed under the loop.
		            synchronized (LauncherModel.sBgLock) {
		                ArrayList<App> hideApps = SettingData.getHideApps(context);
		                for(AppInfo app : ((LauncherModel) target).mBgAllAppsList.data){
		                    ArrayList appItemInfo;
		                    try{
		                        ComponentName appCompName = app.componentName;
		                        // Apps whose lookup throws are reported to analytics and skipped.
		                        appItemInfo = LauncherModel.getItemInfoForComponentName(appCompName);
		                    }catch(Exception e) {
		                        MobclickAgent.reportError(context, e);
		                        continue;
		                    }
		                    // Only apps without any workspace item are handled
		                    if(!appItemInfo.isEmpty()){
		                        continue;
		                    }
		                    boolean isHideApp = false;
		                    // Membership in the hidden list is decided by App.equal. A hidden app
		                    // is neither re-added nor recorded, but it is still logged below.
		                    for(App item : hideApps){
		                        if(item.equal(app)){
		                            isHideApp = true;
		                            break;
		                        }
		                    }
		                    if(!isHideApp){
		                        if(Utilities.IS_IOS_LAUNCHER){
		                            // In iOS-launcher mode the app is not re-added. Instead, its
		                            // short component name and a ";" separator are appended to the
		                            // stored string of removed apps.
		                            StringBuffer componentNameStr = new StringBuffer(SettingData.getOS14RemoveAppsComponentName(context));
		                            componentNameStr.append(app.componentName.toShortString()).append(";");
		                            SettingData.setOS14RemoveAppsComponentName(context, componentNameStr.toString());
		                        }else{
		                            brokeApps.add(app);
		                        }
		                    }
		                    Log.e("Launcher.Model", "Missing Application on load: " + app);
		                }
		            }
		            if (!brokeApps.isEmpty()) {
		                // The callbacks object is taken from the held reference only when one
		                // exists, and otherwise it is null. The same null is passed on to
		                // addAndBindAddedApps.
		                final LauncherModel$Callbacks callbacks = LauncherModel.getCallbacks((LauncherModel) target) != null ?
		                        (LauncherModel$Callbacks) LauncherModel.getCallbacks((LauncherModel) target).get() : null;
		                if(Utilities.IS_IOS_LAUNCHER){
		                    // In iOS-launcher mode the recovered apps are sorted with the drawer's
		                    // comparator before they are added.
		                    Collections.sort(brokeApps, AppsCustomizePagedView.getComparator(context));
		                }
		                ((LauncherModel) target).addAndBindAddedApps(context, brokeApps, callbacks, null);
		            }else{
		                if(Utilities.IS_IOS_LAUNCHER){
		                    final LauncherModel$Callbacks callbacks = LauncherModel.getCallbacks((LauncherModel) target) != null ?
		                            (LauncherModel$Callbacks) LauncherModel.getCallbacks((LauncherModel) target).get() : null;
		                    if(callbacks != null){
		                        // With nothing to re-add in iOS-launcher mode, a type 9 refresh is
		                        // still posted on the main thread, but only if callbacks are
		                        // present.
		                        LauncherModel.runOnMainThread((LauncherModel) target, new RefreshAfterChangeRunnable(callbacks, 9));
		                    }
		                }
		            }
		            break;
				case 14:
					((MemoryDumpActivity)target).finish();
					break;
				case 15:
					// Polls every 500 ms by reposting this same instance until the scroller
					// finishes. Once it has finished, nothing more happens.
					if (!((PagedView) target).mScroller.isFinished()) {
		                ((PagedView) target).postDelayed(this, 500);
		            }
		            break;
				case 16:
					// Case 16 hands the request's bitmap back to the loader pool.
					recycleRequestBitmap();
					break;
				default:
					// This is the default for every type outside 0 to 16. The quick-action popup
					// is shown only if the workspace has one.
					if(((Workspace)target).mQuickAction != null)
						((Workspace)target).mQuickAction.show();
				    break;
           }
       }
    }
