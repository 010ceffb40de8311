/*
 * File helpers for the launcher. They cover a one-time migration that copies the theme and
 * launcher folders from external storage into the app's root path, a recursive copy that never
 * overwrites, a recursive delete, builders for the folder paths, and reading a zipped,
 * country-ranked package list from assets. checkMigrate11 schedules its copying on a background
 * task and marks the migration done at once. The flag is set even when copying later fails, so the
 * migration runs at most once.
 */
package com.model.s.launcher.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.model.s.launcher.LauncherApplication;
import com.model.s.launcher.Utilities;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;

import async.AsyncExecutor;

import t4.FileUtils;

import v4.TaskCallback;

public abstract class FileUtil {
    /**
     * The device data directory followed by "/data/".
     */
    public static final String DATA_LAUNCHER_PATH = (Environment.getDataDirectory() + "/data/");

    public static void checkMigrate11(final Activity activity) {
        // When storage permission is missing, the method returns without setting the flag, so the
        // migration is tried again on a later call.
        if (PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("migrate_android_11", false) || !AsyncExecutor.hasStoragePermission(activity)) {
            return;
        }

        // -1 means no version was ever stored, and that is rejected below.
        int i = PreferenceManager.getDefaultSharedPreferences(activity).getInt("key_primary_version", -1);
        // The migration goes on only for a stored version from 1 to 100 that is at or below the
        // limit for a matching launcher variant. For example, the S10 variant continues at version
        // 72 and returns at 73.
        if (i <= 0 || i >= 101 || (!(Utilities.IS_X_LAUNCHER && i <= 76) && (!(activity.getPackageName().equals("com.welrovan.os.launcher") && i <= 44) && (!(Utilities.IS_OS14_LAUNCHER && i <= 19) && (!(Utilities.IS_CREATIVE_LAUNCHER && i <= 66) && (!(Utilities.IS_S10_LAUNCHER && i <= 72) && (!(Utilities.IS_S20_LAUNCHER && i <= 11)))))))) {
            return;
        }

        Runnable runnable = new Runnable() {
            @Override
            public final void run() {
                if (Environment.getExternalStorageDirectory() == null) {
                    return;
                }
                String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ThemePlay/";
                String rootPath = LauncherApplication.getRootPath();
                // Without a root path there is no destination, so neither folder is moved.
                if (TextUtils.isEmpty(rootPath)) {
                    return;
                }
                String themePath = new File(rootPath).getPath() + "/.ThemePlay/";
                File sdCardFile = new File(sdCardPath);
                File themeFile = new File(themePath);
                try {
                    // Copy failures are ignored here, and the .ThemePlay source folder on external
                    // storage is never deleted.
                    FileUtil.copyFile(sdCardFile, themeFile);
                } catch (Exception ignored) {
                }
                String oldSDCardPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "/launcher_s10" + File.separator;
                String sDCardBasePath = FileUtil.getBasePath();
                File oldSDCardFile = new File(oldSDCardPath);
                File sDCardFile = new File(sDCardBasePath);
                try {
                    boolean copied = true;
                    // If the old folder does not exist, copied stays true and deleteFolder does
                    // nothing on the missing path.
                    if (oldSDCardFile.exists()) {
                        copied = FileUtil.copyFile(oldSDCardFile, sDCardFile);
                    }
                    // The old folder is deleted only after every file was copied.
                    if (copied) {
                        FileUtil.deleteFolder(oldSDCardPath);
                    }
                } catch (Exception ignored) {
                }
            }
        };
        AsyncExecutor.execute(runnable, new TaskCallback() {
            @Override
            public final void back(String str) {
            }
        });
        // commit writes the flag synchronously, before the background copy has run.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("migrate_android_11", true).commit();
    }

    /**
     * Recursive copy that never overwrites. Existing destination files are kept and directories
     * are merged. An unreadable directory (null listing) copies nothing. Returns false when a file
     * failed to copy; its partial copy is removed.
     */
    private static boolean copyFile(File source, File dest) {
        if (source.isDirectory()) {
            if (!dest.exists()) {
                // The result of mkdirs is not checked. If the folder cannot be made, the child
                // copies fail and report false.
                dest.mkdirs();
                source.toString();
                dest.toString();
            }
            boolean copied = true;
            File[] children = source.listFiles();
            if (children != null) {
                for (File child : children) {
                    // &= does not short-circuit, so every child is still copied after a failure,
                    // and the result is false if any child failed.
                    copied &= copyFile(child, new File(dest, child.getName()));
                }
            }

            return copied;
        }

        // An existing destination file is left untouched and counts as success.
        if (!dest.exists()) {
            try {
                // If createNewFile returns false because the file appeared meanwhile, nothing is
                // copied and the result is still true.
                if (dest.createNewFile()) {
                    try (FileInputStream in = new FileInputStream(source);
                         FileOutputStream out = new FileOutputStream(dest)) {
                        // 256 KiB read buffer.
                        byte[] buffer = new byte[262144];
                        int read;
                        while ((read = in.read(buffer)) > 0) {
                            out.write(buffer, 0, read);
                        }
                        source.toString();
                        dest.toString();
                        out.flush();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                // The partial file is removed so that a later copy, which skips existing files,
                // will copy it again.
                dest.delete();
                return false;
            }
        }
        return true;
    }

    /**
     * The success flag from copyFile is dropped.
     */
    public static void copyFileTo(File soureFile, File destFile) {
        copyFile(soureFile, destFile);
    }

    /**
     * Deletes depth first: files and subfolders go before the folder itself, since File.delete
     * fails on a folder that is not empty. All exceptions are swallowed, so a partial delete gives
     * no sign.
     */
    public static void deleteFolder(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                try {
                    File[] listFiles = new File(path).listFiles();
                    if (listFiles != null) {
                        for (File child : listFiles) {
                            if (child.isFile()) {
                                child.delete();
                            } else {
                                deleteFolder(child.getAbsolutePath());
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
                file.delete();
            }
        } catch (Exception ignored) {
        }
    }

    public static String getBaseBackupPath() {
        return getBasePath() + "/backups";
    }

    public static String getBasePath() {
        return LauncherApplication.getRootPath() + "/launcher_s10";
    }

    public static String getSDCardThemePath() {
        return LauncherApplication.getSDCardPath() + "/.ThemePlay/";
    }

    public static String getThemePath() {
        return LauncherApplication.getRootPath() + "/.ThemePlay/";
    }

    /**
     * A null path returns false rather than throwing.
     */
    public static boolean isExistsFile(String filePath) {
        return filePath != null && new File(filePath).exists();
    }

    /**
     * Returns the ranked package names. Entries for the device's country come first, in JSON key
     * order, followed by any "CN" entries not already listed. Any failure returns an empty list,
     * or whatever had been collected before it.
     */
    public static ArrayList<String> readAssetsRankPkgFile(Context context) {
        ArrayList<String> arrayList = new ArrayList<>();
        AssetManager assetManager = context.getAssets();
        if (assetManager == null) {
            return arrayList;
        }

        InputStream inputStream = null;
        StringBuffer stringBuffer = new StringBuffer();
        try {
            // If the asset cannot be opened, inputStream stays null and an empty list is returned.
            inputStream = assetManager.open("rank_100");
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (inputStream == null) {
            return arrayList;
        }

        // Every non-directory entry in the archive adds its lines to one text, with the newlines
        // dropped, and that text is parsed as a single JSON object.
        try (ZipInputStream zipInputStream = new ZipInputStream(inputStream)) {
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    break;
                }

                if (!nextEntry.isDirectory()) {
                    // ZipInputStream reports end of stream at the end of each entry, so this
                    // reader stops there. The reader is not closed, because closing it would close
                    // the zip stream the loop still uses.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(zipInputStream, "GBK"));
                    while (true) {
                        String readLine = bufferedReader.readLine();
                        if (readLine == null) {
                            break;
                        }
                        stringBuffer.append(readLine);
                    }
                }
            }

            String content = stringBuffer.toString();
            String countryCode = FileUtils.getCountryCode().toUpperCase();
            if (!TextUtils.isEmpty(content)) {
                JSONObject json = new JSONObject(content);
                // A country absent from the JSON has no list of its own: the default ("CN") one
                // below is used.
                JSONObject countryRank = json.optJSONObject(countryCode);
                Iterator<String> keys = countryRank == null ? java.util.Collections.emptyIterator() : countryRank.keys();
                while (keys.hasNext()) {
                    arrayList.add(keys.next());
                }
                // If "CN" is absent, optJSONObject returns null and calling keys throws. The catch
                // then returns only the country entries.
                Iterator<String> cnKeys = json.optJSONObject("CN").keys();
                while (cnKeys.hasNext()) {
                    String pkg = cnKeys.next();
                    // contains skips packages already added from the country list, so each name
                    // appears once.
                    if (!arrayList.contains(pkg)) {
                        arrayList.add(pkg);
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return arrayList;
    }
}
