/*
 * Response whose payload is a single PersonalPageUserInfo for the requested page.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.PersonalPageUserInfo;

public class PersonalPageInfoResp extends BaseResponse<PersonalPageUserInfo>{
	private static final long serialVersionUID = 1L;
}
