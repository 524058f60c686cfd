package com.tordevan.android.jiemi.data.http.bizinterface;

/**
 * 
 * @ClassName: CollectionResp 
 * @Description: 添加到收藏的返回值类
 *
 */
public class CollectionResp extends BaseResponse<Boolean>{  

}
