/*
 * Carries a picked picture's uri and, after cropping, the saved file's path inside a Parcel.
 */
package com.gallery.imageselector;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ProcessParcelCreator;

/**
 * A picture picked for cropping and, once cropped, the file the result was saved to.
 */
public class CropBitmapItem implements Parcelable {
    public static final Parcelable.Creator<CropBitmapItem> CREATOR = new ProcessParcelCreator(2);

    public Uri uri;
    public String croppedPath;

    public CropBitmapItem(Parcel parcel) {
        uri = parcel.readParcelable(Uri.class.getClassLoader());
        croppedPath = parcel.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor, uri first and then croppedPath; changing one
        // side alone shifts every read.
        dest.writeParcelable(uri, flags);
        dest.writeString(croppedPath);
    }
}
