package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.data.domain.bizentity.ConfigVO;

/**
 * 
 * @ClassName: ConfigResp 
 * @Description: 获取配置信息的返回值类
 *
 */
public class ConfigResp extends BaseResponse<ConfigVO>{  

}
