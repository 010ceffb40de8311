/*
 * Feeds a theme grid with one cell per ThemeInfo plus a trailing tile that links to more themes.
 * getView binds a Glide thumbnail, the name, an optional prime badge, and the like count and liked
 * state, after reconciling the stored like count with the theme's own count. Like taps go to
 * ThemeLikeClickListener, which reads and writes this adapter's activity, likeCount and favorite
 * fields. Those fields therefore only hold values for the cell most recently bound or tapped.
 */
package theme.store.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callbacks.ClickHandler2;
import app.theme.ThemeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.model.s10.launcher.R;
import imageclick.ThemeImageClickListener;
import drawable.PlaceholderDrawable;
import model.ThemeInfo;

import java.util.ArrayList;
import java.util.List;

public final class ThemeGridAdapter extends BaseAdapter {
    public Activity activity;
    public final int columnCount;
    /**
     * Boxed flag, rewritten on every bind and every like tap.
     */
    public Boolean favorite;
    public LayoutInflater inflater;
    public int likeCount;
    public List<ThemeInfo> themes;
    /**
     * When true, Glide thumbnail requests get Priority.LOW instead of Priority.HIGH.
     */
    public boolean lowPriority = false;

    public ThemeGridAdapter(Context context, ArrayList<ThemeInfo> arrayList) {
        // The context must be an Activity; any other Context fails this cast with a
        // ClassCastException.
        this.activity = (Activity) context;
        this.themes = arrayList;
        this.columnCount = this.activity.getResources().getInteger(R.integer.theme_grid_columns_online);
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    /**
     * Recycles each theme, then empties and drops the list and the activity and inflater
     * references. It must be the last call, because getView dereferences all three; afterwards
     * getCount returns 0.
     */
    public final void release() {
        this.activity = null;
        this.inflater = null;
        for (ThemeInfo themeInfo : this.themes) {
            themeInfo.recycle();
        }
        this.themes.clear();
        this.themes = null;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        if (this.themes != null) {
            // One extra position past the list holds the more-themes tile, so 6 themes give a
            // count of 7.
            return this.themes.size() + 1;
        }
        return 0;
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        return this.themes.get(i);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        return i;
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = this.inflater.inflate(R.layout.theme_latest_view_item, viewGroup, false);
        }
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.description_container);
        TextView textView = (TextView) view.findViewById(R.id.theme_name);
        ImageView imageView = (ImageView) view.findViewById(R.id.theme_like_icon);
        TextView textView2 = (TextView) view.findViewById(R.id.theme_like_num);
        LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.theme_like);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.image_view);
        ImageView imageView3 = (ImageView) view.findViewById(R.id.prime_icon);
        if (i == this.themes.size()) {
            // The extra last cell shows the "more themes" tile
            if (this.columnCount == 2) {
                // INVISIBLE keeps the description's space and GONE removes it. With 2 columns and
                // 5 themes, the tile sits at position 5 beside another cell; 5 % 2 is 1, so the
                // space is kept. With 4 themes, the tile starts a new row and the description
                // collapses. Other column counts leave the visibility as the recycled view had it.
                if (i % 2 != 0) {
                    linearLayout.setVisibility(View.INVISIBLE);
                } else {
                    linearLayout.setVisibility(View.GONE);
                }
            } else if (this.columnCount == 3) {
                if (i % 3 != 0) {
                    linearLayout.setVisibility(View.INVISIBLE);
                } else {
                    linearLayout.setVisibility(View.GONE);
                }
            }
            if (imageView3 != null) {
                imageView3.setVisibility(8);
            }
            Glide.with(this.activity).load(R.drawable.theme_latest_more_themes).into(imageView2);
            imageView2.setOnClickListener(new ClickHandler2(this, 8));
        } else if (i >= this.themes.size()) {
            return view;
        } else {
            // Restores a description that a recycled more-tile view may have hidden.
            linearLayout.setVisibility(View.VISIBLE);
            ThemeInfo themeInfo = this.themes.get(i);
            if (imageView3 != null) {
                if (themeInfo.isPrime) {
                    imageView3.setVisibility(0);
                } else {
                    imageView3.setVisibility(8);
                }
            }
            imageView2.setOnClickListener(new ThemeImageClickListener(2, this, themeInfo));
            try {
                if (themeInfo.imageUrl != null) {
                    Glide.with(this.activity).load(themeInfo.imageUrl).placeholder(new PlaceholderDrawable(this.activity))
                            .priority(this.lowPriority ? Priority.LOW : Priority.HIGH).into(imageView2);
                } else {
                    // A null model still goes through Glide, so any earlier request on this
                    // recycled ImageView is replaced and the placeholder is shown.
                    Glide.with(this.activity).load((String) null).placeholder(new PlaceholderDrawable(this.activity))
                            .into(imageView2);
                }
            } catch (OutOfMemoryError e) {
                System.gc();
                imageView2.setImageDrawable(new PlaceholderDrawable(imageView2.getContext()));
            } catch (Exception e2) {
                imageView2.setImageDrawable(new PlaceholderDrawable(imageView2.getContext()));
            }
            textView.setText(themeInfo.name);
            this.likeCount = ThemeUtils.getLikeNum(this.activity, themeInfo.likeNum, themeInfo.name);
            this.favorite = Boolean.valueOf(ThemeUtils.isLiked(this.activity, themeInfo.name));
            int i2 = themeInfo.likeNum;
            // Example: with likeNum 10, a stored 10 or 11 is kept, while a stored 9 or 13 is
            // replaced by 10 and written back.
            int i3 = this.likeCount - i2;
            // A stored count that drifted from the server count is reset to it
            if (i3 > 1 || i3 < 0) {
                this.likeCount = i2;
                ThemeUtils.setLikeNum(this.activity, this.likeCount, themeInfo.name);
            }
            textView2.setText("" + this.likeCount);
            themeInfo.liked = this.favorite.booleanValue();
            imageView.setSelected(this.favorite.booleanValue());
            // Each bind attaches a new listener tied to this cell's theme and like views, so a
            // recycled view never acts on its old theme.
            linearLayout2.setOnClickListener(new ThemeLikeClickListener(this, themeInfo, textView2, imageView));
            view.setTag(themeInfo);
        }
        return view;
    }
}
