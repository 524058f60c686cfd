/*
 * Requests a Qiniu token for one bucket, sending the name as bucketName to the Get_QINIU_TOKEN
 * endpoint.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;

/**
 * Description: 获取七牛Token
 */
public class GetQiniuTokenReq extends BaseRequest{
    private static final long serialVersionUID = 3032034021024527867L;

    public GetQiniuTokenReq(String bucketName){
        add("bucketName", bucketName);
    }

    @Override
    public String getUrl() {
        return JMiCst.REQUEST_API.Get_QINIU_TOKEN;
    }
}
