package com.tordevan.android.jiemi.data.domain.bizentity;

public class SensitiveWordVO extends BaseVO {
}
