/*
 * Builds a paged comment query through setters, and getUrl returns GET_COMMENT. Each setter stores
 * its value in a field, which the getters and toString read, and also adds that value as a text
 * parameter. There is no constructor, so a value that is never set stays null or 0 in its getter
 * and adds no parameter.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetCommentReq extends BaseRequest{

    private String id;
    private int page;
    private int size;
    private Long request_time;
    
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
        super.add("id", id);
    }
    public int getPage() {
        return page;
    }
    public void setPage(int page) {
        this.page = page;
        this.add("page", String.valueOf(page));
    }
    public int getSize() {
        return size;
    }
    public void setSize(int size) {
        this.size = size;
        this.add("size", String.valueOf(size));
    }
    public Long getRequest_time() {
        return request_time;
    }
    /**
     * The time is added under key createdAt, not request_time; a null time is added as the text
     * "null".
     */
    public void setRequest_time(Long request_time) {
        this.request_time = request_time;
        this.add("createdAt", String.valueOf(request_time));
    }
    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_COMMENT;
    }
    
    @Override
    public String toString() {
        // For id "a", page 1, size 10 and no time this gives GetCommentReq [id=a, page=1, size=10,
        // request_time=null].
        return "GetCommentReq [id=" + id + ", page=" + page + ", size=" + size + ", request_time=" + request_time + "]";
    }
   
}
