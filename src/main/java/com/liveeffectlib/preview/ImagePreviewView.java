/*
 * Center-crops one picture from a file list and cycles on tap, wrapping round: from index 2 of 3
 * it goes back to 0. An empty or null list hides the view and decodes nothing.
 */
package com.liveeffectlib.preview;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

/** Shows a downloaded picture wallpaper; a tap steps to the next picture. Null hides it. */
public class ImagePreviewView extends ImageView {
	public ArrayList images;
	public int index;

	public ImagePreviewView(Context context) {
		this(context, null);
	}

	public ImagePreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.CENTER_CROP);
		setOnClickListener(v -> {
			if (images != null && !images.isEmpty()) {
				index = (index + 1) % images.size();
				show();
			}
		});
	}

	public void setImages(ArrayList files) {
		images = files;
		index = 0;
		setVisibility(files == null || files.isEmpty() ? View.GONE : View.VISIBLE);
		show();
	}

	private void show() {
		if (images != null && !images.isEmpty()) {
			// Elements of the raw list become paths through String.valueOf and are decoded on the
			// calling thread.
			setImageBitmap(BitmapFactory.decodeFile(String.valueOf(images.get(index))));
		}
	}
}
