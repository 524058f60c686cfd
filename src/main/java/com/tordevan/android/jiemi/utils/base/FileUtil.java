/*
 * Path-based file helpers that treat a blank path as absent. They check existence, delete a
 * regular file, and list one directory's direct entries.
 */
package com.tordevan.android.jiemi.utils.base;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtil {

	private FileUtil() {
	}

	public static boolean isFileExist(String path) {
		if (StringUtil.isBlank(path)) {
			return false;
		}
		return new File(path).exists();
	}

	/**
	 * 删除文件；文件不存在或删除失败返回false
	 */
	public static boolean deleteFile(String path) {
		if (StringUtil.isBlank(path)) {
			return false;
		}
		File file = new File(path);
		// isFile is false for folders and missing paths, and && skips delete in those cases, so
		// folders are never removed.
		return file.isFile() && file.delete();
	}

	/**
	 * 目录下的文件列表；目录不存在时返回null
	 */
	public static File[] getFilePathListByFolderPath(String dir) {
		if (StringUtil.isBlank(dir)) {
			return null;
		}
		File folder = new File(dir);
		if (!folder.isDirectory()) {
			return null;
		}
		// Only direct children are returned, not the contents of subfolders. listFiles itself can
		// also give null on an I/O error.
		return folder.listFiles();
	}
}
