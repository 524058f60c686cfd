package com.tordevan.android.jiemi.data.domain.bizentity;

/**
 * Declares no members, so it holds only what BaseVO defines.
 */
public class BussinessActivityVO extends BaseVO {
}
