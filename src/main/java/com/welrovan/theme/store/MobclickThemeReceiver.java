package com.welrovan.theme.store;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Routes the theme store's analytics events to the analytics agent.
 */
public final class MobclickThemeReceiver {
    public static void logEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
