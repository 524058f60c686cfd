/*
 * Response for the photo-release call, with a String payload type.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

public class ReleasePhotoResp extends BaseResponse<String> {

    private static final long serialVersionUID = 1L;
}
