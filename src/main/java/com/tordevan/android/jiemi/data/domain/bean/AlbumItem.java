/*
 * Serializable value holder for one album entry: a row id, an image path, a bullet id and name, a
 * photo count, a size, and the original image width and height. It holds no logic, and each field
 * has a plain getter and setter whose name keeps the field's m prefix.
 */
package com.tordevan.android.jiemi.data.domain.bean;

import java.io.Serializable;

public class AlbumItem implements Serializable{
	
	/**
	 * A fixed version id lets serialized items still be read after class changes, as long as the
	 * field layout stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	/** 对应album 表中的ID */
	private int id;
	/** 照片路径 */
	private String mImagePath;
	private long mBulletId;
	private String mBulletName;
	/** 照片张数 */
	private int mCount;
	/** 照片大小 */
	private long mSize;
	
	/** 原图大小 */
	private int width;
	private int height;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getmImagePath() {
		return mImagePath;
	}
	public void setmImagePath(String mImagePath) {
		this.mImagePath = mImagePath;
	}
	public long getmBulletId() {
		return mBulletId;
	}
	public void setmBulletId(long mBulletId) {
		this.mBulletId = mBulletId;
	}
	public String getmBulletName() {
		return mBulletName;
	}
	public void setmBulletName(String mBulletName) {
		this.mBulletName = mBulletName;
	}
	
	public int getmCount() {
		return mCount;
	}
	public void setmCount(int mCount) {
		this.mCount = mCount;
	}
	public long getmSize() {
		return mSize;
	}
	public void setmSize(long mSize) {
		this.mSize = mSize;
	}
	public int getWidth() {
		return width;
	}
	
	public void setWidth(int width) {
		this.width = width;
	}
	
	public int getHeight() {
		return height;
	}
	
	public void setHeight(int height) {
		this.height = height;
	}
	
}
