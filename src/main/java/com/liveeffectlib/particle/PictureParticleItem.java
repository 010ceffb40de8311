/*
 * Particle settings plus the picture files to draw; ParticleEffect loads them when its item is of
 * this type.
 */
package com.liveeffectlib.particle;

import android.os.Parcel;
import android.os.Parcelable;

/** Particles drawn as pictures (files) instead of dots. */
public class PictureParticleItem extends ParticleItem {
	public String[] picturePaths;

	public PictureParticleItem(int iconRes, String name) {
		super(iconRes, name);
	}

	public PictureParticleItem(Parcel parcel) {
		super(parcel);
		picturePaths = parcel.createStringArray();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Written last, after every ParticleItem field, to match the read order. Its own CREATOR
		// lets a parcel come back as this type rather than a plain ParticleItem.
		dest.writeStringArray(picturePaths);
	}

	public static final Parcelable.Creator<PictureParticleItem> CREATOR = new Parcelable.Creator<PictureParticleItem>() {
		public PictureParticleItem createFromParcel(Parcel in) {
			return new PictureParticleItem(in);
		}

		public PictureParticleItem[] newArray(int size) {
			return new PictureParticleItem[size];
		}
	};
}
