/*
 * Flips the like state of one theme when its heart is tapped. On each click, the stored count and
 * liked flag are read fresh into the adapter's likeCount and favorite fields, and the new count is
 * derived from them. The vote, count text, stored count, ThemeInfo fields, stored flag and icon
 * are then all updated from that one decision.
 */
package theme.store.ui;

import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.theme.ThemeUtils;
import com.model.s10.launcher.R;
import com.welrovan.theme.store.MobclickThemeReceiver;
import model.ThemeInfo;

/**
 * Toggles the like state of a theme in the latest list: vote, shown count, stored count, model
 * and icon together, against the state stored when clicked.
 */
public final class ThemeLikeButtonListener implements View.OnClickListener {
    public final ThemeLatestAdapter adapter;
    public final ThemeInfo theme;
    public final TextView likeCountView;
    public final ImageView likeIconView;

    public ThemeLikeButtonListener(ThemeLatestAdapter adapter, ThemeInfo theme, TextView likeCountView, ImageView likeIconView) {
        this.adapter = adapter;
        this.theme = theme;
        this.likeCountView = likeCountView;
        this.likeIconView = likeIconView;
    }

    @Override
    public void onClick(View view) {
        ThemeLatestAdapter a = this.adapter;
        a.likeCount = ThemeUtils.getLikeNum(a.context, theme.likeNum, theme.name);
        a.favorite = ThemeUtils.isLiked(a.context, theme.name);
        // An unliked theme with a stored count of 10 gives 11 and a vote up; a liked one with 10
        // gives 9 and a vote down.
        int count = a.favorite ? a.likeCount - 1 : a.likeCount + 1;
        if (!a.favorite) {
            ThemeUtils.voteUp(a.context, theme);
            MobclickThemeReceiver.logEvent(a.context, "theme_click_favorite");
        } else {
            ThemeUtils.voteDown(a.context, theme);
        }
        likeCountView.setText("" + count);
        ThemeUtils.setLikeNum(a.context, count, theme.name);
        theme.likeNum = count;
        // The new state is the opposite of the one read at the start of the click.
        theme.liked = !a.favorite;
        ThemeUtils.setLiked(a.context, theme.name, theme.liked);
        likeIconView.setImageResource(theme.liked ? R.drawable.ic_love_selected : R.drawable.ic_love);
        likeIconView.startAnimation(AnimationUtils.loadAnimation(a.context, R.anim.like_icon_anim));
    }
}
