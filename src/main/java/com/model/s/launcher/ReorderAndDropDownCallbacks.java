/*
 * Reorders icons while a drag hovers over a folder or the app drawer, and toggles the drawer's
 * drop-down list. For a plain Folder, the alarm shifts icons one cell at a time from the target
 * toward the empty cell, with staggered delays. A paged folder reorders by rank instead, and a
 * drawer owner moves its stored cell coordinates toward the target.
 */
package com.model.s.launcher;

import android.view.View;
import android.view.ViewGroup;

import callback.CompleteListener;

final class ReorderAndDropDownCallbacks implements OnAlarmListener, CompleteListener {
   // Selects which of the merged callbacks this instance implements
   public final int variant;
   final ViewGroup owner;

   public ReorderAndDropDownCallbacks(ViewGroup outer, int variant) {
      this.variant = variant;
      this.owner = outer;
   }

   @Override
   public void onAlarm() {
      switch(this.variant) {
      case 0: {
         Folder folder = (Folder)this.owner;
         FolderPagedView pagedView = folder.mFolderPagedView;
         // Both loops below can only exit by return, so realTimeReorder is reached only when the
         // paged view is non-null.
         if(pagedView == null) {
            int[] emptyCell = Folder.getEmptyCell(folder);
            int[] targetCell = Folder.getTargetCell(folder);
            int targetY = targetCell[1];
            int y = emptyCell[1];
            float delayStep = 30.0F;
            // This is a row-major comparison: the target is in an earlier row, or in the same row
            // at or before the empty column. When the two cells are equal, the scan moves nothing.
            if(targetY <= y && (targetY != y || targetCell[0] <= emptyCell[0])) {
               // Target lies before the empty cell: walk backwards, shifting items forward
               if(emptyCell[0] == 0) {
                  y--;
               }

               int delay = 0;
               while(true) {
                  int endY = targetCell[1];
                  if(y < endY) {
                     return;
                  }

                  // On the empty cell's row the scan starts just left of it, and on other rows at
                  // the last column; each child that moves leaves its old cell as the new empty
                  // cell.
                  int x = (y == emptyCell[1] ? emptyCell[0] : folder.mContent.mCountX) - 1;
                  int endX = y > endY ? 0 : targetCell[0];
                  for(; x >= endX; x--) {
                     View child = folder.mContent.mShortcutsAndWidgets.getChildAt(x, y);
                     if(folder.mContent.animateChildToPosition(child, emptyCell[0], emptyCell[1], 230, delay, true, true)) {
                        emptyCell[0] = x;
                        emptyCell[1] = y;
                        // The stagger grows by a step that starts at 30 and shrinks by 0.9 each
                        // move, so successive delays are 0, 30, 57, 81 and so on.
                        delay = (int)(delay + delayStep);
                        delayStep = (float)(delayStep * 0.9);
                     }
                  }

                  y--;
               }
            }

            // Target lies after the empty cell: walk forwards, shifting items back
            if(emptyCell[0] >= folder.mContent.mCountX - 1) {
               y++;
            }

            int delay = 0;
            while(true) {
               int endY = targetCell[1];
               if(y > endY) {
                  return;
               }

               int x;
               if(y == emptyCell[1]) {
                  x = emptyCell[0] + 1;
               } else {
                  x = 0;
               }

               // Full rows run to the last column, and the target row stops at the target column.
               int endX = y < endY ? folder.mContent.mCountX - 1 : targetCell[0];
               for(; x <= endX; x++) {
                  View child = folder.mContent.mShortcutsAndWidgets.getChildAt(x, y);
                  if(folder.mContent.animateChildToPosition(child, emptyCell[0], emptyCell[1], 230, delay, true, true)) {
                     emptyCell[0] = x;
                     emptyCell[1] = y;
                     delay = (int)(delay + delayStep);
                     delayStep = (float)(delayStep * 0.9);
                  }
               }

               y++;
            }
         }

         // The target rank becomes the new empty rank, so the next alarm reorders starting from
         // there.
         pagedView.realTimeReorder(folder.mEmptyCellRank, folder.mTargetRank);
         folder.mEmptyCellRank = folder.mTargetRank;
         break;
      }
      default: {
         AppsCustomizePagedView pagedView = (AppsCustomizePagedView)this.owner;
         int oldX = AppsCustomizePagedView.getCellCoords(pagedView)[0];
         int oldY = AppsCustomizePagedView.getCellCoords(pagedView)[1];
         AppsCustomizePagedView.moveCellCoords(pagedView, AppsCustomizePagedView.getCellCoords(pagedView), AppsCustomizePagedView.getTargetCoords(pagedView));
         int newX = AppsCustomizePagedView.getCellCoords(pagedView)[0];
         int newY = AppsCustomizePagedView.getCellCoords(pagedView)[1];
      }
      }

   }

   @Override
   public void onComplete() {
      AppsCustomizeTabHost host = (AppsCustomizeTabHost)this.owner;
      // The drop-down list is passed to its own toggle method; owner must be an
      // AppsCustomizeTabHost or the cast throws.
      AppsCustomizeTabHost.getDropDownList(host).toggleDropDownList(AppsCustomizeTabHost.getDropDownList(host));
   }
}
