package saving;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.widgetbox.lib.framewidget.AddImageView;

import java.io.FileOutputStream;
import java.util.List;

/**
 * Renders a frame widget's background box (with its photos) into a PNG in the app's files and
 * hands the file name to the callback ("" if it could not be written). The photo slots' add
 * buttons, switched off for the picture, are switched on again afterwards.
 */
public final class FrameSaveTask implements Runnable {
    private final View preview;
    private final View frameBox;
    private final FrameSaveCallback callback;
    private final List<AddImageView> slots;

    public FrameSaveTask(View preview, View frameBox, FrameSaveCallback callback, List<AddImageView> slots) {
        this.preview = preview;
        // Without a separate background box the whole preview is rendered.
        this.frameBox = frameBox != null ? frameBox : preview;
        this.callback = callback;
        this.slots = slots;
    }

    @Override
    public void run() {
        String name = "";
        if (frameBox.getWidth() > 0 && frameBox.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(frameBox.getWidth(), frameBox.getHeight(), Bitmap.Config.ARGB_8888);
            frameBox.draw(new Canvas(bitmap));
            name = "frame_widget_" + System.currentTimeMillis() + ".png";
            try (FileOutputStream out = preview.getContext().openFileOutput(name, 0)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
                name = "";
            } finally {
                bitmap.recycle();
            }
        }
        preview.post(() -> {
            for (AddImageView slot : slots) {
                slot.addEnabled = true;
            }
        });
        callback.onSaved(name);
    }
}
