/*
 * A generic wrapper for a server reply: success flag, error code, error text, extra info, and a
 * payload of type T. Callers read the fields through getters. Only the error code and the payload
 * can be changed after creation.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import java.io.Serializable;

/**
 * 基础响应类: 服务器返回的JSON
 * {"success":true, "errorCode":200, "error":"...", "moreInfo":"...", "data":...}
 *
 * @param <T> data的类型
 */
public class BaseResponse<T> implements Serializable {

	/**
	 * The class is Serializable. An instance only serializes if its data is serializable too,
	 * otherwise writing it throws NotSerializableException.
	 */
	private static final long serialVersionUID = 1L;

	/** 是否成功 */
	private boolean success;

	/** 错误码, 200为成功 */
	private int errorCode;

	/** 错误信息 */
	private String error;

	/** 提示信息 */
	private String moreInfo;

	/** 数据 */
	private T data;

	/**
	 * Reads only the success field and derives nothing from errorCode. The two can disagree, and
	 * setErrorCode leaves success unchanged.
	 */
	public boolean isSuccess() {
		return success;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public String getError() {
		return error;
	}

	public String getMoreInfo() {
		return moreInfo;
	}

	public T getData() {
		return data;
	}

	/**
	 * Replaces the payload outright. Passing null leaves getData returning null.
	 */
	public void setData(T data) {
		this.data = data;
	}
}
