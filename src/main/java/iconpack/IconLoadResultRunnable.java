package iconpack;

import com.welrovan.editlib.ChangeIconSelectActivity;

import java.util.ArrayList;

/**
 * Hands the icon rows of a loaded icon pack to the icon picker, on its UI thread. When the pack
 * could not be read (loaded false) there is nothing to pick from, so the picker closes.
 */
public final class IconLoadResultRunnable implements Runnable {
    public final ChangeIconSelectActivity activity;
    public final ArrayList<ArrayList<String>> rows;
    public final boolean loaded;

    public IconLoadResultRunnable(ChangeIconSelectActivity activity, ArrayList rows, boolean loaded) {
        this.activity = activity;
        this.rows = rows;
        this.loaded = loaded;
    }

    @Override
    public void run() {
        if (!loaded) {
            activity.finish();
            return;
        }
        activity.iconAdapter.setRows(rows);
    }
}
