package frame;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * What a photo-frame widget shows: its photo files (parts), the frame value chosen last, and the
 * source picture it was made from.
 */
public class PhotoFrameState {
    public int id;
    public Uri uri;
    public String sourceFile;
    public List<String> parts = new ArrayList<>();
    public String lastPart;
}
