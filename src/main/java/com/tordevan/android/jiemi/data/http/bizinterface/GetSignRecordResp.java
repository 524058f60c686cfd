/*
 * Response type whose BaseResponse type argument is GetSignRecordVO; it adds no members.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.GetSignRecordVO;

public class GetSignRecordResp extends BaseResponse<GetSignRecordVO> {

}
