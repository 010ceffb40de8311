/*
 * Toggles a theme's like when the like area of a ThemeGridAdapter cell is tapped. Each tap
 * re-reads the stored count and liked flag into the adapter's shared fields, because those fields
 * only reflect the last cell bound. The vote, the shown count, the stored count, the liked flag,
 * the theme object and the icon are then all switched together.
 */
package theme.store.ui;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.theme.ThemeUtils;
import com.welrovan.theme.store.MobclickThemeReceiver;
import com.model.s10.launcher.R;
import model.ThemeInfo;

public final class ThemeLikeClickListener implements View.OnClickListener {
    public final ThemeGridAdapter adapter;
    public final ThemeInfo theme;
    public final TextView likeCountView;
    public final ImageView likeIconView;

    public ThemeLikeClickListener(ThemeGridAdapter themeGridAdapter, ThemeInfo themeInfo, TextView textView, ImageView imageView) {
        this.adapter = themeGridAdapter;
        this.theme = themeInfo;
        this.likeCountView = textView;
        this.likeIconView = imageView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ThemeGridAdapter themeGridAdapter = this.adapter;
        // Both reads must come before the branch, because the new count is computed from this
        // likeCount; for example, a stored 10 becomes 11 on a like or 9 on an unlike.
        themeGridAdapter.likeCount = ThemeUtils.getLikeNum(themeGridAdapter.activity, this.theme.likeNum, this.theme.name);
        ThemeGridAdapter themeGridAdapter2 = this.adapter;
        themeGridAdapter2.favorite = Boolean.valueOf(ThemeUtils.isLiked(themeGridAdapter2.activity, this.theme.name));
        if (!this.adapter.favorite.booleanValue()) {
            ThemeUtils.voteUp(this.adapter.activity, this.theme);
            this.likeCountView.setText("" + (this.adapter.likeCount + 1));
            ThemeUtils.setLikeNum(this.adapter.activity, this.adapter.likeCount + 1, this.theme.name);
            // Keeping theme.likeNum equal to the count just saved makes the drift check in getView
            // subtract from the new number rather than the old one.
            this.theme.likeNum = this.adapter.likeCount + 1;
            this.likeIconView.setImageResource(R.drawable.ic_love_selected);
            ThemeUtils.setLiked(this.adapter.activity, this.theme.name, true);
            this.theme.liked = true;
            // Only likes are logged; unlikes send no event.
            MobclickThemeReceiver.logEvent(this.adapter.activity, "theme_click_favorite");
        } else {
            ThemeUtils.voteDown(this.adapter.activity, this.theme);
            this.likeCountView.setText("" + (this.adapter.likeCount - 1));
            ThemeUtils.setLikeNum(this.adapter.activity, this.adapter.likeCount - 1, this.theme.name);
            this.theme.likeNum = this.adapter.likeCount - 1;
            this.likeIconView.setImageResource(R.drawable.ic_love);
            ThemeUtils.setLiked(this.adapter.activity, this.theme.name, false);
            this.theme.liked = false;
        }
        // The animation plays on every tap, in either direction.
        this.likeIconView.startAnimation(AnimationUtils.loadAnimation(this.adapter.activity, R.anim.like_icon_anim));
    }
}
