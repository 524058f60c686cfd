/*
 * Holds only string constants used as custom MTA event keys, grouped by screen: home tab,
 * publishing, login and registration, app update, the "me" page and its settings, other users'
 * pages, product detail, feeds, main-page tabs and push clicks. There are no methods, and no key
 * is built or checked here. Most values equal the field name in lower case, but several do not,
 * such as the publishing keys, DES_UESR_CLICK, WEIBO_AUTH_REGISTER and QQ_AUTH_REGISTER. When
 * tracing an event, search by value and by name separately.
 */
package com.tordevan.android.jiemi.common.constant;

/**
 * 描述： MTA 事件自定义Key
 */
public class MTAEventID {

    // 逛首页的事件
    public static final String HOMETAB_TAB = "hometab_tab";
    /**
     * The home-tab keys from here to HOMETAB_BANNER each equal their field name in lower case,
     * spelling included.
     */
    public static final String HOMETAB_FALSH_FLING = "hometab_falsh_fling";
    public static final String HOMETAB_FIND = "hometab_find";
    public static final String HOMETAB_SUBTAB = "hometab_subtab";
    public static final String HOMETAB_FLASH_MORE = "hometab_flash_more";
    public static final String HOMETAB_FLASH_PRODUCT = "hometab_flash_product";
    public static final String HOMETAB_BANNER = "hometab_banner";

    /**
     * HOME_SIGN and HOME_CODE use the HOME_ prefix, not HOMETAB_, so a prefix search for home-tab
     * events must include both.
     */
    public static final String HOME_SIGN = "home_sign";
    public static final String HOME_CODE = "home_code";
    // 1、开始发布
    // 2、中间几页
    // 3、发布成功
    public static final String RELEASE_BEGIN = "release_begin_1";
    /**
     * All three publishing keys end in "_1", which the field names omit, so the value cannot be
     * rebuilt from the name.
     */
    public static final String RELEASE_MIDDLE = "release_middle_1";
    public static final String RELEASE_SUCCESS = "release_success_1";
    /**
     * Unlike every other key in this class, this value ends with an underscore.
     */
    public static final String HOME_TEN_CAKE = "home_ten_cake_";
    /**
     * HOME_PRO_CLICK differs from DES_PRO_CLICK and FLASH_PRO_CLICK below only by prefix, and each
     * is a separate key.
     */
    public static final String HOME_PRO_CLICK = "home_pro_click";
    // 逛首页从热卖商品点击进去的
    public static final String DES_PRO_CLICK = "des_pro_click";
    // 逛首页从闪购商品点击进入的
    public static final String FLASH_PRO_CLICK = "flash_pro_click";
    // 逛首页从点击品牌名称进入的
    public static final String DES_BRAND_CLICK = "des_brand_click";
    // 逛首页从点击用户头像进入的
    public static final String DES_UESR_CLICK = "des_user_click";
    // 逛首页从点击分类名称进入品类筛选页
    public static final String DES_CATEGORY_CLICK = "des_category_click";
    // 拼团
    public static final String HOME_FIGHT_GROUP = "home_fight_group";
    // 逛首页点击BTC
    public static final String HOME_BTC = "home_btc";

    // 注册流程
    // 登录页出现
    public static final String LOGINPAGE_OBSERVE_CREATE_APPEAR = "loginpage_observe_create_appear";
    // 点击注册
    public static final String LOGINPAGE_OBSEVE_REGISTER = "loginpage_obseve_register";
    // 开始登录
    public static final String LOGINPAGE_OBSEVE_LOGIN_START = "loginpage_obseve_login_start";
    // 登录成功
    public static final String LOGINPAGE_OBSEVE_LOGIN_SUCCESS = "loginpage_obseve_login_success";

    // 手机注册，发送Request
    public static final String VERIFY_PHONE_REQUEST = "verify_phone_request";
    // 手机注册收到code成功
    public static final String VERIFY_PHONE_CHECKOK = "verify_phone_checkOK";
    // 微博认证注册
    public static final String WEIBO_AUTH_REGISTER = "sina_weibo_auth";
    // QQ认证注册
    public static final String QQ_AUTH_REGISTER = "qq_auth";

    // 更新成功
    public static final String UPDATE_SUCCESS = "update_success";
    // 开始下载新的版本
    public static final String UPDATE_DOWNLOAD_APK = "update_download_apk";
    // 开始安装更新的版本
    public static final String UPDATE_INSTALL_APK = "update_install_apk";

    // 【我页面】
    // 主页面出现
    public static final String SELFPAGE_CLICK_CREATE_APPEAR = "selfpage_click_create_appear";
    // 主页面，点击头像
    public static final String SELFPAGE_CLICK_HEAD = "selfpage_click_head";
    /**
     * Like the other "me" page keys around it, the value is the field name in lower case.
     */
    public static final String SELFPAGE_CLICK_STREAT = "selfpage_click_streat";
    // 主页面，点击二维码
    public static final String SELFPAGE_CLICK_2DCODE = "selfpage_click_2dcode";
    // 主页面，点击粉丝
    public static final String SELFPAGE_CLICK_FANS = "selfpage_click_fans";
    // 主页面，点击关注
    public static final String SELFPAGE_CLICK_ATTENTION = "selfpage_click_attention";
    // 主页面，点击提款
    public static final String SELFPAGE_CLICK_DRAWMONEY = "selfpage_click_drawmoney";
    // 主页面，点击代金券及红包
    public static final String SELFPAGE_CLICK_REDPACKET = "selfpage_click_redpacket";
    // 主页面，点击收货地址
    public static final String SELFPAGE_CLICK_ADDRESS = "selfpage_click_address";
    // 主页面，点击购物车
    public static final String SELFPAGE_CLICK_CART = "selfpage_click_cart";
    // 主页面，点击正在买的
    public static final String SELFPAGE_CLICK_BUYING = "selfpage_click_buying";
    // 主页面，点击在卖
    public static final String SELFPAGE_CLICK_SELLING = "selfpage_click_selling";
    // 主页面，点击我的宝贝
    public static final String SELFPAGE_CLICK_MYGOODS = "selfpage_click_mygoods";
    // 主页面，点击我的收藏
    public static final String SELFPAGE_CLICK_FAVOR = "selfpage_click_favor";
    // 主页面，点击账号绑定按钮
    public static final String SELFPAGE_CLICK_ACCOUNTBOUND = "selfpage_click_accountbound";
    // 主页面，点击聊天设置
    public static final String SELFPAGE_CHAT_SETTING = "selfpage_chat_setting";
    // 主页面，点击认证信息
    public static final String SELFPAGE_CLICK_CERTIFIY = "selfpage_click_certifiy";
    // 主页面，点击在线客服
    public static final String SELFPAGE_CLICK_SERVICE = "selfpage_click_service";
    // 主页面，点击设置
    public static final String SELFPAGE_CLICK_SETTING = "selfpage_click_setting";

    // “我”页面设置下面的点击按钮
    // 新消息通知
    public static final String SELFPAGE_SETTING_NOTIFY = "selfpage_setting_notify";
    // 清除缓存
    public static final String SELFPAGE_CLEAR_CACHE = "selfpage_clear_cache";
    // 帮助与常见问题
    public static final String SELFPAGE_SETTING_QA = "selfpage_setting_qa";
    // 意见反馈
    public static final String SELFPAGE_SETTING_FEEDBACK = "selfpage_setting_feedback";
    // 关于我们
    public static final String SELFPAGE_ABOUT_US = "selfpage_about_us";
    // 退出登录
    public static final String SELFPAGE_SETTING_QUITLOGIN = "selfpage_setting_quitLogin";
    // 退出登录Logout
    public static final String SELFPAGE_SETTING_LOGOUT = "selfpage_setting_logout";
    // 忘记密码
    public static final String SELFPAGE_SETTING_PASSWORDFORGET = "selfpage_setting_PasswordForget";

    // 其他人页面
    public static final String VIEW_USER_PAGE = "view_user_page";
    // 查看商品详情
    public static final String VIEW_PRODUCT = "view_product";
    // 查看立即购买
    public static final String VIEW_QUICKBUY = "view_quickbuy";
    // 其他用户页面中的tab切换：动态"PRODUCT"
    public static final String USERVIEW_PRODUCT = "userview_product";
    // 其他用户页面中的tab切换：个人"PERSON"
    public static final String USERVIEW_PERSON = "userview_person";

    /**
     * Declared apart from the HOMETAB_ group near the top of the class, so looking for home-tab
     * keys only in that group misses it.
     */
    public static final String HOMETAB_LOADDATA = "hometab_loaddata";

    // 详情
    public static final String DETAIL_ATTENSION = "detail_attension";

    /**
     * The detail and feed groups repeat the same actions (chat, like, attension) under the DETAIL_
     * and FEEDS_ prefixes, so each screen has its own key for the same action.
     */
    public static final String DETAIL_CHAT = "detail_chat";

    public static final String DETAIL_LIKE = "detail_like";

    /**
     * The FEEDS_ keys from here to FEEDS_OWNER each equal their field name in lower case.
     */
    public static final String FEEDS_LIKE = "feeds_like";

    public static final String FEEDS_CHAT = "feeds_chat";

    public static final String FEEDS_BUY = "feeds_buy";

    public static final String FEEDS_FAVOUR = "feeds_favour";

    public static final String FEEDS_GODETAIL = "feeds_godetail";

    /**
     * Spelled the same way as DETAIL_ATTENSION, so one search on "attension" finds both.
     */
    public static final String FEEDS_ATTENSION = "feeds_attension";

    public static final String FEEDS_GOLIKER = "feeds_goliker";

    public static final String FEEDS_OWNER = "feeds_owner";

    /**
     * SHARE_SELF stands alone between the feed and main-page groups; its value is its name in
     * lower case.
     */
    public static final String SHARE_SELF = "share_self";

    /**
     * These are five main-page tab keys numbered 1 to 5. The digit in each name matches the digit
     * in its value, and there is no key for a sixth tab.
     */
    public static final String MAINPAGE_TABCLICK_1 = "mainpage_tabclick_1";
    public static final String MAINPAGE_TABCLICK_2 = "mainpage_tabclick_2";
    public static final String MAINPAGE_TABCLICK_3 = "mainpage_tabclick_3";
    public static final String MAINPAGE_TABCLICK_4 = "mainpage_tabclick_4";
    public static final String MAINPAGE_TABCLICK_5 = "mainpage_tabclick_5";

    /**
     * Push clicks are split by where the click happened, the message center or a notification, and
     * each has its own key.
     */
    public static final String PUSH_CLICK_MSGCENTER = "push_click_msgcenter";
    public static final String PUSH_CLICK_NOTIFICATION = "push_click_notification";

}
