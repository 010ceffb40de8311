package com.model.s.launcher.folder;

/**
 * A background offered for super folders, as listed by the config server; filePath is where it
 * was downloaded to, null until then.
 */
public class SuperFolderBgItem {
    public String name;
    public String thumb_url;
    public String download_url;
    public String filePath;
}
