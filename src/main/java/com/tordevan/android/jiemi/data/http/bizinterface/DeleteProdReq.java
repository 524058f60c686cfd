/*
 * Product-deletion request that carries its id in the URL path rather than as a parameter.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

public class DeleteProdReq extends BaseRequest {

    private String id;
    
    public void setId(String id) {
		this.id = id;
	}

    /**
     * Call setId before this method, because the id is appended to the DELETE_PROD prefix, for
     * example the prefix followed by "42".
     */
    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.DELETE_PROD + this.id;
    }
}
