package com.tordevan.android.jiemi.data.domain.bizentity;

public class HomeTabListVO extends BaseVO {
}
