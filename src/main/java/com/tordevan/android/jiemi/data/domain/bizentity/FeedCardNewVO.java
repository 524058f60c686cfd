/*
 * Holds one product card of a feed, combining product, seller, price, stock, activity and social
 * fields. Gson fills the annotated fields, several of them from keys with other names, such as
 * classifyName into categoryName and commentCnt into commentNum. canBuy and isSoldOut both read
 * the stock count. Favour and collection state are kept as 1 or 0 ints behind boolean accessors.
 * setCollectioned also moves the collects counter, so the flag and the count change together.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.tordevan.android.jiemi.data.domain.bean.EGoodsTypeStatus;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.util.List;

public class FeedCardNewVO extends BaseVO {

	private static final long serialVersionUID = 1L;

	/**
	 * Stock count. canBuy and isSoldOut split on it: 3 means buyable, while 0 or any negative
	 * value means sold out.
	 */
	@Expose
	@SerializedName("amount")
	private long amount;

	/**
	 * Filled from the JSON key classifyName and read back through getCategoryName.
	 */
	@Expose
	@SerializedName("classifyName")
	private String categoryName;

	@Expose
	@SerializedName("price")
	private BigDecimal price;

	@Expose
	@SerializedName("canPurchase")
	private boolean canPurchase;

	/**
	 * Filled from the key userAddress, and stays null when that key is absent.
	 */
	@Expose
	@SerializedName("userAddress")
	private AddressVO defaultAddress;

	/**
	 * Filled from the key nowtime. Being a primitive long, it reads 0 when the key is absent.
	 */
	@Expose
	@SerializedName("nowtime")
	private long nowTime;

	@Expose
	@SerializedName("recommended")
	private boolean recommended = false;// 是否推荐

	@Expose
	@SerializedName("activity")
	private BussinessActivityVO activity;

	public AddressVO getDefaultAddress() {
		return defaultAddress;

	}

	public long getNowTime() {
		return nowTime;
	}

	/**
	 * 1 means collected. isCollectioned treats any other value, such as 2, as not collected.
	 */
	private int collectioned;// 广告收藏

	private int shareOrderCount;// 分享订单数

	private List<ActionLabelVO> activityLabelList; // 活动标签

	@Expose
	@SerializedName("fromFriendId")
	private String fromFriendId;// 推荐给分享人用户id

	@Expose
	@SerializedName("fromFriendName")
	private String fromFriendName;// 推荐给分享人用户名

	@Expose
	@SerializedName("commentCnt")
	private int commentNum;// 评论条数

	/**
	 * Filled from the key createdAt, and reads 0 when that key is absent.
	 */
	@Expose
	@SerializedName("createdAt")
	private long createAt;


	

	private String productRegionCode;// 产地编码


	/**
	 * Counter that setCollectioned raises or lowers by one on every call.
	 */
	public int getCollects() {
		return collects;
	}

	public String getProductRegionCode() {
		return productRegionCode;
	}

	public int getShareOrderCount() {
		return shareOrderCount;
	}

	private int roles;// 身份标示
	private String marketName; // 市场名字
	private String brandName; // 品牌名字
	

	private String groupId; // 分组ID
	private List<String> activityEndDate; // 活动结束日期
	private List<String> activityStartDate;
	private List<String> activityType; // 活动类型
	private List<String> activityId; // 活动id
	



	private String productId; // 商品id
	private String sellerId; // 卖家id
	private String sellerName; // 卖家名字
	private String productImgUrl; // 商品图片
	private String sellerCountryName; // 商品国家名字
	private String productName; // 商品名字
	private String countryImgUrl; // 国家图片
	private long preheatDate; // 预售时间
	private List<LabelVO> labelList; // 标签数据列表
	private WorthBuy buy;
	private boolean warehouse; // 分仓库商品标识
	private String shopId;
	private String avatar;// 头像
	private String skuId;// 商品skuid
	private boolean isFriends;// 是否和他是朋友
	private List<LikeVO> listFavour;// 点赞数组
	private int favourCnt;// 点赞数
	/**
	 * Kept as an int from the key favoured. getFavoured reports true only for exactly 1, so 2 or
	 * -1 read as false, and setFavoured writes back 1 or 0.
	 */
	@Expose
	@SerializedName("favoured")
	private int favoured;// 是否点赞
	private int collects;// 收藏
	private int isFashion;

	private BigDecimal bargainPrice;// 现价
	private BigDecimal postage;// 邮费

	private BigDecimal regularPrice;


	/**
	 * Returns the activity label list, not a text description.
	 */
	public List<ActionLabelVO> getActivityDescription() {
		return activityLabelList;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getProductId() {
		return productId;
	}

	public String getSellerId() {
		return sellerId;
	}

	public String getSellerName() {
		return sellerName;
	}

	public String getProductName() {
		return productName;
	}

	public String getSellerCountryName() {
		return sellerCountryName;
	}

	public String getProductImgUrl() {
		return productImgUrl;
	}

	public String getCountryImgUrl() {
		return countryImgUrl;
	}

	public long getPreheatDate() {
		return preheatDate;
	}

	public List<LabelVO> getLabelList() {
		return labelList;
	}

	public WorthBuy getBuy() {
		return buy;
	}

	public boolean isWarehouse() {
		return warehouse;
	}



	/**
	 * Returns the same activity object as getActivity.
	 */
	public BussinessActivityVO getBussinessActivity() {
		return activity;
	}

	public String getFromFriendId() {
		return fromFriendId;
	}

	public String getFromFriendName() {
		return fromFriendName;
	}

	public boolean getFavoured() {
		if (favoured == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @param favoured
	 *            the favoured to set
	 */
	public void setFavoured(boolean favoured) {
		if (favoured) {
			this.favoured = 1;
		} else {
			this.favoured = 0;
		}
	}

	public int getFavourCnt() {
		return favourCnt;
	}

	public void setFavourCnt(int favourCnt) {
		this.favourCnt = favourCnt;
	}

	public String getShopId() {
		return shopId;
	}

	public String getAvatar() {
		return avatar;
	}

	public boolean isFriends() {
		return isFriends;
	}

	public void setFriends(boolean isFriends) {
		this.isFriends = isFriends;
	}

	public long getCreateAt() {
		return createAt;
	}

	public BigDecimal getPrice() {
		return price;
	}

	public boolean isCanPurchase() {
		return canPurchase;
	}

	public int getCommentNum() {
		return commentNum;
	}

	public long getAmount() {
		return amount;
	}

	/**
	 * Exact complement of isSoldOut: for an amount of 0, canBuy is false and isSoldOut is true.
	 */
	public boolean canBuy() {
		return amount > 0;
	}

	public boolean isSoldOut() {
		return amount <= 0;
	}

	public boolean isRecommended() {
		return recommended;
	}

	public String getSkuId() {
		return skuId;
	}

	public List<LikeVO> getListFavour() {
		return listFavour;
	}

	public boolean isCollectioned() {
		return collectioned == 1;
	}

	/**
	 * Each call shifts collects by one even when the flag already held that value, so two calls
	 * with true add 2. Call it only when the state actually changes.
	 */
	public void setCollectioned(boolean isCollectioned) {
		if (isCollectioned) {
			this.collectioned = 1;
			collects++;
		} else {
			this.collectioned = 0;
			collects--;
		}
	}

	public int getRoles() {
		return roles;
	}

	public int getCollectioned() {
		return collectioned;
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

	public BussinessActivityVO getActivity() {
		return activity;
	}

	public List<String> getActivityId() {
		return activityId;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getMarketName() {
		return marketName;
	}

	public int getIsFashion() {
		return isFashion;
	}

	/**
	 * Starts as the normal goods type. setProduct_type is the only method here that replaces it.
	 */
	private int product_type=EGoodsTypeStatus.GOODS_TYPE_NORMAL.getValue();//商品类型
	public int getProduct_type() {
		return product_type;
	}

	public void setProduct_type(int product_type) {
		this.product_type = product_type;
	}

	public BigDecimal getBargainPrice() {
		return bargainPrice;
	}

	/**
	 * A null postage gives zero. The zero comes from new
	 * BigDecimal(0.00), which is built from a double and has scale 0, so it prints "0" and not
	 * "0.00".
	 */
	public BigDecimal getPostage() {
		return postage == null ? new BigDecimal(0.00)
				: postage;
	}

	public BigDecimal getRegularPrice() {
		return regularPrice;
	}

	/**
	 * Static nested holder of six string fields, read through getters only. It needs no enclosing
	 * card instance.
	 */
	public static class WorthBuy {
		private String image;
		private String txt;
		private String online;
		private String url;
		private String title;
		private String name;

		/**
		 * @return the image
		 */
		public String getImage() {
			return image;
		}

		/**
		 * @return the txt
		 */
		public String getTxt() {
			return txt;
		}

		/**
		 * @return the online
		 */
		public String getOnline() {
			return online;
		}

		/**
		 * @return the url
		 */
		public String getUrl() {
			return url;
		}

		/**
		 * @return the title
		 */
		public String getTitle() {
			return title;
		}

		/**
		 * @return the name
		 */
		public String getName() {
			return name;
		}
	}

}
