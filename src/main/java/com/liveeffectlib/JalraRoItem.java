package com.liveeffectlib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One selectable live effect: its name, list icon and title, plus the settings its subclass adds.
 * Items travel between screens as Parcelables, so each subclass writes its own fields after these.
 */
public abstract class JalraRoItem implements Parcelable {
	public String name;
	public int iconRes;
	public int titleRes;

	public JalraRoItem(int iconRes, String name) {
		this.iconRes = iconRes;
		this.name = name;
	}

	public JalraRoItem(Parcel parcel) {
		name = parcel.readString();
		iconRes = parcel.readInt();
		titleRes = parcel.readInt();
	}

	public String getName() {
		return name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeInt(iconRes);
		dest.writeInt(titleRes);
	}
}
