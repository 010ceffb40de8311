/*
 * Binds wallpaper thumbnails in a grid of square cells. The constructor reads the column count
 * from resources, sizes each cell from the screen's shorter side, and builds a matching layout
 * manager and spacing decoration. Binding loads each item's URL with Glide and sets a click
 * listener that depends on whether a category list has been set.
 */
package theme.store.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sidebar.ClickActionListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.liveeffectlib.views.RoundImageView;
import com.model.s10.launcher.R;

import drawable.PlaceholderDrawable;
import model.ThemeItem;

import java.util.List;

public final class WallpaperCategoryAdapter extends RecyclerView.Adapter<WallpaperItemViewHolder> {

    /**
     * Every element must be a ThemeItem because onBindViewHolder casts it, and a null list counts
     * as empty.
     */
    public List items;
    public LayoutInflater inflater;
    public final Context context;
    public final GridLayoutManager layoutManager;
    public final GridItemDecoration spacingDecoration;

    public final int itemSize;
    /**
     * The constructor leaves this null, and onBindViewHolder picks the click behaviour based on
     * it.
     */
    public String[] categories;
    public int columnCount;

    public WallpaperCategoryAdapter(Context context, List items) {
        this.context = context;
        this.items = items;

        int spanCount = context.getResources().getInteger(R.integer.theme_gire_wallpaper_column);
        this.layoutManager = new GridLayoutManager(context, spanCount);
        this.columnCount = spanCount;
        this.inflater = LayoutInflater.from(context);
        int padding = (int) context.getResources().getDimension(R.dimen.theme_item_list_padding_start_end);

        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        int shortestSide = Math.min(width, height);
        // Three paddings cover the two outer margins plus the gap between cells, which the
        // decoration builds from two half paddings. Example: a 1080 by 2340 pixel screen with
        // padding 24 and 2 columns gives (1080 - 72) / 2 = 504 pixels per cell.
        int recyclerViewPadding = padding * 3;
        this.itemSize = (shortestSide - recyclerViewPadding) / spanCount;
        // padding >> 1 halves the padding, rounding down for odd values.
        this.spacingDecoration = new GridItemDecoration(spanCount, padding, padding >> 1);

    }

    @Override
    public final void onBindViewHolder(WallpaperItemViewHolder holder, int i) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Width and height are forced to itemSize so cells stay square. A view without layout
        // params keeps its inflated size.
        if (layoutParams != null) {
            layoutParams.width = this.itemSize;
            layoutParams.height = this.itemSize;
        }
        var item = (ThemeItem) this.items.get(i);
        RoundImageView roundImageView = holder.wallpaperImage;

        String urlS = item.url;
        var requestManager = Glide.with(this.context);
        var request = requestManager.load(urlS);

        var placeholder = new PlaceholderDrawable(roundImageView);
        var builder = (RequestBuilder) request.placeholder(placeholder);
        builder.into(roundImageView);
        holder.itemView.setTag(item);
        // As the category list (categories set), a cell stands for categories[i] and opens it.
        holder.itemView.setOnClickListener(this.categories != null ? new WallpaperCategoryClickListener(this, i)
                : new ClickActionListener(4, this, item));
    }

    @Override
    public final WallpaperItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        var itemView = this.inflater.inflate(R.layout.wallpaper_each_categroy_item, parent, false);
        return new WallpaperItemViewHolder(itemView);
    }

    @Override
    public final int getItemCount() {
        List items = this.items;
        if (items != null) {
            return items.size();
        }
        return 0;
    }
}
