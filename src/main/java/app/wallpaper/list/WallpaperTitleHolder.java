/*
 * Keeps the title TextView, found by id once when the row is created, so that binding a section
 * does not search the row again.
 */
package app.wallpaper.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.model.s10.launcher.R;

/** A section title row. */
public final class WallpaperTitleHolder extends RecyclerView.ViewHolder {
	public final TextView title;

	public WallpaperTitleHolder(View view) {
		super(view);
		title = view.findViewById(R.id.wallpaper_title);
	}
}
