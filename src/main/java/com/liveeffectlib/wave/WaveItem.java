/*
 * Holds the wave's colour, amplitude, wavelength and speed, with defaults, and parcels them after
 * the JalraRoItem fields. The Parcel constructor reads the values in the same order that
 * writeToParcel writes them, so a new field must be added at the same position in both.
 */
package com.liveeffectlib.wave;

import android.os.Parcel;
import android.os.Parcelable;

import com.liveeffectlib.JalraRoItem;

/** A moving sine wave along the bottom of the screen. */
public class WaveItem extends JalraRoItem {
	public int color = 0x804FC3F7;
	public float amplitude = 40.0F;
	public float waveLength = 600.0F;
	public float speed = 200.0F;

	public WaveItem(int iconRes, String name) {
		super(iconRes, name);
	}

	public WaveItem(Parcel parcel) {
		super(parcel);
		color = parcel.readInt();
		amplitude = parcel.readFloat();
		waveLength = parcel.readFloat();
		speed = parcel.readFloat();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(color);
		dest.writeFloat(amplitude);
		dest.writeFloat(waveLength);
		dest.writeFloat(speed);
	}

	/**
	 * Rebuilds instances through the Parcel constructor, so the reading order above must stay in
	 * step with writeToParcel.
	 */
	public static final Parcelable.Creator<WaveItem> CREATOR = new Parcelable.Creator<WaveItem>() {
		public WaveItem createFromParcel(Parcel in) {
			return new WaveItem(in);
		}

		public WaveItem[] newArray(int size) {
			return new WaveItem[size];
		}
	};
}
