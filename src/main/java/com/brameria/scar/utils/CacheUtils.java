/*
 * Measures and empties the app's cache directory by walking it recursively.
 */
package com.brameria.scar.utils;

import android.text.format.Formatter;

import com.brameria.scar.App;

import java.io.File;

/**
 * 应用缓存目录的大小与清理
 */
public class CacheUtils {

	public static String getCacheSize() {
		return Formatter.formatFileSize(App.context, size(App.context.getCacheDir()));
	}

	public static void clearCache() {
		delete(App.context.getCacheDir());
	}

	private static long size(File file) {
		File[] files = file.listFiles();
		// listFiles returns null for a plain file, so its length is counted as a leaf.
		if (files == null) {
			return file.length();
		}
		long size = 0;
		for (File f : files) {
			size += size(f);
		}
		return size;
	}

	// 删除目录下的内容, 保留目录本身
	private static void delete(File dir) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			// Children go first, because File.delete removes a directory only when it is empty.
			delete(f);
			f.delete();
		}
	}

}
