package com.tordevan.android.jiemi.data.domain.bizentity;

/**
 * Declares no members of its own, so it carries only what BaseVO defines.
 */
public class BaseHttpResultVO extends BaseVO {
}
