/*
 * Describes one request in the goods-seeking hall. It holds the id, title, status, images,
 * description, link and requesting user, and the assigned waiter's id, avatar and name. It also
 * carries audit, creation and update times, a message text, and its recommendations in sprList.
 * Every member is a getter with no setter, so once populated an instance is read-only from
 * outside.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

/**
* @ClassName: SeekPurchaseVO
* @Description: 寻货大厅 询购VO
*/
public class SeekPurchaseVO extends BaseVO {
	private String id;
	private String title;
	private int status;
	private List<String> imgList;
	private String description;
	private String linkUrl;
	private String userId;
	private String jmWaiterUserId;// 所属小二ID
	private long auditTime;
	private String jmWaiterUserImg;// 所属小二头像
	private long createdAt;
	private long updatedAt;
	/**
	 * This flag is read through isRecommend(), which takes the field's own name as the accessor.
	 */
	private boolean isRecommend;
	/**
	 * Each element is a SeekPurchaseRecommendVO, and the list stays null unless it is populated.
	 */
	private List<SeekPurchaseRecommendVO> sprList;
	private String msginfo;
	private String jmWaiterName;

	public List<String> getImgList() {
		return imgList;
	}

	public String getUserId() {
		return userId;
	}

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public int getStatus() {
		return status;
	}

	public String getDescription() {
		return description;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public String getJmWaiterUserId() {
		return jmWaiterUserId;
	}

	public long getAuditTime() {
		return auditTime;
	}

	public String getJmWaiterUserImg() {
		return jmWaiterUserImg;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	public long getUpdatedAt() {
		return updatedAt;
	}

	public boolean isRecommend() {
		return isRecommend;
	}

	public List<SeekPurchaseRecommendVO> getSprList() {
		return sprList;
	}

	public String getMsginfo() {
		return msginfo;
	}

	public String getJmWaiterName() {
		return jmWaiterName;
	}

}
