/*
 * Calls RecentAppsStore.downloadFeed with target cast to Context. Kind 1 falls through to default,
 * so every kind downloads the feed and target must be a Context.
 */
package app.callbacks;

import android.content.Context;

import recommend.RecentAppsStore;

/**
 * Kind 1 (background): downloads the recommended-apps feed for the given context.
 */
public final class RecentAppsTask implements Runnable {
    public final Object target;
    public final int kind;

    public RecentAppsTask(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 1:
            default:
                RecentAppsStore.downloadFeed((Context) target);
        }
    }
}
