/*
 * Response whose payload is a single TagePageVO object.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.TagePageVO;

public class TagPageResp extends BaseResponse<TagePageVO>{

}
