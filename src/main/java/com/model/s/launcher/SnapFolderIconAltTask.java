/*
 * Scrolls the workspace to the screen holding a folder and, once there, calls
 * FolderIcon.onScreenSnappedAlt with the cell layout, icon, folder info and target position
 * captured at construction. It differs from SnapFolderIconTask only in that callback.
 */
package com.model.s.launcher;

public final class SnapFolderIconAltTask implements Runnable {
    public final FolderIcon folderIcon;
    public final Workspace workspace;
    public final FolderInfo folderInfo;
    public final CellLayout cellLayout;
    public final int[] position;

    public SnapFolderIconAltTask(CellLayout cellLayout,
                          FolderIcon folderIcon,
                          FolderInfo folderInfo,
                          Workspace workspace,
                          int[] position) {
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
        // The callback runs only when snapToScreenId invokes it; the position array is shared with
        // the caller, not copied, so it must still hold the intended cell then.
        workspace.snapToScreenId(j, () -> {
            FolderIcon.onScreenSnappedAlt(cellLayout, folderIcon, folderInfo, workspace, position);
        });
    }
}
