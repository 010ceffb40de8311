/*
 * Scrolls the workspace to the screen with id folderInfo.screenId, then passes the captured cell
 * layout, folder icon, folder info and position to FolderIcon.onScreenSnapped when snapToScreenId
 * calls back.
 */
package com.model.s.launcher;

public final class SnapFolderIconTask implements Runnable {
    public final FolderIcon folderIcon;
    public final Workspace workspace;
    public final FolderInfo folderInfo;
    public final CellLayout cellLayout;
    public final int[] position;

    public SnapFolderIconTask(CellLayout cellLayout, FolderIcon folderIcon, FolderInfo folderInfo, Workspace workspace, int[] position) {
        this.folderIcon = folderIcon;
        this.workspace = workspace;
        this.folderInfo = folderInfo;
        this.cellLayout = cellLayout;
        this.position = position;
    }

    @Override
    public final void run() {
        int i = FolderIcon.mPreviewBackgroundPadding;
        FolderIcon folderIcon = this.folderIcon;
        folderIcon.getClass();
        FolderInfo folderInfo = this.folderInfo;
        long j = folderInfo.screenId;
        CellLayout cellLayout = this.cellLayout;
        Workspace workspace = this.workspace;
        int[] position = this.position;
        // The screen id is read when run executes, not at construction, so a folder moved in
        // between snaps to its new screen.
        workspace.snapToScreenId(j, () -> {
            FolderIcon.onScreenSnapped(cellLayout, folderIcon, folderInfo, workspace, position);
        });
    }
}
