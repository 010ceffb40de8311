package imageloader;

import java.util.ArrayList;

/**
 * Receives the gallery pictures a MediaStore query found, newest first.
 */
public interface ImageLoadCallback {
    void onImagesLoaded(ArrayList images);
}
