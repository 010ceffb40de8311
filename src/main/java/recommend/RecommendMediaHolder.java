package recommend;

import com.da.config.activity.AppRecommendActivity;

/**
 * The recommendation screen waiting for a downloaded media file of its app; TaskRunnable2 kind 2
 * shows the file there.
 */
public final class RecommendMediaHolder {
    public final AppRecommendActivity activity;

    public RecommendMediaHolder(AppRecommendActivity activity) {
        this.activity = activity;
    }
}
