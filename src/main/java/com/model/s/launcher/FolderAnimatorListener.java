/*
 * Reacts to the start, end and cancel of folder, search-ring, drawer-folder and control-centre
 * animations. At start, a folder enters animation state 1 and its background goes transparent, or
 * a preview provider is marked as animating. At end, a folder enters state 2, runs its open
 * callback and may take focus; the other variants clear the busy flag, remove a view, or drop a
 * drawer folder. Variants 2 and 3 pass both events on to the listener held in extra.
 */
package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.welrovan.controlcenter.ControlCenterPanel;
import com.model.s10.launcher.R;

/**
 * Animator listener shared by several owners. The variant fixes the runtime types of owner and
 * extra: 0 is Folder/Launcher, 1 is CellLayout/SearchRingView, 2 and 3 are preview
 * providers wrapping another listener, 4 is FolderInfo/Launcher, and 5 is
 * ControlCenterPanelHost/ControlCenterPanel.
 */
final class FolderAnimatorListener extends AnimatorListenerAdapter {
   // Selects which of the merged listeners this instance implements
   public final int variant;
   final Object owner;
   final Object extra;

   public FolderAnimatorListener(int variant, Object outer, Object extra) {
      super();
      this.variant = variant;
      this.owner = outer;
      this.extra = extra;
   }

   /**
    * This constructor always builds variant 4. Note that the folder info goes into owner and the
    * launcher into extra.
    */
   public FolderAnimatorListener(FolderInfo folderInfo, Launcher launcher) {
      super();
      this.variant = 4;
      this.extra = launcher;
      this.owner = folderInfo;
   }

   @Override
   public void onAnimationCancel(Animator animator) {
      switch(this.variant) {
      case 5:
         // Only the control-centre variant acts on cancel, removing the panel from the launcher's
         // drag layer; every other variant keeps the adapter's empty behaviour.
         Launcher.getDragLayer(((ControlCenterPanelHost)this.owner).launcher).removeView((ControlCenterPanel)this.extra);
         break;
      default:
         super.onAnimationCancel(animator);
      }

   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      switch(this.variant) {
      case 0: {
         Folder folder = (Folder)this.owner;
         Folder.setAnimationState(folder, 2);
         // The open callback is optional; it runs after the folder reaches state 2 and before
         // clings and focus are handled.
         if(Folder.getOpenCallback(folder) != null) {
            Folder.getOpenCallback(folder).run();
         }

         Launcher launcher = (Launcher)this.extra;
         if(!Utilities.IS_IOS_LAUNCHER) {
            // When a first-run cling is shown, the restacking puts the folder above the scrim and
            // the cling above the folder.
            Cling cling = launcher.showFirstRunFoldersCling();
            if(cling != null) {
               cling.bringScrimToFront();
               folder.bringToFront();
               cling.bringToFront();
            }

            // A paged folder focuses cell (0,0) of its current page, and a plain folder focuses
            // cell (0,0) of mContent; an empty cell leaves focus unchanged.
            FolderPagedView pagedView = folder.mFolderPagedView;
            if(pagedView != null) {
               CellLayout currentCellLayout = pagedView.getCurrentCellLayout();
               if(currentCellLayout != null) {
                  View firstChild = currentCellLayout.mShortcutsAndWidgets.getChildAt(0, 0);
                  if(firstChild != null) {
                     firstChild.requestFocus();
                  }
               }
            } else {
               View firstChild = folder.mContent.mShortcutsAndWidgets.getChildAt(0, 0);
               if(firstChild != null) {
                  firstChild.requestFocus();
               }
            }

            // Drops the hardware layer used while the folder animated, on both the folder and its
            // background.
            folder.setLayerType(View.LAYER_TYPE_NONE, null);
            Folder.getBackgroundView(folder).setLayerType(View.LAYER_TYPE_NONE, null);
         }

         // Because && short-circuits, removeToolboxTip is called only for toolbox folders, and the
         // ring view is added only when a cell layout exists.
         if(folder.mInfo.isToolboxfolder && launcher.removeToolboxTip()) {
            FolderPagedView pagedView = folder.mFolderPagedView;
            CellLayout cellLayout;
            if(pagedView != null) {
               cellLayout = pagedView.getCurrentCellLayout();
               if(cellLayout == null) {
                  return;
               }
            } else {
               cellLayout = folder.mContent;
               if(cellLayout == null) {
                  return;
               }
            }

            cellLayout.addRingViewToCellLayoutAndAnimation();
         }
         break;
      }
      case 1: {
         SearchRingView ringView = (SearchRingView)this.extra;
         // extra may be null, in which case only the adapter's empty end call runs.
         if(ringView != null) {
            ((CellLayout)this.owner).mShortcutsAndWidgets.removeView(ringView);
         }

         super.onAnimationEnd(animator);
         break;
      }
      // The animating flag is cleared before forwarding, so the wrapped listener already sees the
      // provider as idle.
      case 2:
         ((FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider)this.owner).mAnimating = false;
         ((AnimatorListenerAdapter)this.extra).onAnimationEnd(animator);
         break;
      case 3:
         ((FolderPreviewStyleProvider$FolderPreviewStyleStackProvider)this.owner).mAnimating = false;
         ((AnimatorListenerAdapter)this.extra).onAnimationEnd(animator);
         break;
      // The two-argument constructor sets owner to the FolderInfo and extra to the Launcher, and
      // that folder is removed from the drawer content here.
      case 4:
         ((Launcher)this.extra).mAppsCustomizeContent.removeFolder((FolderInfo)this.owner);
         break;
      // Every variant not matched above, including 5, casts owner to ControlCenterPanelHost; any
      // other owner type throws ClassCastException.
      default:
         Launcher.getDragLayer(((ControlCenterPanelHost)this.owner).launcher).removeView((ControlCenterPanel)this.extra);
      }

   }

   @Override
   public void onAnimationStart(Animator animator) {
      Object extra = this.extra;
      Object outer = this.owner;
      switch(this.variant) {
      case 0: {
         Folder folder = (Folder)outer;
         if(!folder.isOSAppLibraryFolder && Folder.IS_IOS_FOLDER) {
            // Hides the folder icon while an iOS-style folder that is not the app-library folder
            // is open.
            folder.mFolderIcon.setVisibility(View.INVISIBLE);
         }

         FolderPagedView pagedView = folder.mFolderPagedView;
         if(pagedView != null) {
            // The accessibility announcement takes its grid size from the paged view's counts, or
            // from the cell layout's counts for a plain folder.
            folder.announceForAccessibility(pagedView.getContext().getString(R.string.folder_opened, Integer.valueOf(pagedView.mGridCountX), Integer.valueOf(pagedView.mGridCountY)));
         } else {
            folder.announceForAccessibility(String.format(folder.getContext().getString(R.string.folder_opened), Integer.valueOf(folder.mContent.mCountX), Integer.valueOf(folder.mContent.mCountY)));
         }

         BitmapDrawable backgroundIconBelow = Launcher.sBackgroundIconBelow;
         Folder.setAnimationState(folder, 1);
         // When present, the background starts at alpha 0 for the open animation.
         if(folder.getBackground() != null) {
            folder.getBackground().setAlpha(0);
         }
         break;
      }
      // The flag is set before forwarding, so the wrapped listener runs with the provider marked
      // busy.
      case 2:
         ((FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider)outer).mAnimating = true;
         ((AnimatorListenerAdapter)extra).onAnimationStart(animator);
         break;
      case 3:
         ((FolderPreviewStyleProvider$FolderPreviewStyleStackProvider)outer).mAnimating = true;
         ((AnimatorListenerAdapter)extra).onAnimationStart(animator);
         break;
      default:
         super.onAnimationStart(animator);
      }

   }
}
