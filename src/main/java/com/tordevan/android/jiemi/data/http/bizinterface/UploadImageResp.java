/*
 * Response whose payload is a list of UploadImageVO items, all other behaviour inherited from
 * BaseResponse.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.UploadImageVO;

import java.util.List;

public class UploadImageResp extends BaseResponse<List<UploadImageVO>> {
	private static final long serialVersionUID = 1L;

}
