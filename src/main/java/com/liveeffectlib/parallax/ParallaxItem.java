package com.liveeffectlib.parallax;

import android.os.Parcel;
import android.os.Parcelable;

import com.liveeffectlib.JalraRoItem;

/**
 * Layered picture for the parallax effect, back layer first. Each layer moves by its depth
 * (0 = still, 1 = most) when the device tilts.
 */
public class ParallaxItem extends JalraRoItem {
	public String[] layerPaths;
	public float[] depths;

	public ParallaxItem(int iconRes, String name) {
		super(iconRes, name);
	}

	public ParallaxItem(Parcel parcel) {
		super(parcel);
		layerPaths = parcel.createStringArray();
		depths = parcel.createFloatArray();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeStringArray(layerPaths);
		dest.writeFloatArray(depths);
	}

	public static final Parcelable.Creator<ParallaxItem> CREATOR = new Parcelable.Creator<ParallaxItem>() {
		public ParallaxItem createFromParcel(Parcel in) {
			return new ParallaxItem(in);
		}

		public ParallaxItem[] newArray(int size) {
			return new ParallaxItem[size];
		}
	};
}
