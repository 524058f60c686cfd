/*
 * Common base for these requests: a loopj RequestParams that is also Serializable. It carries a
 * class-name log tag and a Gson instance, and each subclass implements getUrl to name its
 * endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import java.io.Serializable;

/**
 * 基础请求类
 *
 * @see RequestParams
 */
public abstract class BaseRequest extends RequestParams implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 打印日志
     */
    protected final String TAG = getClass().getSimpleName();

    protected Gson gson = new Gson();

    public abstract String getUrl();
}
