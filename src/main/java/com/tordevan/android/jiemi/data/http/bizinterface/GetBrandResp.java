/*
 * Response whose payload is a list of BrandVO entries, with a serial version ID fixed at 1.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.BrandVO;

import java.util.List;

public class GetBrandResp extends BaseResponse<List<BrandVO>> {

    private static final long serialVersionUID = 1L;

 
}
