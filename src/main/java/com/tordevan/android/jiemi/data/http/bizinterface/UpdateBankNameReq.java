/*
 * Request to the update-bank-name endpoint; setBankname sends its value under the key bankName and
 * keeps no field.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class UpdateBankNameReq extends BaseRequest {

    public void setBankname(String bankname) {
        add("bankName", bankname);
    }

    @Override
    public String getUrl() {
       return JMiCst.REQUEST_API.UPDATE_USER_BANKNAME;
    }

}
