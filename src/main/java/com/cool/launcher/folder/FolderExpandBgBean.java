package com.cool.launcher.folder;

/**
 * Background chosen for an expanded folder, stored as JSON per folder.
 */
public class FolderExpandBgBean {
    private int color;

    public FolderExpandBgBean(int color) {
        this.color = color;
    }

    /** ARGB colour of the folder's plate. */
    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }
}
