/*
 * Response whose payload is a list of PersonalPageFollowVO entries.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.PersonalPageFollowVO;

import java.util.List;

public class PersonalPageFollowResp extends BaseResponse<List<PersonalPageFollowVO>> {
}
