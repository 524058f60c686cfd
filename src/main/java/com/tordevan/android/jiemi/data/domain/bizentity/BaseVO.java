package com.tordevan.android.jiemi.data.domain.bizentity;

import java.io.Serializable;

/**
 * vo基类
 * 
 */
public abstract class BaseVO implements Serializable {
}
