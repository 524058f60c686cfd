/*
 * Adds a checked flag to AlbumItem, so the same object carries its selection state through the
 * picker lists.
 */
package com.tordevan.android.jiemi.data.domain.bean;

/**
 * 本地相册中的一张照片或一个相册（相册时mBulletId/mBulletName/mCount有值），
 * 加上选图和选相册界面的选中状态
 */
public class LocalImgItem extends AlbumItem {

	private static final long serialVersionUID = 1L;

	/** 是否选中 */
	private boolean checked;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
