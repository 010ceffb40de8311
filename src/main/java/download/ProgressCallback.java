package download;

/**
 * Receives the progress of a download, in percent.
 */
public interface ProgressCallback {
    void onProgress(int progress);
}
