/*
 * Describes one image in a multi-image view by the path strings imgUrl and img, plus int width and
 * height, which read 0 when absent.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

/**
 * 多图模式中的单个图片VO
  */
public class ImgUrlVO extends BaseVO {
	private static final long serialVersionUID = 1L;
 
	/**
	 * img : 1471413783374/ddc0550f6d8d44c5bf5e4eb5d2b1eace.png
	 * width : 313
	 * height : 399
	 */

	private String imgUrl;
	private String img;
	private int width;
	private int height;
	public String getImgUrl() {
		return imgUrl;
	}
	/**
	 * Returns this so calls can be chained, as in new ImgUrlVO().setImgUrl(path).
	 */
	public ImgUrlVO setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
		return this;
	}
	public String getImg() {
		return img;
	}
	public int getWidth() {
		return width;
	}
	public int getHeight() {
		return height;
	}
}
