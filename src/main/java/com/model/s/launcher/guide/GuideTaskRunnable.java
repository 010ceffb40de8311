package com.model.s.launcher.guide;

/**
 * The guide's shared runnable; kind picks the job and the target's type. Kind 7: build the theme
 * previews of a ThemeSelectFragment.
 */
public final class GuideTaskRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public GuideTaskRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 7:
                ThemeSelectFragment.loadThemePreviews((ThemeSelectFragment) target);
                break;
            default:
                break;
        }
    }
}
