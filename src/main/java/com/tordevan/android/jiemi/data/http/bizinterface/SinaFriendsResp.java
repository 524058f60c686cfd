/*
 * Response whose payload is a list of FriendsVO entries.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.FriendsVO;

import java.util.List;

public class SinaFriendsResp extends BaseResponse<List<FriendsVO>>{

}
