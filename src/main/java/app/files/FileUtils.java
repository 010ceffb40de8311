package app.files;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.model.s10.launcher.R;

import app.permission.PermissionCallback;

/** Storage permission for the wallpaper screens, and the catalogue tag switch. */
public final class FileUtils {
    public static final int REQUEST_STORAGE = 1001;
    /** When set, catalogue items whose showTag is false show no tag. */
    public static boolean hideTags;

    private FileUtils() {
    }

    public static String[] storagePermissions() {
        if (Build.VERSION.SDK_INT >= 33) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};
    }

    /**
     * Returns false when the permission is already granted. Otherwise explains why it is needed,
     * with callback on OK asking for it, and returns true.
     */
    public static boolean requestPermissionIfNeeded(Activity activity, PermissionCallback callback) {
        boolean granted = true;
        for (String permission : storagePermissions()) {
            granted &= ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            return false;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.wallpaper_storage_permission)
                .setPositiveButton(android.R.string.ok, callback)
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }
}
