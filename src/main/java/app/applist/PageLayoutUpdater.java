/*
 * Applies the SelectAppsActivity's current page size, and any positive cell size, to each
 * PageLayout among the first pageCount children of pageContainer. It then asks each page and the
 * container to lay out again.
 */
package app.applist;

import com.welrovan.select.activities.SelectAppsActivity;
import com.welrovan.select.view.PageLayout;

public final class PageLayoutUpdater implements Runnable {

  public final SelectAppsActivity activity;
  public final int pageCount;

  public final int cellWidth;

  public final int cellHeight;

  @Override
  public final void run() {

    for (int page = 0; page < pageCount; page++) {
      PageLayout pageLayout = (PageLayout) activity.pageContainer.getChildAt(page);
      // An index past the container's child count gives null and is skipped.
      if (pageLayout != null) {
        int width = activity.pageWidth;
        int height = activity.pageHeight;
        pageLayout.pageWidth = width;
        pageLayout.pageHeight = height;
        // A zero or negative cell size leaves the page's existing value in place.
        if (cellWidth > 0) pageLayout.cellWidth = cellWidth;
        if (cellHeight > 0) pageLayout.cellHeight = cellHeight;
        pageLayout.requestLayout();
      }
    }

    activity.pageContainer.requestLayout();
  }

  public PageLayoutUpdater(SelectAppsActivity activity, int pageCount, int cellWidth, int cellHeight) {
    this.activity = activity;
    this.pageCount = pageCount;
    this.cellWidth = cellWidth;
    this.cellHeight = cellHeight;
  }
}
