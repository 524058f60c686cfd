/*
 * Tells a picture from a video; the constants carry no numeric code.
 */
package com.tordevan.android.jiemi.data.domain.bean;

public enum EImageType {
	/** 图片 */
	PIC, 
	/** 视频 */
	VIDEO
}
