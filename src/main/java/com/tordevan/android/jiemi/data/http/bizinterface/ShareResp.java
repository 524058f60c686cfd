/*
 * Response whose payload is a list of ShareVO entries.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.ShareVO;

import java.util.List;

public class ShareResp extends BaseResponse<List<ShareVO>>{

}
