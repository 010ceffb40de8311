/*
 * Serves four unrelated callback roles from one class, and in each role owner is read as a
 * different type, so an instance must be built with the owner that matches the callback it is
 * registered for. As an item filter it matches items by component package against a package-name
 * string. As a ripple-complete callback it either opens the calendar or finishes the loading-terms
 * screen and starts the first-run step for the launcher variant. As a drop-down handler it runs
 * folder menu items, and as a preference-visible callback it puts the current theme's icon into
 * the theme preference.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.colorpicker.ColorPickerPreference;
import com.welrovan.theme.store.RippleView;
import com.model.s.launcher.guide.GuideActivity;
import com.model.s.launcher.guide.QuickSettingActivity;
import com.model.s.launcher.setting.data.SettingData;
import com.model.s.launcher.setting.sub.CustomPreference$OnPreferenceVisibleListener;
import com.model.s.launcher.util.UIUtil;
import com.model.s.launcher.widget.SimpleDropDownAdapter$DropDownItem;
import com.model.s.launcher.widget.SimpleSpinner$OnDropDownListener;
import com.model.s10.launcher.R;

import java.util.ArrayList;
import java.util.Set;

import executor.MainThreadExecutor;
import guard.ClickTimeStore;
import theme.store.ui.RippleCompleteListener;

final class FolderSettingsListener implements SimpleSpinner$OnDropDownListener, RippleCompleteListener, LauncherModel$ItemInfoFilter, CustomPreference$OnPreferenceVisibleListener {
    public final int action;
    final Object owner;

    public FolderSettingsListener(Object object, int action) {
        this.action = action;
        this.owner = object;
    }

    @Override
    public boolean filterItem(FolderInfo folderInfo, ItemInfo itemInfo, ComponentName componentName) {
        // Only the component's package decides the match; the owner string must equal it exactly,
        // so a null owner never matches.
        String packageName = componentName.getPackageName();
        boolean matches = packageName.equals((String) this.owner);
        return matches;
    }

    @Override
    public void onComplete(RippleView rippleView) {
        Object target = this.owner;
        switch (this.action) {
            // Action 1 opens the calendar app at its content URI as a new task, since the launcher
            // starts it from a ripple callback.
            case 1: {
                try {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.parse("content://com.android.calendar/");
                    intent.setDataAndType(uri, "time/epoch");
                    ((Launcher) target).startActivity(intent);
                } catch (Exception e) {
                    // A failed start, such as no activity handling the intent, is caught and
                    // printed so the ripple callback does not throw.
                    e.printStackTrace();
                }

                return;
            }
            default: {
                // Any other action treats owner as the loading-terms view and runs the first-run
                // steps.
                MainThreadExecutor.execute(new StartupTask(this, 0));
                boolean isIos = Utilities.IS_IOS_LAUNCHER;
                LauncherLoadingTermsView launcherLoadingTermsView = (LauncherLoadingTermsView) target;
                // The iOS and XDroid variants each run their own first-run step; the others start
                // the theme and icon-shape guide.
                if (isIos) {
                    ((Launcher) LauncherLoadingTermsView.getActivity(launcherLoadingTermsView)).bindIOSCommonApps();
                } else if (Utilities.IS_XDROID_LAUNCHER) {
                    Activity activity = LauncherLoadingTermsView.getActivity(launcherLoadingTermsView);
                    int quickSettingMode = QuickSettingActivity.mode;
                    Intent intent = new Intent(activity, QuickSettingActivity.class);
                    activity.startActivity(intent);
                } else {
                    Activity activity = LauncherLoadingTermsView.getActivity(launcherLoadingTermsView);
                    activity.startActivity(new Intent(activity, GuideActivity.class));
                }

                Handler handler = new Handler();
                DragViewRunnable runnable = new DragViewRunnable(this, 8);
                // A zero delay still defers the runnable until after this callback returns, behind
                // messages already queued.
                handler.postDelayed(runnable, 0L);
                // The first-run welcome flag is cleared once the variant's first-run step has been
                // started.
                SettingData.setIsFirstRunWelcome(launcherLoadingTermsView.getContext(), false);
                MainThreadExecutor.execute(new FolderDelayedRunnable(this, 12));
                return;
            }
        }
    }

    @Override
    public void onDropDownItemClick(SimpleDropDownAdapter$DropDownItem item) {
        int itemId = item.id;
        Folder folder = (Folder) this.owner;
        // The item id picks the folder menu action: add apps, sort, or background color; other ids
        // do nothing.
        switch (itemId) {
            case 0: {
                CheckBoxPreference missedCallCount;
                // Same lock rule as the folder add button: blocked clicks are ignored, and an
                // active desktop lock with isUnlockOver5Minute true shows the lock dialog instead
                // of adding apps.
                if (!ClickTimeStore.isActionBlocked((Activity) folder.mLauncher)) {
                    if (SettingData.getDesktopLockDesktop(folder.getContext()) && UIUtil.isUnlockOver5Minute()) {
                        UIUtil.showDesktopLockDialog(folder.getContext(), folder.mLauncher.isAlreadyOpenLockDialog);
                        folder.getContext();
                        missedCallCount = LauncherSetting.mMissedCallCount;
                        return;
                    }

                    folder.getContext();
                    missedCallCount = LauncherSetting.mMissedCallCount;
                    folder.mLauncher.requestAddAppsToFolder(folder.mInfo);
                }
                break;
            }
            case 1: {
                // The folder id is kept as a string in the sort set and saved only when it is new,
                // so sorting an already-recorded folder writes nothing.
                Set sortSet = SettingData.getFolderSortSet(folder.getContext());
                if (!sortSet.contains("" + folder.mInfo.id)) {
                    sortSet.add("" + folder.mInfo.id);
                    SettingData.setFolderSortSet(folder.getContext(), sortSet);
                }

                // Contents are sorted before rearrangeItems so the rearranged layout follows the
                // new order.
                Folder.sortContents(folder, folder.mInfo.contents);
                if (folder.mContent != null) {
                    // The content is marked dirty and reverted, and items are flagged stale,
                    // before the layout is redone.
                    folder.mContent.setItemPlacementDirty(true);
                    folder.mContent.revertState();
                    folder.mItemsInvalidated = true;
                }

                Folder.rearrangeItems(folder);
                // An app-library folder also pushes its new reading order to its outer folder
                // listener when one is set.
                if (folder.isOSAppLibraryFolder) {
                    Folder$updateAppLibraryFolderListener listener = folder.updateAppLibraryFolderListener;
                    if (listener != null) {
                        ArrayList<View> itemsInReadingOrder = folder.getItemsInReadingOrder();
                        ((OSAppLibraryOuterFolder) listener).updateAppLibraryFolder(itemsInReadingOrder);
                    }
                }

                // Positions are written last, after the layout has been rearranged.
                Folder.updateItemPositions(folder);
                break;
            }
            case 2: {
                // Same picker as in FolderOptionClickListener but without a default alpha; its
                // changes go to FolderSettingsPreferenceListener action 0, which reaches the
                // folder through this listener's owner.
                if (!ClickTimeStore.isCustomizeBlocked((Activity) folder.mLauncher)) {
                    ColorPickerPreference preference = new ColorPickerPreference(folder.getContext());
                    preference.setKey("pref_folder_background_color");
                    preference.alphaSliderEnabled = true;
                    preference.hexValueEnabled = true;
                    preference.setColor(SettingData.getFolderBackgroundColor(folder.getContext()));
                    preference.showDialog();
                    preference.setOnPreferenceChangeListener(new FolderSettingsPreferenceListener(this, 0));
                }
                break;
            }
            default: {
                break;
            }
        }

    }

    @Override
    public void onPreferenceVisible() {
        // The image view becomes the theme preference's widget, so it is filled before being
        // attached below.
        ImageView imageView = new ImageView((LauncherSetting) this.owner);
        String themePackageName = SettingData.getThemePackageName(((LauncherSetting) this.owner));
        PackageManager packageManager = ((LauncherSetting) this.owner).getPackageManager();

        try {
            // The four built-in theme names, including native, use the launcher's own home icon;
            // any other name is looked up as an installed package.
            boolean isBuiltInTheme = TextUtils.equals(themePackageName, "com.model.s10.launcher.androidL");
            if (isBuiltInTheme) {
                imageView.setImageResource(R.mipmap.ic_launcher_home);
            } else {
                isBuiltInTheme = TextUtils.equals(themePackageName, "native");
                if (isBuiltInTheme) {
                    imageView.setImageResource(R.mipmap.ic_launcher_home);
                } else {
                    isBuiltInTheme = TextUtils.equals(themePackageName, "com.model.s10.launcher.colortheme");
                    if (isBuiltInTheme) {
                        imageView.setImageResource(R.mipmap.ic_launcher_home);
                    } else {
                        isBuiltInTheme = TextUtils.equals(themePackageName, "com.model.s10.launcher");
                        if (isBuiltInTheme) {
                            imageView.setImageResource(R.mipmap.ic_launcher_home);
                        } else {
                            // For an uninstalled theme package this throws NameNotFoundException,
                            // which is caught, and the view is attached with no image.
                            Drawable icon = packageManager.getApplicationIcon(themePackageName);
                            imageView.setImageDrawable(icon);
                        }
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        LauncherSetting.getThemePreference((LauncherSetting) this.owner).setWidgetLayout(imageView);
    }
}
