package com.example.search.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.parcel.ModelParcelCreator;

/**
 * One hot word of the search page. first to ninth are the row's text columns in the order the
 * hot-word file lists them (first is the word shown); url is the link a tap opens, written
 * without its scheme ("//host/path").
 */
public class HotWordInfo implements Parcelable {
    public static final Parcelable.Creator<HotWordInfo> CREATOR = new ModelParcelCreator(7);

    public String first;
    public String second;
    public String third;
    public String fourth;
    public String fifth;
    public String sixth;
    public String seventh;
    public String eighth;
    public String ninth;
    public String url;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(first);
        out.writeString(second);
        out.writeString(third);
        out.writeString(fourth);
        out.writeString(fifth);
        out.writeString(sixth);
        out.writeString(seventh);
        out.writeString(eighth);
        out.writeString(ninth);
        out.writeString(url);
    }
}
