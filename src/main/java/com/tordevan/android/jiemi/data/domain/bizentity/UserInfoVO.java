/*
 * Holds one user's profile, account figures and trade counters, and also serves as the ORMLite row
 * type of the "user" table. Only fields that carry @DatabaseField are read and written as columns,
 * under the names held in the string constants, with id as the primary key. The unannotated
 * fields, such as the goods lists, balance, password and the trade counters, exist only on the
 * object in memory. The roles field is a bit set: setAsGuest_User and setAsAuth_User write it, and
 * isAUTH_User, isGuest_User and canReleaseDAIGOU read it. Several getters return a fallback value
 * instead of the raw field.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.math.BigDecimal;
import java.util.List;

/**
 * ORMLite builds instances through the public no-argument constructor below when it reads rows, so
 * that constructor has to stay even though it is empty.
 */
@DatabaseTable(tableName = "user")
public class UserInfoVO extends BaseVO {

	private static final long serialVersionUID = 1L;
	public static final String _ID = "_id";
	public static final String USER_ID = "_userId";
	public static final String NICK_NAME = "_nickName";
	public static final String HEAD_URL = "_headUrl";
	public static final String ADDR = "_addr";
	public static final String PHONE = "_phone";
	public static final String SIGN = "_sign";
	public static final String FOLLOWERS_COUNT = "_followersCount";
	public static final String FRIENDS_COUNT = "_friendsCount";
	public static final String PRODUCTS_COUNT = "_productsCount";
	public static final String FAVOURITES_COUNT = "_favouritesCount";
	public static final String WEI_BO = "_weibo";
	public static final String WEI_XIN = "_weixin";
	public static final String QQ = "_qq";
	public static final String REAL_NAME = "_realname";
	public static final String PERMISSIONS = "_permissions";
	public static final String TODAY_SIGN = "_todaysign";
	public static final String THIRD_ACCOUNT_TYPE = "_thirdAccountType";
	public static final String COUNTRYID = "_countryId";
	public static final String ORDER_COUNT = "_orderCount";
	public static final String IS_DEFAULT = "_isDefault";
	public static final String PH = "_ph";
	public static final String DATA0 = "_data0";
	public static final String DATA1 = "_data1";
	public static final String DATA2 = "_data2";
	public static final String DATA3 = "_data3";
	public static final String DATA4 = "_data4";
	public static final String DATA5 = "_data5";
	public static final String DATA6 = "_data6";
	public static final String DATA7 = "_data7";
	
	/**
	 * Role bits stored together in roles. 1, 2 and 4 each take a separate bit, so a single value
	 * such as 7 carries all three.
	 */
	private static final int USER_GUEST = 0x01;//1
	private static final int USER_NO_AUTH = 0x02;//2
	private static final int USER_AUTH = 0x04;//4
	
	@DatabaseField(columnName = COUNTRYID)
	private String countryId;
	
	@DatabaseField(columnName = PH)
	private int ph;
	
	@DatabaseField(columnName = WEI_BO)
	private int weibo;
	
	@DatabaseField(columnName = WEI_XIN)
	private int weixin;
	
	@DatabaseField(columnName = QQ)
	private int qq;
	
	/**
	 * Not annotated, so it is never stored in the user table. isFasion reads it as a flag.
	 */
	private int isFashion;
	
	//true：正在出镜
	private boolean isLiveShow;
	
	@DatabaseField(columnName = ORDER_COUNT)
	private int orderCount;
	
	@DatabaseField(columnName = IS_DEFAULT)
	private boolean isDefault;
	
	/**
	 * Persisted under the _permissions column. It holds the role bits above, and getRoleValue
	 * returns it unchanged.
	 */
	@DatabaseField(columnName = PERMISSIONS)
	private int roles;

	/**
	 * Primary key of the table, so ORMLite updates and deletes rows by this value. getUid reports
	 * a null id as an empty string.
	 */
	@DatabaseField(columnName = _ID, id = true)
	private String id;

	/**
	 * The same field is read and written by getThirdAccountId and setThirdAccountId, and it is
	 * filled by the constructor's userId parameter.
	 */
	@DatabaseField(columnName = USER_ID)
	private String userId;// 用户id(手机或者微信号)
	
	@DatabaseField(columnName = NICK_NAME)
	private String name;
	
	@DatabaseField(columnName = HEAD_URL)
	private String avatar;
	
	@DatabaseField(columnName = ADDR)
	private String region;
	
	@DatabaseField(columnName = PHONE)
	private String phone;
	
	@DatabaseField(columnName = SIGN)
	private String signature;
	
	@DatabaseField(columnName = FOLLOWERS_COUNT)
	private int followersCount;
	
	@DatabaseField(columnName = FRIENDS_COUNT)
	private int friendsCount;
	
	@DatabaseField(columnName = PRODUCTS_COUNT)
	private int productCount;

	@DatabaseField(columnName = REAL_NAME)
	private String bankName;

	@DatabaseField(columnName = TODAY_SIGN)
	private int todaySign;
	
	@DatabaseField(columnName = THIRD_ACCOUNT_TYPE)
	private int thirdAccountType;
	
	private String background;
	
	private boolean isFriends;
	
	private List<GoodsItemVO> goods;

	private List<GoodsNewVO> productHighToLow;//价格由高到低
	private List<GoodsNewVO> productLowToHigh;//价格由低到高
    //实名认证列表
	private List<AuthLabelVO> tagInfos;
	private int streetSnapCount;

	
	/*
	 * 特价预览完整商品信息，
	 */
	private List<GoodsNewVO> upVOList; 
	
	private BigDecimal balance;
	
	private int logisticsCount;
	private int redPackageCount;
	private String countryCode;
	private String flagImgUrl;  //国旗路径
	private String alipayAccount;  //支付宝账号
	
	private boolean submitAuth;  //true: 是否提交了认证
	private boolean isWhiteList; //true用户白名单，有权限使用沙盒测试环境
	
	/**
	 * Stored in the _data0 column. Columns _data1 to _data7 map one-to-one onto data1 to data7.
	 */
	@DatabaseField(columnName = DATA0)
	private String huanxPassword;  //环信密码
	
	@DatabaseField(columnName = DATA1)
	private String data1;
	@DatabaseField(columnName = DATA2)
	private String data2;
	@DatabaseField(columnName = DATA3)
	private String data3;
	@DatabaseField(columnName = DATA4)
	private String data4;
	@DatabaseField(columnName = DATA5)
	private String data5;
	@DatabaseField(columnName = DATA6)
	private String data6;
	@DatabaseField(columnName = DATA7)
	private String data7;
	private int myGroup; 	//交易统计--参团
	private int activityRegister; 	//我报名的活动
	private String password; 	//用户密码
	private long sales;
	private int buyCount;
	private int sellCount;
	/**
	 * Starts at -1, outside the 0 and 1 values noted beside it, until setBuyerAuthStatus assigns a
	 * value.
	 */
	private int buyerAuthStatus=-1;//买手认证 0 关闭 1 开启
	private int sendLog;	//交易统计--物流
	private int shipCount; 	//交易统计--待发货
	private int evaluateCount; //交易统计--评价
	private int myGroupCount;//交易统计--参团总数
	
	private int productManage; 	//卖家功能--商品管理
	private int myPhone; 	//卖家功能--发布特价，直播，中介
	private int submitCount; 	//交易统计--待提交
	private int refundCount; 	//交易统计--退货
	private int paidCount; 	//交易统计--待付款
	private int cartCount; 	//交易统计--购物车
	private int latestCount;

	
	public List<ActiveRecordVo> getShopFullReducesList() {
		return shopFullReducesList;
	}

	public List<ActiveRecordVo> getShopPinkageList() {
		return shopPinkageList;
	}

	public List<RedPackageVO> getShopRedList() {
		return shopRedList;
	}

	private List<ActiveRecordVo> shopFullReducesList; //满减活动
    private List<ActiveRecordVo> shopPinkageList;//打折活动
    private List<RedPackageVO> shopRedList;//满减红包

	
	
	public List<GoodsNewVO> getUpVOList() {
		return upVOList;
	}

	public void setUpVOList(List<GoodsNewVO> upVOList) {
		this.upVOList = upVOList;
	}
	
	public int getLatestCount() {
		return latestCount;
	}

	public void setLatestCount(int latestCount) {
		this.latestCount = latestCount;
	}
	
	public List<AuthLabelVO> getTagInfos() {
		return tagInfos;
	}

	public void setTagInfos(List<AuthLabelVO> tags) {
		this.tagInfos = tags;
	}
	
	@Override
	public String toString() {
		// Builds multi-line text from a selection of fields, one "name:value" pair per line. It
		// includes purchaseCount, which is declared further down, and leaves out fields such as
		// avatar and roles.
		return "id:"+id+"\n name:"+name+"\n region:"+region+"\n phone:"+phone+"\n signature:"+signature+"\n followersCount:"+followersCount
				+"\n friendsCount:"+friendsCount+"\n productCount:"+productCount+"\n productCount:"+productCount+"\n bankName:"+bankName
				+"\n streetSnapCount:"+streetSnapCount+"\n purchaseCount:"+purchaseCount+"\n";
	}

	public String getCountryId() {
		return countryId;
	}

	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}

	public int getLogisticsCount() {
		return logisticsCount;
	}

	public void setLogisticsCount(int logisticsCount) {
		this.logisticsCount = logisticsCount;
	}

	public int getTodaySign() {
		return todaySign;
	}

	public void setTodaySign(int todaySign) {
		this.todaySign = todaySign;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}

	public int getThirdAccountType() {
		return thirdAccountType;
	}

	public void setThirdAccountType(int thirdAccountType) {
		this.thirdAccountType = thirdAccountType;
	}


	public int getOrderCount() {
		return orderCount;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	/**
	 * Leaves every field at its Java default, except buyerAuthStatus, which keeps its initializer
	 * of -1.
	 */
	public UserInfoVO() {
	}

	/**
	 * Copies each parameter onto a differently named field: uid goes to id, nickName to name,
	 * headUrl to avatar, addr to region, sign to signature, productsCount to productCount,
	 * permissions to roles and following to isFriends. Every field not listed keeps its default.
	 */
	public UserInfoVO(String uid, String nickName, String headUrl,
			String addr, String phone, String sign,
			String userId, int followersCount, int friendsCount,
			int productsCount, int permissions,
			boolean following, List<GoodsItemVO> goods, String bankName) {
		this.id = uid;
		this.name = nickName;
		this.avatar = headUrl;
		this.region = addr;
		this.phone = phone;
		this.userId = userId;
		this.signature = sign;
		this.followersCount = followersCount;
		this.friendsCount = friendsCount;
		this.productCount = productsCount;
		this.roles = permissions;
		this.isFriends = following;
		this.goods = goods;
		this.bankName = bankName;
	}
	
	public int getPh() {
		return ph;
	}
	public void setPh(int ph) {
		this.ph = ph;
	}
	public int getWeibo() {
		return weibo;
	}
	public void setWeibo(int weibo) {
		this.weibo = weibo;
	}
	public int getWeixin() {
		return weixin;
	}
	public void setWeixin(int weixin) {
		this.weixin = weixin;
	}
	public int getQq() {
		return qq;
	}
	public void setQq(int qq) {
		this.qq = qq;
	}
	public int getIsFashion() {
		return isFashion;
	}
	public boolean isFasion() {
			// Returns true only when isFashion is exactly 1. Values of 0, 2 or -1 all give false.
			return isFashion==1? true:false;
	}
	public void setIsFashion(int isFashion) {
		this.isFashion = isFashion;
	}
	public int getRedPackageCount() {
		// Turns the count into its decimal text and passes that text to StringUtil.isNotBlank. It
		// returns the stored count when the check passes and 0 otherwise.
		return StringUtil.isNotBlank(redPackageCount + "") ? redPackageCount : 0;
	}
	public void setRedPackageCount(int redPackageCount) {
		this.redPackageCount = redPackageCount;
	}
	
	public String getAlipayAccount() {
		return alipayAccount;
	}
	public void setAlipayAccount(String alipayAccount) {
		this.alipayAccount = alipayAccount;
	}
	public String getFlagImgUrl() {
		return flagImgUrl;
	}
	public String getCountryCode() {
		return countryCode;
	}

	public boolean isSubmitAuth() {
		return submitAuth;
	}

	public void setSubmitAuth(boolean submitAuth) {
		this.submitAuth = submitAuth;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}
	public void setFlagImgUrl(String flagImgUrl) {
		this.flagImgUrl = flagImgUrl;
	}

	public int getCartCount() {
		// Uses the same text check as getRedPackageCount, applied to cartCount.
		return StringUtil.isNotBlank(cartCount + "") ? cartCount : 0;
	}

	public void setCartCount(int cartCount) {
		this.cartCount = cartCount;
	}

	public int getEvaluateCount() {
		return evaluateCount;
	}

	public void setEvaluateCount(int evaluateCount) {
		this.evaluateCount = evaluateCount;
	}

	public List<GoodsNewVO> getProductHighToLow() {
		return productHighToLow;
	}

	public void setProductHighToLow(List<GoodsNewVO> productHighToLow) {
		this.productHighToLow = productHighToLow;
	}

	public List<GoodsNewVO> getProductLowToHigh() {
		return productLowToHigh;
	}

	public void setProductLowToHigh(List<GoodsNewVO> productLowToHigh) {
		this.productLowToHigh = productLowToHigh;
	}

	public int getMyGroupCount() {
		return myGroupCount;
	}

	public void setMyGroupCount(int myGroupCount) {
		this.myGroupCount = myGroupCount;
	}

	public int getSubmitCount() {
		return submitCount;
	}

	public void setSubmitCount(int submitCount) {
		this.submitCount = submitCount;
	}

	public int getPaidCount() {
		return paidCount;
	}

	public void setPaidCount(int paidCount) {
		this.paidCount = paidCount;
	}

	public int getShipCount() {
		return shipCount;
	}

	public void setShipCount(int shipCount) {
		this.shipCount = shipCount;
	}

	public int getRefundCount() {
		return refundCount;
	}

	public void setRefundCount(int refundCount) {
		this.refundCount = refundCount;
	}

	public int getMyGroup() {
		return myGroup;
	}

	public void setMyGroup(int myGroup) {
		this.myGroup = myGroup;
	}

	public int getActivityRegister() {
		return activityRegister;
	}

	public void setActivityRegister(int activityRegister) {
		this.activityRegister = activityRegister;
	}

	public int getProductManage() {
		return productManage;
	}

	public void setProductManage(int productManage) {
		this.productManage = productManage;
	}

	public int getMyPhone() {
		return myPhone;
	}

	public void setMyPhone(int myPhone) {
		this.myPhone = myPhone;
	}

	/**
	 * Reads userId, so this value and the userId given to the constructor are one field, stored in
	 * the _userId column. Setting either one changes the other.
	 */
	public String getThirdAccountId() {
		return userId;
	}

	public void setThirdAccountId(String thirdAccountId) {
		this.userId = thirdAccountId;
	}

	public boolean isWhiteList() {
		return isWhiteList;
	}

	public void setWhiteList(boolean isWhiteList) {
		this.isWhiteList = isWhiteList;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	/**
	 * Returns "" instead of null, so callers can concatenate or compare the result without a null
	 * check. An object whose id was never set reports "".
	 */
	public String getUid() {
		return id == null ? "" : id;
	}

	public void setUid(String id) {
		this.id = id;
	}

	public String getNickName() {
		return name;
	}

	public void setNickName(String name) {
		this.name = name;
	}

	public String getHeadUrl() {
		// When avatar is blank, returns a fixed default image address, while the field itself
		// stays blank. After setHeadUrl(""), for example, this getter returns the default and not
		// "".
		return StringUtil.isBlank(avatar) ? "http://cdn.example/default_head.png?imageView2/2/w/80" : avatar;
	}

	public void setHeadUrl(String avatar) {
		this.avatar = avatar;
	}

	public String getAddr() {
		return region;
	}

	public void setAddr(String region) {
		this.region = region;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getSign() {
		return signature;
	}

	public void setSign(String signature) {
		this.signature = signature;
	}

	public int getFollowersCount() {
		// Checks the decimal text of followersCount in the same way as getRedPackageCount, falling
		// back to 0 when the check fails.
		return StringUtil.isNotBlank(followersCount + "") ? followersCount : 0;
	}

	public void setFollowersCount(int followersCount) {
		this.followersCount = followersCount;
	}

	public int getFriendsCount() {
		return friendsCount;
	}

	public void setFriendsCount(int friendsCount) {
		this.friendsCount = friendsCount;
	}

	public int getProductsCount() {
		return StringUtil.isNotBlank(productCount + "") ? productCount : 0;
	}

	public void setProductsCount(int productCount) {
		this.productCount = productCount;
	}
	
	/**
	 * Private read of roles. The role checks below go through it, and it returns the same value as
	 * getRoleValue.
	 */
	private int getRole(){
		return roles;
	}
	
	public int getRoleValue(){
		return roles;
	}

	public boolean isAUTH_User() {
		// Bit test against 4: roles 5 gives 5&4=4, which is greater than 0, so true. Roles 3 gives
		// 0, so false.
		return (getRole()&USER_AUTH)>0;
	}
	public boolean isGuest_User(){
		// An equality test rather than a bit test. Roles 1 gives true, but roles 3 gives false
		// even though bit 1 is set.
		return getRole() == USER_GUEST;
	}
	public boolean canReleaseDAIGOU(){
		// Bit test against 2: roles 6 gives 6&2=2, so true. Roles 5 gives 0, so false.
		return (getRole()&USER_NO_AUTH) >0 ;
	}
	
	private void setRole(int role){
		this.roles = role;
	}
	
	public void setAsGuest_User() {
		// Replaces roles with 1 instead of adding a bit, which also clears the 2 and 4 bits set
		// earlier.
		setRole(USER_GUEST);
	}
	
	public void setAsAuth_User() {
		// Sets roles to 7, every bit at once. isAUTH_User and canReleaseDAIGOU then return true,
		// and isGuest_User returns false because 7 is not 1.
		setRole(4+2+1);
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public boolean getIsFriends() {
		return isFriends;
	}

	public void setIsFriends(boolean isFriends) {
		this.isFriends = isFriends;
	}

	public int getBuyCount() {
		// Applies the same text check as getRedPackageCount to buyCount.
		return StringUtil.isNotBlank(buyCount + "") ? buyCount : 0;
	}

	public void setBuyCount(int buyCount) {
		this.buyCount = buyCount;
	}

	public int getSellCount() {
		// Applies the same text check as getRedPackageCount to sellCount.
		return StringUtil.isNotBlank(sellCount + "") ? sellCount : 0;
	}

	public void setSellCount(int sellCount) {
		this.sellCount = sellCount;
	}

	/**
	 * Not persisted, and null until setBalance is called. Callers doing arithmetic on it need to
	 * handle null.
	 */
	public BigDecimal getBalance() {
		return balance;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public List<GoodsItemVO> getGoods() {
		return goods;
	}

	public void setGoods(List<GoodsItemVO> goods) {
		this.goods = goods;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public int getStreetSnapCount() {
		return streetSnapCount;
	}

	public void setStreetSnapCount(int streetSnapCount) {
		this.streetSnapCount = streetSnapCount;
	}
	/**
	 * Declared here but used like the other in-memory fields: no column is mapped to streetSnaps
	 * or purchaseCount.
	 */
	private List<GoodsItemVO> streetSnaps;
	
	private int purchaseCount;
	
	public int getPurchaseCount() {
		return purchaseCount;
	}

	public void setPurchaseCount(int purchaseCount) {
		this.purchaseCount = purchaseCount;
	}

	public List<GoodsItemVO> getStreetSnaps() {
		return streetSnaps;
	}

	public void setStreetSnaps(List<GoodsItemVO> streetSnaps) {
		this.streetSnaps = streetSnaps;
	}

	public String getHuanxPassword() {
		return huanxPassword;
	}

	public void setHuanxPassword(String huanxPassword) {
		this.huanxPassword = huanxPassword;
	}

	public String getData1() {
		return data1;
	}

	public void setData1(String data1) {
		this.data1 = data1;
	}

	public String getData2() {
		return data2;
	}

	public void setData2(String data2) {
		this.data2 = data2;
	}
	
	public String getData3() {
		return data3;
	}

	public void setData3(String data3) {
		this.data3 = data3;
	}

	public String getData4() {
		return data4;
	}

	public void setData4(String data4) {
		this.data4 = data4;
	}

	public void setData5(String data5) {
		this.data5 = data5;
	}

	public String getData5() {
		return data5;
	}

	public String getData6() {
		return data6;
	}

	public void setData6(String data6) {
		this.data6 = data6;
	}

	public String getData7() {
		return data7;
	}

	public void setData7(String data7) {
		this.data7 = data7;
	}

	public int getSendLog() {
		return sendLog;
	}

	public void setSendLog(int sendLog) {
		this.sendLog = sendLog;
	}

	public int getBuyerAuthStatus() {
		return buyerAuthStatus;
	}

	public void setBuyerAuthStatus(int buyerAuthStatus) {
		this.buyerAuthStatus = buyerAuthStatus;
	}

	public boolean isLiveShow() {
		return isLiveShow;
	}

	public void setLiveShow(boolean isLiveShow) {
		this.isLiveShow = isLiveShow;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public long getSales() {
		// The check is reversed from the count getters: StringUtil.isBlank on the decimal text of
		// sales returns 0, and any other result returns sales.
		return StringUtil.isBlank(sales + "") ? 0 : sales;
	}

	public void setSales(long sales) {
		this.sales = sales;
	}
	
}
