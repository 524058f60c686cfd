/*
 * Holds a buyer-tag page: the tag's image, banner, name, description, creation time and product
 * and fan counts, plus the follow state, the tag's feeds, other tags and the buyer shown. Only the
 * follow state has a setter, so it is the one value that can change after loading.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

/**买手标签VO
 *
 */
public class TagePageVO extends BaseVO{
	private String labelImage;
	private long createdAt;
	private String banner;
	private String labelName;
	/**
	 * Product and fan counts are boxed Integers, so they are null when absent rather than 0.
	 */
	private Integer products;
	private Integer fans;
	private String labelDes;
	private Boolean isFollow;
	private List<FeedCardNewVO> labelFeeds;
	private List<LabelVO> otherLabel;
	private UserInfoVO showBuyer;
	public UserInfoVO getShowBuyer() {
		return showBuyer;
	}
	public Boolean getIsFollow() {
		return isFollow;
	}
	public void setIsFollow(Boolean isFollow) {
		this.isFollow = isFollow;
	}
	public long getCreatedAt() {
		return createdAt;
	}
	
	public String getBanner() {
		return banner;
	}
	public String getLabelImage() {
		return labelImage;
	}
	public String getLabelName() {
		return labelName;
	}
	public Integer getProducts() {
		return products;
	}
	public Integer getFans() {
		return fans;
	}
	
	public String getLabelDes() {
		return labelDes;
	}
	public List<LabelVO> getOtherLabel() {
		return otherLabel;
	}
	public List<FeedCardNewVO> getLabelFeeds() {
		return labelFeeds;
	}

}
