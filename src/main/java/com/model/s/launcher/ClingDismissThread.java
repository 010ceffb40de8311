/*
 * Records on a separate thread that a cling was dismissed, by writing true under the listener's
 * flag key into the launcher's shared preferences. commit() blocks until the write finishes, and
 * that wait happens on this thread rather than the caller's.
 */
package com.model.s.launcher;

import android.content.SharedPreferences;

final class ClingDismissThread extends Thread {
    final ClingDismissListener listener;

    public ClingDismissThread(ClingDismissListener listener) {
        super("dismissClingThread");
        this.listener = listener;
    }

    @Override
    public final void run() {
        ClingDismissListener parent = listener;
        SharedPreferences.Editor editor = Launcher.getSharedPrefs(parent.launcher).edit();
        editor.putBoolean(parent.flag, true);
        editor.commit();
    }
}
