package com.model.s.launcher;

import android.content.SharedPreferences;

final class Launcher$110$1 extends Thread {
    final Launcher$110 outer;

    public Launcher$110$1(Launcher$110 o) {
        super("dismissClingThread");
        outer = o;
    }

    /**
     * Runs on its own thread so the synchronous commit() stays off the caller's thread. It only
     * ever stores true.
     */
    @Override
    public final void run() {
        Launcher$110 parent = outer;
        SharedPreferences.Editor editor = Launcher.getSharedPrefs(parent.launcher).edit();
        editor.putBoolean(parent.flag, true);
        editor.commit();
    }
}
