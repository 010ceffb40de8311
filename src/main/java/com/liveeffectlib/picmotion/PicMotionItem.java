package com.liveeffectlib.picmotion;

import android.os.Parcel;
import android.os.Parcelable;

import com.liveeffectlib.JalraRoItem;

/**
 * A picture whose parts flow along motion arrows (x0, y0, x1, y1 each, in picture pixels) while
 * fixed points (x, y) hold still; one loop every duration ms.
 */
public class PicMotionItem extends JalraRoItem {
	public String imagePath;
	public int duration = 10000;
	public float[] arrows;
	public float[] fixedPoints;

	public PicMotionItem(int iconRes, String name) {
		super(iconRes, name);
	}

	public PicMotionItem(Parcel parcel) {
		super(parcel);
		imagePath = parcel.readString();
		duration = parcel.readInt();
		arrows = parcel.createFloatArray();
		fixedPoints = parcel.createFloatArray();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(imagePath);
		dest.writeInt(duration);
		dest.writeFloatArray(arrows);
		dest.writeFloatArray(fixedPoints);
	}

	public static final Parcelable.Creator<PicMotionItem> CREATOR = new Parcelable.Creator<PicMotionItem>() {
		public PicMotionItem createFromParcel(Parcel in) {
			return new PicMotionItem(in);
		}

		public PicMotionItem[] newArray(int size) {
			return new PicMotionItem[size];
		}
	};
}
