/*
 * Reply to the upgrade check, carrying a CheckUpgradeVO.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.CheckUpgradeVO;

public class CheckUpgradeResp extends BaseResponse<CheckUpgradeVO> {

}
