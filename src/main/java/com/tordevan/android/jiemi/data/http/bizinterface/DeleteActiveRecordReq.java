/*
 * Request deleting an activity record where activeType picks both key and endpoint: 0 sends the id
 * as fullReducesId to ACTIVE_RECORD_DEL, any other value sends it as pinkageId to
 * FREE_MAIL_ACTIVE_RECORD_DEL; these stay matched because activeType is only set in the
 * constructor.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class DeleteActiveRecordReq extends BaseRequest {

	private static final long serialVersionUID = 1L;

	private int activeType = 0; // 0满减活动记录，其他是限时免邮

	
	public DeleteActiveRecordReq(String fullReducesId, int activeType) {
		this.activeType = activeType;
		if (activeType == 0) {
			add("fullReducesId", fullReducesId);
		} else {
			add("pinkageId", fullReducesId);
		}
	}

	@Override
	public String getUrl() {
		return activeType == 0 ? JMiCst.REQUEST_API.ACTIVE_RECORD_DEL : JMiCst.REQUEST_API.FREE_MAIL_ACTIVE_RECORD_DEL;
	}

}
