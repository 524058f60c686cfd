/*
 * Response whose payload is a list of CustomServiceVO; CustomServiceHandler names it as its
 * response class.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.CustomServiceVO;

import java.util.List;

public class CustomServiceResp extends BaseResponse<List<CustomServiceVO>>{  

}
