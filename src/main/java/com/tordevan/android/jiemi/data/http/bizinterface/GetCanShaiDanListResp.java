/*
 * Response whose payload is a list of ShaiDanProVO entries.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.ShaiDanProVO;

import java.util.List;

public class GetCanShaiDanListResp extends BaseResponse<List<ShaiDanProVO>> {

}
