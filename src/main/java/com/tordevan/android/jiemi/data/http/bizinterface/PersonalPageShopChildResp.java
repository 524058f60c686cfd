package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.PersonalPageShopProductVO;

/**
 * 物品/优惠券返回结果对象
 *
 */
public class PersonalPageShopChildResp extends BaseResponse<PersonalPageShopProductVO> {
	
}
