/*
 * Names one payment type and its sign type; it implements Serializable directly, with a fixed
 * serialVersionUID that serialized copies are matched against.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.io.Serializable;

public class PayType implements Serializable{


    private static final long serialVersionUID = 1L;

    private String name;
    private String signType;

    public String getName() {
        return name;
    }
    public String getSignType() {
        return signType;
    }
}
