/*
 * Uploads queued images to a Qiniu bucket through BaseImageUploader's queue. uploadImages first
 * fetches an upload token from the app server when none is cached, then lets the base class choose
 * the next image. onUploadImage sends that file with the Qiniu SDK. Every outcome is reported
 * through onStateChanged, which the base class turns into listener calls and the next upload.
 */
package com.tordevan.android.jiemi.common.helper;

import android.app.Activity;
import android.net.Uri;

import com.qiniu.auth.JSONObjectRet;
import com.qiniu.io.IO;
import com.qiniu.io.PutExtra;
import com.tordevan.android.jiemi.common.imageuploader.BaseImageUploader;
import com.tordevan.android.jiemi.common.imageuploader.IUploadedImageListener;
import com.tordevan.android.jiemi.data.domain.bizentity.UploadImageVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQiniuTokenHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQiniuTokenReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetQiniuTokenResp;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import org.json.JSONObject;

import java.io.File;

/**
 * 七牛图片上传: 先向服务器获取空间(bucket)的上传token, 再逐张上传到七牛
 */
public class QiniuUploadHelper extends BaseImageUploader {

	/** 七牛空间名 */
	private String bucket;

	/**
	 * Fetched once, then reused for later images and later batches of this instance; blank means
	 * it must still be fetched.
	 */
	private String qiniuToken;

	public QiniuUploadHelper(Activity activity, IUploadedImageListener listener, String bucket) {
		super(activity, listener);
		this.bucket = bucket;
	}

	@Override
	protected void uploadImages() {
		if (StringUtil.isBlank(qiniuToken)) {
			getQiniuToken();
		} else {
			super.uploadImages();
		}
	}

	private void getQiniuToken() {
		HttpLoader.getDefault(activity).getQiniuToken(new GetQiniuTokenReq(bucket), new GetQiniuTokenHandler(new HttpResponseListener() {

			@Override
			public void onResponse(int code, Object jsonObject, Object userData) {
				switch (code) {
				case RESPONSE_START:
					// 0x100 with a null local only marks preparation; the base class shows nothing
					// for it.
					onStateChanged(0x100, null, null);
					break;
				case RESPONSE_SUCCESS:
					qiniuToken = ((GetQiniuTokenResp) jsonObject).getData();
					if (StringUtil.isBlank(qiniuToken)) {
						// 0x10 with a null local makes the base class report each still-queued
						// image as failed and end the batch.
						onStateChanged(0x10, null, null);
					} else {
						// Re-enters uploadImages, which now finds the token and hands the next
						// image to the base class.
						uploadImages();
					}
					break;
				default:
					onStateChanged(0x10, null, null);
					break;
				}
			}
		}, null));
	}

	@Override
	protected void onUploadImage(int index, final UploadImageVO path) {
		// Set before reporting, because the base class reads currentUploadIndex to number the
		// start tip and to find the finished image.
		currentUploadIndex = index;
		onStateChanged(0x100, path.getLocal(), null);
		IO.putFile(activity, qiniuToken, null, Uri.fromFile(new File(path.getLocal())), new PutExtra(), new JSONObjectRet() {

			@Override
			public void onProcess(long current, long total) {
			}

			@Override
			public void onSuccess(JSONObject resp) {
				// 七牛返回上传后的key, 即图片id
				String key = resp.optString("key");
				UploadImageVO vo = new UploadImageVO();
				vo.setId(key);
				vo.setUrl("http://" + bucket + ".qiniudn.com/" + key);
				// 0x10 | 1 (0x11) means finished and succeeded. The base class then copies the
				// local paths onto vo.
				onStateChanged(0x10 | 1, path.getLocal(), vo);
			}

			@Override
			public void onFailure(Exception ex) {
				onStateChanged(0x10, path.getLocal(), null);
			}
		});
	}
}
