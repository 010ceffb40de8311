/*
 * Parcelable item holding the breathing light's colours. The parcel constructor reads values back
 * in the order writeToParcel writes them: the base fields first, then the colour array.
 */
package com.liveeffectlib.rgbLight;

import android.os.Parcel;
import android.os.Parcelable;

import com.liveeffectlib.JalraRoItem;

/** A breathing light around the screen edge in the given colours. */
public class BreathLightItem extends JalraRoItem {
	public int[] colors;

	public BreathLightItem(int iconRes, String name, int[] colors) {
		super(iconRes, name);
		this.colors = colors;
	}

	public BreathLightItem(Parcel parcel) {
		super(parcel);
		// createIntArray returns null when a null array was written, so colors may stay null.
		colors = parcel.createIntArray();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeIntArray(colors);
	}

	public static final Parcelable.Creator<BreathLightItem> CREATOR = new Parcelable.Creator<BreathLightItem>() {
		public BreathLightItem createFromParcel(Parcel in) {
			return new BreathLightItem(in);
		}

		public BreathLightItem[] newArray(int size) {
			return new BreathLightItem[size];
		}
	};
}
