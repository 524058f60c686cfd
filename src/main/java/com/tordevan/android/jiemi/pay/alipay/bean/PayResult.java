package com.tordevan.android.jiemi.pay.alipay.bean;

import java.io.Serializable;

/**
 * Keep serialVersionUID fixed so serialized forms stay readable.
 */
public class PayResult implements Serializable {
	private static final long serialVersionUID = 1L;


}
