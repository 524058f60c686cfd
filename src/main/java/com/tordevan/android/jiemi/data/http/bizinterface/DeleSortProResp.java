package com.tordevan.android.jiemi.data.http.bizinterface;

/**  
 * 删除分类表中的商品
 */
public class DeleSortProResp extends BaseResponse<Boolean>{  

}
