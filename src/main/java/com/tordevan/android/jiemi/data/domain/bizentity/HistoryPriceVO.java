package com.tordevan.android.jiemi.data.domain.bizentity;

public class HistoryPriceVO extends BaseVO {
}
