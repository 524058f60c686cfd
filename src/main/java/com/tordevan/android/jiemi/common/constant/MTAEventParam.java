package com.tordevan.android.jiemi.common.constant;

/**
 * 描述： MTA 事件参数的自定义Key
 */
public class MTAEventParam {
    /** 频道 */
    public static final String CHANNEL = "channel";
    /** 商品id */
    public static final String PRODUCT_ID = "product_id";
    /** 分类id */
    public static final String CATEGORY_ID = "category_id";
    /** 品牌id */
    public static final String BRAND_ID = "brand_id";
    /** 用户id */
    public static final String USER_ID = "user_id";
    /** 当前用户id */
    public static final String USER_ID_SELF = "user_id_self";
    /** 目标用户id */
    public static final String USER_ID_TARGET = "user_id_target";
    /** 页码 */
    public static final String PAGE_NUM = "page_num";
    /** 动作的目标 */
    public static final String TARGE = "targe";
    /** 观察者 */
    public static final String VIEWER = "viewer";
    /** 目标user */
    public static final String USER = "user";
    /** 子页标签名称 */
    public static final String SUBTAB_NAME = "subtab_name";
    /** 链接 */
    public static final String URL = "url";
    /** 广告id */
    public static final String BANNER_ID = "banner_id";
    /** 用户的电话号码 */
    public static final String USER_PHONE_NUMBER = "user_phone_number";
    /** qqid */
    public static final String QQ_ID = "qq_id";
    /** weiboid */
    public static final String WEIBO_ID = "weibo_id";
    /** 用户之前的版本号 */
    public static final String UPDATE_OLD_VERSION = "update_old_version";
    /** 用户升级的最新版本号 */
    public static final String UPDATE_NEW_VERSION = "update_new_version";
}
