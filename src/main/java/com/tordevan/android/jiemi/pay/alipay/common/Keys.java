package com.tordevan.android.jiemi.pay.alipay.common;

/**
 * Final, with no members.
 */
public final class Keys {

}
