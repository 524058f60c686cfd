/*
 * Response for the Section99 session call, carrying a list of Section99SessionVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.Section99SessionVO;

import java.util.List;

public class Section99SessionResp extends BaseResponse<List<Section99SessionVO>> {

}
