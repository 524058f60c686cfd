/*
 * Carries a product detail in another shape: owner and sharing user ids, images as ImgUrlVO
 * objects, prices and activity windows, shipping and postage, comments, and the viewer's favour
 * and collect state. Unlike ProductDetailNewVO, it has setters for identity, owner, price, stock,
 * status, images, URL and time fields, so callers may edit it after it is filled. Several getters
 * adjust what they return: getDescription and getRegion fall back to an empty string, getPostage
 * turns null into zero, and getFavoured and isCollectioned turn 0/1 ints into booleans.
 * QBProductVO extends this class and replaces getDescription.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordevan.android.jiemi.data.domain.bean.EGoodsTypeStatus;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.util.List;

public class ProductDetailVO extends BaseVO
{
	private static final long serialVersionUID = 1L;
	private List<LabelVO> labelList;
	private int collects;
	private String fromCountry;
	private int orderCount; // 订单数量
	private long preheatDate;
	private int newArea;
	private AddressVO defaultAddress;
	private List<String> activityStartDate;
	private List<String> activityEndDate;
	private BigDecimal bargainPrice;
	private long nowTime;

	private int isFashion;


	private String flashId;
	public String getFlashId() {
		return flashId;
	}

	public void setFlashId(String flashId) {
		this.flashId = flashId;
	}

	private String marketName;

	private String brandName;
	private String ownerId;
	private String mainUserId;
	private String shareUserId;
	private String shopId;

	private String classifyName;
	private String id;
	private boolean friends;
	private String ownerName;

	private String ownerRegion;

	private List<String> activityType;// 是否有活动
	private List<String> activityId;
	public String getMainUserId() {
		return mainUserId;
	}

	public void setMainUserId(String mainUserId) {
		this.mainUserId = mainUserId;
	}
	public String getShareUserId() {
		return shareUserId;
	}

	public void setShareUserId(String shareUserId) {
		this.shareUserId = shareUserId;
	}


	private int roles;

	private int favourCnt;

	/**
	 * Images here are ImgUrlVO objects, whereas ProductDetailNewVO keeps plain strings. setImgs
	 * stores the given list itself, not a copy.
	 */
	private List<ImgUrlVO> imgs;

	private BigDecimal price;

	private boolean warehouse;

	private String skuId;

	private int collectioned;
	private int favoured;
	private String ownerAvatar;
	private List<LikeVO> favour;
	private String flagImgUrl;
	private String status;
	private String shopClassifyName;
	private String shopClassifyId;
	private boolean pinkage;
	private BigDecimal regularPrice;
	
	private String region;
	private BigDecimal postage;
	private int shipmentsAt;
	private int shipmentsWay;
	/**商品列表副标题*/
	@Expose
	@SerializedName("name")
	private String description;
	private int amount;
	private String regionCode;
	private boolean canPurchase;
	/**
	 * Gson fills commentNum from the JSON key commentCnt.
	 */
	@Expose
	@SerializedName("commentCnt")
	private int commentNum;

	private boolean recommended;
	private String productUrl;

	/**
	 * Starts as the normal goods type value until setProduct_type or incoming data replaces it.
	 */
	private int product_type = EGoodsTypeStatus.GOODS_TYPE_NORMAL.getValue();

	private List<String> attr;
	private CommentVO commentVo;
	/**
	 * A list of comments held beside the single commentVo. The two are separate fields, and
	 * neither is derived from the other.
	 */
	private List<CommentVO> lstCommentVo;
	private String shareTitle;

	public long getCreatedAt() {
		return createdAt;
	}

	private long createdAt;

	public String getShopClassifyId() {
		return shopClassifyId;
	}

	public String getShopClassifyName() {
		return shopClassifyName;
	}

	public int getNewArea() {
		return newArea;
	}

	public long getPreheatDate() {
		return preheatDate;
	}

	public List<LabelVO> getLabelList() {
		return labelList;
	}

	public int getCollects() {
		return collects;
	}

	public String getFromCountry() {
		return fromCountry;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getClassifyName() {
		return classifyName;
	}

	public String getMarketName() {
		return marketName;
	}




	public List<String> getActivityStartDate() {
		return activityStartDate;
	}

	public List<String> getActivityEndDate() {
		return activityEndDate;
	}

	public String getOwnerRegion() {
		return ownerRegion;
	}

	public List<String> getActivityType() {
		return activityType;
	}

	public List<String> getActivityId() {
		return activityId;
	}

	public BigDecimal getBargainPrice() {
	return bargainPrice;
	}

	public String getRegionCode() {
		return regionCode;
	}

	public BigDecimal getRegularPrice() {
		return regularPrice;
	}

	public int getIsFashion() {
		return isFashion;
	}

	public String getFlagImgUrl() {
		return flagImgUrl;
	}

	/**
	 * Only the value 1 counts as favoured; every other number returns false.
	 */
	public boolean getFavoured() {
		return favoured==1;
	}



	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOwnerId() {
		return ownerId;
	}



	public void setOwnerId(String ownerId) {
		this.ownerId = ownerId;
	}



	public String getOwnerName() {
		return ownerName;
	}



	public void setOwnerName(String ownerName) {
		this.ownerName = ownerName;
	}



	public boolean isFriends() {
		return friends;
	}



	public void setFriends(boolean friends) {
		this.friends = friends;
	}




	/**
	 * Returns an empty string instead of the stored text whenever StringUtil.isNotBlank rejects
	 * it. Callers that need the raw value have no getter for it here.
	 */
	public String getDescription() {
		return StringUtil.isNotBlank(description)?description:"";
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	/**
	 * Same fallback as getDescription: the stored region is returned only if StringUtil.isNotBlank
	 * accepts it, otherwise "".
	 */
	public String getRegion() {
		return StringUtil.isNotBlank(region)?region:"";
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public void setPrice(BigDecimal price) {
		this.price = price;
	}

	public boolean isCanPurchase() {
		return canPurchase;
	}

	public void setCanPurchase(boolean canPurchase) {
		this.canPurchase = canPurchase;
	}

	/**
	 * commentNum is a primitive int, so an absent commentCnt leaves it at 0.
	 */
	public int getCommentNum() {
		return StringUtil.isNotBlank(commentNum+"")?commentNum:0;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isRecommended() {
		return recommended;
	}


	public String getOwnerAvatar() {
		return ownerAvatar;
	}

	public List<ImgUrlVO> getImgs() {
		return imgs;
	}

	public void setImgs(List<ImgUrlVO> imgs) {
		this.imgs = imgs;
	}

	public String getProductUrl() {
		return productUrl;
	}

	public void setProductUrl(String productUrl) {
		this.productUrl = productUrl;
	}

	public String getSkuId() {
		return skuId;
	}


	public String getShopId() {
		return shopId;
	}

	public List<LikeVO> getFavour() {
		return favour;
	}


	public int getFavourCnt() {
		return favourCnt;
	}

	public boolean isCollectioned()
	{
		// True only when collectioned is exactly 1.
		return collectioned == 1;
	}
	/**
	 * Moves the flag and the counter together: true sets collectioned to 1 and adds one, false
	 * sets it to 0 and subtracts one. This version has no floor, so un-collecting from collects 0
	 * gives -1. Repeated calls with the same argument keep changing the counter.
	 */
	public void setCollectioned(boolean collectioned)
	{
		if (collectioned)
		{
			this.collectioned = 1;
			collects++;
		}
		else
		{
			this.collectioned = 0;
			collects--;
		}
	}

	public int getRoles() {
		return roles;
	}

	public long getNowTime() {
		return nowTime;
	}

	public void setNowTime(long nowTime) {
		this.nowTime = nowTime;
	}

	public void setProduct_type(int product_type) {
		this.product_type = product_type;
	}

	public int getProduct_type() {
		return product_type;
	}

	/**
	 * These six members return constants (true, an empty string, 0) and consult no field.
	 */
	public boolean isKill() {
		return true;
	}

	public boolean isDiscount() {
		return true;
	}

	public String getKillId() {
		return "";
	}

	public String getDiscountId() {
		return "";
	}

	public long getKillStartTime() {
		return 0;
	}

	public long getDiscoutTime() {
		return 0;
	}

	public boolean isWarehouse() {
		return warehouse;
	}

	public int getShipmentsAt() {
		return shipmentsAt;
	}

	public int getShipmentsWay() {
		return shipmentsWay;
	}

	/**
	 * Returns 0 when postage is null, since new BigDecimal(.0) equals zero; a stored amount is
	 * returned as is.
	 */
	public BigDecimal getPostage() {
		return postage == null?new BigDecimal(.0):postage;
	}
	public boolean isPinkage() {
		return pinkage;
	}


	public CommentVO getCommentVo() {
		return commentVo;
	}


	public List<CommentVO> getLstCommentVo() {
		return lstCommentVo;
	}

	public List<String> getAttr() {
		return attr;
	}


	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String s){this.shareTitle=s;}

}
