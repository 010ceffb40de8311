package app.wallpaper.list;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

/** The top-likes row: its strip of wallpapers and the "more" button. */
public final class TopLikeHolder extends RecyclerView.ViewHolder {
	public final TopLikeListView recyclerView;
	public final View moreView;

	public TopLikeHolder(View view) {
		super(view);
		recyclerView = view.findViewById(R.id.top_like_list);
		moreView = view.findViewById(R.id.top_like_more);
	}
}
