/*
 * Makes a four-character picture captcha and remembers its text. Each createVerifyBitmap call
 * draws new random characters onto a fresh 200x80 white bitmap, then crosses it with random lines.
 * getCode returns the text from the latest call, so read it only after creating the image it must
 * match.
 */
package com.tordevan.android.jiemi.utils.base;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 本地生成的图片验证码：4位小写字母和数字，画在带干扰线的图片上
 */
public class BitmapVerifyCode {

	private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyz".toCharArray();
	private static final int CODE_LENGTH = 4;
	private static final int WIDTH = 200;
	private static final int HEIGHT = 80;
	private static final int LINE_COUNT = 5;

	private final Random mRandom = new Random();
	/**
	 * Empty until the first createVerifyBitmap. Each call overwrites it, so an older image no
	 * longer matches getCode.
	 */
	private String mCode = "";

	/**
	 * 生成新的验证码并画成图片，getCode()随之更新
	 */
	public Bitmap createVerifyBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			// Each character is drawn independently from CHARS, so repeats such as a doubled
			// character can occur.
			sb.append(CHARS[mRandom.nextInt(CHARS.length)]);
		}
		mCode = sb.toString();

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(HEIGHT * 0.6f);
		paint.setFakeBoldText(true);
		// 200 / 5 = 40, so the characters start at x 20, 60, 100 and 140. Dividing by one more
		// than the length leaves room on the right for the last glyph.
		int step = WIDTH / (CODE_LENGTH + 1);
		for (int i = 0; i < CODE_LENGTH; i++) {
			paint.setColor(randomColor());
			// The baseline is 56 plus nextInt(16) minus 8, so each character sits between y 48 and
			// 63.
			canvas.drawText(String.valueOf(mCode.charAt(i)), step * i + step / 2,
					HEIGHT * 0.7f + mRandom.nextInt(HEIGHT / 5) - HEIGHT / 10, paint);
		}
		// The lines are drawn after the text, so they cross over the characters.
		paint.setStrokeWidth(2);
		for (int i = 0; i < LINE_COUNT; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(mRandom.nextInt(WIDTH), mRandom.nextInt(HEIGHT), mRandom.nextInt(WIDTH),
					mRandom.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	/**
	 * 最近一次生成的验证码（小写）
	 */
	public String getCode() {
		return mCode;
	}

	private int randomColor() {
		// Each channel stays below 160, which keeps every color dark enough to read against the
		// white background.
		return Color.rgb(mRandom.nextInt(160), mRandom.nextInt(160), mRandom.nextInt(160));
	}
}
