package com.model.s.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.model.s10.launcher.R;

/**
 * In variant 0, owner is a Folder and the flag says whether hardware layers were skipped. In
 * other variants, owner is a PageIndicator and the flag is its visibility after the animation.
 */
final class FolderAndIndicatorAnimatorListener extends AnimatorListenerAdapter {
   // Selects which of the merged listeners this instance implements
   public final int variant;
   final ViewGroup owner;
   final boolean flag;

   public FolderAndIndicatorAnimatorListener(ViewGroup outer, boolean isUnableHardware, int variant) {
      super();
      this.variant = variant;
      this.owner = outer;
      this.flag = isUnableHardware;
   }

   @Override
   public final void onAnimationEnd(Animator animator) {
      switch(this.variant) {
      case 0: {
         Folder folder = (Folder)this.owner;
         Folder.finishClose(folder);
         // The layer is reset only when a hardware layer was used.
         if(!this.flag) {
            folder.setLayerType(View.LAYER_TYPE_NONE, null);
         }

         // State 0 marks the folder as closed, and it is set only after finishClose.
         Folder.setAnimationState(folder, 0);
         break;
      }
      default: {
         super.onAnimationEnd(animator);
         // true gives VISIBLE and false gives INVISIBLE. The indicator is always shown
         // while the animation runs.
         boolean visible = this.flag;
         ((PageIndicator)this.owner).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
      }
      }

   }

   @Override
   public final void onAnimationStart(Animator animator) {
      ViewGroup outer = this.owner;
      switch(this.variant) {
      case 0: {
         Folder folder = (Folder)outer;
         folder.announceForAccessibility(folder.getContext().getString(R.string.folder_closed));
         boolean useS10Folder = Folder.USE_S10_FOLDER;
         BitmapDrawable backgroundIconBelow = Launcher.sBackgroundIconBelow;
         // The closing animation also uses animating state 1.
         Folder.setAnimationState(folder, 1);
         break;
      }
      default:
         super.onAnimationStart(animator);
         ((PageIndicator)outer).setVisibility(View.VISIBLE);
      }

   }
}
