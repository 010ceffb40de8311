/*
 * Newton's cradle item that adds no fields to JalraRoItem; its parcel constructor reads only the
 * base fields.
 */
package com.liveeffectlib.newtoncradle;

import android.os.Parcel;
import android.os.Parcelable;

import com.liveeffectlib.JalraRoItem;

import app.parcel.ProcessParcelCreator;

/**
 * The Newton's cradle live effect.
 */
public class NewtonCradleItem extends JalraRoItem {
	public static final Parcelable.Creator<NewtonCradleItem> CREATOR = new ProcessParcelCreator(4);

	public NewtonCradleItem(Parcel parcel) {
		super(parcel);
	}
}
