/*
 * Measures and clears the app's storage areas. The cache size is summed recursively over the
 * internal cache dir, plus the external cache dir when external storage is mounted, then turned
 * into a label by formatFileSize. Every clear method goes through deleteExpiredFiles with the
 * current time as the cutoff, so anything last modified before the call is removed. clearAll runs
 * the files, cache and external-cache clears, drops two WebView databases by name, then clears
 * each extra path it is given.
 */
package com.torsavio.marscommunity.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {

    public static void clearCache(Context context) {
        File file = context.getCacheDir();
        deleteExpiredFiles(file, System.currentTimeMillis());
    }

    /**
     * Example: 1,572,864 bytes in total gives "1.50MB". A missing external cache dir adds 0,
     * because getFolderSize catches the failure.
     */
    public static String getCacheSize(Context context) throws Exception {
        long cacheSize = getFolderSize(context.getCacheDir());//获取缓存目录的大小
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        	//如果SD卡已经就绪，并且允许我们访问里面的文件
            cacheSize += getFolderSize(context.getExternalCacheDir());
        }
        return formatFileSize(cacheSize);
    }


    public static void deleteDatabase(Context context, String dbName) {
        context.deleteDatabase(dbName);
    }

    public static void clearFilesDir(Context context) {
        File file = context.getFilesDir();
        deleteExpiredFiles(file, System.currentTimeMillis());
    }

    public static void clearExternalCache(Context context) {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //如果SD卡已经就绪，并且允许我们访问里面的文件
            File file = context.getExternalCacheDir();
            deleteExpiredFiles(file, System.currentTimeMillis());
        }
    }

    public static void clearDir(String path) {
        File file = new File(path);
        deleteExpiredFiles(file, System.currentTimeMillis());
    }

    /**
     * paths may be null or empty. Each entry is treated as a directory path and cleared with the
     * same current-time cutoff.
     */
    public static void clearAll(Context context, String... paths) {
        clearFilesDir(context);
        clearCache(context);
        clearExternalCache(context);
        deleteDatabase(context,"webview.db");
        deleteDatabase(context,"webviewCache.db");

        if (paths!=null) {
            for (String s : paths) {
                clearDir(s);
            }
        }
    }

    /**
     * 递归删除早于指定时间的文件，返回删除的数量
     */
    private static int deleteExpiredFiles(File file, final long expiredTimestamp) {
        int deletedFiles = 0;
        // A null or non-directory argument deletes nothing and returns 0. The directory passed in
        // is never deleted itself, only its contents.
        if (file != null && file.isDirectory()) {
            try {
                // If listFiles yields null, the resulting exception is caught and the count so far
                // is returned.
                for (File child : file.listFiles()) {
                    if (child.isDirectory()) {
                        // Children are emptied first so that the later delete() on the directory
                        // can succeed, because File.delete fails on a non-empty directory.
                        deletedFiles += deleteExpiredFiles(child, expiredTimestamp);
                    }
                    if (child.lastModified() < expiredTimestamp) {
                        // Only successful deletions are counted, and each deleted directory counts
                        // once on top of the files inside it.
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }

    /**
     * 转换文件大小
     */
    public static String formatFileSize(double fileSize) {
        String fileSizeString = "";
        // Units step by 1024. Below 1024 bytes the result is "0K". Otherwise the value is rounded
        // half-up to two decimals in the largest unit that stays under 1024. Example: 2,560 bytes
        // gives kb 2.5, which becomes "2.50KB".
        double kb = fileSize / 1024;
        if (kb < 1) {
            fileSizeString = "0K";
        } else {
            double mb = kb / 1024;
            if (mb < 1) {
                // Going through Double.toString makes BigDecimal round the printed decimal value
                // rather than the exact binary value of the double.
                fileSizeString = new BigDecimal(Double.toString(kb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            } else {
                double gb = mb / 1024;
                if (gb < 1) {
                    fileSizeString = new BigDecimal(Double.toString(mb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
                } else {
                    double tb = gb / 1024;
                    if (tb < 1) {
                        fileSizeString = new BigDecimal(Double.toString(gb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
                    } else {
                        // The terabyte branch passes the double straight to BigDecimal instead.
                        fileSizeString = new BigDecimal((tb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
                    }
                }
            }
        }
        return fileSizeString;
    }

    /**
     * Sums file lengths recursively, so directories contribute only the size of their contents. A
     * null argument or an unlistable folder throws inside the try, and the partial sum is
     * returned.
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }
}
