/*
 * Stateless helpers for photo bitmaps. They read an image's pixel bounds or its EXIF rotation from
 * a path, rotate and resize Bitmap objects, and encode a bitmap to a file or to a PNG byte array.
 * The degree returned by getBitmapDegree is in the form rotateBitmapByDegree takes, so the two can
 * be chained before scaling or saving.
 */
package com.tordevan.android.jiemi.utils.base;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理工具类
 */
public class BitmapUtils {

	private static final String tag = "BitmapUtils";

	private BitmapUtils() {
	}

	/**
	 * 图片加载使用的颜色格式
	 */
	public static Bitmap.Config getRGBConfig() {
		// RGB_565 stores two bytes per pixel and has no alpha channel. It uses half the memory of
		// ARGB_8888 but drops transparency.
		return Bitmap.Config.RGB_565;
	}

	/**
	 * 读取照片EXIF中的旋转角度（0/90/180/270）；读取失败为0
	 */
	public static int getBitmapDegree(String path) {
		try {
			ExifInterface exif = new ExifInterface(path);
			// A missing tag counts as ORIENTATION_NORMAL. Mirrored and transposed orientations
			// fall to the default branch and give 0.
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			default:
				return 0;
			}
		} catch (Exception e) {
			// An unreadable path or bad file is logged and treated as unrotated, so callers can
			// always pass the result straight on.
			LogUtil.w(tag, "getBitmapDegree error:" + e.getMessage());
			return 0;
		}
	}

	/**
	 * 按角度旋转图片；角度为0或图片为null时原样返回
	 */
	public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
		// degree % 360 also catches 360, -360 and 720. Negative non-multiples such as -90 still
		// rotate, counter-clockwise.
		if (bm == null || degree % 360 == 0) {
			return bm;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// The result is a new bitmap and bm is left as it was. The filter flag smooths the rotated
		// pixels.
		return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
	}

	/**
	 * 保存图片到path，format为null时存为JPEG；成功返回true
	 */
	public static boolean saveBitmap(Bitmap bm, String path, Bitmap.CompressFormat format) {
		if (bm == null || StringUtil.isBlank(path)) {
			return false;
		}
		File file = new File(path);
		File dir = file.getParentFile();
		// Missing parent folders are created first. If mkdirs fails, the failure surfaces when the
		// stream is opened, is caught, and the method returns false.
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// Quality 90 only affects lossy formats; PNG ignores it.
			return bm.compress(format == null ? Bitmap.CompressFormat.JPEG : format, 90, out);
		} catch (IOException e) {
			LogUtil.e(tag, "saveBitmap error:" + path, e);
			return false;
		} finally {
			if (out != null) {
				try {
					// A failure while closing is ignored, so the result reflects only compress.
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * 等比缩小图片，使长边不超过maxSize；本来就小的原样返回
	 */
	public static Bitmap smallBitmap(Bitmap bm, int maxSize) {
		if (bm == null) {
			return null;
		}
		int longSide = Math.max(bm.getWidth(), bm.getHeight());
		if (longSide <= maxSize) {
			return bm;
		}
		// Example: 4000x3000 with maxSize 1000 gives scale 0.25, so 1000x750. Math.max(1, ...)
		// keeps a very thin side from rounding to 0, which createScaledBitmap rejects.
		float scale = (float) maxSize / longSide;
		return Bitmap.createScaledBitmap(bm, Math.max(1, Math.round(bm.getWidth() * scale)),
				Math.max(1, Math.round(bm.getHeight() * scale)), true);
	}

	/**
	 * 等比缩放图片，使其正好放进width x height
	 */
	public static Bitmap scaleBitmap(Bitmap bm, int width, int height) {
		// A non-positive target returns the input unchanged instead of producing a zero-sized
		// bitmap.
		if (bm == null || width <= 0 || height <= 0) {
			return bm;
		}
		// The smaller ratio keeps the aspect ratio and fits inside the box. For 400x200 into
		// 100x100 the scale is 0.25, giving 100x50. A small source is enlarged the same way.
		float scale = Math.min((float) width / bm.getWidth(), (float) height / bm.getHeight());
		return Bitmap.createScaledBitmap(bm, Math.max(1, Math.round(bm.getWidth() * scale)),
				Math.max(1, Math.round(bm.getHeight() * scale)), true);
	}

	/**
	 * 压缩为PNG字节数组，needRecycle为true时回收原图
	 */
	public static byte[] bmpToByteArray1(Bitmap bm, boolean needRecycle) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Quality 100 is ignored for PNG. Compressing comes before recycle because a recycled
		// bitmap can no longer be read.
		bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		if (needRecycle) {
			bm.recycle();
		}
		return out.toByteArray();
	}

	/**
	 * 不解码像素，只读图片的宽和高：{width, height}
	 */
	public static int[] getImageInfo(String path) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// With inJustDecodeBounds, decodeFile allocates no pixels and returns null, only filling
		// outWidth and outHeight. These are -1 if the file cannot be decoded.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		return new int[] { opts.outWidth, opts.outHeight };
	}
}
