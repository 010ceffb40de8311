/*
 * Turns a file list into a single parallax effect whose layers are the files in list order, and
 * hands it to the preview. A null or empty list sets no nodes and hides the view.
 */
package com.liveeffectlib.preview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.liveeffectlib.parallax.ParallaxItem;
import com.liveeffectlib.views.EffectPreviewView;

import java.util.ArrayList;

import parallax.ParallaxEffect;

/** Plays a downloaded layered wallpaper as the parallax effect it becomes. Null hides it. */
public class LivePreviewView extends EffectPreviewView {
	public ArrayList files;

	public LivePreviewView(Context context) {
		this(context, null);
	}

	public LivePreviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFiles(ArrayList files) {
		this.files = files;
		ArrayList<ParallaxEffect> nodes = new ArrayList<>();
		if (files != null && !files.isEmpty()) {
			ParallaxItem item = new ParallaxItem(0, "preview");
			item.layerPaths = new String[files.size()];
			for (int i = 0; i < files.size(); i++) {
				// String.valueOf takes each element's toString, so the list may hold path strings
				// or File objects.
				item.layerPaths[i] = String.valueOf(files.get(i));
			}
			nodes.add(new ParallaxEffect(getContext(), item));
		}
		setNodes(nodes);
		setVisibility(nodes.isEmpty() ? View.GONE : View.VISIBLE);
	}
}
