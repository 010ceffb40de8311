/*
 * Orders AppInfo2 entries for the app list: checked entries come first, then titles are ranked
 * with the default locale's Collator, and equal titles fall back to ComponentName order. Titles
 * are trimmed and a null title counts as empty. A title whose first character is not an ASCII
 * letter is first passed through PinyinUtil.toPinyin, so it collates among Latin names.
 */
package app.applist;

import android.content.ComponentName;

import java.text.Collator;
import java.util.Comparator;

import app.model.AppInfo2;
import app.model.PinyinUtil;

// Checked apps first, then by name (non-Latin initials converted first), then by component
public final class AppComparator implements Comparator {
  /**
   * Selects a branch in compare; both branches apply the same ordering, so every value gives the
   * same result.
   */
  public final int mode;

  @Override
  public final int compare(Object app1, Object app2) {
    switch (mode) {
      case 0: {
        AppInfo2 appInfo1 = (AppInfo2) app1;
        AppInfo2 appInfo2 = (AppInfo2) app2;
        if (appInfo1.checked != appInfo2.checked) {
          // Example: a checked entry compared with an unchecked one returns -1, which moves
          // checked entries to the front.
          return appInfo1.checked ? -1 : 1;
        }

        ComponentName componentName1 = appInfo1.componentName;
        // An entry without a component sorts first; when both lack one, -1 is still returned.
        if (componentName1 == null) {
          return -1;
        } else {
          ComponentName componentName2 = appInfo2.componentName;
          if (componentName2 == null) {
            return 1;
          } else {
            String lhs;
            if (appInfo1.title == null) {
              lhs = "";
            } else {
              lhs = appInfo1.title.trim();
            }
            // Example: the title "  Maps " trims to "Maps", and its first character matches
            // [a-zA-Z], so it is kept as is. An empty title stays "" and collates before any
            // non-empty name.
            if (lhs.length() == 0) {
              lhs = "";
            } else if (!lhs.substring(0, 1).matches("[a-zA-Z]+")) {
              lhs = (PinyinUtil.getInstance()).toPinyin(lhs);
            }

            String rhs;
            if (appInfo2.title == null) {
              rhs = "";
            } else {
              rhs = appInfo2.title.trim();
            }
            if (rhs.length() == 0) {
              rhs = "";
            } else if (!rhs.substring(0, 1).matches("[a-zA-Z]+")) {
              rhs = (PinyinUtil.getInstance()).toPinyin(rhs);
            }

            // compare name
            int compareName = Collator.getInstance().compare(lhs, rhs);
            // Equal names, such as two activities sharing a label, are split by package and then
            // by class name, so the order stays deterministic.
            if (compareName == 0) {
              return componentName1.compareTo(componentName2);
            }
            return compareName;
          }
        }
      }
      default: {
        AppInfo2 appInfo1 = (AppInfo2) app1;
        AppInfo2 appInfo2 = (AppInfo2) app2;

        if (appInfo1.checked != appInfo2.checked) {
          return appInfo1.checked ? -1 : 1;
        }
        ComponentName componentName1 = appInfo1.componentName;
        if (componentName1 == null) {
          return -1;
        } else {
          ComponentName componentName2 = appInfo2.componentName;
          if (componentName2 == null) {
            return 1;
          } else {
            String lhs;
            if (appInfo1.title == null) {
              lhs = "";
            } else {
              lhs = appInfo1.title.trim();
            }
            if (lhs.length() == 0) {
              lhs = "";
            } else if (!lhs.substring(0, 1).matches("[a-zA-Z]+")) {
              lhs = (PinyinUtil.getInstance()).toPinyin(lhs);
            }

            String rhs;
            if (appInfo2.title == null) {
              rhs = "";
            } else {
              rhs = appInfo2.title.trim();
            }
            if (rhs.length() == 0) {
              rhs = "";
            } else if (!rhs.substring(0, 1).matches("[a-zA-Z]+")) {
              rhs = (PinyinUtil.getInstance()).toPinyin(rhs);
            }

            int compareName = Collator.getInstance().compare(lhs, rhs);
            if (compareName == 0) {
              return componentName1.compareTo(componentName2);
            }
            return compareName;
          }
        }
      }
    }
  }

  public AppComparator(int mode) {
    this.mode = mode;
  }
}
