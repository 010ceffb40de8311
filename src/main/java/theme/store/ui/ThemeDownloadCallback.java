package theme.store.ui;

/** The screen behind a theme's download button: it downloads the theme and applies it. */
public interface ThemeDownloadCallback {
    void startDownload();

    void onApplyFinished();
}
