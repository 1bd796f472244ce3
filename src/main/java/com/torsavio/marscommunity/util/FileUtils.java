/*
 * Resolves, and creates on demand, the app's storage folders. getStorageRoot picks the package
 * folder under external storage when that storage is mounted, and the internal files dir
 * otherwise. The upload, download and WebView-cache getters use getExternalFilesDir on API 23 and
 * above, and a subfolder of getStorageRoot below that. Each calls mkdirs when its folder is
 * missing. newImageFilePath builds a timestamped .jpg path inside the upload folder.
 */
package com.torsavio.marscommunity.util;

import android.os.Build;
import android.os.Environment;

import customer.app_base.BaseApplication;

import java.io.File;

public class FileUtils {

	/**
	 * Does nothing for a null or missing file, and the result of delete is ignored.
	 */
	public static void deleteFile(File file) {
		try {
			if (file!=null && file.exists()) {
                file.delete();
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    public static String getStorageRoot() {

        String root = "";
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {     //判断SDcard 是否存在 【能否读/写 】
            String edPath = Environment.getExternalStorageDirectory().getPath();
            // A separator is appended only when missing, so the joined path never gets a doubled
            // slash.
            if(!edPath.endsWith(File.separator)){
                edPath += File.separator;
            }
            root = edPath + "Android/data/"+BaseApplication.getInstance().getPackageName();  // "/mnt/sdcard/Android/data/<PACKAGE_NAME>
        } else {
            // Fallback used when external storage is not mounted.
            root = BaseApplication.getInstance().getFilesDir().getPath(); // 直接存放在手机中
        }

        return root;
    }


    /**
     * There is no separator between the name and the timestamp: "avatar" becomes
     * ".../UploadImage/avatar" plus the current millis plus ".jpg". Calling this also creates the
     * upload folder.
     */
    public static String newImageFilePath(String fileName) {
        return getUploadDir()+File.separator+fileName+System.currentTimeMillis()+".jpg";
    }

    /**
     * From API 23 the app-specific external dir is used (or the internal files dir if it is
     * unavailable). Below that, a folder under
     * getStorageRoot. Either way the directory is created if it is missing.
     */
    public static String getUploadDir() {
        String folder = "";
        if (Build.VERSION.SDK_INT >= 23) {
            File ext = BaseApplication.getInstance().getExternalFilesDir("UploadImage");
            // When no external files dir is available, falls back to an UploadImage folder under
            // the internal files dir.
            folder = ext != null ? ext.getPath() : new File(BaseApplication.getInstance().getFilesDir(), "UploadImage").getPath();
            File dir = new File(folder);
            if (!dir.exists()) {
                // The result of mkdirs is not checked, so the path is returned even if creation
                // failed.
                dir.mkdirs();
            }
        } else {
            String root = FileUtils.getStorageRoot();
            if (!root.endsWith(File.separator)) {
                root+=File.separator;
            }
            folder = root + "UploadImage";
            File dir = new File(folder);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return folder;
    }



    /**
     * Same layout as getUploadDir, with the folder name MasDownload.
     */
    public static String getDownloadDir() {
        String folder = "";
        if (Build.VERSION.SDK_INT >= 23) {
            File ext = BaseApplication.getInstance().getExternalFilesDir("MasDownload");
            folder = ext != null ? ext.getPath() : new File(BaseApplication.getInstance().getFilesDir(), "MasDownload").getPath();
            File dir = new File(folder);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } else {
            String root = FileUtils.getStorageRoot();
            if (!root.endsWith(File.separator)) {
                root+=File.separator;
            }
            folder = root + "MasDownload";
            File dir = new File(folder);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return folder;
    }



    public static String getWebViewCacheDir() {
        String folder = "";
        if (Build.VERSION.SDK_INT >= 23) {
            File file = BaseApplication.getInstance().getExternalFilesDir("webview");
            // Unlike the other getters, this returns "" on API 23+ when the external files dir is
            // null, with no internal fallback. configureWebView passes the result straight to
            // setAppCachePath.
            if (file==null) return "";
            folder = file.getPath();
            File dir = new File(folder);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        } else {
            String root = FileUtils.getStorageRoot();
            if (!root.endsWith(File.separator)) {
                root+=File.separator;
            }
            folder = root + "webview";
            File dir = new File(folder);
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return folder;
    }
}
