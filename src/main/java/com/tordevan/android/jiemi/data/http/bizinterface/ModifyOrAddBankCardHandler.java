/*
 * Handler shared by the modify and add bank card calls. The OperateType given at construction is
 * stored and later decides which response class getResponseClazz reports.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.http.BaseHttpHandler;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;

public class ModifyOrAddBankCardHandler extends BaseHttpHandler {
	
	public static enum OperateType {
		MODIFY, ADD
	}
	private OperateType type;

	/*
	 * (non-Javadoc)
	 * @see com.tordevan.android.jiemi.data.http.BaseHttpHandler#getResponseClazz()
	 */
	@Override
	public Class<?> getResponseClazz() {
		// Any type other than MODIFY, including ADD and null, selects AddBankCardResp.
		return type==OperateType.MODIFY?ModifyBankCardResp.class:AddBankCardResp.class;
	}

	/**
	 * @param type
	 *            selects the response class for modify or add
	 */
	public ModifyOrAddBankCardHandler(OperateType type,HttpResponseListener listener, Object userData) {
		super(listener, userData);
		this.type=type;
	}

}
