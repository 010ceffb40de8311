package photoframe;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

/** Photo-frame pictures kept in the app's private files. */
public final class FileUtils {
    private FileUtils() {
    }

    /**
     * Saves bitmap as a PNG named by the current time in the app's files folder and returns that
     * name ("" if it could not be written).
     */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        String name = System.currentTimeMillis() + ".png";
        try (FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return name;
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
