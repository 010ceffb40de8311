package app.widget;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.Collections;

import com.model.s.launcher.Launcher;

import app.callbacks.MultiActionClickListener;

/**
 * Gallery widget: one picture from the gallery. Without a picture a tap opens the image picker
 * (the launcher keeps this widget as osGalleryWidget meanwhile); with one it opens the picture
 * (MultiActionClickListener kind 8).
 */
public class GalleryWidgetView extends FrameLayout {
    public final Launcher launcher;
    /** The favorites row id; the picture is saved under pref_gallery_content_uri_<widgetId>. */
    public int widgetId;
    public Uri uri;
    /** File path of the picture, when it has one. */
    public String path;
    private final ImageView imageView;

    public GalleryWidgetView(Launcher launcher) {
        super(launcher);
        this.launcher = launcher;
        imageView = new ImageView(launcher);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnClickListener(new MultiActionClickListener(this, 8));
    }

    /** Shows the picture at uri and saves it for the next start. */
    public void setPicture(Uri uri) {
        this.uri = uri;
        try {
            // A picked content Uri stays readable after a restart.
            getContext().getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } catch (Exception ignored) {
        }
        launcher.getSharedPrefs().edit().putStringSet("pref_gallery_content_uri_" + widgetId,
                Collections.singleton(uri.toString())).apply();
        this.path = getPathFromUri(getContext(), uri);
        // Decoded at the widget's display size (the whole picture may be far larger).
        int size = getResources().getDisplayMetrics().widthPixels / 2;
        imageView.setImageBitmap(bitmaps.BitmapUtils.decodeUri(getContext(), uri, size, size));
    }

    /** The file path behind a file or media-store Uri, or null when there is none. */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
