/*
 * Builds its views in code: a right-aligned more text above a horizontal scroller holding mItems.
 * setThemes clears mItems and adds one vertical cell per theme with a preview image and a one-line
 * name, each cell wired to a ClickDispatcher carrying its theme. The whole view is hidden when the
 * list is empty.
 */
package com.welrovan.theme.store.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.model.s.launcher.ClickDispatcher;
import com.model.s.launcher.hide.HideClickListener;
import com.model.s10.launcher.R;

import java.util.List;

import model.ThemeInfo;

/**
 * A row of theme previews with a "More" link to the theme store. Tapping a preview opens that
 * theme's detail screen (ClickDispatcher kind 1).
 */
public class ThemeFeedView extends LinearLayout {
    /**
     * Row inside the HorizontalScrollView, which takes a single child, so theme cells are added
     * here rather than to the scroller.
     */
    private final LinearLayout mItems;

    public ThemeFeedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView more = new TextView(context);
        more.setText(R.string.theme_feed_more);
        more.setGravity(Gravity.END);
        // The listener receives this view and the value 5; what a tap does is decided inside
        // HideClickListener.
        more.setOnClickListener(new HideClickListener(this, 5));
        addView(more, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        HorizontalScrollView scroller = new HorizontalScrollView(context);
        mItems = new LinearLayout(context);
        scroller.addView(mItems);
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows these themes, each as its preview image and name. */
    public void setThemes(List<ThemeInfo> themes) {
        mItems.removeAllViews();
        // Sizes are in dp times density, e.g. density 3 gives a 288x510 px preview and 12 px side
        // padding.
        float density = getResources().getDisplayMetrics().density;
        for (ThemeInfo theme : themes) {
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(VERTICAL);
            item.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
            ImageView preview = new ImageView(getContext());
            preview.setScaleType(ImageView.ScaleType.CENTER_CROP);
            item.addView(preview, new LayoutParams((int) (96 * density), (int) (170 * density)));
            // A theme without an image URL keeps an empty preview of the same size, so cells stay
            // aligned.
            if (theme.imageUrl != null) {
                Glide.with(this).load(theme.imageUrl).into(preview);
            }
            TextView name = new TextView(getContext());
            name.setText(theme.name);
            name.setMaxLines(1);
            item.addView(name);
            item.setOnClickListener(new ClickDispatcher(1, this, theme));
            mItems.addView(item);
        }
        // GONE rather than INVISIBLE, so an empty feed takes no space in the layout.
        setVisibility(themes.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
