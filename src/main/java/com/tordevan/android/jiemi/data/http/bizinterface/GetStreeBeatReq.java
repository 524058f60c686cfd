/*
 * Holds six query values in fields and also hands each of them to add, as strings, when the object
 * is constructed; getUrl always returns the fixed STREE_BEAT constant. The fields and the added
 * parameters are two separate copies: after construction they match, but only the fields answer to
 * the getters and setters below.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class GetStreeBeatReq extends BaseRequest {
    private static final long serialVersionUID = 2214425792400916960L;

    public int getStartRow() {
        return startRow;
    }

    /**
     * Setters change only the stored field; none of them calls add, so parameters added by the
     * constructor keep their original values.
     */
    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public int getEndRow() {
        return endRow;
    }

    public void setEndRow(int endRow) {
        this.endRow = endRow;
    }

    public int getSizes() {
        return sizes;
    }

    public void setSizes(int sizes) {
        this.sizes = sizes;
    }

    public boolean isCanPurchase() {
        return canPurchase;
    }

    public void setCanPurchase(boolean canPurchase) {
        this.canPurchase = canPurchase;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getOldTime() {
        return oldTime;
    }

    public void setOldTime(long oldTime) {
        this.oldTime = oldTime;
    }

    private int startRow;
    private int endRow;
    private int sizes;
    private boolean canPurchase;
    private int type;
    private long oldTime;

    /**
     * Stores every argument first, then adds them in the order startRow, endRow, sizes,
     * canPurchase, oldTime, type. For example (0, 20, 10, true, 1, 1500L) adds "0", "20", "10",
     * "true", "1500" and "1"; String.valueOf turns the boolean into "true" or "false" and the long
     * into its decimal digits.
     */
    public GetStreeBeatReq(int startRow, int endRow, int sizes, boolean canPurchase, int type, long oldTime) {
        this.startRow = startRow;
        this.endRow = endRow;
        this.sizes = sizes;
        this.canPurchase = canPurchase;
        this.type = type;
        this.oldTime = oldTime;
        add("startRow", String.valueOf(startRow));
        add("endRow", String.valueOf(endRow));
        add("sizes", String.valueOf(sizes));
        add("canPurchase", String.valueOf(canPurchase));
        add("oldTime", String.valueOf(oldTime));
        add("type", String.valueOf(type));
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.STREE_BEAT;
    }


}
