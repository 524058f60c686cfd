/*
 * Response type whose BaseResponse type argument is a single StreeBeatVO rather than a list.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.StreeBeatVO;

public class GetStreeBeatResp extends BaseResponse<StreeBeatVO> {
    private static final long serialVersionUID = 3701217194963823376L;

}
