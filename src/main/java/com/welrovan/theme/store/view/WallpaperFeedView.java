/*
 * Builds its views in code: a right-aligned more text above a horizontal scroller holding items.
 * setWallpapers clears that row and adds one fixed-size thumbnail per wallpaper, loaded with
 * Glide. The more text and every thumbnail get a ClickHandler2 built from this view and 4, with no
 * wallpaper passed, so a tap does not tell which thumbnail was touched.
 */
package com.welrovan.theme.store.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import app.callbacks.ClickHandler2;
import com.model.s10.launcher.R;
import model.ThemeItem;

import java.util.List;

/**
 * A row of wallpaper thumbnails with a "More" link; both open the wallpaper tab of the store
 * (ClickHandler2 kind 4).
 */
public class WallpaperFeedView extends LinearLayout {
    /**
     * Row inside the HorizontalScrollView, which takes a single child, so thumbnails are added
     * here.
     */
    private final LinearLayout items;

    public WallpaperFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView more = new TextView(context);
        more.setText(R.string.theme_feed_more);
        more.setGravity(Gravity.END);
        more.setOnClickListener(new ClickHandler2(this, 4));
        addView(more, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        HorizontalScrollView scroller = new HorizontalScrollView(context);
        items = new LinearLayout(context);
        scroller.addView(items);
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the thumbnails of these wallpapers. */
    public void setWallpapers(List<ThemeItem> wallpapers) {
        items.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        for (ThemeItem wallpaper : wallpapers) {
            ImageView thumb = new ImageView(getContext());
            thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The padding lies inside the fixed 96x170 dp size, so the drawn image is 8 dp
            // narrower than the slot.
            thumb.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
            // Falls back to the full url when the thumbnail URI is null or empty.
            String uri = TextUtils.isEmpty(wallpaper.WallpaperThumbUri) ? wallpaper.url : wallpaper.WallpaperThumbUri;
            Glide.with(this).load(uri).into(thumb);
            // The listener is the same kind as the more link's and carries no wallpaper.
            thumb.setOnClickListener(new ClickHandler2(this, 4));
            items.addView(thumb, new LayoutParams((int) (96 * density), (int) (170 * density)));
        }
        // GONE with an empty list, so the feed takes no space.
        setVisibility(wallpapers.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
