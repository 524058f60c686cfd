/*
 * An enum with no constants; the lone semicolon closes an empty constant list.
 */
package com.tordevan.android.jiemi.data.domain.bean;

public enum EPermission {
	;
}
