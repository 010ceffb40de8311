/*
 * A horizontal, left-to-right RecyclerView that makes its own TopLikeAdapter when constructed and
 * exposes it through the public adapter field.
 */
package app.wallpaper.list;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** The horizontal strip of the most liked wallpapers. */
public final class TopLikeListView extends RecyclerView {
	public final TopLikeAdapter adapter;

	/**
	 * Delegates to the two-argument constructor, so views built in code and inflated ones get the
	 * same layout manager and adapter.
	 */
	public TopLikeListView(Context context) {
		this(context, null);
	}

	public TopLikeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
		adapter = new TopLikeAdapter(context);
		setAdapter(adapter);
	}
}
