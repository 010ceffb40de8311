/*
 * Runs one of three launcher tasks, chosen by variant. Variant 0 reacts to a drag that is still in
 * progress, 1 binds the common favourites and then triggers app verification, and any other value
 * rebuilds the workspace page hardware layers.
 */
package com.model.s.launcher;

import android.content.ComponentName;

import java.util.ArrayList;

final class DragExitAndBindRunnable implements Runnable {
   // Selects which of the merged runnables this instance implements
   public final int variant;
   final Launcher launcher;

   public DragExitAndBindRunnable(Launcher launcher, int variant) {
      this.variant = variant;
      this.launcher = launcher;
   }

   @Override
   public final void run() {
      switch(this.variant) {
      case 0: {
         Launcher launcher = this.launcher;
         // Spring-loaded mode and closing the folder happen only if a drag is still active when
         // this runs; otherwise the runnable does nothing.
         if(launcher.getDragController().isDragging()) {
            launcher.enterSpringLoadedDragMode();
            launcher.closeFolder();
         }
         break;
      }
      case 1: {
         ArrayList<ComponentName> commonFavorite = LauncherProvider.mCommonFavorite;
         Launcher launcher = this.launcher;
         launcher.bindCommonItems(commonFavorite);
         Launcher.getAppVerifier(launcher).verityApplication();
         break;
      }
      default: {
         Workspace workspace = this.launcher.mWorkspace;
         if(workspace != null) {
            workspace.buildPageHardwareLayers();
         }
      }
      }

   }
}
