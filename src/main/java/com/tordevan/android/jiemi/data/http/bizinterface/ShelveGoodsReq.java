/*
 * Builds the request that puts a goods item on sale. Each constructor stores its values in fields
 * and also passes them to add as string parameters, and every constructor includes status ONSALE.
 * The goods id is not sent as a parameter; getUrl appends it to the endpoint path instead. Each
 * setter keeps its field and parameter in step by calling add with the same key the constructors
 * use.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class ShelveGoodsReq extends BaseRequest{

    private static final long serialVersionUID = 1L;
    private double price;
    private long amount;
    private long onsaleAt;
    private long endsaleAt;
    /**
     * Every constructor sends this as the status parameter, and nothing in this class changes it.
     */
    private String status="ONSALE";//ONSALE	上架（待出售）
    private String goodsId;

    /**
     * In this constructor endsaleAt comes before onsaleAt, unlike the five-argument constructor.
     * The name and regularPrice arguments are sent as parameters but are not kept in fields.
     */
    public ShelveGoodsReq(String skuId, double price, long amount, long endsaleAt,
            String name,double regularPrice, long onsaleAt) {
        this.goodsId = skuId;
        this.price = price;
        this.amount = amount;
        this.onsaleAt = onsaleAt;
        this.endsaleAt = endsaleAt;
        add("status",status);
        add("price", String.valueOf(price));
        add("amount", String.valueOf(amount));
        add("endsaleAt", String.valueOf(endsaleAt));
        add("name",name);
        add("regularPrice",String.valueOf(regularPrice));
        add("onsaleAt", String.valueOf(onsaleAt));
    }


    public ShelveGoodsReq(String skuId, double price, long amount, long onsaleAt,
            long endsaleAt) {
        this.goodsId = skuId;
        this.price = price;
        this.amount = amount;
        this.onsaleAt = onsaleAt;
        this.endsaleAt = endsaleAt;
        add("status",status);
        add("price", String.valueOf(price));
        add("amount", String.valueOf(amount));
        add("onsaleAt", String.valueOf(onsaleAt));
        add("endsaleAt", String.valueOf(endsaleAt));
    }

    /**
     * Sends only status, so price, amount and both times stay at zero in the fields and are not
     * added as parameters.
     */
    public ShelveGoodsReq(String id) {
        this.goodsId = id;
        add("status",status);
    }

    public double getPrice() {
        return price;
    }
    public void setPrice(double price) {
        this.price = price;
        add("price", String.valueOf(price));
    }
    public long getAmount() {
        return amount;
    }
    public void setAmount(long amount) {
        this.amount = amount;
        add("amount", String.valueOf(amount));
    }
    public long getOnsaleAt() {
        return onsaleAt;
    }
    public void setOnsaleAt(long onsaleAt) {
        this.onsaleAt = onsaleAt;
        add("onsaleAt", String.valueOf(onsaleAt));
    }
    public long getEndsaleAt() {
        return endsaleAt;
    }
    public void setEndsaleAt(long endsaleAt) {
        this.endsaleAt = endsaleAt;
        add("endsaleAt", String.valueOf(endsaleAt));
    }
    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.SHELVE_GOOD + goodsId;
    }
}
