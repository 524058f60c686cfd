/*
 * Pairs the buyer's receiving address and the seller's shipping address as two AddressVO fields,
 * each null when absent.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

/**收货地址和发货地址的实体VO
  */

public class LogisticsRSVO  extends  BaseVO {
	private static final long serialVersionUID = 1L;

	private AddressVO buyerAddress; //收货地址
	
	private AddressVO sellerAddress; //发货地址

	public AddressVO getBuyerAddress() {
		return buyerAddress;
	}

	public AddressVO getSellerAddress() {
		return sellerAddress;
	}
	
}
