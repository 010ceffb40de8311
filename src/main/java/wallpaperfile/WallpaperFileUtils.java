package wallpaperfile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import theme.store.ui.WallpaperItem2;

/**
 * The wallpapers the user saved: image files in wallpaperPath, with their thumbnails in its
 * "cache" folder. wallpapers holds the list last loaded.
 */
public final class WallpaperFileUtils {
    /** The folder of saved wallpapers, ending in "/"; set by the store when it starts. */
    public static String wallpaperPath;
    public static final ArrayList<WallpaperItem2> wallpapers = new ArrayList<>();

    private WallpaperFileUtils() {
    }

    private static File cacheDir() {
        return new File(wallpaperPath, "cache");
    }

    /** Deletes the saved wallpaper with this file name. */
    public static boolean delete(String name) {
        return wallpaperPath != null && new File(wallpaperPath, name).delete();
    }

    /** Deletes the thumbnail of the saved wallpaper with this file name. */
    public static boolean deleteCached(String name) {
        return wallpaperPath != null && new File(cacheDir(), name).delete();
    }

    /** Reads the saved wallpapers, newest first, into wallpapers and returns a copy. */
    public static ArrayList<WallpaperItem2> loadWallpapers() {
        ArrayList<WallpaperItem2> result = new ArrayList<>();
        File[] files = wallpaperPath == null ? null : new File(wallpaperPath).listFiles(
                file -> file.isFile() && file.getName().matches("(?i).+\\.(png|jpe?g|webp)"));
        if (files != null) {
            Arrays.sort(files, Comparator.comparingLong(File::lastModified).reversed());
            for (File file : files) {
                WallpaperItem2 item = new WallpaperItem2();
                item.path = file.getPath();
                item.title = file.getName();
                result.add(item);
            }
        }
        synchronized (wallpapers) {
            wallpapers.clear();
            wallpapers.addAll(result);
        }
        return result;
    }
}
