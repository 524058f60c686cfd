/*
 * Groups one shop owner with the products of that shop in a cart. The nested ProductForCart and
 * ShopOwnerForCart both extend BaseVO. Besides the received data, the only changeable state is the
 * selected flag at both levels and the owner's edit flag, each set only through its setter.
 * Nothing here keeps the shop's selected flag in step with its products' flags, so any such sync
 * is done by callers that change them.
 */
package com.tordevan.android.jiemi.data.domain.bizentity;

import java.math.BigDecimal;
import java.util.List;

public class ShopForCart extends BaseVO {

	/**
	 * The owner and the list are independent fields. Either can be replaced, or left null, without
	 * affecting the other.
	 */
	private ShopOwnerForCart shopOwner;
	/**
	 * The list is returned as stored, so adding or removing through getList changes this shop's
	 * products in place.
	 */
	private List<ProductForCart> list;

	public ShopOwnerForCart getShopOwner() {
		return shopOwner;
	}

	public void setShopOwner(ShopOwnerForCart shopOwner) {
		this.shopOwner = shopOwner;
	}

	public List<ProductForCart> getList() {
		return list;
	}

	public void setList(List<ProductForCart> list) {
		this.list = list;
	}

	/**
	 * One product line in the cart, with ids, name, image, quantity, activity data, several int
	 * flags and the owning user's details.
	 */
	public static class ProductForCart extends BaseVO {

		private String id;
		private String skuId;
		private String productId;
		private String productName;
		private String productImg;
		/**
		 * An Integer, so it can be null. Unboxing a null getAmount into an int throws
		 * NullPointerException.
		 */
		private Integer amount;
		/**
		 * The activity price is exact BigDecimal and may be null.
		 */
		private BigDecimal activityPrice;
		private String activityName;
		/**
		 * inPreheatDate, cartStatus, buyLine and productMold are ints returned unchanged, with no
		 * range check here.
		 */
		private int inPreheatDate;
		private int cartStatus;
		private int buyLine;
		private int productMold;
		private boolean warehouse;
		/**
		 * The two label flags are booleans read through get-prefixed getters rather than
		 * is-prefixed ones.
		 */
		private boolean shopPinkageLabel;
		private boolean shopFullReducesLabel;
		private String userId;
		private String userName;
		private String avatar;
		/**
		 * The selection flag for this line. It starts false and changes only through setSelected.
		 */
		private boolean selected;

		public String getId() {
			return id;
		}

		public String getSkuId() {
			return skuId;
		}

		public void setSkuId(String skuId) {
			this.skuId = skuId;
		}

		public String getProductId() {
			return productId;
		}

		public String getProductName() {
			return productName;
		}

		public String getProductImg() {
			return productImg;
		}

		public Integer getAmount() {
			return amount;
		}

		public void setAmount(Integer amount) {
			this.amount = amount;
		}

		public BigDecimal getActivityPrice() {
			return activityPrice;
		}

		public String getActivityName() {
			return activityName;
		}

		public int getInPreheatDate() {
			return inPreheatDate;
		}

		public int getCartStatus() {
			return cartStatus;
		}

		public int getBuyLine() {
			return buyLine;
		}

		public int getProductMold() {
			return productMold;
		}

		public boolean isWarehouse() {
			return warehouse;
		}

		public boolean getShopPinkageLabel() {
			return shopPinkageLabel;
		}

		public boolean getShopFullReducesLabel() {
			return shopFullReducesLabel;
		}

		public String getUserId() {
			return userId;
		}

		public String getUserName() {
			return userName;
		}

		public String getAvatar() {
			return avatar;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}
	}

	/**
	 * The shop side of a cart group: owner and shop ids, name, avatar, roles, remark, sid and
	 * sType strings, and two flag and object pairs for shop offers.
	 */
	public static class ShopOwnerForCart extends BaseVO {

		private String userId;
		private String shopId;
		private String userName;
		private String avatar;
		private int roles;
		private String remark;
		private String sid;
		/**
		 * The getter and setter are named getsType and setsType after the field sType.
		 */
		private String sType;
		/**
		 * An int, returned as stored, with no setter.
		 */
		private int isShopRedPacket;
		/**
		 * Each flag and its object are set separately. A flag may therefore be set while the
		 * matching object is null, and callers reading the object should check it.
		 */
		private int fullReducesFlag;
		private ActiveRecordVo shopFullReducesVO;
		/**
		 * Same pairing as above: pinkageFlag with shopPinkageVO, set independently.
		 */
		private int pinkageFlag;
		private FreeMailVO shopPinkageVO;
		/**
		 * Shop-level selection and edit state. Both start false and change only through their
		 * setters.
		 */
		private boolean selected;
		private boolean edit;

		public String getUserId() {
			return userId;
		}

		public void setUserId(String userId) {
			this.userId = userId;
		}

		public String getShopId() {
			return shopId;
		}

		public void setShopId(String shopId) {
			this.shopId = shopId;
		}

		public String getUserName() {
			return userName;
		}

		public String getAvatar() {
			return avatar;
		}

		public int getRoles() {
			return roles;
		}

		public String getRemark() {
			return remark;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public String getSid() {
			return sid;
		}

		public void setSid(String sid) {
			this.sid = sid;
		}

		public String getsType() {
			return sType;
		}

		public void setsType(String sType) {
			this.sType = sType;
		}

		public int getIsShopRedPacket() {
			return isShopRedPacket;
		}

		public int getFullReducesFlag() {
			return fullReducesFlag;
		}

		public void setFullReducesFlag(int fullReducesFlag) {
			this.fullReducesFlag = fullReducesFlag;
		}

		public ActiveRecordVo getShopFullReducesVO() {
			return shopFullReducesVO;
		}

		public void setShopFullReducesVO(ActiveRecordVo shopFullReducesVO) {
			this.shopFullReducesVO = shopFullReducesVO;
		}

		public int getPinkageFlag() {
			return pinkageFlag;
		}

		public void setPinkageFlag(int pinkageFlag) {
			this.pinkageFlag = pinkageFlag;
		}

		public FreeMailVO getShopPinkageVO() {
			return shopPinkageVO;
		}

		public void setShopPinkageVO(FreeMailVO shopPinkageVO) {
			this.shopPinkageVO = shopPinkageVO;
		}

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public boolean isEdit() {
			return edit;
		}

		public void setEdit(boolean edit) {
			this.edit = edit;
		}
	}
}
