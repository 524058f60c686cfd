/*
 * Fight-groups response: a BaseResponse holding one PinDanItemVO payload.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.PinDanItemVO;

public class GetAllFightGroupsResp extends BaseResponse<PinDanItemVO> {


}
