package com.model.s.launcher.guide;

/**
 * A theme offered by the guide: its name, its wallpaper, its theme package and the name of its
 * wallpaper thumbnail drawable.
 */
public final class ThemeSelectFragment$ThemeInfo {
    public final int titleRes;
    public final int wallpaperId;
    public final String themePkg;
    public final String thumbnailName;

    public ThemeSelectFragment$ThemeInfo(int titleRes, int wallpaperId, String themePkg, String thumbnailName) {
        this.titleRes = titleRes;
        this.wallpaperId = wallpaperId;
        this.themePkg = themePkg;
        this.thumbnailName = thumbnailName;
    }
}
