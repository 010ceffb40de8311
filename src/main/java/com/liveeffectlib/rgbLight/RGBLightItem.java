package com.liveeffectlib.rgbLight;

import android.os.Parcel;
import android.os.Parcelable;

import com.liveeffectlib.JalraRoItem;

import app.parcel.ResourceParcelCreator;

/**
 * The edge-light live effect: light running round the screen edge.
 */
public class RGBLightItem extends JalraRoItem {
	public static final Parcelable.Creator<RGBLightItem> CREATOR = new ResourceParcelCreator(3);

	public RGBLightItem(Parcel parcel) {
		super(parcel);
	}
}
