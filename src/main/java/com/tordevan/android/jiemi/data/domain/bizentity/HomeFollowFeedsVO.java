/*
 * Holds the follow home page payload: a list of FeedCardVO cards, a HomeFollowVO friend summary,
 * and int and long counters that stay 0 when absent from the data. Only getters are offered, and
 * getSales passes its value through a blank check.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

/**
 * 新版本的关注首页下面的信息流，
 */

public class HomeFollowFeedsVO extends BaseVO {

    /**
     * streetPats : 480
     * newFeeds : 3
     */

    private List<FeedCardVO> feeds;
    //朋友数量信息
    private HomeFollowVO friend;

    private long sales;
    //热卖数据
    private int streetPats;
    private int newFeeds;
    //圈子动态数量
    private int relats;
    //商品到货数量
    private int products;
    //是否有店铺有红包 0：无，1有
    private int isShopRedPackage;

    /**
     * Boxed, so getNowTime returns null when the time was omitted; unboxing that null into a long
     * throws NullPointerException.
     */
    private Long nowTime;
    public int getIsShopRedPackage() {
        return isShopRedPackage;
    }

    public int getStreetPats() {
        return streetPats;
    }

    public HomeFollowVO getFriend() {
        return friend;
    }

    public List<FeedCardVO> getFeeds() {
        return feeds;
    }

    public int getNewFeeds() {
        return newFeeds;
    }
    public int getRelats() {
        return relats;
    }
    public int getProducts() {
        return products;
    }
    //时间
    public Long getNowTime() {
        return nowTime;
    }

    /**
     * Returns 0 if StringUtil.isBlank accepts the decimal text of sales, and otherwise returns
     * sales itself.
     */
    public long getSales(){
        return StringUtil.isBlank(sales+"") ? 0 : sales;
    }
}
