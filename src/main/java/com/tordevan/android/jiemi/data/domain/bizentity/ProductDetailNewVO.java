/*
 * Holds the data for one product detail page: images, prices, seller, shop promotions, flash-sale
 * timing, comments, recommendations, and purchase and shipping flags. Almost every member is a
 * plain getter over a field filled from outside, so the object is mostly read. The only writers
 * are setIsRemind, setIsFriends, setCommentNum, setCollectioned, setProduct_type and
 * setShareTitle. setCollectioned is the one method that keeps two fields in step, moving the
 * collectioned flag and the collects counter together. A few getters derive their result instead
 * of returning the field: getFavoured and isCollectioned turn 0/1 ints into booleans, and
 * getPostage substitutes zero for a missing amount.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordevan.android.jiemi.data.domain.bean.EGoodsTypeStatus;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.util.List;

public class ProductDetailNewVO extends BaseVO
{
	private static final long serialVersionUID = 1L;
	private List<RecommendProductVO> recommendProduct;
	private List<String> imgs;
	private int favourCnt;
	private int favoured;
	private int isFriends;
	private List<LikeVO> favour;	
	private int score;
	private boolean canPurchase;
	/**
	 * Gson fills this field from the JSON key commentCnt, not from a key named commentNum.
	 */
	@Expose
	@SerializedName("commentCnt")
	private int commentNum;
	private boolean recommended;
	private int buyLine;// 低量线
	private boolean warehouse;
	private String skuId;
	private String productUrl;
	private String shopId;
	private String fromCountry;
	private int collectioned;
	private int collects;
	private SellerVO sellerInfo;
	private String status;
	private int isShopRedpackage;// 是否有店铺红包
	private String producdtName;
	private String productId;
	private int orderCount; // 订单数量
	private int shipmentsAt;
	private int shipmentsWay;
	private BigDecimal postage;
	private boolean pinkage;
	private List<String> activityType;//是否有活动
	private List<HisProductVO> productHistory;
	private int amount;
	private List<String> activityStartDate;
	private List<String> activityEndDate;
	private BigDecimal bargainPrice;
	private BigDecimal price;
	private BigDecimal regularPrice;
	private int priceTag;
	/**
	 * Starts as the normal goods type value, so it reads as normal until setProduct_type or
	 * incoming data replaces it.
	 */
	private int product_type = EGoodsTypeStatus.GOODS_TYPE_NORMAL.getValue();
	private String regionCode;
	private String shareTitle;
	private List<String> attr;
	private int isFashion;
	private String brandId;
	private String classifyId;
	
	// 抢购列表时间
	private long now;
	private String flashSalesId;
	private String flashSalesProductId;
	private long endsaleAt;
	private List<String> activityId;
	private long preheatDate;
	private long createdAt;
	private List<OrderProEvaluationVo> shareOrderInfoVOs;
	private int shareOrderCount;
	private int isRemind;//浏览1已提醒0未提醒
	private CommentVO commentVo;

	private List<LabelVO> labelList;
	private WebSitVO productBTCItem;
	
	private ActiveRecordVo shopFullReduces;
	private FreeMailVO shopPinkage;

	public String getBrandId() {
		return brandId;
	}

	public String getClassifyId() {
		return classifyId;
	}
	
	public ActiveRecordVo getShopFullReduces() {
		return shopFullReduces;
	}
	
	public FreeMailVO getShopPinkage() {
		return shopPinkage;
	}
	
	public long getEndsaleAt() {
		return endsaleAt;
	}
	
	/**
	 * 低量线
	 * @return
	 */
	public int getBuyLine() {
		return buyLine;
	}
	
	public int getIsShopRedpackage() {
			return isShopRedpackage;
	}

	public int getScore()
	{
		return score;
	}

	public int getShareOrderCount() {
		return shareOrderCount;
	}

	/**
	 * Exposes the shareOrderInfoVOs field under a different name. The list itself is returned, so
	 * a caller that changes it changes this object's data.
	 */
	public List<OrderProEvaluationVo> getShareOrderList() {
		return shareOrderInfoVOs;
	}

	public WebSitVO getProductBTCItem() {
		return productBTCItem;
	}

	public String getFlashSalesId() {
		return flashSalesId;
	}

	public int getIsRemind() {
		return isRemind;
	}

	public void setIsRemind(int isRemind) {
		this.isRemind = isRemind;
	}

	public String getFlashSalesProductId() {
		return flashSalesProductId;
	}

	public int getPriceTag() {
		return priceTag;
	}

	public long getNow() {
		return now;
	}

	public String getProductId() {
		return productId;
	}

	public String getProducdtName() {
		return producdtName;
	}

	public SellerVO getSellerInfo() {
		return sellerInfo;
	}

	public int getCollectioned() {
		return collectioned;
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

	public List<String> getActivityStartDate() {
		return activityStartDate;
	}

	public List<String> getActivityEndDate() {
		return activityEndDate;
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

	public List<HisProductVO> getProductHistory() {
		return productHistory;
	}
	
	
	/**
	 * The comments field read here is declared further down the class; Java lets a method use a
	 * field declared later.
	 */
	public List<CommentVO> getComments() {
		return comments;
	}

	public List<RecommendProductVO> getRecommendProduct() {
		return recommendProduct;
	}

	public int getIsFashion() {
		return isFashion;
	}
	
	/**
	 * Only the value 1 counts as favoured; 0, 2 or any other number returns false.
	 */
	public boolean getFavoured() {
		return favoured==1;
	}

	public int getIsFriends()
	{
		return isFriends;
	}

	public void setIsFriends(int isFriends)
	{
		this.isFriends = isFriends;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	private List<CommentVO> comments;

	public int getAmount() {
		return amount;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public boolean isCanPurchase() {
		return canPurchase;
	}

	/**
	 * commentNum is a primitive int, so when the JSON has no commentCnt it stays 0 and this
	 * returns 0.
	 */
	public int getCommentNum() {
		return StringUtil.isNotBlank(commentNum+"")?commentNum:0;
	}

	public void setCommentNum(int commentNum)
	{
		this.commentNum = commentNum;
	}

	public String getStatus() {
		return status;
	}

	public boolean isRecommended() {
		return recommended;
	}

	public List<String> getImgs() {
		return imgs;
	}

	public String getProductUrl() {
		return productUrl;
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

	/**
	 * True only when collectioned is exactly 1; any other stored number reads as not collected.
	 */
	public boolean isCollectioned()
	{
		return collectioned == 1;
	}
	/**
	 * Keeps the flag and the counter in step. true sets collectioned to 1 and adds one to
	 * collects; false sets it to 0 and subtracts one. The previous state is not checked, so two
	 * calls with true add two to collects while the flag stays 1.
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
			// Floor at zero: with collects at 0, un-collecting leaves it at 0 instead of going to
			// -1.
			if (collects!=0)
			{
				collects--;
			}
		}
	}

	public void setProduct_type(int product_type) {
		this.product_type = product_type;
	}

	public int getProduct_type() {
		return product_type;
	}
	
	/**
	 * isKill through getDiscoutTime return fixed values (true, an empty string, 0) and read no
	 * field of this object.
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

	public BigDecimal getPostage() {
		// A missing postage reads as zero. new BigDecimal(.0) is 0, so a null field yields 0 and a
		// stored amount such as 12.50 comes back unchanged; callers never get null from here.
		return postage==null?new BigDecimal(.0):postage;
	}
	public boolean isPinkage() {
		return pinkage;
	}


	public CommentVO getCommentVo() {
		return commentVo;
	}



	public List<String> getAttr() {
		return attr;
	}



	public String getShareTitle() {
		return shareTitle;
	}

	public void setShareTitle(String s){this.shareTitle=s;}
}
