package com.tordevan.android.jiemi.data.domain.bizentity;

/**
 * Read-only tap target for a home image. type picks the action and value is its argument, read
 * differently for each type.
 */
public class HomeActiveVO extends BaseVO {

	/**
	 * "type":0,		//0=无动作1=跳转商品详情2=跳转热卖(精品)3=跳转品牌专区4=跳转商品分类(集分购,特卖)  5=跳转页面（关注...）
	 "value":"",		//对应的数据值  商品Id 页面跳转方式（1=关注，2=福利，3=嗨购 4=我购买的 5=订单流程6=清仓我订阅的,7=清仓我识花的）
	 "img":"",		//图片地址
	 "name":""		//图片名称
	 */
	private String img;
	private String name;
	private int type;
	private String value;

	public int getType() {
		return type;
	}
	public String getValue() {
		return value;
	}
	public String getImg() {
		return img;
	}
	public String getName() {
		return name;
	}
}
