/*
 * Adds up and deletes everything under the app's internal cache directory and, when
 * getExternalCacheDir() returns one, the external cache directory too. Sizes come from a recursive
 * walk that sums file lengths, and getFormatSize turns the byte total into short display text.
 */
package com.zalvivik.hlfengwo.base;

import android.content.Context;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存清理：统计、清空应用的缓存目录（内部缓存，有外部存储时还有外部缓存）。
 */
public class CleanMessageUtil {

    private CleanMessageUtil() {
    }

    /** 缓存总大小，单位与清理后显示的"0k"一致，如"0k"、"12.5k"、"3.2M" */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            size += getFolderSize(external);
        }
        return getFormatSize(size);
    }

    /** 清空缓存目录里的文件，目录本身保留 */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        File external = context.getExternalCacheDir();
        if (external != null) {
            deleteContents(external);
        }
    }

    /**
     * A null or missing path counts as 0, and a directory whose listFiles() returns null adds
     * nothing.
     */
    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Children are emptied first because File.delete() does not remove a directory that
            // still has entries; on a plain file listFiles() returns null, so the recursion stops
            // there.
            deleteContents(f);
            f.delete();
        }
    }

    private static String getFormatSize(long size) {
        // Each step divides by 1024 and keeps at most one decimal. 12800 bytes give 12.5k, 1048576
        // give 1M, and 500 bytes still show as 0.5k.
        DecimalFormat format = new DecimalFormat("0.#");
        double kb = size / 1024.0;
        if (kb < 1024) {
            return format.format(kb) + "k";
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return format.format(mb) + "M";
        }
        return format.format(mb / 1024) + "G";
    }
}
