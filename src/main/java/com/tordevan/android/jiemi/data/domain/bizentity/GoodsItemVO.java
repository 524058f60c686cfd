/*
 * Carries one goods entry filled from JSON by Gson, plus two local flags, edit mode and selection,
 * that start false. Most accessors return fields unchanged, but several getters are named apart
 * from their fields, such as getDesc for name, getGoodImageUrl for img and getSeller_id for
 * sellerId. The two activity getters reduce the string list activityType to one code by testing
 * membership against enum values turned into text, and getAmount passes the stock count through a
 * blank check. A nested WorthBuy object carries a linked title, url, text, image, name and listing
 * state.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import com.google.gson.annotations.SerializedName;
import com.tordevan.android.jiemi.data.domain.bean.EGoodsTypeStatus;
import com.tordevan.android.jiemi.data.domain.bean.EShareType;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.util.List;

public class GoodsItemVO extends BaseVO {
    private static final long serialVersionUID = 3355926765021105032L;
    /**
     * Reports the edit-mode flag held in state, which starts false and is changed through
     * setState.
     */
    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    //是否是处于编辑状态
        private boolean state = false;
    /**
     * id : 0c9e0188a52b4e6cbe8972629f425420
     * name : 飞利浦（PHILIPS）电动牙刷 成人恒磁 部分声波震动 可替换刷头HX9022/14　金色 六档模式-电子使用寿命提醒 6领券立减149
     * price : 751
     * status : 2
     * regularPrice : 900
     */

    private String id;
    private String name;
    private String img;
    private double price;
    private String status;   // 商品编辑状态   0 ： 删除 1:正常   2:已卖完 3:失效
    /**
     * Gson reads the JSON key regularPrice into this field, so renaming the field keeps the
     * mapping but editing the annotation value breaks it; getOriginalPrice returns it.
     */
    @SerializedName("regularPrice")
    private double originalPrice;
    private String userName;
    private String userAvatar;
    private String flagimg;
    private String region;



    private int width;
    private int height;

    private boolean isFavour;

    /**
     * productId is its own field, apart from id which getGoodId returns; nothing here links the
     * two.
     */
    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    //是否有店铺红包 0：无，1有
    private int isShopRedPackage;
    private String countryImg;
    private String groupId;
    //商品类型 1：普通（饺米集），2：省钱拼(qb)，省钱拼特殊商品，3：直购购物，4：特价（清仓），5：海淘(白菜集),6,集分购
    private int productType;

    private boolean canPurchase;//该商品是否可以购买(拼团规则导致)
    private String productId;
    /**
     * Activity codes arrive as strings, so getGoodsType and getGoodsTypes compare them with enum
     * values appended to an empty string; a code must match that decimal text exactly, and one
     * sent with padding or leading zeros does not match.
     */
    private List<String> activityType; //商品在活动里的状态：1=限时抢购:2=99元专区  3=品牌特卖  4:超值热播
    private long amount;// 商品库存数量

    private String bigActivityImg; //活动标读

    private WorthBuy buy;

    private int roles; //商铺身份 1：自营 2：入驻
    private String sellerId;

    public int getIsShopRedPackage() {
        return isShopRedPackage;
    }

    public String getCountryImg() {
        return countryImg;
    }

    public String getGroupId() {
        return groupId;
    }

    public int getProductType() {
        return productType;
    }

    public String getBigActivityImg() {
        return bigActivityImg;
    }

    public WorthBuy getBuy() {
        return buy;
    }

    public int getRoles() {
        return roles;
    }

    public String getSeller_id() {
        return sellerId;
    }

    public boolean isCanPurchase() {
        return canPurchase;
    }

    public String getGoodId() {
        return id;
    }
    public void setGoodId(String id) {
        this.id = id;
    }


    public String getGoodImageUrl() {
        return img;
    }

    public void setGoodImageUrl(String img) {
        this.img = img;
    }

    public double getGoodPrice() {
        return price;
    }

    public void setGoodPrice(double price) {
        this.price = price;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Exposes the name field under the desc name, for both reading and writing.
     */
    public String getDesc() {
        return name;
    }

    public void setDesc(String desc) {
        this.name = desc;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Selection flag kept apart from the edit-mode state; it is declared after its accessors and
     * starts false.
     */
    private boolean isSelected = false;

    public double getOriginalPrice() {
        return originalPrice;
    }

    /**
     * Returns a share type from EShareType. A null or empty list gives SHARE_GOODS_TYPE; otherwise
     * the flash code wins, then the 99 section code, then SHARE_GOODS_TYPE. A list holding both
     * the flash and 99 codes gives FLASH_DETAIL_TYPE, and one holding only other codes gives
     * SHARE_GOODS_TYPE.
     */
    public int getGoodsType() {
        //商品是否参与活动 0: 未参与 1：限时抢购 2；99专区 3:特卖 4:热播 备注:一个商品可参加多个活动 优先级为1 > 2
        return (activityType == null || activityType.isEmpty()) ?
                EShareType.SHARE_GOODS_TYPE.getValue() :
                (activityType.contains(EGoodsTypeStatus.GOODS_TYPE_FLASH.getValue() + "") ?
                        EShareType.FLASH_DETAIL_TYPE.getValue() :
                        (activityType.contains(EGoodsTypeStatus.GOODS_TYPE_SECTION99.getValue() + "") ? EShareType.SHARE_99_TYPE.getValue() : EShareType.SHARE_GOODS_TYPE.getValue()));
    }

    /**
     * Returns an EGoodsTypeStatus value by testing the flash, 99 section and combined flash-99
     * codes, larger combinations first. All three give GOODS_TYPE_F_O_W; the pairs flash+99,
     * flash+combined and 99+combined give F_O, F_W and O_W; after that, single codes return
     * themselves. Reordering the branches would let a pair be caught as a single code; for
     * example, a list of the flash and combined codes gives GOODS_TYPE_F_W. A null, empty or
     * unrelated list gives GOODS_TYPE_NORMAL.
     */
    public int getGoodsTypes() {
        //商品是否参与活动 0: 未参与 1：限时抢购 2；99专区 3:特卖 4: 限时秒杀,且99专区
        return (activityType == null || activityType.isEmpty()) ?
                EGoodsTypeStatus.GOODS_TYPE_NORMAL.getValue() :
                activityType.contains(EGoodsTypeStatus.GOODS_TYPE_FLASH.getValue() + "") && activityType.contains(EGoodsTypeStatus.GOODS_TYPE_SECTION99.getValue() + "") && activityType.contains(EGoodsTypeStatus.GOODS_TYPE_FLASH_SECTION99.getValue() + "") ? EGoodsTypeStatus.GOODS_TYPE_F_O_W.getValue() :
                        (activityType.contains(EGoodsTypeStatus.GOODS_TYPE_FLASH.getValue() + "") && activityType.contains(EGoodsTypeStatus.GOODS_TYPE_SECTION99.getValue() + "") ?
                                EGoodsTypeStatus.GOODS_TYPE_F_O.getValue() :
                                (activityType.contains(EGoodsTypeStatus.GOODS_TYPE_FLASH.getValue() + "") && activityType.contains(EGoodsTypeStatus.GOODS_TYPE_FLASH_SECTION99.getValue() + "") ? EGoodsTypeStatus.GOODS_TYPE_F_W.getValue() :
                                        (activityType.contains(EGoodsTypeStatus.GOODS_TYPE_SECTION99.getValue() + "") && activityType.contains(EGoodsTypeStatus.GOODS_TYPE_FLASH_SECTION99.getValue() + "") ?
                                                EGoodsTypeStatus.GOODS_TYPE_O_W.getValue() :
                                                (activityType.contains(EGoodsTypeStatus.GOODS_TYPE_FLASH.getValue() + "") ?
                                                        EGoodsTypeStatus.GOODS_TYPE_FLASH.getValue() :
                                                        (activityType.contains(EGoodsTypeStatus.GOODS_TYPE_SECTION99.getValue() + "") ?
                                                                EGoodsTypeStatus.GOODS_TYPE_SECTION99.getValue() :
                                                                (activityType.contains(EGoodsTypeStatus.GOODS_TYPE_FLASH_SECTION99.getValue() + "") ? EGoodsTypeStatus.GOODS_TYPE_FLASH_SECTION99.getValue() : EGoodsTypeStatus.GOODS_TYPE_NORMAL.getValue()))))));
    }

    /**
     * Returns amount when StringUtil.isNotBlank accepts its decimal text and 0 otherwise; the
     * primitive field is 0 anyway when the data left it out.
     */
    public long getAmount() {
        return StringUtil.isNotBlank(amount + "") ? amount : 0;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getFlagimg() {
        return flagimg;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isFavour() {
        return isFavour;
    }

    public void setFavour(boolean favour) {
        isFavour = favour;
    }

    public String getRegion() {
        return region;
    }

    /**
     * Nested record exposed through getBuy; all its fields are read-only here and hold null when
     * the JSON object omits them.
     */
    public static class WorthBuy {
        private String title;
        private String url;
        private String txt;
        private String image;
        private String online; // 上下架状态 0：下架 1：上架
        private String name; // 特价商品

        public String getImage() {
            return image;
        }

        public String getTxt() {
            return txt;
        }

        public String getOnline() {
            return online;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getName() {
            return name;
        }
    }
}
