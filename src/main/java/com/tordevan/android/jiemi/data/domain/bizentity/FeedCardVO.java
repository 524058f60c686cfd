package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

/**
 * A feed card. The fields it shares with FeedCardNewVO come from there; these are the
 * ones only this card carries.
 */
public class FeedCardVO extends FeedCardNewVO {

	private String sku;
	private String uid;
	private String name;
	private String desc;
	private String img;
	private String imgUrl;
	private String addr;
	private List<ImgUrlVO> imgs;

	public String getSku() {
		return sku;
	}

	public String getUid() {
		return uid;
	}

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public String getImg() {
		return img;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getAddr() {
		return addr;
	}

	public List<ImgUrlVO> getImgs() {
		return imgs;
	}
}
