/*
 * A JalraRoItem that adds a picture resource id and a file path, written to the Parcel after the
 * parent's name, icon and title. BackgroundEffect reads imagePath first and uses imageRes only
 * when imagePath is null.
 */
package com.liveeffectlib;

import android.os.Parcel;
import android.os.Parcelable;

/** A still background picture, from a resource or from a file. */
public class BackgroundItem extends JalraRoItem {
	public int imageRes;
	public String imagePath;

	public BackgroundItem(int iconRes, String name) {
		super(iconRes, name);
	}

	public BackgroundItem(Parcel parcel) {
		// The parent reads its three fields first, so the two extra fields must follow in the
		// order writeToParcel writes them.
		super(parcel);
		imageRes = parcel.readInt();
		imagePath = parcel.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(imageRes);
		dest.writeString(imagePath);
	}

	public static final Parcelable.Creator<BackgroundItem> CREATOR = new Parcelable.Creator<BackgroundItem>() {
		public BackgroundItem createFromParcel(Parcel in) {
			return new BackgroundItem(in);
		}

		public BackgroundItem[] newArray(int size) {
			return new BackgroundItem[size];
		}
	};
}
