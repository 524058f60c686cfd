package com.tordevan.android.jiemi.data.domain.bizentity;

public class AlipayAccountVO extends BaseVO {
}
