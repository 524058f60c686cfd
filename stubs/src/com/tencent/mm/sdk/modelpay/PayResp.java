/*
 * Stand-in for the messenger SDK's PayResp (com.tencent.mm.sdk.modelpay): the answer to a PayReq.
 * The stand-in messenger never pays, so its errCode is never ERR_OK.
 */
package com.tencent.mm.sdk.modelpay;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class PayResp extends BaseResp {

	@Override
	public int getType() {
		return PayReq.TYPE;
	}
}
