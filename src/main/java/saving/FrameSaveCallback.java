package saving;

import android.app.Activity;

import app.launcher.ui.TaskRunner;

/**
 * Told by FrameSaveTask where the rendered frame was saved. Kind 3 (the frame editor): the
 * editor stores it and closes, on the main thread (TaskRunner kind 4).
 */
public final class FrameSaveCallback {
    public final int kind;
    /** The frame editor (an Activity) for kind 3. */
    public final Object owner;
    /** The photo shown in the frame when the save started. */
    public final String photoPath;

    public FrameSaveCallback(int kind, Object owner, String photoPath) {
        this.kind = kind;
        this.owner = owner;
        this.photoPath = photoPath;
    }

    public void onSaved(String savedPath) {
        if (kind == 3) {
            Activity activity = (Activity) owner;
            activity.runOnUiThread(new TaskRunner(4, activity, savedPath));
        }
    }
}
