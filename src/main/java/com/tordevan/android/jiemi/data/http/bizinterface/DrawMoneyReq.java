/*
 * Withdrawal submission request that keeps each account and amount value in a field and also adds
 * it as a request parameter. It is built either all at once by the seven-argument constructor or
 * piece by piece through setters on the empty one. Getters read the fields, not the parameters,
 * and getUrl always returns the DRAW_MONEY endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

import java.math.BigDecimal;

public class DrawMoneyReq extends BaseRequest {

    public static final String BANK_TYPE = "BANK";
    public static final String ALIPAY_TYPE = "ALIPAY";
    private String city;
    private String bankName;
    private String bankType;
    private String uid;
    private String accountNumber;
    private String accountName;
    private String openingBank;
    private BigDecimal drawMoneyAmount;
    private String province;

    /**
     * Starts with no parameters; each setter then adds its own key as the caller fills it in.
     */
    public DrawMoneyReq() {
    }

    public DrawMoneyReq(String userId, String accountNumber, String accountName, String openingBank, BigDecimal applyMoney, String province, String city) {
        this.uid = userId;
        this.accountNumber = accountNumber;
        this.accountName = accountName;
        this.openingBank = openingBank;
        this.drawMoneyAmount = applyMoney;
        this.province = province;
        this.city = city;

        // Field names and wire names differ in two places: userId comes from uid, and applyMoney
        // comes from drawMoneyAmount.
        add("userId", userId);
        add("accountNumber", accountNumber);
        add("accountName", accountName);
        add("openingBank", openingBank);
        // The amount is sent as BigDecimal's string form, which keeps its scale, so 100.50 goes
        // out as "100.50" and not as "100.5".
        add("applyMoney", String.valueOf(applyMoney));
        add("province", province);
        add("city", city);
    }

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

    public String getUid() {
        return uid;
    }

    /**
     * Sends under userId, the same key the constructor uses for this value.
     */
    public void setUid(String uid) {
        this.uid = uid;
        add("userId", uid);
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
        add("bankName", bankName);
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getBankType() {
        return bankType;
    }

    /**
     * bankType and bankName are sent only through their setters; the constructor never adds them.
     */
    public void setBankType(String bankType) {
        this.bankType = bankType;
        add("bankType", bankType);
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
        add("accountNumber", accountNumber);
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
        add("accountName", accountName);
    }

    public String getOpeningBank() {
        return openingBank;
    }

    public void setOpeningBank(String openingBank) {
        this.openingBank = openingBank;
        add("openingBank", openingBank);
    }

    public BigDecimal getDrawMoneyAmount() {
        return drawMoneyAmount;
    }

    /**
     * Like the constructor, this sends the amount under applyMoney as its string form.
     */
    public void setDrawMoneyAmount(BigDecimal drawAmount) {
        this.drawMoneyAmount = drawAmount;
        add("applyMoney", String.valueOf(drawAmount));
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.DRAW_MONEY;
    }
}
