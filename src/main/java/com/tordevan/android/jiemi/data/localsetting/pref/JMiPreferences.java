/*
 * Stores and reads app settings, login results, per-user push flags and banner lists as key-value
 * pairs, passing PREFERENCES_NAME to the inherited CommonPreferences helpers. The typed getters
 * and setters here go through saveData, getData and removeKey, which add that store name, and
 * getData hands back the caller's default when the context is null. Banner lists are flattened
 * into a count key plus one URL key and one image key per index, so getBanner only has something
 * to return after setBanner has stored a list. Login data written by writeAccessToken is read back
 * by readAccessToken and erased by clearAccessToken, while the last login type is kept after that
 * erasure.
 */
package com.tordevan.android.jiemi.data.localsetting.pref;

import android.content.Context;

import com.tordevan.android.jiemi.data.domain.bizentity.AuthTokenVO;
import com.tordevan.android.jiemi.data.domain.bizentity.BannerVO;
import com.tordevan.android.jiemi.utils.base.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds no instance state: every member is static and works on the same named store.
 */
public class JMiPreferences extends CommonPreferences {
    private static final String tag = "JMipreferences";
    /**
     * Passed as the store name on every delegated call below, so all keys in this class share one
     * store.
     */
    private static final String PREFERENCES_NAME = "jiemi"; // sharedPreference文件名
    private static final String KEY_USER_ID = "userId";// 当前登录的用户Id
    /**
     * Used only as a suffix after a user id in setEnablePush and getEnablePush, so each user gets
     * a separate flag.
     */
    private static final String KEY_PUSH = "push";
    private static final String KEY_CHECK_UPGRADE = "checkUpgrade";//检查升级间隔
    private static final String KEY_UID = "uid";//使用登录的ID
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_EXPIRES_IN = "expires_in";
    /**
     * Written together with KEY_LOGIN_TYPE but not removed by clearAccessToken, so it still holds
     * the login type after logout.
     */
    private static final String KEY_LAST_LOGIN_TYPE = "last_type";
    private static final String KEY_LOGIN_TYPE = "login_type";
    public static final String VERSION_NAME = "version_name";
    public static final String KEY_NEW_FEEDS_NOTICE = "new_feeds_notice";
    private static final String KEY_TAG = "tag";
    public static final String KEY_ISFRIST_START = "firist_start";
    public static final String KEY_FOLLOW_TIMESTAMP = "home_follow";               //关注同步时间戳
    public static final String KEY_TUIJIAN_TIMESTAMP = "home_tuijian";
    public static final String KEY_LOGISTICS_PRO = "logistics_pro";
    public static final String KEY_LOGISTICS_MSG = "logistics_msg";
    public static final String KEY_LOGISTICS_IDC = "logistics_idc";
    public static final String FOLLOW_LOGIN = "follow_login";
    public static final String KEY_ROLE_LABLE = "role_lable";  //身份标签图片url
    public static final String KEY_CHECK_CONTACT = "check_contact";
    public static final String KEY_COUNTRY = "country";
    public static final String SEEK_PURCHASE = "seek_purchase";
    public static final String KEY_WITHDRAW_NOTICE = "withdraw_notice";  //个人中心提现
    //启动图url
    public static final String KEY_SPLASH_IMG_URL = "splash_img_url";

    public static final String KEY_SENSITIVEWORD = "sensitiveword";
    public static final String KEY_CONFIG_VERSION = "config_version";
    public static final String KEY_SENSITIVEWORD_VERSION = "sensitiveword_version";
    public static final String KEY_SHARE_TEXT = "share_text";

    // --- app banner start---
    // 订单提醒
    public static final String KEY_ORDER_BANNER_URL = "order_banner_url";
    /**
     * Indexed key prefix: the banner at position i is stored under this prefix with i appended,
     * e.g. order_banner_img0 for the first image.
     */
    public static final String KEY_ORDER_BANNER_IMG = "order_banner_img";
    /**
     * Holds how many indexed URL and image pairs are stored for this screen; setBanner and
     * getBanner both loop from 0 up to this count.
     */
    public static final String KEY_ORDER_BANNER_SIZE = "order_banner_size";

    // 拼单首页
    public static final String KEY_PINDAN_BANNER_URL = "pindan_banner_url";
    public static final String KEY_PINDAN_BANNER_IMG = "pindan_banner_img";
    public static final String KEY_PINDAN_BANNER_SIZE = "pindan_banner_size";

    // 完成拼单
    public static final String KEY_PINDAN_SUEECEE_BANNER_URL = "pindan_success_banner_url";
    public static final String KEY_PINDAN_SUEECEE_BANNER_IMG = "pindan_success_banner_img";
    public static final String KEY_PINDAN_SUEECEE_BANNER_SIZE = "pindan_success_banner_size";
    // --- app banner end---

    //金经网图片链接
    public static final String BUY_IMG = "buyImage";
    public static final String SELL_IMG = "sellImage";

    //发送我是买到给客户图片配置
    public static final String MAIN_RIGHT = "mainRightImage";

    public static final String B2CSUBMITTEXT = "b2cSubmitText";
    public static final String CUSTOMSTEXT = "customsText";
    //发送拼单成功图片配置
    public static final String SPELLGROUPTEXT = "spellGroupText";

    public static final String NEW_HOME = "new_home";

    public static final String NEW_GOFRIENDS_CIRCLE = "new_gofriends_circle";

    // 个人中心的登录标题
    public static final String LOGIN_TITLE = "login_title";

    // 启动页的登录页图片地址
    public static final String KEY_LOGIN_IMG_URL = "login_img_url";

    public static final String WECHATSERVICE = "wechatService";


    //七牛加水印
    public static final String QINIUWATERMARK = "qiniuwatermark";

    /**
     * 保存订单物流专线
     *
     * @param context
     * @param open
     */
    public static void setlogistics_pro(Context context, Boolean open) {
        saveData(context, KEY_LOGISTICS_PRO, open);
    }

    /**
     * 保存物流消息
     *
     * @param context
     * @param open
     */
    public static void setlogistics_msg(Context context, Boolean open) {
        saveData(context, KEY_LOGISTICS_MSG, open);
    }

    /**
     * 得到保存订单物流消息状态
     *
     * @param context
     * @return
     */
    public static Boolean getlogistics_msg(Context context) {
        // Returns false when the key was never written or the context is null, as do the other
        // logistics, country and seek-purchase getters.
        return (Boolean) getData(context, KEY_LOGISTICS_MSG, false);
    }

    /**
     * 得到保存订单物流专线
     *
     * @param context
     * @return
     */
    public static Boolean getlogistics_pro(Context context) {
        return (Boolean) getData(context, KEY_LOGISTICS_PRO, false);
    }

    /**
     * 保存境内外专线
     *
     * @param context
     * @param open
     */
    public static void setlogistics_idc(Context context, Boolean open) {
        saveData(context, KEY_LOGISTICS_IDC, open);
    }

    /**
     * 得到保存订单境内外专线
     *
     * @param context
     * @return
     */
    public static Boolean getlogistics_idc(Context context) {
        return (Boolean) getData(context, KEY_LOGISTICS_IDC, false);
    }

    /**
     * 保存选择国家
     *
     * @param context
     * @param open
     */
    public static void setcountry(Context context, Boolean open) {
        saveData(context, KEY_COUNTRY, open);
    }

    /**
     * 得到保存选国家
     *
     * @param context
     * @return
     */
    public static Boolean getcountry(Context context) {
        return (Boolean) getData(context, KEY_COUNTRY, false);
    }

    /**
     * 保存求购
     *
     * @param context
     * @param open
     */
    public static void setSeekpurchase(Context context, Boolean open) {
        saveData(context, SEEK_PURCHASE, open);
    }

    /**
     * 得到保存求购
     *
     * @param context
     * @return
     */
    public static Boolean getSeekpurchase(Context context) {
        return (Boolean) getData(context, SEEK_PURCHASE, false);
    }


    /**
     * Replaces the stored banner list for one screen: type 0 uses the order keys, 1 the pindan
     * keys, 2 the pindan success keys, and any other type changes nothing. Each case removes the
     * entries counted by the old size and sets the size to 0 before writing anything new, so a
     * null or empty list leaves an empty stored list.
     */
    public static void setBanner(Context context,
                                 List<BannerVO> bannerVOs,
                                 int type) {

        switch (type) {
            case 0: {
                // 五件首页
                int size = getValue(context, KEY_ORDER_BANNER_SIZE, 0);

                // clear old data
                for (int i = 0; i < size; i++) {
                    // Deletes entries 0 to size-1 left by the previous call; e.g. an old size of 3
                    // followed by a new list of 2 removes the keys ending 0, 1 and 2 before
                    // writing 0 and 1, so no index-2 pair lingers.
                    removeKey(context, KEY_ORDER_BANNER_URL + i);
                    removeKey(context, KEY_ORDER_BANNER_IMG + i);
                }
                // reset to 0
                saveData(context, KEY_ORDER_BANNER_SIZE, 0);

                // The new size is saved before the entries; the loop then writes the activity URL
                // and image for each index, with this screen taking the image from
                // getOrderBannerImgUrl.
                if (bannerVOs != null && bannerVOs.size() > 0) {
                    saveData(context, KEY_ORDER_BANNER_SIZE, bannerVOs.size());

                    for (int i = 0; i < bannerVOs.size(); i++) {
                        saveData(context, KEY_ORDER_BANNER_URL + i, bannerVOs.get(i).getActivityUrl());
                        saveData(context, KEY_ORDER_BANNER_IMG + i, bannerVOs.get(i).getOrderBannerImgUrl());
                    }
                }
            }
            break;
            case 1: {
                // 拼单首页
                int sizep = getValue(context, KEY_PINDAN_BANNER_SIZE, 0);

                // clear old data
                for (int i = 0; i < sizep; i++) {
                    removeKey(context, KEY_PINDAN_BANNER_URL + i);
                    removeKey(context, KEY_PINDAN_BANNER_IMG + i);
                }
                // reset to 0
                saveData(context, KEY_PINDAN_BANNER_SIZE, 0);

                if (bannerVOs != null && bannerVOs.size() > 0) {
                    saveData(context, KEY_PINDAN_BANNER_SIZE, bannerVOs.size());

                    for (int i = 0; i < bannerVOs.size(); i++) {
                        saveData(context, KEY_PINDAN_BANNER_URL + i, bannerVOs.get(i).getActivityUrl());
                        // The pindan screens take the stored image from getBannerImg rather than
                        // getOrderBannerImgUrl.
                        saveData(context, KEY_PINDAN_BANNER_IMG + i, bannerVOs.get(i).getBannerImg());
                    }
                }
            }
            break;
            case 2: {
                // 拼单成功页
                int sizeps = getValue(context, KEY_PINDAN_SUEECEE_BANNER_SIZE, 0);

                // clear old data
                for (int i = 0; i < sizeps; i++) {
                    removeKey(context, KEY_PINDAN_SUEECEE_BANNER_URL + i);
                    removeKey(context, KEY_PINDAN_SUEECEE_BANNER_IMG + i);
                }
                // reset to 0
                saveData(context, KEY_PINDAN_SUEECEE_BANNER_SIZE, 0);

                if (bannerVOs != null && bannerVOs.size() > 0) {
                    saveData(context, KEY_PINDAN_SUEECEE_BANNER_SIZE, bannerVOs.size());

                    for (int i = 0; i < bannerVOs.size(); i++) {
                        saveData(context, KEY_PINDAN_SUEECEE_BANNER_URL + i, bannerVOs.get(i).getActivityUrl());
                        saveData(context, KEY_PINDAN_SUEECEE_BANNER_IMG + i, bannerVOs.get(i).getBannerImg());
                    }
                }
            }
            break;
            default:
                break;
        }
    }


    /**
     * Rebuilds a fresh list from the chosen screen's count and indexed keys; an unknown type or a
     * count of 0 gives an empty list, never null. A missing indexed key yields an empty string for
     * that field.
     */
    public static List<BannerVO> getBanner(Context context,
                                           int type) {

        List<BannerVO> bannerVOs = new ArrayList<BannerVO>();

        switch (type) {
            case 0: {
                // 五件首页
                int size = getValue(context, KEY_ORDER_BANNER_SIZE, 0);


                for (int i = 0; i < size; i++) {

                    BannerVO bannerVO = new BannerVO();
                    bannerVO.setActivityUrl(getValue(context, KEY_ORDER_BANNER_URL + i, ""));
                    bannerVO.setOrderBannerImgUrl(getValue(context, KEY_ORDER_BANNER_IMG + i, ""));
                    // Because i rises from 0 in step, add(i, ...) appends, so list order matches
                    // the stored index order.
                    bannerVOs.add(i, bannerVO);
                }
            }
            break;
            case 1: {
                // 拼单首页
                int sizep = getValue(context, KEY_PINDAN_BANNER_SIZE, 0);


                for (int i = 0; i < sizep; i++) {

                    BannerVO bannerVO = new BannerVO();
                    bannerVO.setActivityUrl(getValue(context, KEY_PINDAN_BANNER_URL + i, ""));
                    bannerVO.setOrderBannerImgUrl(getValue(context, KEY_PINDAN_BANNER_IMG + i, ""));
                    bannerVOs.add(i, bannerVO);
                }
            }
            break;
            case 2: {
                // 拼单成功页
                int sizeps = getValue(context, KEY_PINDAN_SUEECEE_BANNER_SIZE, 0);


                for (int i = 0; i < sizeps; i++) {

                    BannerVO bannerVO = new BannerVO();
                    bannerVO.setActivityUrl(getValue(context, KEY_PINDAN_SUEECEE_BANNER_URL + i, ""));
                    bannerVO.setOrderBannerImgUrl(getValue(context, KEY_PINDAN_SUEECEE_BANNER_IMG + i, ""));
                    bannerVOs.add(i, bannerVO);
                }
            }
            break;
            default:
                break;
        }

        return bannerVOs;
    }

    /* ****************************** key value store started ******************************* */

    /**
     * @param context
     * @param key
     * @param value
     * @return
     * @Description: 通用的保存K-V的操作方法
     */
    public static boolean saveData(Context context, String key, Object value) {
        // Adds the store name and returns whatever the inherited helper reports for the write.
        return saveData(context, PREFERENCES_NAME, key, value);
    }

    public static Object getData(Context context, String key, Object defValue) {
        // With a null context no read is attempted and the default comes back unchanged, so the
        // casts in callers see the type of the default they passed.
        if (context != null) {
            return getData(context, PREFERENCES_NAME, key, defValue);
        }
        return defValue;

    }

    /**
     * @param context
     * @param key
     * @Description 通过key直接删除sharedpreferences中的数据
     */
    public static void removeKey(Context context, String key) {
        // Removes one key from this store; callers such as setBanner and clearAccessToken rely on
        // it to drop stale entries.
        remove(context, PREFERENCES_NAME, key);
    }

    /**
     * @param context
     * @Description 删除sharedpreference中所有的数据
     */
    public static void clear(Context context) {
        // Empties the whole store, including login data, banner lists and every user's push flag,
        // not only the login fields.
        clear(context, PREFERENCES_NAME);
    }

    /* ****************************** key value store ended ******************************* */

    /**
     * @param context
     * @param userId
     * @return void
     * @Description 保存当前登录的userId
     */
    public static void setUserId(Context context, String userId) {
        saveData(context, KEY_USER_ID, userId);
    }


    public static String getUserId(Context context) {
        // Returns an empty string when no user id was saved.
        return (String) getData(context, KEY_USER_ID, "");
    }

    /**
     * @param context
     * @param id
     * @param access_token
     * @Description 保存登录结果。id为渠道获取到的用户ID；access_token为渠道获取到的应用token；
     * expires_time为token过期时间
     */
    public static void writeAccessToken(Context context, String id,
                                        String access_token, long expries_in, int loginType) {
        // Logs the id, expiry and login type but not the token value itself.
        LogUtil.i(tag, "id=" + id
                + ",  ExpiresTime=" + expries_in + "loginType==" + loginType);
        saveData(context, KEY_UID, id);
        saveData(context, KEY_ACCESS_TOKEN, access_token);
        saveData(context, KEY_EXPIRES_IN, expries_in);
        saveData(context, KEY_LOGIN_TYPE, loginType);
        // The same type also goes to the last-type key so readLastType still finds it after
        // clearAccessToken removes KEY_LOGIN_TYPE.
        saveData(context, KEY_LAST_LOGIN_TYPE, loginType);
    }

    /**
     * 读取最后登录类型
     *
     * @param context
     * @return
     */
    public static int readLastType(Context context) {
        // Returns -1 when no login type was ever written; the cast to Integer throws
        // ClassCastException if the key holds another type.
        return (Integer) getData(context, KEY_LAST_LOGIN_TYPE, -1);
    }

    /**
     * @param context
     * @return AuthTokenVO
     * @Description 加载登录结果
     */
    public static AuthTokenVO readAccessToken(Context context) {
        AuthTokenVO token = new AuthTokenVO();
        token.setId((String) getData(context, KEY_UID, ""));
        token.setAccess_token((String) getData(context, KEY_ACCESS_TOKEN, ""));
        // The 0L default keeps the value a Long whenever the default is returned, matching the
        // cast.
        token.setExpires_in((Long) getData(context, KEY_EXPIRES_IN, 0L));
        // Starts at -1 so the token still gets -1 if reading the stored type throws.
        Object loginType = -1;
        try {
            loginType = getData(context, KEY_LOGIN_TYPE, -1);
        } catch (Exception e) {
            // After a failed read the key is overwritten with -1, so the next read finds that
            // value instead of whatever could not be read.
            saveData(context, KEY_LOGIN_TYPE, -1);
        }
        // This cast sits outside the try block, so a non-Integer value read without an exception
        // is not caught here.
        token.setLogin_type((Integer) loginType);
        LogUtil.i(tag, "readAccessToken,id=" + token.getId()
                + ",  ExpiresTime="
                + token.getExpires_in() + "login_type==" + token.getLogin_type());
        return token;
    }

    /**
     * @param context
     * @return void
     * @Description 设置推送
     */
    public static void setEnablePush(Context context, String userId, boolean isPush) {
        // The key is the user id, an underscore and push, e.g. user 42 gives 42_push; a null
        // userId gives null_push through string concatenation.
        saveData(context, userId + "_" + KEY_PUSH, isPush);
    }

    /**
     * @param context
     * @return void
     * @Description 获取推送状态
     */
    public static boolean getEnablePush(Context context, String userId) {
        // Push counts as enabled when no flag was saved for this user.
        return (Boolean) getData(context, userId + "_" + KEY_PUSH, true);
    }

    /**
     * @param context
     * @return void
     * @Description 在退出登录后、需要清空AuthToken，仅此而已
     */
    public static void clearAccessToken(Context context) {
        // Leaves KEY_LAST_LOGIN_TYPE, KEY_USER_ID and the push flags in place, so only the token
        // fields are dropped.
        removeKey(context, KEY_UID);
        removeKey(context, KEY_ACCESS_TOKEN);
        removeKey(context, KEY_EXPIRES_IN);
        removeKey(context, KEY_LOGIN_TYPE);
    }

    /**
     * @param context
     * @param day
     * @Description 设置最后一次检查升级时间
     */
    public static void setCheckUpgradeDay(Context context, String day) {
        // The day string is stored as given, with no parsing or check of its format.
        saveData(context, KEY_CHECK_UPGRADE, day);
    }

    public static String getLastCheckUpgradeDay(Context context) {
        // Uses null as the default, so a caller gets null rather than an empty string when no
        // check was ever recorded.
        return (String) getData(context, KEY_CHECK_UPGRADE, null);
    }

    /**
     * Typed wrappers: the compile-time type of value picks the overload, and each one simply
     * forwards to saveData.
     */
    public static void saveValue(Context context, String key, boolean value) {
        saveData(context, key, value);
    }

    public static void saveValue(Context context, String key, int value) {
        saveData(context, key, value);
    }

    public static void saveValue(Context context, String key, String value) {
        saveData(context, key, value);
    }

    public static boolean getValue(Context context, String key, boolean defaultValue) {
        // Each getValue overload casts the stored object to its own type, so reading a key with
        // the wrong overload throws ClassCastException.
        return (Boolean) getData(context, key, defaultValue);
    }

    public static int getValue(Context context, String key, int defaultValue) {
        // setBanner and getBanner read their banner counts through this overload with a default of
        // 0.
        return (Integer) getData(context, key, defaultValue);
    }

    public static String getValue(Context context, String key, String defaultValue) {
        // Returns the given default, which may be null, when the key is absent or the context is
        // null.
        return (String) getData(context, key, defaultValue);
    }
}
