/*
 * Collects the fields of a product-release request and turns most of them into request parameters.
 * Each setter stores its value in a field and, for most fields, also passes it to the inherited
 * add as a string under a wire key. getUrl sends the request to RELEASE_GOOD. Getters return the
 * stored fields, not the added parameters. Some wire keys differ from the field names: realName
 * goes out as accountName and the String stock as amount. A few setters keep the value only in the
 * field.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.data.domain.bizentity.ProductImageVO;

import java.math.BigDecimal;
import java.util.List;

public class ReleaseGoodReq extends BaseRequest {

    private static final long serialVersionUID = 1L;

    private String id;

    /**
     * Kept as given; setImgs also spreads its entries into indexed parameters.
     */
    private List<ProductImageVO> imgs;

    private String name;

    private String addr;

    private double longitude;

    private double latitude;// 商品所在地址坐标

    private boolean canPurchase;

    private double price;

    private long stock;

    private long endTime;

    private String brandId;

    private String skuId;

    private String classifyId;

    private String shopClassifyId;

    private String shopClassifyName;

    private String marketId;

    private String shortCode;

    private double regularPrice;

    private boolean showTime;

    private boolean warehouse;

    private String shipmentsAt;

    private int shipmentsWay;

    private BigDecimal postage;

    private boolean pinkage;

    private boolean transfer;

    private String fromCountry;

    private String realName;

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.RELEASE_GOOD;
    }

    public String getShopClassifyId() {
        return shopClassifyId;
    }

    public void setShopClassifyId(String shopClassifyId) {
        // Unlike most setters here, this one calls remove for its key before add. name and
        // shortCode follow the same remove-then-add order.
        remove("shopClassifyId");
        add("shopClassifyId", shopClassifyId);
        this.shopClassifyId = shopClassifyId;
    }

    public String getShopClassifyName() {
        return shopClassifyName;
    }

    /**
     * Only the field is set; no request parameter is added for the shop classify name.
     */
    public void setShopClassifyName(String shopClassifyName) {
        this.shopClassifyName = shopClassifyName;
    }

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
        remove("shortCode");
        add("shortCode", shortCode);
    }

    public boolean isTransfer() {
        return transfer;
    }

    public void setTransfer(boolean transfer) {
        this.transfer = transfer;
        // add is called with no remove first, so a second call goes to add again under the same
        // key.
        add("transfer", String.valueOf(transfer));
    }

    /**
     * This overload sets only the field. The String overload further down is the one that also
     * adds the amount parameter.
     */
    public void setStock(long stock) {
        this.stock = stock;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
        // Sent under the key accountName, not realName.
        add("accountName", realName);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
        // Added without a remove first, like most setters in this class.
        add("id", id);
    }

    public List<ProductImageVO> getImgs() {
        return imgs;
    }

    public void setImgs(List<ProductImageVO> imgs) {
        this.imgs = imgs;
        // Each image gets its own indexed key, filled from that image's getImg value in list
        // order; two images give imgs[0] and imgs[1]. A null list throws NullPointerException at
        // size() after the field has already been assigned.
        for (int i = 0; i < imgs.size(); i++) {
            add("imgs[" + i + "]", imgs.get(i).getImg());
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        remove("name");
        add("name", name);
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
        add("addr", addr);
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
        // Doubles go out through String.valueOf, so 120.5 is sent as "120.5" and a whole value
        // such as 30 as "30.0". Latitude, price and regularPrice are sent the same way.
        add("longitude", String.valueOf(longitude));
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
        add("latitude", String.valueOf(latitude));
    }

    public boolean isCanPurchase() {
        return canPurchase;
    }

    public void setCanPurchase(boolean canPurchase) {
        this.canPurchase = canPurchase;
        add("canPurchase", String.valueOf(canPurchase));
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
        add("price", String.valueOf(price));
    }

    public long getStock() {
        return stock;
    }

    public void setStock(String stock) {
        // Long.valueOf parses the text, so "12" stores 12. Non-numeric text throws
        // NumberFormatException before any parameter is added. The original string, not the parsed
        // long, is then sent under amount.
        this.stock = Long.valueOf(stock);
        add("amount", stock + "");

    }


    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
        // The long is sent as plain decimal digits, with no unit conversion in this class.
        add("endTime", String.valueOf(endTime));
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
        add("brandId", brandId);
    }

    public String getClassifyId() {
        return classifyId;
    }

    public void setClassifyId(String classifyId) {
        this.classifyId = classifyId;
        add("classifyId", classifyId);
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
        add("marketId", marketId);
    }

    public double getRegularPrice() {
        return regularPrice;
    }

    public void setRegularPrice(double regularPrice) {
        this.regularPrice = regularPrice;
        add("regularPrice", String.valueOf(regularPrice));
    }

    public boolean isShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
        add("showTime", String.valueOf(showTime));
    }

    public boolean isWarehouse() {
        return warehouse;
    }

    public void setWarehouse(boolean warehouse) {
        this.warehouse = warehouse;
        add("warehouse", String.valueOf(warehouse));
    }

    public String getShipmentsAt() {
        return shipmentsAt;
    }

    public void setShipmentsAt(String shipmentsAt) {
        this.shipmentsAt = shipmentsAt;
        add("shipmentsAt", shipmentsAt);
    }

    public int getShipmentsWay() {
        return shipmentsWay;
    }

    public void setShipmentsWay(int shipmentsWay) {
        this.shipmentsWay = shipmentsWay;
        // The earlier entry is removed only if has reports one, and then the new value is added.
        if (has("shipmentsWay")) {
            remove("shipmentsWay");
        }
        add("shipmentsWay", String.valueOf(shipmentsWay));
    }

    public BigDecimal getPostage() {
        return postage;
    }

    public void setPostage(BigDecimal postage) {
        this.postage = postage;
        if (has("postage")) {
            remove("postage");
        }
        // String.valueOf on a BigDecimal gives its toString text, and on a null postage it gives
        // the four letters "null".
        add("postage", String.valueOf(postage));
    }

    public boolean isPinkage() {
        return pinkage;
    }

    public void setPinkage(boolean pinkage) {
        this.pinkage = pinkage;
        add("pinkage", String.valueOf(pinkage));
    }

    public String getFromCountry() {
        return fromCountry;
    }

    public void setFromCountry(String fromCountry) {
        this.fromCountry = fromCountry;
        add("fromCountry", fromCountry);
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
        add("skuId", skuId);
    }
}
