/*
 * Carries a finger-trail preset's frame list and motion type through a Parcel. writeToParcel
 * writes after the base fields in the exact order the Parcel constructor reads them back, so the
 * two must change together.
 */
package com.liveeffectlib.finger;

import android.os.Parcel;
import android.os.Parcelable;

import com.liveeffectlib.JalraRoItem;

/**
 * A finger-trail preset: the frames drawn for each particle (resource ids, or file paths when
 * fromResources is false) and the motion type 1-8.
 */
public class FingerItem extends JalraRoItem {
	public int effectType = 1;
	public boolean fromResources = true;
	public int[] resourceIds;
	public String[] filePaths;

	public FingerItem(int iconRes, String name, int[] resourceIds) {
		super(iconRes, name);
		this.resourceIds = resourceIds;
		// Every preset built in code gets the same title string.
		this.titleRes = com.model.s10.launcher.R.string.finger_effect_title;
	}

	public FingerItem(Parcel parcel) {
		super(parcel);
		effectType = parcel.readInt();
		fromResources = parcel.readInt() != 0;
		resourceIds = parcel.createIntArray();
		filePaths = parcel.createStringArray();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(effectType);
		// The flag travels as an int, 1 or 0, because it is read back with readInt.
		dest.writeInt(fromResources ? 1 : 0);
		dest.writeIntArray(resourceIds);
		dest.writeStringArray(filePaths);
	}

	public static final Parcelable.Creator<FingerItem> CREATOR = new Parcelable.Creator<FingerItem>() {
		public FingerItem createFromParcel(Parcel in) {
			return new FingerItem(in);
		}

		public FingerItem[] newArray(int size) {
			return new FingerItem[size];
		}
	};
}
