package com.tordevan.android.jiemi.common.imageuploader;

import com.tordevan.android.jiemi.data.domain.bizentity.UploadImageVO;

/**
 * 图片上传回调(在主线程回调)
 */
public interface IUploadedImageListener {

	/**
	 * 一张图片上传成功
	 * @param uploadImageVO 服务器返回的图片信息(id、url), 并带有本地路径
	 * @param tip 提示信息
	 */
	void onImageUploadSuccess(UploadImageVO uploadImageVO, String tip);

	/**
	 * 一张图片上传失败
	 * @param index 图片在上传队列中的序号
	 * @param uploadImageVO 上传失败的图片
	 * @param tip 提示信息
	 */
	void onImageUploadFailure(int index, UploadImageVO uploadImageVO, String tip);

	/**
	 * 开始上传一张图片
	 */
	void onOneImageUploadStart(String tip);

	/**
	 * 队列中的图片全部上传完毕(无论成功与否)
	 */
	void onAllImageUploadFinish();

	/**
	 * 上传被中止(页面已关闭)
	 */
	void onImageUploadStop();
}
