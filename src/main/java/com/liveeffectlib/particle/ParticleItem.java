/*
 * Holds a particle effect's settings and carries them through a Parcel. writeToParcel writes
 * count, colours, radius and speed after the base fields, in the order the Parcel constructor
 * reads them; subclasses append their own fields after these.
 */
package com.liveeffectlib.particle;

import android.os.Parcel;
import android.os.Parcelable;

import com.liveeffectlib.JalraRoItem;

/** Coloured dots drifting up the screen: how many, their colours, radius and speed. */
public class ParticleItem extends JalraRoItem {
	public int count = 40;
	/**
	 * ParticleEffect picks one colour per particle from this array; if it is empty, only pictures
	 * are drawn.
	 */
	public int[] colors = {0xFFFFFFFF};
	public float radius = 6.0F;
	public float speed = 60.0F;

	public ParticleItem(int iconRes, String name) {
		super(iconRes, name);
	}

	public ParticleItem(Parcel parcel) {
		super(parcel);
		count = parcel.readInt();
		colors = parcel.createIntArray();
		radius = parcel.readFloat();
		speed = parcel.readFloat();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(count);
		dest.writeIntArray(colors);
		dest.writeFloat(radius);
		dest.writeFloat(speed);
	}

	public static final Parcelable.Creator<ParticleItem> CREATOR = new Parcelable.Creator<ParticleItem>() {
		public ParticleItem createFromParcel(Parcel in) {
			return new ParticleItem(in);
		}

		public ParticleItem[] newArray(int size) {
			return new ParticleItem[size];
		}
	};
}
