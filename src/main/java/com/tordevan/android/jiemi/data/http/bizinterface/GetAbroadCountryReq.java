package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * 海外购：选择国家
 */
public class GetAbroadCountryReq extends BaseRequest {

    private String name;

    /**
     * The name is kept in the field and also added as the name parameter; a null name is passed to
     * add without any check.
     */
    public GetAbroadCountryReq(String name) {
        this.name = name;
        add("name", name);
    }


    public void setName(String name) {
        this.name = name;
        add("name", name);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_ABROAD_COUNTRY;
    }

}
