package app.loader;

/**
 * Told when a page of content has finished loading.
 */
public interface PageLoadListener {
    void onPageLoaded(int id);
}
