/*
 * Feeds a theme list or grid with one cell per ThemeInfo and no extra tile. The constructor fixes
 * the thumbnail size from the screen width and column count, and each bind applies that size.
 * getView then loads the thumbnail through Glide, shows the name, and sets the like count and
 * heart icon after reconciling the stored count with the theme's own. release ends the adapter's
 * use by recycling the themes and dropping its references.
 */
package theme.store.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.theme.ThemeUtils;
import app.ui.ShapeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.welrovan.theme.store.ThemeTabActivity;
import com.model.s10.launcher.R;
import itemclick.ThemeItemClickListener;
import drawable.PlaceholderDrawable;
import model.ThemeInfo;

import java.util.ArrayList;
import java.util.List;

public final class ThemeLatestAdapter extends BaseAdapter {
    public Context context;
    public final int imageHeight;
    public final int imageWidth;
    public LayoutInflater inflater;
    public int likeCount;
    public List<ThemeInfo> themes;
    public boolean favorite = false;
    public boolean lowPriority = false;

    public ThemeLatestAdapter(Context context, ArrayList<ThemeInfo> arrayList) {
        this.context = context;
        if (ThemeTabActivity.loadResources) {
            this.context.getResources();
        }
        this.themes = arrayList;
        int integer = this.context.getResources().getInteger(R.integer.theme_grid_columns_online);
        // Screen width minus 14 density-scaled pixels around every column, split evenly. For
        // example, width 1080, density 3 and 2 columns give (1080 - 3*14*3) / 2 = 477.
        this.imageWidth = (int) ((ShapeUtils.screenWidth - (integer + 1) * 14 * ShapeUtils.density) / integer);
        // Height follows width, so 477 becomes 849 after truncation.
        this.imageHeight = (int) (this.imageWidth * 1.78f);
        this.inflater = (LayoutInflater) context.getSystemService("layout_inflater");
    }

    /**
     * Must be the last call, since getView dereferences themes, context and inflater, all nulled
     * here; getCount then returns 0.
     */
    public final void release() {
        this.context = null;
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
            return this.themes.size();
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
        // Every position maps to a theme, so i must be below themes.size().
        ThemeInfo themeInfo = this.themes.get(i);
        TextView textView = (TextView) view.findViewById(R.id.theme_name);
        ImageView imageView = (ImageView) view.findViewById(R.id.image_view);
        // The size is re-applied on every bind, so recycled and fresh cells share the
        // constructor's dimensions.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = this.imageWidth;
        layoutParams.height = this.imageHeight;
        imageView.setLayoutParams(layoutParams);
        imageView.setOnClickListener(new ThemeItemClickListener(this, themeInfo, i));
        ImageView imageView2 = (ImageView) view.findViewById(R.id.theme_like_icon);
        TextView textView2 = (TextView) view.findViewById(R.id.theme_like_num);
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.theme_like);
        try {
            if (themeInfo.imageUrl == null) {
                // A missing URL skips Glide and sets the placeholder directly.
                imageView.setImageDrawable(new PlaceholderDrawable(this.context));
            } else {
                Glide.with(this.context).load(themeInfo.imageUrl).placeholder(new PlaceholderDrawable(this.context))
                        .priority(this.lowPriority ? Priority.LOW : Priority.HIGH).into(imageView);
            }
        } catch (OutOfMemoryError e) {
            // On OutOfMemoryError a GC is requested and the placeholder is shown instead.
            System.gc();
            imageView.setImageDrawable(new PlaceholderDrawable(this.context));
            e.printStackTrace();
        } catch (Exception e2) {
            imageView.setImageDrawable(new PlaceholderDrawable(this.context));
            e2.printStackTrace();
        }
        textView.setText(themeInfo.name);
        this.likeCount = ThemeUtils.getLikeNum(this.context, themeInfo.likeNum, themeInfo.name);
        // likeCount and favorite are scratch fields rewritten on each bind, so they only describe
        // the last theme bound.
        this.favorite = ThemeUtils.isLiked(this.context, themeInfo.name);
        int i2 = themeInfo.likeNum;
        // Example: with likeNum 20, a stored 20 or 21 survives, while a stored 19 or 25 falls back
        // to 20 and is saved.
        int i3 = this.likeCount - i2;
        // A stored count that drifted from the server count is reset to it
        if (i3 > 1 || i3 < 0) {
            this.likeCount = i2;
            ThemeUtils.setLikeNum(this.context, this.likeCount, themeInfo.name);
        }
        textView2.setText("" + this.likeCount);
        themeInfo.liked = this.favorite;
        // Here the heart is chosen by image resource, not by selected state.
        imageView2.setImageResource(themeInfo.liked ? R.drawable.ic_love_selected : R.drawable.ic_love);
        linearLayout.setOnClickListener(new ThemeLikeButtonListener(this, themeInfo, textView2, imageView2));
        view.setTag(themeInfo);
        return view;
    }
}
