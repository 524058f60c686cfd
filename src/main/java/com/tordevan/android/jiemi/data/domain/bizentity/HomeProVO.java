/*
 * Pairs two FeedCardNewVO cards, cardVO and cardVOt, with a getter and setter each; both stay null
 * until set or parsed.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class HomeProVO extends BaseVO{
	private static final long serialVersionUID = 1L;
	
	private FeedCardNewVO cardVO;
	private FeedCardNewVO cardVOt;
	
	public FeedCardNewVO getCardVO() {
		return cardVO;
	}

	public void setCardVO(FeedCardNewVO cardVO) {
		this.cardVO = cardVO;
	}

	public FeedCardNewVO getCardVOt() {
		return cardVOt;
	}

	public void setCardVOt(FeedCardNewVO cardVOt) {
		this.cardVOt = cardVOt;
	}

	
}
