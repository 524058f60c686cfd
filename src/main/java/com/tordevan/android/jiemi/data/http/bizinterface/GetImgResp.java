/*
 * Response for SPLASH_IMG whose payload is a list of strings.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import java.util.List;

public class GetImgResp extends BaseResponse<List<String>> {

    private static final long serialVersionUID = 1L;

}
