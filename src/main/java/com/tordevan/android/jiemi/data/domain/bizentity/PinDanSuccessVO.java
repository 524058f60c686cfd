package com.tordevan.android.jiemi.data.domain.bizentity;

public class PinDanSuccessVO extends BaseVO {
}
