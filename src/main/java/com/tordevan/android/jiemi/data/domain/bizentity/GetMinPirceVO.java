/*
 * Declares no members of its own, so all it holds comes from BaseVO.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

public class GetMinPirceVO extends BaseVO {
}
