/*
 * Shows one thumbnail per entry of items, which the owner fills, and the adapter reads that list
 * on each count and bind. Each bound row loads its thumbnail through Glide and gets a fresh click
 * listener, which replaces the listener left from the item the recycled row showed before.
 */
package app.wallpaper.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.liveeffectlib.preview.PreviewActivity;
import com.liveeffectlib.wallpaper.WallpaperItem;
import com.model.s10.launcher.R;

import java.util.ArrayList;

/** Thumbnails of the most liked wallpapers; a tap opens the preview. */
public final class TopLikeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	public final Context context;
	public final ArrayList<WallpaperItem> items = new ArrayList<>();

	public TopLikeAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@NonNull
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.top_like_item, parent, false);
		// ViewHolder is abstract, so an empty anonymous subclass is enough, and the row's views
		// are found by id at bind time.
		return new RecyclerView.ViewHolder(view) {
		};
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
		WallpaperItem item = items.get(position);
		ImageView image = holder.itemView.findViewById(R.id.top_like_image);
		Glide.with(context).load(item.thumbUrl).into(image);
		// The context must be an Activity, or this cast fails on tap.
		holder.itemView.setOnClickListener(v -> PreviewActivity.start((Activity) context, item, false));
	}
}
