/*
 * Response for the report call, with a Boolean payload type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class ReportResp extends BaseResponse<Boolean> {

    private static final long serialVersionUID = 1L;
}
