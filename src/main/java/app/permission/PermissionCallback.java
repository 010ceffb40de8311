package app.permission;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.core.app.ActivityCompat;

import app.files.FileUtils;

/**
 * The OK of the storage-permission explanation: asks the system for the permission and marks
 * asked[0] so the caller knows the request went out.
 */
public final class PermissionCallback implements DialogInterface.OnClickListener {
    public final boolean[] asked;
    public final Activity activity;

    public PermissionCallback(boolean[] asked, Activity activity) {
        this.asked = asked;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        asked[0] = true;
        ActivityCompat.requestPermissions(activity, FileUtils.storagePermissions(), FileUtils.REQUEST_STORAGE);
    }
}
