/*
 * Request for the GET_UPLOAD_TOKEN endpoint whose only parameter is an EFileBelong value.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.data.domain.bean.EFileBelong;

public class GetUploadkeyReq extends BaseRequest {
    private static final long serialVersionUID = 9148668735181833176L;

    /**
     * Adds nothing, so no belong parameter exists until setBelong is called.
     */
    public GetUploadkeyReq() {
		super();
	}

    public GetUploadkeyReq(EFileBelong belong) {
        super();
        setBelong(belong);
    }

    private EFileBelong belong;

    public EFileBelong getBelong() {
		return belong;
	}

	/**
	 * Each call stores the value and adds belong.toString() under the belong key; a null argument
	 * is stored and then throws NullPointerException at toString.
	 */
	public void setBelong(EFileBelong belong) {
		this.belong = belong;
		add("belong", belong.toString());
	}

	@Override
    public String getUrl() {
        return JMiCst.REQUEST_API.GET_UPLOAD_TOKEN;
    }

}
