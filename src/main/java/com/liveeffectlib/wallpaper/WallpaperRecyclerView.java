package com.liveeffectlib.wallpaper;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The live-wallpaper catalogue list: two tiles per line, while titles, the top-likes strip and
 * the DIY tile take the whole line.
 */
public class WallpaperRecyclerView extends RecyclerView {
	public WallpaperRecyclerView(Context context) {
		this(context, null);
	}

	public WallpaperRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		GridLayoutManager manager = new GridLayoutManager(context, 2);
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				Adapter adapter = getAdapter();
				int type = adapter == null ? 2 : adapter.getItemViewType(position);
				return type == 1 || type == 4 || type == 8 ? 2 : 1;
			}
		});
		setLayoutManager(manager);
	}
}
