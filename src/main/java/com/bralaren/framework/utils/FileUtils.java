/*
 * Reads and writes UTF-8 text under the application's cache directory, measures files and folders,
 * formats byte counts for display and deletes directory trees. The two cache methods resolve their
 * relative path against getCachePath, so both depend on the application object being available.
 * Their I/O failures are printed and swallowed, so a caller only ever sees a null result or a file
 * that was not written.
 */
package com.bralaren.framework.utils;

import android.content.Context;

import com.bralaren.framework.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

/**
 * Files under the app's cache folder; paths given to the *CachePath methods are relative to it.
 */
public class FileUtils {

	/**
	 * Looked up again on every call; nothing is kept between calls.
	 */
	public static String getCachePath() {
		return BaseApplication.get().getCacheDir().getAbsolutePath();
	}

	/**
	 * 读取缓存文件 不存在时返回null
	 */
	public static String getStringFromCachePath(String relativePath) {
		File file = new File(getCachePath(), relativePath);
		// A missing path and a directory both give null, the same as a read error.
		if (!file.isFile()) {
			return null;
		}
		try (FileInputStream in = new FileInputStream(file)) {
			// The buffer is sized from the length at open time, and the loop fills it because a
			// single read may return fewer bytes than asked.
			byte[] data = new byte[(int) file.length()];
			int read = 0;
			while (read < data.length) {
				int n = in.read(data, read, data.length - read);
				// End of stream before the buffer is full means the file shrank; only the bytes
				// actually read are decoded.
				if (n < 0) {
					break;
				}
				read += n;
			}
			return new String(data, 0, read, "UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void saveString2CachePath(String data, String relativePath) {
		File file = new File(getCachePath(), relativePath);
		// Creates any missing parent folders first, e.g. "json/list.txt" gets a "json" folder;
		// FileOutputStream then truncates and overwrites an existing file.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			out.write(data.getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 文件大小 不存在时返回0
	 */
	public static long getFileLength(String path) {
		// Unlike the cache methods, the path is used as given, not resolved against the cache
		// directory; a directory or a missing path gives 0.
		File file = new File(path);
		return file.isFile() ? file.length() : 0;
	}

	public static long getFolderLength(File folder) {
		long length = 0;
		// listFiles returns null for a non-directory or unreadable folder, which counts as 0; only
		// file contents add to the total, not the folder entries.
		File[] files = folder.listFiles();
		if (files != null) {
			for (File file : files) {
				length += file.isDirectory() ? getFolderLength(file) : file.length();
			}
		}
		return length;
	}

	public static String formetFileLength(long length) {
		DecimalFormat format = new DecimalFormat("0.0");
		// Each step is a power of 1024 shown with one decimal, e.g. 1023 gives "1023B" and 1536
		// gives "1.5KB".
		if (length < 1024) {
			return length + "B";
		} else if (length < 1024 * 1024) {
			return format.format(length / 1024.0) + "KB";
		} else if (length < 1024 * 1024 * 1024) {
			return format.format(length / 1024.0 / 1024.0) + "MB";
		}
		return format.format(length / 1024.0 / 1024.0 / 1024.0) + "GB";
	}

	public static void removeFolder(Context context, String path) {
		File file = new File(path);
		// Children go first because File.delete fails on a non-empty directory; for a plain file
		// listFiles is null and only the file itself is deleted.
		File[] files = file.listFiles();
		if (files != null) {
			for (File child : files) {
				removeFolder(context, child.getAbsolutePath());
			}
		}
		file.delete();
	}
}
