/*
 * Dispatches a dialog click by kind. Kinds 0 and 1 forward to the choice-dialog handlers of the
 * drawer and launcher settings screens. Kind 2 passes an adapter and the clicked position to the
 * icon list preference. Any other kind deletes a wallpaper and reloads the list it came from. As
 * in the other dialog listeners here, target and argument are cast per kind.
 */
package com.model.s.launcher;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.BaseAdapter;

import com.welrovan.theme.store.MineWallpaperView;
import com.model.s.launcher.setting.sub.IconListPreference;

import wallpaperfile.WallpaperFileUtils;
import theme.store.ui.MineWallpaperAdapter;
import theme.store.ui.WallpaperItem2;
import theme.store.ui.WallpaperLongClickListener;

public final class ChoiceDialogClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final Object argument;
    public final int kind;

    public ChoiceDialogClickListener(
            int i,
            Object obj,
            Object obj2
    ) {
        this.kind = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.kind) {
            case 0: {
                ABCDrawerPrefActivity.onChoiceDialogClick((ABCDrawerPrefActivity) this.target,
                        (Activity) this.argument, dialog);
                break;
            }
            case 1: {
                LauncherSetting.onChoiceDialogClick(
                        (LauncherSetting) this.target, (Activity) this.argument, dialog);
                break;
            }
            case 2: {
                // Only this branch forwards which, the index of the clicked item.
                IconListPreference.onIconChoiceClick(
                        (IconListPreference) this.target, (BaseAdapter) this.argument, dialog, which);
                break;
            }
            default: {
                WallpaperLongClickListener listener = (WallpaperLongClickListener) this.target;
                listener.getClass();
                WallpaperItem2 item2 = (WallpaperItem2) this.argument;
                item2.getClass();
                // The pressed wallpaper's file, under any of its extensions, and its thumbnail.
                String name = item2.title.replaceFirst("\\.[^.]*$", "");
                WallpaperFileUtils.delete(name + ".jpg");
                WallpaperFileUtils.delete(name + ".png");
                WallpaperFileUtils.delete(name + ".jpeg");
                WallpaperFileUtils.deleteCached(name + ".png");
                MineWallpaperAdapter adapter = listener.adapter;
                // The file list is reloaded, the rows are rebuilt from it, and the list adapter is
                // notified, in that order, so the shown rows match the reloaded files.
                adapter.view.wallpapers = WallpaperFileUtils.loadWallpapers();
                MineWallpaperView view = adapter.view;
                view.items = MineWallpaperView.buildItems(view.wallpapers);
                view.listAdapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
