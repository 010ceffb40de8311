/*
 * Walks a directory tree depth-first and adds each file whose name ends in .ttf or .otf, in any
 * letter case, to fonts. StopScaning sets a volatile flag that another thread can raise to end the
 * walk early.
 */
package com.model.s.launcher.data;

import java.io.File;
import java.util.ArrayList;

/**
 * Scans a folder tree for font files (.ttf, .otf) until stopped.
 */
public class UserFonts {
    private volatile boolean mStopped;
    public final ArrayList<File> fonts = new ArrayList<>();

    public void scan(File dir) {
        File[] children = dir.listFiles();
        // listFiles gives null for a path that is not a readable directory, so such a path adds
        // nothing.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // The flag is checked before each child and is never reset, so it also ends every
            // recursive call still in progress.
            if (mStopped) {
                return;
            }
            if (child.isDirectory()) {
                scan(child);
            } else {
                String name = child.getName().toLowerCase();
                if (name.endsWith(".ttf") || name.endsWith(".otf")) {
                    fonts.add(child);
                }
            }
        }
    }

    public void StopScaning() {
        mStopped = true;
    }
}
