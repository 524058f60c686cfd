package com.tordevan.android.jiemi.data.domain.bizentity;

/**
 * Bank card record with id, owning userId, account name and number, bank name, opening bank,
 * province, city and a checked flag. Only the account number, bank name, opening bank and checked
 * have setters.
 */
public class BankCardVO extends BaseVO {

	private String id;
	private String userId;
	private String accountName;
	private String accountNumber;
	private String bankName;
	private String openingBank;
	private String province;
	private String city;
	/**
	 * Defaults to false and changes only through setChecked.
	 */
	private boolean checked;

	public String getId() {
		return id;
	}

	public String getUserId() {
		return userId;
	}

	public String getAccountName() {
		return accountName;
	}

	public String getAccountNumber() {
		return accountNumber;
	}

	public void setAccountNumber(String accountNumber) {
		this.accountNumber = accountNumber;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getOpeningBank() {
		return openingBank;
	}

	public void setOpeningBank(String openingBank) {
		this.openingBank = openingBank;
	}

	public String getProvince() {
		return province;
	}

	public String getCity() {
		return city;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}
}
