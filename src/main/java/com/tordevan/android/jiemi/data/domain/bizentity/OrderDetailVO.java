/*
 * Full order record: ids and status, seller and buyer, product lines, two addresses, fees,
 * timestamps, two sets of logistics fields plus zhuanyun data, and several int flags. Only
 * totalFee, postage and discountFee have setters, so those three can be rewritten after filling
 * while every other value stays as received. Nothing in the class recomputes one fee from another,
 * so callers keep totals consistent themselves.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import com.tordevan.android.jiemi.data.domain.bean.EShip;
import java.math.BigDecimal;
import java.util.List;

public class OrderDetailVO extends BaseVO {

	private String id;
	private String orderNo;
	private String status;
	private int orderType;
	private String activityType;
	private String activityId;
	private String sellerId;
	private String sellerName;
	private String buyerId;
	private String buyerName;
	private String userAvatar;
	private int roles;
	private List<OrderPVO> product;
	/**
	 * address and orderAddress are two independent AddressVO references; either may be null and
	 * neither is derived from the other.
	 */
	private AddressVO address;
	private AddressVO orderAddress;
	/**
	 * goodsFee, totalFee, postage, impost and the shop fees are doubles reading 0.0 when unset,
	 * while discountFee and redAmount are BigDecimal reading null. Mixing them needs a conversion,
	 * e.g. BigDecimal.valueOf(12.5).add(BigDecimal.valueOf(2.30)) gives 14.8, whereas doubles
	 * carry binary rounding, as 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private double goodsFee;
	private double totalFee;
	private double postage;
	private double impost;
	private BigDecimal discountFee;
	/**
	 * redCount is an int kept apart from redAmount; nothing here ties one to the other.
	 */
	private int redCount;
	private BigDecimal redAmount;
	private double shopRedAmount;
	private double shopPinkageFee;
	private double shopFullReducesFee;
	private String remark;
	private String sellerRemark;
	private String cancelWhy;
	/**
	 * The four event times are longs reading 0 when unset, while expectedAt and expectedAtStr are
	 * strings, so comparing them with these needs parsing.
	 */
	private long createdAt;
	private long paidAt;
	private long shippedAt;
	private long receivedAt;
	private String expectedAt;
	private String expectedAtStr;
	/**
	 * Logistics data comes in two parallel triples of company, company name and order number, one
	 * plain and one with the Inte suffix; each field is read on its own and may be null.
	 */
	private String logisticsCompany;
	private String logisticsCompanyName;
	private String logisticsOrderNo;
	private String logisticsCompanyInte;
	private String logisticsCompanyNameInte;
	private String logisticsOrderNoInte;
	/**
	 * zhuanyunCompany is an EShip value and zhuanyunNo a String; both read null when unset.
	 */
	private EShip zhuanyunCompany;
	private String zhuanyunNo;
	/**
	 * These int flags, from needCard to btcStatus, read 0 when unset and shared reads false; none
	 * of them has a setter.
	 */
	private int needCard;
	private int jiemida;
	private int isViewRefund;
	private int audit;
	private int refundApplyUserType;
	private int isUploadCustomsClearance;
	private int btcStatus;
	private boolean shared;

	public String getId() {
		return id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getStatus() {
		return status;
	}

	public int getOrderType() {
		return orderType;
	}

	public String getActivityType() {
		return activityType;
	}

	public String getActivityId() {
		return activityId;
	}

	public String getSellerId() {
		return sellerId;
	}

	public String getSellerName() {
		return sellerName;
	}

	public String getBuyerId() {
		return buyerId;
	}

	public String getBuyerName() {
		return buyerName;
	}

	public String getUserAvatar() {
		return userAvatar;
	}

	public int getRoles() {
		return roles;
	}

	public List<OrderPVO> getProduct() {
		return product;
	}

	public AddressVO getAddress() {
		return address;
	}

	public AddressVO getOrderAddress() {
		return orderAddress;
	}

	public double getGoodsFee() {
		return goodsFee;
	}

	public double getTotalFee() {
		return totalFee;
	}

	/**
	 * Overwrites the stored total only; goodsFee, postage and the other parts stay as they were.
	 */
	public void setTotalFee(double totalFee) {
		this.totalFee = totalFee;
	}

	public double getPostage() {
		return postage;
	}

	public void setPostage(double postage) {
		this.postage = postage;
	}

	public double getImpost() {
		return impost;
	}

	public BigDecimal getDiscountFee() {
		return discountFee;
	}

	public void setDiscountFee(BigDecimal discountFee) {
		this.discountFee = discountFee;
	}

	public int getRedCount() {
		return redCount;
	}

	public BigDecimal getRedAmount() {
		return redAmount;
	}

	public double getShopRedAmount() {
		return shopRedAmount;
	}

	public double getShopPinkageFee() {
		return shopPinkageFee;
	}

	public double getShopFullReducesFee() {
		return shopFullReducesFee;
	}

	public String getRemark() {
		return remark;
	}

	public String getSellerRemark() {
		return sellerRemark;
	}

	public String getCancelWhy() {
		return cancelWhy;
	}

	public long getCreatedAt() {
		return createdAt;
	}

	public long getPaidAt() {
		return paidAt;
	}

	public long getShippedAt() {
		return shippedAt;
	}

	public long getReceivedAt() {
		return receivedAt;
	}

	public String getExpectedAt() {
		return expectedAt;
	}

	public String getExpectedAtStr() {
		return expectedAtStr;
	}

	public String getLogisticsCompany() {
		return logisticsCompany;
	}

	public String getLogisticsCompanyName() {
		return logisticsCompanyName;
	}

	public String getLogisticsOrderNo() {
		return logisticsOrderNo;
	}

	public String getLogisticsCompanyInte() {
		return logisticsCompanyInte;
	}

	public String getLogisticsCompanyNameInte() {
		return logisticsCompanyNameInte;
	}

	public String getLogisticsOrderNoInte() {
		return logisticsOrderNoInte;
	}

	public EShip getZhuanyunCompany() {
		return zhuanyunCompany;
	}

	public String getZhuanyunNo() {
		return zhuanyunNo;
	}

	public int getNeedCard() {
		return needCard;
	}

	public int getJiemida() {
		return jiemida;
	}

	public int getIsViewRefund() {
		return isViewRefund;
	}

	public int getAudit() {
		return audit;
	}

	public int getRefundApplyUserType() {
		return refundApplyUserType;
	}

	public int getIsUploadCustomsClearance() {
		return isUploadCustomsClearance;
	}

	public int getBtcStatus() {
		return btcStatus;
	}

	public boolean isShared() {
		return shared;
	}
}
