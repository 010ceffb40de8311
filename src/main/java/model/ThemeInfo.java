package model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One theme, online or installed. A null id marks a third-party (installed) theme.
 */
public class ThemeInfo implements Serializable {
    /** Display name; also the name of the downloaded folder under .ThemePlay/. */
    public String name;
    public String id;
    public String packageName;
    /** Like count from the server. */
    public int likeNum;
    /** Like count of an installed theme. */
    public int localLikes;
    public boolean liked;
    public boolean isPrime;
    public boolean showBadge;
    public String imageUrl;
    public ArrayList<String> imageUrls = new ArrayList<>();
    /** Server record of an online theme; null for a local one. */
    public String onlineInfo;
    public String mSize;
    public String mDownloadUrl;
    public String mImgFilePath;
    public boolean mHasIconConfig;
    public boolean applied;
    public boolean selected;
    public String baseDir;
    public String wallpaperPath;

    /** Drops the preview list once the owning list no longer needs it. */
    public void recycle() {
        if (imageUrls != null) {
            imageUrls.clear();
        }
    }
}
