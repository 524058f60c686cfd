/*
 * Response whose payload is a list of Feed99CardVO entries.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.Feed99CardVO;

import java.util.List;

public class GetFeed99Resp extends BaseResponse<List<Feed99CardVO>> {

}
