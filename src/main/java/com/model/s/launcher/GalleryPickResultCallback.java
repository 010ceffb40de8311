/*
 * Receives the image URIs picked from the gallery and, when a photo widget is pending, stores the
 * resolved file paths on that widget. It also persists them under a key built from the widget id.
 * The launcher field osPhotoWidget marks the pending widget and is cleared once the result is
 * applied, so a later pick with no new pending widget changes nothing.
 */
package com.model.s.launcher;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultCallback;

import collection.CollectionUtils;
import stringutil.StringHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class GalleryPickResultCallback implements ActivityResultCallback {
    public final Launcher launcher;

    public GalleryPickResultCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onActivityResult(Object obj) {
        final List list = (List) obj;
        BitmapDrawable bitmapDrawable = Launcher.sBackgroundIconBelow;
        Launcher launcher = this.launcher;
        launcher.getClass();
        // An empty result leaves osPhotoWidget set, so that widget can still take a later pick.
        if (CollectionUtils.isNotEmpty(list)) {
            StringHelper.handleUris(list);
            photowidget.PhotoWidget photoWidget = launcher.osPhotoWidget;
            if (photoWidget != null) {
                HashSet hashSet = new HashSet();
                ArrayList arrayList = new ArrayList();
                ArrayList arrayList2 = new ArrayList();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    Uri uri = (Uri) it.next();
                    Context context = photoWidget.getContext();
                    photoWidget.currentPath = app.widget.GalleryWidgetView.getPathFromUri(context, uri);
                    // URIs that resolve to no path are skipped, so photoPaths and photoUris can be
                    // shorter than the picked list but stay index-aligned with each other.
                    if (!TextUtils.isEmpty(photoWidget.currentPath)) {
                        arrayList2.add(Uri.fromFile(new File(photoWidget.currentPath)));
                        String str = photoWidget.currentPath;
                        hashSet.add(str);
                        arrayList.add(str);
                    }
                }
                photoWidget.photoPaths = arrayList;
                photoWidget.photoUris = arrayList2;
                // commit() writes synchronously on this thread; the set drops duplicate paths,
                // while the list keeps them in pick order.
                photoWidget.launcher.getSharedPrefs().edit().putStringSet(
                        "pref_gallery_content_uri_" + photoWidget.widgetId, hashSet).commit();
                launcher.osPhotoWidget = null;
            }
        }
    }
}
