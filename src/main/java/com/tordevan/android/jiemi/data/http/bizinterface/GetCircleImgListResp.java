/*
 * Response whose payload is a plain list of strings.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import java.util.List;

public class GetCircleImgListResp extends BaseResponse<List<String>> {

}
