package model;

import java.io.Serializable;

/**
 * One wallpaper of the store.
 */
public class ThemeItem implements Serializable {
    public String id;
    public int displayCount;
    public boolean showBadge;
    public String WallpaperThumbUri = "";
    public boolean loved;
    public String url;
    public String localPath;
    public String fileName;
    /** The store category it is listed under (WallpaperEachCategoryActivity). */
    public String category;

    /** Drops the paths once the owning list no longer needs them. */
    public void recycle() {
        url = null;
        localPath = null;
    }
}
