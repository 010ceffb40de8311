// Stand-in for the analytics SDK's event API (the SDK is not served). Nothing is sent anywhere:
// each call only records the event id in memory, where tests can read it.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {
    public static final List<String> events = new ArrayList<>();
    public static final List<Throwable> errors = new ArrayList<>();
    public static int resumed;
    public static int paused;
    public static int killed;

    public static synchronized void onEvent(Context context, String eventId) {
        events.add(eventId);
    }

    public static synchronized void onResume(Context context) {
        resumed++;
    }

    public static synchronized void onPause(Context context) {
        paused++;
    }

    public static synchronized void onKillProcess(Context context) {
        killed++;
    }

    public static synchronized void reportError(Context context, Throwable error) {
        errors.add(error);
    }
}
