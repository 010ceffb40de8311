/*
 * Keeps the RulerView's highlighted letter range in step with the scroll position of the
 * ChoseAppsActivity app list. On each scroll it finds the section letters covering the first and
 * last visible rows. It uses the activity's letterPositions map, from letter to starting row, and
 * redraws the ruler only when the range changes.
 */
package app.applist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.select.activities.ChoseAppsActivity;
import com.welrovan.select.view.RulerView;

import java.util.Set;

public final class AppListScrollListener extends RecyclerView.OnScrollListener {
  public final ChoseAppsActivity activity;

  @Override
  public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
    super.onScrollStateChanged(recyclerView, newState);
  }

  // Highlights on the ruler the letters of the first and last visible items
  @Override
  public final void onScrolled(RecyclerView rv, int dx, int dy) {
    super.onScrolled(rv, dx, dy);
    int i = 0;
    View view = rv.getChildAt(0);
    if (view != null) {
      i = rv.getChildLayoutPosition(view);
    }

    int last;
    // With no children, getChildAt(-1) returns null, and the last position falls back to the
    // first.
    View lastView = rv.getChildAt(rv.getChildCount() - 1);
    if (lastView != null) {
      last = rv.getChildLayoutPosition(lastView);
    } else {
      last = i;
    }

    String key = "1";
    // Walks back to the nearest section start. With letterPositions {A=0, B=5} and first visible
    // row 3, it tries 3, 2, 1, 0 and picks "A". If nothing matches down to 0, the key stays "1".
    while (i >= 0) {
      if (this.activity.letterPositions.containsValue(i)) {
        for (String key1 : this.activity.letterPositions.keySet()) {
          if (this.activity.letterPositions.get(key1).intValue() == i) {
            key = key1;
          }
        }
        break;
      }

      --i;
    }

    String endKey = "1";
    while (last >= 0) {
      if (this.activity.letterPositions.containsValue(last)) {

        for (String key1 : this.activity.letterPositions.keySet()) {
          if (this.activity.letterPositions.get(key1).intValue() == last) {
            endKey = key1;
          }
        }

        break;
      }

      --last;
    }

    RulerView ruler = this.activity.rulerView;
    int startIndex = ruler.letters.indexOf(key.toUpperCase());
    int endIndex = ruler.letters.indexOf(endKey.toUpperCase());
    if (startIndex != ruler.startIndex || endIndex != ruler.endIndex) {
      ruler.startIndex = startIndex;
      // A letter missing from ruler.letters gives -1, which is stored as 1 instead.
      if (ruler.startIndex == -1) {
        ruler.startIndex = 1;
      }

      ruler.endIndex = endIndex;
      if (ruler.endIndex == -1) {
        ruler.endIndex = 1;
      }

      ruler.invalidate();
    }

  }

  public AppListScrollListener(ChoseAppsActivity activity) {
    super();
    this.activity = activity;
  }
}
