/*
 * Response whose payload is a list of BannerVO entries.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.BannerVO;

import java.util.List;

public class GetBannerResp extends BaseResponse<List<BannerVO>> {

}
