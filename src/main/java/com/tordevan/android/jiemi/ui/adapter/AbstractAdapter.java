/*
 * Base for the list adapters; every instance picks up the ImageLoader singleton at construction,
 * so subclasses can use mImageLoader inside getView.
 */
package com.tordevan.android.jiemi.ui.adapter;

import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 说明：所有列表Adapter的基类，负责管理对外的公共数据。如：ImageLoader。
 */
public abstract class AbstractAdapter extends BaseAdapter {
    protected final String tag = getClass().getSimpleName();
    protected ImageLoader mImageLoader;

    protected AbstractAdapter() {
        init();
    }

    private void init() {
        mImageLoader = ImageLoader.getInstance();
    }
}
