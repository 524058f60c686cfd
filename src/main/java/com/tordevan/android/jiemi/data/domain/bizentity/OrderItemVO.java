/*
 * Holds one order as the client sees it: ids of order, buyer and seller, buyer nick and avatar,
 * status, item list, fees, logistics numbers, address and several integer flags. Most values are
 * read-only, but status, total, postage, goodsFee and a check flag have setters, so a screen can
 * change them on its own copy. Several getters return fields under other names, so go by each
 * getter's body when mapping names.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.util.List;

public class OrderItemVO extends BaseVO {

	private static final long serialVersionUID = 1L;
	private String id;
	private String userNick;
	private String userAvatar;

	/**
	 * refundFee is the only money value kept as BigDecimal; totalFee, redAmount, impost, postage
	 * and goodsFee are doubles and carry binary rounding.
	 */
	private BigDecimal refundFee;
	
	private String status;
	private String imgUrl;
	private double totalFee;
	private int amount;
	private double redAmount;
	private List<OrderPVO> orderItems;
	private String reLogisticsOrderNo;
	private String buyerId;
	private String sellerId;
	private int isPurchase;
	private int scored;
	private int redCount;
	private int jiemida;
	
	private int isGroupSuccess;
	private long updatedAt;

	private int orderType;
	private AddressVO orderAddress;
	private int roles;
	
	private String logisticsOrderNo;
	private String logisticsCompanyInte;
	private String logisticsCompanyNameInte;
	private String logisticsOrderNoInte;
	
	/**
	 * Boxed Integer, so null means the value was never set; unboxing it at a call site throws
	 * NullPointerException.
	 */
	private Integer refundApplyUserType;
	private Integer audit;
	private int needCard;
	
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

	public Integer getRefundApplyUserType() {
		return refundApplyUserType;
	}

	public Integer getAudit() {
		return audit;
	}

	public int getIsPurchase() {
		return isPurchase;
	}

	

	public int getIsGroupSuccess() {
		return isGroupSuccess;
	}

	public int getScored() {
		return scored;
	}

	
	

	public int getOrderType() {
		return orderType;
	}

	public int getRoles() {
		return roles;
	}

	public int getNeedCard() {
		return needCard;
	}

	public double getImpost() {
		return impost;
	}

	private double impost;
	
	/**
	 * Client-side selection flag, read by isCheck and written by setCheck.
	 */
	private boolean ischeck;

	public boolean isCheck() {
		return ischeck;
	}

	public void setCheck(boolean ischeck) {
		this.ischeck = ischeck;
	}

	public double getPostage() {
		return postage;
	}

	public double getGoodsFee() {
		return goodsFee;
	}

	public void setGoodsFee(double goodsFee) {
		this.goodsFee = goodsFee;
	}

	public void setPostage(double postage) {
		this.postage = postage;
	}

	private double postage;
	private double goodsFee;

	public AddressVO getOrderAddress() {
		return orderAddress;
	}

	public int getJiemida() {
		return jiemida;
	}


	public int getRedCount() {
		return redCount;
	}

	/**
	 * Returns the userAvatar field; likewise getTitle returns userNick, getOrderImgUrl returns
	 * imgUrl and getPublicTime returns updatedAt.
	 */
	public String getuImgUrl() {
		return userAvatar;
	}

	public String getTitle() {
		return userNick;
	}

	public String getStatus() {
		return status;
	}


	public void setStatus(String status) {
		this.status = status;
	}

	public String getOrderImgUrl() {
		return imgUrl;
	}

	

	public long getPublicTime() {
		return updatedAt;
	}

	/**
	 * getNums and getAmount both return the same amount field.
	 */
	public int getNums() {
		return amount;
	}

	public double getTotal() {
		return totalFee;
	}
	
	public void setTotal(double total) {
		this.totalFee = total;
	}

	public BigDecimal getRefundFee() {
		return refundFee;
	}

	public String getOrderId() {
		return id;
	}

	public List<OrderPVO> getOrderItems() {
		return orderItems;
	}

	public String getReLogisticsOrderNo() {
		return reLogisticsOrderNo;
	}

	public String getBuyerId() {
		return buyerId;
	}

	public String getSellerId() {
		return sellerId;
	}

	public int getAmount() {
		return amount;
	}

	public double getRedAmount() {
		// Appends the double to an empty string, giving text such as 0.0 or 12.5, and passes it to
		// StringUtil.isNotBlank; the stored value is returned when that call is true, otherwise 0.
		if (StringUtil.isNotBlank(redAmount+"")) {
			return redAmount;
		}
		return 0;
	}
	
	
	
}
