/*
 * Adds one batch of apps to one folder on the launcher. The index picks the matching entries from
 * a list of folder ids and a parallel list of app lists. The folder is looked up in the background
 * data model only when the app state and its model both exist; otherwise the launcher receives a
 * null folder.
 */
package com.model.s.launcher;

import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.List;

public final class AddAppsToFolderTask implements Runnable {
    public final FolderAppsBinder owner;
    public final ArrayList folderIds;
    public final int index;
    public final ArrayList folderLists;

    public AddAppsToFolderTask(FolderAppsBinder binder,
                        ArrayList arrayList,
                        int i,
                        ArrayList arrayList2) {
        this.owner = binder;
        this.folderIds = arrayList;
        this.index = i;
        this.folderLists = arrayList2;
    }

    @Override
    public final void run() {
        FolderAppsBinder binder = owner;
        binder.getClass();
        ArrayList arrayList = folderIds;
        int i = index;
        // The id is stored as an Integer and widened to long for the folders map lookup, so
        // folderIds and folderLists must both have an entry at index.
        long intValue = ((Integer) arrayList.get(i)).intValue();
        HandlerThread handlerThread = LauncherModel.sWorkerThread;
        FolderInfo info = null;
        boolean modelReady = false;
        LauncherAppState instanceNoCreate = LauncherAppState.getInstanceNoCreate();
        if (instanceNoCreate != null && instanceNoCreate.getModel() != null) {
            modelReady = true;
        }
        if (modelReady) {
            info = LauncherModel.sBgDataModel.folders.get(intValue);
        }
        ((Launcher) binder.launcher).addAppsToFolder(
                info,
                (List) folderLists.get(i),
                false);
    }
}
