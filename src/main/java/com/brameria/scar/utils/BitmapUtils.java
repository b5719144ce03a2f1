/*
 * Decodes an image file at a reduced power-of-two sample size chosen from a target width.
 */
package com.brameria.scar.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

	/**
	 * 按宽度缩小采样读取图片, 避免大图占满内存
	 */
	public static Bitmap getBitmap(String path, int width) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles while halving once more would stay at or above width. For example, a 1000px
		// image with width 300 stops at sample 2 (500px), since 250 < 300; a width of 0 or less
		// keeps sample 1.
		while (width > 0 && options.outWidth / (sample * 2) >= width) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

}
