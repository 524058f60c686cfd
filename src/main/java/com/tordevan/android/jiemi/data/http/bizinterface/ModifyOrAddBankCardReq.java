/*
 * Builds the bank card request used both to modify and to add a card. Every value is kept in a
 * field and also added as a parameter of the same name, so the getters read back the stored
 * values. The first constructor includes an id but no branch location. The second omits id and
 * adds province and city. Each setter updates its field and adds its parameter again, so a caller
 * can fill in or change values after construction.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class ModifyOrAddBankCardReq extends BaseRequest {

	/**
	 * An explicit serialVersionUID fixes the serialized form's version; changing it makes
	 * previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -6646566654952469694L;
	private String id;// 银行卡记录ID
	private String userId;// 用户ID
	private String accountNumber;// 账号
	private String accountName;// 开户人姓名
	private String bankName;// 开户银行名
	private String openingBank;// 开户银行支行名
	private String province;// 支行省区名
	private String city;// 支行市名

	/**
	 * Six-argument form: id names the existing card record, while province and city stay null and
	 * are not added.
	 */
	public ModifyOrAddBankCardReq(String id, String userId,
			String accountNumber, String accountName, String bankName,
			String openingBank) {
		this.id = id;
		this.userId = userId;
		this.accountNumber = accountNumber;
		this.accountName = accountName;
		this.bankName = bankName;
		this.openingBank = openingBank;
		add("id", id);
		add("userId", userId);
		add("accountNumber", accountNumber);
		add("accountName", accountName);
		add("bankName", bankName);
		add("openingBank", openingBank);
	}

	/**
	 * Seven-argument form without an id; setId can add one afterwards.
	 */
	public ModifyOrAddBankCardReq(String userId, String accountNumber,
			String accountName, String bankName, String openingBank,
			String province, String city) {
		this.userId = userId;
		this.accountNumber = accountNumber;
		this.accountName = accountName;
		this.bankName = bankName;
		this.openingBank = openingBank;
		this.province = province;
		this.city = city;
		add("userId", userId);
		add("accountNumber", accountNumber);
		add("accountName", accountName);
		add("bankName", bankName);
		add("openingBank", openingBank);
		add("province", province);
		add("city", city);
	}

	/**
	 * @return 获取 this.id
	 */
	public String getId() {
		return id;
	}

	/**
	 * Setters use the same keys as the constructors, so the field and the request parameter change
	 * together.
	 */
	public void setId(String id) {
		this.id = id;
		add("id", id);
	}

	/**
	 * @return 获取 this.userId
	 */
	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
		add("userId", userId);
	}

	/**
	 * @return 获取 this.accountNumber
	 */
	public String getAccountNumber() {
		return accountNumber;
	}

	/**
	 * @param accountNumber
	 *            the accountNumber to set
	 */
	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
		add("accountNumber", accountNumber);
	}

	/**
	 * @return 获取 this.accountName
	 */
	public String getAccountName() {
		return accountName;
	}

	/**
	 * @param accountName
	 *            the accountName to set
	 */
	public void setAccountName(String accountName) {
		this.accountName = accountName;
		add("accountName", accountName);
	}

	/**
	 * @return 获取 this.bankName
	 */
	public String getBankName() {
		return bankName;
	}

	/**
	 * @param bankName
	 *            the bankName to set
	 */
	public void setBankName(String bankName) {
		this.bankName = bankName;
		add("bankName", bankName);
	}

	/**
	 * @return 获取 this.openingBank
	 */
	public String getOpeningBank() {
		return openingBank;
	}

	/**
	 * @param openingBank
	 *            the openingBank to set
	 */
	public void setOpeningBank(String openingBank) {
		this.openingBank = openingBank;
		add("openingBank", openingBank);
	}

	/*
	 * (non-Javadoc)
	 * @see com.tordevan.android.jiemi.data.http.bizinterface.BaseRequest#getUrl()
	 */
	@Override
	public String getUrl() {
		// Modify and add both go to this one endpoint; the handler's OperateType, not the request,
		// tells them apart.
		return JMiCst.REQUEST_API.MODIFY_OR_SAVE_BANKCARD;
	}

}
