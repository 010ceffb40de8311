/*
 * Unpacks every entry of a zip file into a folder, entry by entry. Each output path is first made
 * canonical; entries that resolve outside the folder are skipped. Directories are created, and
 * each file is copied through an 8 KB buffer. An IOException stops the loop and leaves the entries
 * written so far on disk.
 */
package com.welrovan.theme.store;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Unpacks a downloaded theme zip into its folder.
 */
public final class ThemeZip {
    public static void unzip(File zip, File dir) throws IOException {
        // The trailing separator makes the prefix test match whole folder names: "/t/Rock2/a" does
        // not start with "/t/Rock/".
        String root = dir.getCanonicalPath() + File.separator;
        try (ZipFile zipFile = new ZipFile(zip)) {
            Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dir, entry.getName());
                // An entry such as "../x" resolves outside the folder and is skipped without an
                // error.
                if (!out.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // A file entry may come without its own directory entry, so its parent folders are
                // created here.
                File parent = out.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                // Both streams are closed after each entry, and an existing file at that path is
                // overwritten.
                try (InputStream in = zipFile.getInputStream(entry); OutputStream os = new FileOutputStream(out)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        os.write(buffer, 0, n);
                    }
                }
            }
        }
    }
}
