package com.tordevan.android.jiemi.data.domain.bean;

/**
 * 本地相册中的一张照片或一个相册（相册时mBulletId/mBulletName/mCount有值），
 * 加上选图界面的选中、主图和序号显示状态
 */
public class LocalImgItem extends AlbumItem {

	private static final long serialVersionUID = 1L;

	/** 是否选中 */
	private boolean checked;
	/** 是否为主图 */
	private boolean mainPic;
	/** 是否显示选中序号 */
	private boolean showNumber;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isMainPic() {
		return mainPic;
	}

	public void setMainPic(boolean mainPic) {
		this.mainPic = mainPic;
	}

	public boolean isShowNumber() {
		return showNumber;
	}

	public void setShowNumber(boolean showNumber) {
		this.showNumber = showNumber;
	}
}
