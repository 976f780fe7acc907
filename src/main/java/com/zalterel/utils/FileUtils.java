/*
 * Sizes and deletes file trees recursively: getFolderSize sums file lengths down the tree, and
 * deleteFolder empties each subfolder before deleting it.
 */
package com.zalterel.utils;

import java.io.File;
import java.util.Locale;

/**
 * File sizes and deletion, for the cache screen.
 */
public class FileUtils {

    public static long getFolderSize(File file) {
        // Null or a missing file counts as 0 bytes; a folder that cannot be listed also adds 0.
        if (file == null || !file.exists()) {
            return 0L;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /** A byte count as B, KB, MB or GB, e.g. 1536 gives "1.50KB". */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size;
        int unit = -1;
        // GB is the last unit, so 2 TB gives 2048.00GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    /** Deletes everything inside the folder; the folder itself stays. */
    public static void deleteFolder(File folder) {
        if (folder == null || !folder.isDirectory()) {
            return;
        }
        File[] children = folder.listFiles();
        if (children != null) {
            for (File child : children) {
                // Empties the child first, because a folder is deleted only when empty; for a
                // plain file this call returns at once.
                deleteFolder(child);
                deleteFile(child);
            }
        }
    }

    public static void deleteFile(File file) {
        if (file != null && file.exists()) {
            // The result of delete is ignored.
            file.delete();
        }
    }
}
