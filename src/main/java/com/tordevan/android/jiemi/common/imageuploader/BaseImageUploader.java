/*
 * Runs a queue of images through a subclass's single-image upload, one at a time. addDoUploadImgs
 * appends images and, when asked and idle, calls uploadImages. uploadImages hands the next index
 * to onUploadImage or ends the batch. Each outcome returns through onStateChanged, which tells the
 * listener on the UI thread and then calls uploadImages again, so the queue advances only after
 * each report. The queue, the current index and the uploading flag are shared state that finish
 * resets together.
 */
package com.tordevan.android.jiemi.common.imageuploader;

import android.app.Activity;

import com.tordevan.android.jiemi.data.domain.bizentity.UploadImageVO;
import com.tordevan.android.jiemi.utils.base.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片上传基类: 维护上传队列, 逐张上传(onUploadImage), 并把上传状态转为IUploadedImageListener回调。
 * 子类在onUploadImage中设置currentUploadIndex并上传, 通过onStateChanged报告状态:
 * 0x100 上传中; 0x10 已结束; 1 成功(vo为服务器返回的图片信息)。local为null时表示上传前的准备(如获取token)。
 */
public abstract class BaseImageUploader {

	protected final String TAG = getClass().getSimpleName();

	protected Activity activity;

	private IUploadedImageListener listener;

	/** 上传队列 */
	private List<UploadImageVO> doUploadImgs = new ArrayList<UploadImageVO>();

	/** 当前上传的图片在队列中的序号 */
	protected int currentUploadIndex = -1;

	/**
	 * Stops a second chain from starting while one runs. Images added mid-run are still picked up,
	 * because uploadImages rereads the list size each time.
	 */
	private boolean uploading = false;

	public BaseImageUploader(Activity activity, IUploadedImageListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	/**
	 * 添加多张图片到上传队列
	 * @param startNow 是否立即开始上传
	 */
	public void addDoUploadImgs(List<UploadImageVO> imgs, boolean startNow) {
		if (imgs != null) {
			doUploadImgs.addAll(imgs);
		}
		if (startNow && !uploading) {
			uploading = true;
			uploadImages();
		}
	}

	/**
	 * 添加一张图片到上传队列
	 * @param startNow 是否立即开始上传
	 */
	public void addDoUploadImg(UploadImageVO img, boolean startNow) {
		List<UploadImageVO> imgs = new ArrayList<UploadImageVO>();
		imgs.add(img);
		addDoUploadImgs(imgs, startNow);
	}

	/**
	 * 上传队列中的下一张图片, 全部完成时回调onAllImageUploadFinish
	 */
	protected void uploadImages() {
		// A finishing activity stops the batch: the queue is dropped, and onImageUploadStop is
		// called instead of onAllImageUploadFinish.
		if (activity.isFinishing()) {
			finish();
			listener.onImageUploadStop();
		} else if (currentUploadIndex + 1 < doUploadImgs.size()) {
			onUploadImage(currentUploadIndex + 1, doUploadImgs.get(currentUploadIndex + 1));
		} else {
			finish();
			listener.onAllImageUploadFinish();
		}
	}

	/**
	 * Returns to the empty idle state, so the next addDoUploadImgs starts again from index 0.
	 */
	private void finish() {
		doUploadImgs.clear();
		currentUploadIndex = -1;
		uploading = false;
	}

	/**
	 * 上传一张图片
	 * @param index 图片在队列中的序号
	 */
	protected abstract void onUploadImage(int index, UploadImageVO path);

	/**
	 * 上传状态改变, 在主线程回调监听器
	 */
	protected void onStateChanged(final int state, final String local, final UploadImageVO vo) {
		LogUtil.d(TAG, "onStateChanged state=" + Integer.toHexString(state) + ", local=" + local);
		// Listener calls and the follow-on uploadImages run on the UI thread, whichever thread the
		// report came from.
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if ((state & 0x100) != 0) {
					if (local != null) {
						// The tip counts from 1: currentUploadIndex 0 shows "正在上传第1张图片".
						listener.onOneImageUploadStart("正在上传第" + (currentUploadIndex + 1) + "张图片");
					}
				} else if ((state & 0x10) != 0) {
					// A null local on a finished state means the failure came before any image was
					// sent. Every image after the current index is then failed at once.
					if (local == null) {
						// 准备失败, 队列中剩余图片均未上传
						for (int i = currentUploadIndex + 1; i < doUploadImgs.size(); i++) {
							listener.onImageUploadFailure(i, doUploadImgs.get(i), "图片上传失败");
						}
						finish();
						listener.onAllImageUploadFinish();
						return;
					}
					UploadImageVO img = doUploadImgs.get(currentUploadIndex);
					// Success needs both the 1 bit and a non-null vo; any other case reports the
					// image at the current index as failed.
					if ((state & 1) != 0 && vo != null) {
						vo.setLocal(img.getLocal());
						vo.setLocalCameraPath(img.getLocalCameraPath());
						listener.onImageUploadSuccess(vo, "图片上传成功");
					} else {
						listener.onImageUploadFailure(currentUploadIndex, img, "图片上传失败");
					}
					// Moving on only here, after the report, keeps the uploads strictly one after
					// another.
					uploadImages();
				}
			}
		});
	}
}
