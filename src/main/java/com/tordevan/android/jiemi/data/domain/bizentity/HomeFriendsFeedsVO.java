/*
 * Holds one friend circle feed entry together with the product fields listed after the ProductVO
 * marker. The entry's author, forwarding user, likes, comments, browse list and joined group users
 * sit in separate lists of UserInfoVONew and CommentVO. Their totals are kept as separate ints
 * rather than computed from list sizes. Most fields are read-only; the like list, comment list,
 * isLike and isFriends have setters, so a caller can update likes, comments and visibility after
 * parsing.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;
import java.util.List;

/**
 * 朋友圈动态VO
 *
  */
public class HomeFriendsFeedsVO extends BaseVO {

    /**
     * 信息type 1:动态2:进店信息4.加入拼团5:商品详情6.打包推荐
     */
    String fromType;
    /**
     * 内容
     */
    String content;
    /**
     * 圈子点赞
     */
    List<UserInfoVONew> friendCircleLikeList;
    /**
     * 圈子评论
     */
    List<CommentVO> friendCircleCommentList;
    /**
     * 时间
     */
    long createdAt;
    /**
     * Cards returned by getProductList; null when the data has none.
     */
    List<FeedCardNewVO> productList;
    String bubbleImg;

    String shopUserId;
    int shopRoles;
    /**
     * 插入的用户头像 map
     */
    List<UserInfoVONew> fromFriendList;

    String url;

    int userRoles;

    List<String> imgs;

    /**
     * 判断我是否点过赞 true.点过赞 false.没有点赞
     */
    boolean isLike;

    private String fromId;
    /**
     * Boxed Integer, so getHits can return null; unboxing it without a check throws
     * NullPointerException.
     */
    Integer hits;
    /**
     * 圈子ID
     */
    String friendCircleId;
    /**
     * 信息子类型
     */
    String subFromType;
    private String productId;
    /**
     * startTime, endTime, createdAt and serviceTime are plain longs set to 0 when missing; this
     * class does no conversion on them.
     */
    private long startTime;
    private long endTime;

    /**
     * 拼团时信息参与者头像 map
     */
    List<UserInfoVONew> groupUserList;
    private String forwardContent;

    private String forwardUserId;
    private String forwardUserName;
    private int forwardUserRoles;
    /**
     * 圈子浏览数量
     */
    int friendCircleBrowseCount;
    List<UserInfoVONew> friendCircleBrowseList;

    /**
     * 头像列表
     */
    int fromFriendCount;//人数
    /**
     * fromFriendCount and groupUserCount are stored values, not derived here from the sizes of
     * fromFriendList and groupUserList, so the two can differ.
     */
    int groupUserCount;//拼团时参与用户人数

    boolean isFriends; //默认为true 可见 false: 不可见

    //以下是ProductVO
    long serviceTime;
    String userId;
    String userName;
    String userAvatar;

    String productName;
    /**
     * regularPrice and productPrice are BigDecimal, giving exact decimals but null when absent, so
     * arithmetic or compareTo on them needs a null check first.
     */
    BigDecimal regularPrice;
    BigDecimal productPrice;
    String productImg;

    /**
     * 以下是标签显示:1=显示,0=不显示
     */
    int shopRedPackagesLabel; //是否有红包，
    int shopFullReducesLabel; //是否有满减
    int shopPinkageLabel; // 是否有清仓
    /**
     * status is an int here, while GoodsItemVO keeps its status as a String, so values from the
     * two classes need converting before comparison.
     */
    int status; //商品状态 0:删除, 1:在售 2:已卖完 3:失效

    public void setFriendCircleLikeList(List<UserInfoVONew> friendCircleLikeList) {
        this.friendCircleLikeList = friendCircleLikeList;
    }

    /**
     * fromId is private, while most neighbouring fields have package access, so classes in this
     * package can read those fields directly without getters.
     */
    public String getFromId() {
        return fromId;
    }

    public String getUrl() {
        return url;
    }

    public String getShopUserId() {
        return shopUserId;
    }

    public int getShopRoles() {
        return shopRoles;
    }

    public int getFriendCircleBrowseCount() {
        return friendCircleBrowseCount;
    }

    public List<UserInfoVONew> getFriendCircleBrowseList() {
        return friendCircleBrowseList;
    }

    public boolean isFriends() {
        return isFriends;
    }

    public void setFriends(boolean friends) {
        isFriends = friends;
    }

    public String getBubbleImg() {
        return bubbleImg;
    }

    public int getGroupUserCount() {
        return groupUserCount;
    }

    public String getFriendCircleId() {
        return friendCircleId;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        isLike = like;
    }

    public int getFromFriendCount() {
        return fromFriendCount;
    }

    public List<FeedCardNewVO> getProductList() {
        return productList;
    }

    /**
     * Returns the imgs list under a product-image name; there is no getter named after imgs.
     */
    public List<String> getProductImgs() {
        return imgs;
    }

    public List<UserInfoVONew> getFromFriendList() {
        return fromFriendList;
    }

    public String getSubFromType() {
        return subFromType;
    }

    public String getProductId() {
        return productId;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public List<UserInfoVONew> getGroupUserList() {
        return groupUserList;
    }

    public String getForwardContent() {
        return forwardContent;
    }

    public String getForwardUserId() {
        return forwardUserId;
    }

    public String getForwardUserName() {
        return forwardUserName;
    }

    public int getForwardUserRoles() {
        return forwardUserRoles;
    }

    public List<CommentVO> getFriendCircleCommentList() {
        return friendCircleCommentList;
    }

    public void setFriendCircleCommentList(List<CommentVO> friendCircleCommentList) {
        this.friendCircleCommentList = friendCircleCommentList;
    }

    public List<UserInfoVONew> getFriendCircleLikeList() {
        return friendCircleLikeList;
    }

    public String getFromType() {
        return fromType;
    }

    public String getContent() {
        return content;
    }

    public Integer getHits() {
        return hits;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public long getServiceTime() {
        return serviceTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getUserRoles() {
        return userRoles;
    }

    public String getProductName() {
        return productName;
    }

    public BigDecimal getRegularPrice() {
        return regularPrice;
    }

    public BigDecimal getProductPrice() {
        return productPrice;
    }

    public String getProductImg() {
        return productImg;
    }

    public int getShopRedPackagesLabel() {
        return shopRedPackagesLabel;
    }

    public int getShopFullReducesLabel() {
        return shopFullReducesLabel;
    }

    public int getShopPinkageLabel() {
        return shopPinkageLabel;
    }

    public int getStatus() {
        return status;
    }
}
