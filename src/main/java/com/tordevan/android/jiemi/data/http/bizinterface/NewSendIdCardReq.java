/*
 * Request that submits a buyer's ID details for an order or a group. The id, number, name and type
 * are always added, while each card-image URI is added only when it is not blank.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.utils.base.StringUtil;

public class NewSendIdCardReq extends BaseRequest{

	private static final long serialVersionUID = 1L;
	
	private String idNum ,idName , backIDUri , consignee ,frontIDUri ,userId;
	
	private String orderId;//订单号/团号
	private int type;// 0 单 1团

	public NewSendIdCardReq(String orderId,String idNum,String idName,String frontIDUri,String backIDUri,int type){
	
		// orderId is sent under the key orderOrTanNo for either type.
		add("orderOrTanNo",orderId);
		add("personNo",idNum);
		add("personName",idName);
		add("type",String.valueOf(type));
		
		if(StringUtil.isNotBlank(frontIDUri))
			add("cardFront", frontIDUri);
		
		if(StringUtil.isNotBlank(backIDUri))
			add("cardCon", backIDUri);
		
	}
	
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.NEW_SEND_IDCARD;
	}

}
