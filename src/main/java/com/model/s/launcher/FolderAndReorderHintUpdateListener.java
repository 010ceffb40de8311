/*
 * Updates view properties on each frame from a ValueAnimator's float value, and the variant
 * decides which owner is updated. Variant 0 grows a Folder from its start transform to identity
 * while its preview view moves the opposite way. Variant 1 blends a reorder-hint child between its
 * initial and final offset and scale. Higher variants store a horizontal offset on a folder
 * preview provider and redraw its icon.
 */
package com.model.s.launcher;

import android.animation.ValueAnimator;

final class FolderAndReorderHintUpdateListener implements ValueAnimator.AnimatorUpdateListener {
   // Selects which of the merged listeners this instance implements
   public final int variant;
   final Object owner;

   public FolderAndReorderHintUpdateListener(Object outer, int variant) {
      this.variant = variant;
      this.owner = outer;
   }

   @Override
   public final void onAnimationUpdate(ValueAnimator animator) {
      switch(this.variant) {
      case 0: {
         float progress = ((Float)animator.getAnimatedValue()).floatValue();
         // The preview fades twice as fast as progress and is fully gone from progress 0.5, while
         // the folder's own alpha follows raw progress.
         float fadeProgress = Math.min(2.0F * progress, 1.0F);
         Folder folder = (Folder)this.owner;
         float interpolation = Folder.getAlphaInterpolator(folder).getInterpolation(progress);
         // Folder values blend from the start value toward 1 for scale and 0 for offset as
         // interpolation goes from 0 to 1. For example, a start scale of 0.4 at interpolation 0.5
         // gives 0.4*0.5+0.5 = 0.7.
         float remaining = 1.0F - interpolation;
         float scaleX = Folder.getStartScaleX(folder) * remaining + interpolation;
         float scaleY = Folder.getStartScaleY(folder) * remaining + interpolation;
         float transX = Folder.getStartTransX(folder) * remaining;
         float transY = Folder.getStartTransY(folder) * remaining;
         folder.setScaleX(scaleX);
         folder.setScaleY(scaleY);
         folder.setTranslationX(transX);
         folder.setTranslationY(transY);
         folder.setAlpha(progress);
         if(Folder.getPreviewView(folder) != null) {
            // The preview runs the reverse blend, starting at scale 1 and offset 0 and moving
            // toward the stored preview targets.
            float previewScaleX = Folder.getPreviewScaleX(folder) * interpolation + remaining;
            float previewScaleY = Folder.getPreviewScaleY(folder) * interpolation + remaining;
            float previewTransX = Folder.getPreviewTransX(folder) * interpolation;
            float previewTransY = Folder.getPreviewTransY(folder) * interpolation;
            Folder.getPreviewView(folder).setScaleX(previewScaleX);
            Folder.getPreviewView(folder).setScaleY(previewScaleY);
            Folder.getPreviewView(folder).setTranslationX(previewTransX);
            Folder.getPreviewView(folder).setTranslationY(previewTransY);
            Folder.getPreviewView(folder).setAlpha(1.0F - fadeProgress);
         }
         break;
      }
      case 1: {
         float progress = ((Float)animator.getAnimatedValue()).floatValue();
         CellLayout$ReorderHintAnimation animation = (CellLayout$ReorderHintAnimation)this.owner;
         float finalX = animation.finalDeltaX * progress;
         float remaining = 1.0F - progress;
         // This is a linear blend of the initial and final offset. With initDeltaX 10 and
         // finalDeltaX -10 at progress 0.25, the result is 7.5 - 2.5 = 5.
         float translationX = animation.initDeltaX * remaining + finalX;
         float finalY = animation.finalDeltaY * progress;
         float translationY = animation.initDeltaY * remaining + finalY;
         animation.child.setTranslationX(translationX);
         animation.child.setTranslationY(translationY);
         float finalScale = progress * animation.finalScale;
         float scale = remaining * animation.initScale + finalScale;
         animation.child.setScaleX(scale);
         animation.child.setScaleY(scale);
         break;
      }
      case 2: {
         float transX = ((Float)animator.getAnimatedValue()).floatValue();
         FolderPreviewStyleProvider provider = (FolderPreviewStyleProvider$FolderPreviewStyleGrid2Provider)this.owner;
         provider.mCurrentPageItemsTransX = transX;
         // The provider only stores the offset, so the icon must be invalidated before it redraws
         // with the new value.
         provider.mFolderIcon.invalidate();
         break;
      }
      default: {
         // Every variant above 2 lands here and expects a Grid3 provider as owner; any other owner
         // type throws ClassCastException.
         float transX = ((Float)animator.getAnimatedValue()).floatValue();
         FolderPreviewStyleProvider provider = (FolderPreviewStyleProvider$FolderPreviewStyleGrid3Provider)this.owner;
         provider.mCurrentPageItemsTransX = transX;
         provider.mFolderIcon.invalidate();
      }
      }

   }
}
