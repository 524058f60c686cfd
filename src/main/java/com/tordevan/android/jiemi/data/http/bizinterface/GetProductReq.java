/*
 * Paged request for one user's products. The constructor stores uid, canPurchase, page and size
 * and adds each as a parameter, and getUrl also puts uid and canPurchase into the path.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetProductReq extends BaseRequest{
    private String uid;
    private String canPurchase;
    private int page;
    private int size;
    public GetProductReq(String uid,String canPurchase, int page, int size){
        this.uid=uid;
        this.canPurchase=canPurchase;
        this.page=page;
        this.size=size;
        add("uid", uid);
        add("canPurchase", canPurchase);
        add("size", size + "");
        add("page", page + "");
    }
    public String getUid() {
        return uid;
    }



    /**
     * The setters only change fields: parameters added in the constructor keep their first values,
     * while getUrl reads the current uid and canPurchase.
     */
    public void setUid(String uid) {
        this.uid = uid;
    }



    public String getCanPurchase() {
        return canPurchase;
    }



    public void setCanPurchase(String canPurchase) {
        this.canPurchase = canPurchase;
    }



    public int getPage() {
        return page;
    }



    public void setPage(int page) {
        this.page = page;
    }



    public int getSize() {
        return size;
    }



    public void setSize(int size) {
        this.size = size;
    }



    @Override
    public String getUrl() {

        // For example, uid "42" and canPurchase "1" give GET_PRODUCT + "42/1"; a null uid would
        // appear in the path as "null".
        return JMiCst.REQUEST_API.GET_PRODUCT
                + uid+"/"+canPurchase;
    }
}
