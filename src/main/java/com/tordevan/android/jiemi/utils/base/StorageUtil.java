/*
 * Builds paths under a root directory chosen on each call: the app's external files directory when
 * storage is mounted and one is reported, otherwise internal storage. A "files" and a "pictures"
 * subfolder are created on demand.
 */
package com.tordevan.android.jiemi.utils.base;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 应用文件的存放路径：有SD卡时放在应用的外部存储目录，否则放在内部存储
 */
public class StorageUtil {

	private static final String DIR_FILE = "files";
	private static final String DIR_PICTURE = "pictures";

	private StorageUtil() {
	}

	private static File getRootDir(Context context) {
		File root = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			root = context.getExternalFilesDir(null);
		}
		// getExternalFilesDir can return null even when storage reports mounted, so that case also
		// falls back to internal storage.
		return root != null ? root : context.getFilesDir();
	}

	private static File getDir(Context context, String name) {
		File dir = new File(getRootDir(context), name);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 应用文件目录下fileName的完整路径，目录不存在时先创建
	 */
	public static String createFilePath(Context context, String fileName) {
		return new File(getDir(context, DIR_FILE), fileName).getAbsolutePath();
	}

	/**
	 * 创建fileName所在的目录，返回该目录
	 */
	public static File createFileDir(Context context, String fileName) {
		// fileName may hold subfolders: for "logs/a.txt" this creates files/logs, which
		// createFilePath alone does not create.
		File dir = new File(createFilePath(context, fileName)).getParentFile();
		if (!dir.exists()) {
			dir.mkdirs();
		}
		return dir;
	}

	/**
	 * 拍照图片的保存路径；目录无法创建时返回null
	 */
	public static String getPictruePath(Context context, String fileName) {
		File dir = getDir(context, DIR_PICTURE);
		// Because getDir does not check whether mkdirs succeeded, the directory is tested here
		// before a path is handed out.
		return dir.isDirectory() ? new File(dir, fileName).getAbsolutePath() : null;
	}
}
