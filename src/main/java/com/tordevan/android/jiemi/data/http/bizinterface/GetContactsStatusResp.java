/*
 * Response whose payload is a list of ContactVO entries.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.ContactVO;

import java.util.List;

public class GetContactsStatusResp extends BaseResponse<List<ContactVO>> {

}
