/*
 * Activity-record reply whose data is a list of ActiveRecordVo items.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.ActiveRecordVo;

import java.util.List;

public class ActiveRecordShowResp extends BaseResponse<List<ActiveRecordVo>>{

	private static final long serialVersionUID = 1L;
	
	
}
