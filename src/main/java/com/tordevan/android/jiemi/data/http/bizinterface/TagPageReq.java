/*
 * Paged tag-list query whose parameters are filled only through setters. Each setter stores its
 * field and passes the value to add, converting ints and longs with String.valueOf. The
 * no-argument constructor adds nothing, so a parameter is sent only if its setter was called.
 * getUrl always returns the same tag-list endpoint, whatever filters are set.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class TagPageReq extends BaseRequest {

    private static final long serialVersionUID = 1L;
    private int page;
    private int size;//页大小
    private long times;

    private String relatsTagId;
    private int relatsType;
    private String tagId;
    private int type;

    /**
     * Adds no parameters; callers set page, size and the filters afterwards.
     */
    public TagPageReq() {

    }

    public String getRelatsTagId() {
        return relatsTagId;
    }

    public void setRelatsTagId(String relatsTagId) {
        this.relatsTagId = relatsTagId;
        add("relatsTagId", relatsTagId);
    }

    public int getRelatsType() {
        return relatsType;
    }

    public void setRelatsType(int relatsType) {
        this.relatsType = relatsType;
        add("relatsType", String.valueOf(relatsType));
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
        add("tagId", tagId);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
        add("type", String.valueOf(type));
    }

    public int getPage() {
        return page;
    }

    public long getTimes() {
        return times;
    }

    /**
     * The field is named times but the parameter key is createdAt; for example, setTimes(0) adds
     * createdAt="0".
     */
    public void setTimes(long times) {
        this.times = times;
        add("createdAt", String.valueOf(times));
    }

    public void setPage(int page) {
        this.page = page;
        add("page", String.valueOf(page));
    }
    public int getSize() {
        return size;
    }
    public void setSize(int size) {
        this.size = size;
        add("size", String.valueOf(size));
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.TAG_LIST;
    }


}
