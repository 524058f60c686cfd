/*
 * Read-only identity card data: personName, personNo and two image fields, cardFront and cartCon,
 * the latter kept with that spelling.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class NewIdCardVO extends BaseVO {

	private String personName;
	private String personNo;
	private String cardFront;
	private String cartCon;

	public String getPersonName() {
		return personName;
	}

	public String getPersonNo() {
		return personNo;
	}

	public String getCardFront() {
		return cardFront;
	}

	public String getCartCon() {
		return cartCon;
	}
}
