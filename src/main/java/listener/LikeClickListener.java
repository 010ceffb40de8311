package listener;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.model.s10.launcher.R;
import com.welrovan.theme.databinding.ThemeLatestViewItemBinding;
import com.welrovan.theme.store.MobclickThemeReceiver;

import app.theme.ThemeUtils;
import model.ThemeInfo;
import theme.store.ui.ThemeDetailAdapter;
import theme.store.ui.ThemeSearchAdapter;

/**
 * The heart of a theme card in the search results (kind 1) or the related themes of the detail
 * screen (other kinds): toggles the like against the stored state, votes, and updates the shown
 * count, the stored count, the model and the icon.
 */
public final class LikeClickListener implements View.OnClickListener {
    public final Object adapter;
    public final ThemeInfo theme;
    public final ThemeLatestViewItemBinding binding;
    public final int kind;

    public LikeClickListener(Object adapter, ThemeInfo theme, ThemeLatestViewItemBinding binding, int kind) {
        this.adapter = adapter;
        this.theme = theme;
        this.binding = binding;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Context context = kind == 1 ? ((ThemeSearchAdapter) adapter).getContext()
                : ((ThemeDetailAdapter) adapter).getContext();
        int stored = ThemeUtils.getLikeNum(context, theme.likeNum, theme.name);
        boolean liked = ThemeUtils.isLiked(context, theme.name);
        int count;
        if (!liked) {
            ThemeUtils.voteUp(context, theme);
            count = stored + 1;
            MobclickThemeReceiver.logEvent(context, "theme_click_favorite");
        } else {
            ThemeUtils.voteDown(context, theme);
            count = stored - 1;
        }
        ThemeUtils.setLikeNum(context, count, theme.name);
        ThemeUtils.setLiked(context, theme.name, !liked);
        theme.likeNum = count;
        theme.liked = !liked;
        binding.likeCount.setText(String.valueOf(count));
        binding.likeIcon.setSelected(theme.liked);
        binding.likeIcon.setImageResource(theme.liked ? R.drawable.ic_love_selected : R.drawable.ic_love);
        binding.likeIcon.startAnimation(AnimationUtils.loadAnimation(context, R.anim.like_icon_anim));
    }
}
