/*
 * Builds the order placement request sent to the SHOPPING_CART_ORDER API. Each setter stores its
 * value in a field and also passes it to the inherited add under a wire key. Several keys differ
 * from the field names: productNum goes out as amount, momo as remark, and the ID photo URIs as
 * frontIdUri and backIdUri. setShoppingCartParams works apart from the setters and packs a whole
 * multi-shop cart into one JSON parameter named details.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.google.gson.Gson;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.data.domain.bizentity.ShopForCart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderReq extends BaseRequest {
	private static final long serialVersionUID = 1L;

	private String activityType;// 活动类型

	private String activityId;// 活动id

	/**
	 * Kept as given; setRedPackageIds sends these ids joined by commas under the singular key
	 * redPackageId.
	 */
	private List<String> redPackageIds;// 红包id

	private String skuId;// 商品id SKU

	private String shopId;// 商铺id

	/**
	 * Quantity ordered; setProductNum sends it as decimal text under the key amount.
	 */
	private int productNum;// 商品数量

	/**
	 * Buyer message, sent under the key remark.
	 */
	private String momo;// 买家留言

	private String address;

	private String addressArea;

	private String zipCode;

	private String phone;

	private String consignee;

	/**
	 * Starts as ALIPAY in the field; setPayType replaces it and also adds the payType parameter.
	 */
	private String payType = "ALIPAY";

	private String frontIDUri;// String 身份证正面照url

	private String backIDUri;// String 身份证反面照url

	private String idName;// String 真实姓名

	private String idNum;// String 身份证号

	/**
	 * A single id sent under shopRedPackageId, apart from the comma-joined redPackageIds list.
	 */
	private String shopRedPackageId;// 红包id

	public String getShopRedPackageId() {
		return shopRedPackageId;
	}

	public void setShopRedPackageId(String shopRedPackageId) {
		add("shopRedPackageId", shopRedPackageId);
		this.shopRedPackageId = shopRedPackageId;
	}

	private String fromType;

	public String getFromType() {
		return fromType;
	}

	public void setFromType(String fromType) {
		add("fromType", fromType);
		this.fromType = fromType;
	}

	/**
	 * Address parts, each added under its own name when its setter runs.
	 */
	private String province;
	private String city;
	private String district;

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
		add("province", province);
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
		add("city", city);
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
		add("district", district);
	}

	public String getActivityType() {
		return activityType;
	}

	public String getIdNum() {
		return idNum;
	}

	public void setIdNum(String idNum) {
		this.idNum = idNum;
		add("idNum", idNum);
	}

	public String getIdName() {
		return idName;
	}

	public void setIdName(String idName) {
		this.idName = idName;
		add("idName", idName);
	}

	public String getFrontIDUri() {
		return frontIDUri;
	}

	public void setFrontIDUri(String frontIDUri) {
		this.frontIDUri = frontIDUri;
		// The wire key is frontIdUri, spelled with a lower-case d unlike the field.
		add("frontIdUri", frontIDUri);
	}

	public String getBackIDUri() {
		return backIDUri;
	}

	public void setBackIDUri(String backIDUri) {
		this.backIDUri = backIDUri;
		// The wire key is backIdUri, spelled with a lower-case d unlike the field.
		add("backIdUri", backIDUri);
	}

	public void setActivityType(String activityType) {
		this.activityType = activityType;
		add("activityType", activityType);
	}

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
		add("activityId", activityId);
	}

	public List<String> getRedPackageIds() {
		return redPackageIds;
	}

	/**
	 * The field is assigned before the check, so a null or empty list is still stored, but the
	 * method returns early and adds no redPackageId parameter.
	 */
	public void setRedPackageIds(List<String> redPackageIds) {
		this.redPackageIds = redPackageIds;
		StringBuffer totalIds = new StringBuffer();
		// This check also guards the later deleteCharAt, which would throw on an empty buffer
		// because the index would be -1.
		if (redPackageIds != null && !redPackageIds.isEmpty()) {
			for (String itemId : redPackageIds) {
				totalIds.append(itemId + ",");
			}
		} else {
			return;
		}
		// drop the trailing comma
		totalIds.deleteCharAt(totalIds.length() - 1);
		// Example: ids a and b build "a,b,", and removing the last character leaves "a,b" as the
		// value.
		add("redPackageId", totalIds.toString());
	}

	public String getSkuId() {
		return skuId;
	}

	public void setSkuId(String skuId) {
		this.skuId = skuId;
		add("skuId", skuId);
	}

	public String getShopId() {
		return shopId;
	}

	public void setShopId(String shopId) {
		this.shopId = shopId;
		add("shopId", shopId);
	}

	public int getProductNum() {
		return productNum;
	}

	public void setProductNum(int productNum) {
		this.productNum = productNum;
		add("amount", String.valueOf(productNum));
	}

	public String getMomo() {
		return momo;
	}

	public void setMomo(String momo) {
		this.momo = momo;
		add("remark", momo);
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
		add("payType", payType);
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
		add("consignee", consignee);
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
		add("phone", phone);
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
		add("zipCode", zipCode);
	}

	public String getAddressArea() {
		return addressArea;
	}

	public void setAddressArea(String addressArea) {
		this.addressArea = addressArea;
		add("addressArea", addressArea);
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
		add("address", address);
	}

	/**
	 * Each ShopForCart becomes a map holding the shop owner's userId, shopId and remark, sid as
	 * shopRedPackageId, and sType as shopDiscountType. It also holds an orderItems list of maps
	 * with skuId and amount. All shops are wrapped under orders and the JSON text is added as
	 * details. A null paramsList throws at the loop, and an empty one yields {"orders":[]}.
	 */
	public void setShoppingCartParams(List<ShopForCart> paramsList) {
		List<Map<String, Object>> cartList = new ArrayList<>();
		Gson gson = new Gson();
		Map<String, List<Map<String, Object>>> paramMap = new HashMap<>();
		for (ShopForCart cart : paramsList) {
			Map<String, Object> cartMap = new HashMap<>();
			cartMap.put("userId", cart.getShopOwner().getUserId());
			cartMap.put("shopId", cart.getShopOwner().getShopId());
			cartMap.put("remark", cart.getShopOwner().getRemark());
			cartMap.put("shopRedPackageId", cart.getShopOwner().getSid());
			cartMap.put("shopDiscountType", cart.getShopOwner().getsType());
			List<Map<String, String>> productList = new ArrayList<>();
			for (ShopForCart.ProductForCart product : cart.getList()) {
				Map<String, String> productMap = new HashMap<>();
				productMap.put("skuId", product.getSkuId());
				// Amount is turned into a string by concatenation, so the JSON holds it quoted,
				// e.g. 3 becomes "3".
				productMap.put("amount", product.getAmount() + "");
				productList.add(productMap);
			}
			cartMap.put("orderItems", productList);
			cartList.add(cartMap);
		}
		paramMap.put("orders", cartList);
		// The maps are HashMaps, so key order inside each shop object in the JSON is not fixed.
		add("details", gson.toJson(paramMap));
		System.out.println(gson.toJson(paramMap));
	}

	/**
	 * The same endpoint serves both single-item orders built with the setters and cart orders
	 * built with details.
	 */
	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.SHOPPING_CART_ORDER;
	}

}
