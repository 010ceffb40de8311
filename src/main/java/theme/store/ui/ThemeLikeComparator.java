package theme.store.ui;

import java.util.Comparator;

import model.ThemeInfo;

public final class ThemeLikeComparator implements Comparator<ThemeInfo> {
    // Sorts by like count, highest first
    @Override // java.util.Comparator
    public final int compare(ThemeInfo themeInfo, ThemeInfo themeInfo2) {
        // Likes of 5 and 12 give 7, so the theme with 12 comes first.
        return themeInfo2.likeNum - themeInfo.likeNum;
    }
}
