package guide;

import com.midelor.launcherguide.GuideSetDefaultView;

/** The set-default guide view whose animation UiTask kind 13 replays. */
public final class GuideHolder {
    public final GuideSetDefaultView guideView;

    public GuideHolder(GuideSetDefaultView guideView) {
        this.guideView = guideView;
    }
}
