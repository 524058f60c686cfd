/*
 * Response type whose BaseResponse type argument is a List of HomeTabListVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.HomeTabListVO;

import java.util.List;

public class HomeTableListResp extends BaseResponse<List<HomeTabListVO>>{

}
