/*
 * Payment entry point that takes serializable data and reports through IPayCB.
 */
package com.tordevan.android.jiemi.pay;

import java.io.Serializable;

public interface IPay {
	void pay(Serializable data,IPayCB ipc);
}
