/*
 * Holds one gallery picture's path, time, name, size and content uri, and writes them to a Parcel
 * and reads them back in one fixed order. It does not override equals, so lists compare Images by
 * identity.
 */
package com.gallery.imageselector.entry;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ModelParcelCreator;

/**
 * One picture of the device gallery, as read from MediaStore.
 */
public class Image implements Parcelable {
    public static final Parcelable.Creator<Image> CREATOR = (Parcelable.Creator) new ModelParcelCreator(3);

    public String path;
    public long time;
    public String name;
    public long size;
    public Uri uri;

    public Image(String path, long time, String name, long size, Uri uri) {
        this.path = path;
        this.time = time;
        this.name = name;
        this.size = size;
        this.uri = uri;
    }

    /**
     * Reads path, time, name, size and uri in exactly the order writeToParcel writes them; a
     * change on one side must be mirrored on the other.
     */
    public Image(Parcel parcel) {
        path = parcel.readString();
        time = parcel.readLong();
        name = parcel.readString();
        size = parcel.readLong();
        uri = parcel.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeLong(time);
        dest.writeString(name);
        dest.writeLong(size);
        // Written last, matching the read at the end of the Parcel constructor.
        dest.writeParcelable(uri, flags);
    }
}
