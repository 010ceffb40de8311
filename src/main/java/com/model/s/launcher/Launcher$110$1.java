package com.model.s.launcher;

import android.content.SharedPreferences;

final class Launcher$110$1 extends Thread {
    final ClingDismissListener outer;

    public Launcher$110$1(ClingDismissListener o) {
        super("dismissClingThread");
        outer = o;
    }

    /**
     * Runs on its own thread so the synchronous commit() stays off the caller's thread. It only
     * ever stores true.
     */
    @Override
    public final void run() {
        ClingDismissListener parent = outer;
        SharedPreferences.Editor editor = Launcher.getSharedPrefs(parent.launcher).edit();
        editor.putBoolean(parent.flag, true);
        editor.commit();
    }
}
