package com.tordevan.android.jiemi.ui.widget.pulltozoomview;

import android.content.res.TypedArray;
import android.view.View;

/**
 * 
 * 下拉放大视图接口定义
 */
public interface IPullToZoom<T extends View> {

	/**
	 * T is the concrete view type returned here, so implementers can expose their own widget
	 * without a cast.
	 */
	public T getRootView();

	public View getZoomView();

	public View getHeaderView();

	/**
	 * 判断是否正在放大
	 * 
	 * @return true 正在放大，否则返回false
	 */
	public boolean isZooming();

	/**
	 * 判断是否有下拉放大功能
	 * 
	 * @return true 有下拉放大功能，否则返回false
	 */
	public boolean isPullToZoomEnabled();

	/**
	 * 获取视差滚动设置
	 * 
	 * @return true 包含视差滚动，否则返回false
	 */
	public boolean isParallax();

	/**
	 * 获取当前是否隐藏标题栏
	 * 
	 * @return true hide 隐藏，否则返回false
	 */
	public boolean isHideHeader();

	/**
	 * 处理自定义属性中获取的一些参数
	 * 
	 * @param attrs
	 *            需要解析的属性集
	 */
	public void handleStyledAttributes(TypedArray attrs);

}
