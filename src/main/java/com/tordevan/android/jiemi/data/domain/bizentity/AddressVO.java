package com.tordevan.android.jiemi.data.domain.bizentity;

/**
 * Address record with consignee, phone, a combined addressArea, separate province, city and
 * district, detail address and zip code. It also holds an ID name and number, front and back ID
 * image URIs, a seller name and phone, and a default flag. Everything except id, addressId,
 * sellerName and sellerPhone can be set.
 */
public class AddressVO extends BaseVO {

	/**
	 * Both id and addressId exist, each with a getter only; nothing in the class ties one to the
	 * other.
	 */
	private String id;
	private String addressId;
	private String consignee;
	private String phone;
	private String addressArea;
	/**
	 * Kept apart from addressArea; setting either one does not update the other.
	 */
	private String province;
	private String city;
	private String district;
	private String detailAddress;
	private String zipCode;
	private String idName;
	private String idNum;
	private String frontIdUri;
	private String backIdUri;
	/**
	 * Seller name and phone are read-only here.
	 */
	private String sellerName;
	private String sellerPhone;
	private boolean isDefault;

	public String getId() {
		return id;
	}

	public String getAddressId() {
		return addressId;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getAddressArea() {
		return addressArea;
	}

	public void setAddressArea(String addressArea) {
		this.addressArea = addressArea;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	public String getIdName() {
		return idName;
	}

	public void setIdName(String idName) {
		this.idName = idName;
	}

	public String getIdNum() {
		return idNum;
	}

	public void setIdNum(String idNum) {
		this.idNum = idNum;
	}

	public String getFrontIdUri() {
		return frontIdUri;
	}

	public void setFrontIdUri(String frontIdUri) {
		this.frontIdUri = frontIdUri;
	}

	public String getBackIdUri() {
		return backIdUri;
	}

	public void setBackIdUri(String backIdUri) {
		this.backIdUri = backIdUri;
	}

	public String getSellerName() {
		return sellerName;
	}

	public String getSellerPhone() {
		return sellerPhone;
	}

	public boolean isDefault() {
		return isDefault;
	}

	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
}
