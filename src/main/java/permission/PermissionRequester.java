package permission;

/** Asks for runtime permissions from a screen; the answer comes to its onRequestPermissionsResult. */
public final class PermissionRequester {
    public static final int REQUEST_CODE = 1001;

    private PermissionRequester() {
    }

    public static void requestPermissions(androidx.fragment.app.Fragment fragment, String[] permissions) {
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    public static void requestPermissions(android.app.Fragment fragment, String[] permissions) {
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }
}
