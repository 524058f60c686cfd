/*
 * Collects the home page header data in one object: banners, posters, flash sale lists and
 * sessions, navigation entries and version strings, each held as a field with a getter beside it.
 * Nearly every field is a reference read as null when the data omits it, so callers must check
 * before use. Only getFlashSalesBannerSize substitutes a default. The server time in now is kept
 * as a plain long, 0 if missing.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.util.List;

public class HomeHeadVO extends BaseVO {
    private static final long serialVersionUID = 1L;

    /**
     * Banner for the whole-hour flash section, held as a single string and separate from the
     * wholeFlash product lists read by getWholeFlash.
     */
    private  String  wholeFlashBanner;

    public String getWholeFlashBanner() {
        return wholeFlashBanner;
    }

    //清仓顶部图片
    private BannerVO seekingpurchasing;

    public BannerVO getSeekingpurchasing() {
        return seekingpurchasing;
    }

    //限时抢购顶部图片
    private String flashBanner;
    public String getFlashBanner() {
        return flashBanner;
    }

    //店铺入驻广告
    private BannerVO newUpBanner;
    public BannerVO getNewUpBanner() {
        return newUpBanner;
    }

    //顶部分类icon
    private List<HomeActiveVO> fiveImg;
    /**
     * Each HomeActiveVO here carries an int type and a String value that callers read to pick an
     * action.
     */
    public List<HomeActiveVO> getFiveImg() {
        return fiveImg;
    }
    //整点抢购列表
    private List<FlashProductList> wholeFlash;

    public List<FlashProductList> getWholeFlash() {
        return wholeFlash;
    }

    //活动服务器的时间
    private long now;
    /**
     * Server time as a primitive, so a missing value reads as 0.
     */
    public long getNow() {
        return now;
    }


    //明日爆款列表
    private FlashProductList tomorrowFlash;

    /**
     * tomorrowFlash and todayFlash are single FlashProductList objects, while wholeFlash holds a
     * list of them.
     */
    public FlashProductList getTomorrowFlash() {
        return tomorrowFlash;
    }
    //热卖的列表
    private FlashProductList todayFlash;

    public FlashProductList getTodayFlash() {
        return todayFlash;
    }
    //今日的titlebar
    private List<NewFlashVO> todayBigPoster;
    //明日的titlebar
    private List<NewFlashVO> tomorrowPoster;
    public List<NewFlashVO> getTodayBigPoster() {
        return todayBigPoster;
    }
    public List<NewFlashVO> getTomorrowPoster() {
        return tomorrowPoster;
    }
    //限时抢购美容个护，居家日用，时尚服饰的新版广告
    private List<BannerVO> eightSmallBanners;
    public List<BannerVO> getEightSmallBanners() {
        return eightSmallBanners;
    }
    //限时抢购爆品预热的新版广告
    private List<BannerVO> flashNextSmallBanners;

    public List<BannerVO> getFlashNextSmallBanners() {
        return flashNextSmallBanners;
    }

    //新的爆品预热
    private List<GetAllFightGroupsVO> gpList;
    public List<GetAllFightGroupsVO> getGpList() {
        return gpList;
    }
    //明日爆品预热列表的所有商品
    private List<QBProductNewVO> flashProducts;

    public List<QBProductNewVO> getFlashProducts() {
        return flashProducts;
    }
    //重要放置各种复制的位置
    private List<ImgProVO> specialPoster;

    /**
     * Each ImgProVO carries a banner image, an activity link, content text and its own
     * RecommendProductVO list.
     */
    public List<ImgProVO> getSpecialPoster() {
        return specialPoster;
    }

    // 五个特卖
    private List<BannerVO> fiveBanner;

    public List<BannerVO> getFiveBanner() {
        return fiveBanner;
    }

    //限时抢购的横屏图片
    private ActionVO imgRedirectUrl;

    //小编推荐
    private List<BannerVO> featureGoods;

    //求购的小中大图
    private BannerVO activityPoster;

    // 求购
    private List<BannerVO> bigPoster;

    // 新用户专享
    private HomeHeadNewsBannerVO newUserBanner;

    // 冲浪
    private List<BannerVO> subBanner;

    // 拼团进行中
    private List<HomeHeadNewsBannerVO> inGroupInfo;

    private List<BannerVO> groupBanner;

    // 拼团成功
    private List<BannerVO> groupSuccessBanner;

    public BannerVO getActivityPoster() {
        return activityPoster;
    }

    public List<BannerVO> getFeatureGoods() {
        return featureGoods;
    }

    public List<BannerVO> getBigPoster() {
        return bigPoster;
    }

    public HomeHeadNewsBannerVO getNewUserBanner() {
        return newUserBanner;
    }

    public List<BannerVO> getSubBanner() {
        return subBanner;
    }

    /**
     * Returns inGroupInfo; the getter name drops the final letter, so callers use getInGroupInf.
     */
    public List<HomeHeadNewsBannerVO> getInGroupInf() {
        return inGroupInfo;
    }

    public List<BannerVO> getGroupBanner() {
        return groupBanner;
    }

    public List<BannerVO> getGroupSuccessBanner() {
        return groupSuccessBanner;
    }

    public ActionVO getImgRedirectUrl() {
        return imgRedirectUrl;
    }

    //限时抢购几小时场
    private Integer flashSalesBannerSize;

    /**
     * The field is Integer but the getter returns int. It returns 0 when the key was absent.
     */
    public int getFlashSalesBannerSize() {
        // For example, a JSON value of 6 yields 6, while an absent key leaves the field null and
        // yields 0.
        return flashSalesBannerSize == null ? 0 : flashSalesBannerSize;
    }

    //发现的新闻
    private ActionVO pageRedirectUrl;
    public ActionVO getPageRedirectUrl() {
        return pageRedirectUrl;
    }
    //中小混的发现
    private List<HomeHeadNavigationVO> productNavigation;
    public List<HomeHeadNavigationVO> getProductNavigation() {
        return productNavigation;
    }
    /**
     * newsBanner shares the HomeHeadNewsBannerVO type with newUserBanner and inGroupInfo, but as a
     * list.
     */
    private List<HomeHeadNewsBannerVO> newsBanner;

    public List<HomeHeadNewsBannerVO> getNewsBanner() {
        return newsBanner;
    }

    //限时抢购的list->顶部图片
    private QBSessionVO flashSales;
    /**
     * A single QBSessionVO, not a list, unlike the other flash sale fields.
     */
    public QBSessionVO getFlashSales() {
        return flashSales;
    }

    //订单页面的图
    private List<BannerVO> orderBanner;

    public List<BannerVO> getOrderBanner() {
        return orderBanner;
    }

    private List<BannerVO> banner;

    public List<BannerVO> getBanner() {
        return banner;
    }

    /**
     * darkWord 替换用
     */
    private String darkWordView;

    /**
     * Returns the string as stored; this class performs no replacement itself.
     */
    public String getDarkWordView() {
        return darkWordView;
    }

    /**
     * 敏感词版本
     */
    private String sensitiveWordVersion;

    /**
     * Only the version string is kept; this class does no comparison with any other version.
     */
    public String getSensitiveWordVersion() {
        return sensitiveWordVersion;
    }

    //主页面右边广告图片
    private String viewMainRightImage;

    /**
     * 我的界面用的
     */
    private String viewBuyImage;
    public String getViewMainRightImage() {
        return viewMainRightImage;
    }
    public String getViewBuyImage() {
        return viewBuyImage;
    }

    /**
     * 新用户
     */
    private String welcomeVersion;
    public String getWelcomeVersion() {
        return welcomeVersion;
    }

    //超级买手列表
    private List<FlashSalesVO> flashSalesChance;
    public List<FlashSalesVO> getFlashSalesChance() {
        return flashSalesChance;
    }

}
