package files;

import java.io.File;

/** Removal of downloaded theme files. */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /** Deletes the folder at path with everything in it. */
    public static void deleteDir(String path) {
        File dir = new File(path);
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDir(child.getPath());
                } else {
                    child.delete();
                }
            }
        }
        dir.delete();
    }

    public static void deleteFile(String path) {
        new File(path).delete();
    }
}
