/*
 * Updates views on each frame from a ValueAnimator's float value, and the variant decides which
 * owner is updated. Variant 0 scales a Folder from its start transform, 1 sets the DragLayer
 * recycler's alpha, 2 and 3 shift folder preview pages, and 4 or above applies one alpha to the
 * Launcher's hotseat indicator and workspace.
 */
package com.model.s.launcher;

import android.animation.ValueAnimator;

final class FolderAndWorkspaceUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   // Selects which of the merged listeners this instance implements
   public final int variant;
   final Object owner;

   public FolderAndWorkspaceUpdateListener(Object outer, int variant) {
      this.variant = variant;
      this.owner = outer;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      switch(this.variant) {
      case 0: {
         float progress = ((Float)animator.getAnimatedValue()).floatValue();
         // Folder alpha rises five times faster than progress and reaches 1 from progress 0.2
         // onward; for example, progress 0.1 gives 0.5.
         float alpha = Math.min(5.0F * progress, 1.0F);
         Folder folder = (Folder)this.owner;
         float interpolation = Folder.getScaleInterpolator(folder).getInterpolation(progress);
         // Scale moves from its start value to 1, and offset from its start value to 0, as
         // interpolation goes from 0 to 1.
         float remaining = 1.0F - interpolation;
         float scaleX = Folder.getStartScaleX(folder) * remaining + interpolation;
         float scaleY = Folder.getStartScaleY(folder) * remaining + interpolation;
         float transX = Folder.getStartTransX(folder) * remaining;
         float transY = Folder.getStartTransY(folder) * remaining;
         folder.setScaleX(scaleX);
         folder.setScaleY(scaleY);
         folder.setTranslationX(transX);
         folder.setTranslationY(transY);
         folder.setAlpha(alpha);
         if(Folder.getPreviewView(folder) != null) {
            float previewScaleX = Folder.getPreviewScaleX(folder) * interpolation + remaining;
            float previewScaleY = Folder.getPreviewScaleY(folder) * interpolation + remaining;
            float previewTransX = Folder.getPreviewTransX(folder) * interpolation;
            float previewTransY = Folder.getPreviewTransY(folder) * interpolation;
            Folder.getPreviewView(folder).setScaleX(previewScaleX);
            Folder.getPreviewView(folder).setScaleY(previewScaleY);
            Folder.getPreviewView(folder).setTranslationX(previewTransX);
            Folder.getPreviewView(folder).setTranslationY(previewTransY);
            // Preview alpha reaches 0 once interpolation hits 1/3; for example, interpolation 0.2
            // leaves 1 - 0.6 = 0.4.
            float previewAlpha = 1.0F - Math.min(interpolation * 3.0F, 1.0F);
            Folder.getPreviewView(folder).setAlpha(previewAlpha);
         }
         break;
      }
      case 1: {
         // The animated value is inverted, so a value running from 0 to 1 takes the recycler from
         // opaque to transparent.
         float alpha = 1.0F - ((Float)animator.getAnimatedValue()).floatValue();
         DragLayer.getRecycler((DragLayer)this.owner).setAlpha(alpha);
         break;
      }
      case 2: {
         float transX = ((Float)animator.getAnimatedValue()).floatValue();
         FolderPreviewStyleProvider provider = (FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider)this.owner;
         provider.mCurrentPageItemsTransX = transX;
         provider.mFolderIcon.invalidate();
         break;
      }
      case 3: {
         float transX = ((Float)animator.getAnimatedValue()).floatValue();
         FolderPreviewStyleProvider provider = (FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider)this.owner;
         provider.mCurrentPageItemsTransX = transX;
         provider.mFolderIcon.invalidate();
         break;
      }
      default: {
         float alpha = ((Float)animator.getAnimatedValue()).floatValue();
         Launcher launcher = (Launcher)this.owner;
         Workspace workspace = launcher.mWorkspace;
         // Nothing changes without a workspace. Otherwise the same alpha goes to the hotseat
         // indicator and to the workspace, whose Y translation is held at 0.
         if(workspace != null) {
            workspace.setHotseatPageIndicatorAlpha(alpha);
            launcher.mWorkspace.setWorkspaceYTranslationAndAlpha(0.0F, alpha);
         }
      }
      }

   }
}
