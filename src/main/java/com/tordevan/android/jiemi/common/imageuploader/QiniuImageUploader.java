/*
 * Uploads images through the Qiniu SDK, first making sure an upload token is held. uploadImages
 * checks the token and, if it is blank, asks the server for one through HttpLoader; a success
 * response with error code 200 stores the token and calls uploadImages again, which then hands
 * over to the base class upload loop that calls onUploadImage per image. The token request and
 * each upload report progress through onStateChanged with bit flags: 0x100 when work starts, then
 * 0x10 with 0x100 cleared when it ends, plus bit 1 on a successful upload.
 */
package com.tordevan.android.jiemi.common.imageuploader;

import android.app.Activity;
import android.net.Uri;

import com.google.gson.Gson;
import com.tordevan.android.jiemi.data.domain.bean.EFileBelong;
import com.tordevan.android.jiemi.data.domain.bizentity.UploadImageVO;
import com.tordevan.android.jiemi.data.http.HttpLoader;
import com.tordevan.android.jiemi.data.http.HttpResponseListener;
import com.tordevan.android.jiemi.data.http.bizinterface.GetUploadkeyHandler;
import com.tordevan.android.jiemi.data.http.bizinterface.GetUploadkeyReq;
import com.tordevan.android.jiemi.data.http.bizinterface.GetUploadkeyResp;
import com.tordevan.android.jiemi.utils.base.StringUtil;
import com.qiniu.auth.JSONObjectRet;
import com.qiniu.io.IO;
import com.qiniu.io.PutExtra;

import org.json.JSONObject;

@Deprecated
public class QiniuImageUploader extends BaseImageUploader{

	private String qiniuToken = "YOUR_QINIU_UPLOAD_TOKEN";
	
	Gson gson;
	
	public QiniuImageUploader(Activity activity, IUploadedImageListener onImageUploadedListener) {
		super(activity, onImageUploadedListener);
		gson = new Gson();
	}
	
	@Override
	protected void uploadImages() {
		// A success response with any other error code stores nothing and calls nothing further,
		// so no upload starts and no state change follows the start report.
		if(StringUtil.isBlank(qiniuToken)){
			getQiNiuToken();
		}else{
			super.uploadImages();
		}
	}
	
	private void getQiNiuToken(){
		HttpLoader.getDefault(activity).getUploadToken(new GetUploadkeyReq(EFileBelong.PRODUCT), new GetUploadkeyHandler(new HttpResponseListener() {
			
			// Belongs to this one callback, so the flag set on start carries into the failure
			// report.
			int state = 0;
			@Override
			public void onResponse(int what, Object jsonObject, Object userData) {
				switch(what){
					case RESPONSE_START:
						state |= 0x100;
						onStateChanged(state, null, null);
					break;
					case RESPONSE_SUCCESS:
						GetUploadkeyResp resp = (GetUploadkeyResp)jsonObject;
						if(resp != null && resp.getErrorCode() == 200){
							qiniuToken = resp.getData();
							uploadImages();
						}
					break;
					case RESPONSE_FAIL:
						state |= 0x10;
						// Example: after start the state is 0x100; a failure turns it into 0x10.
						state &= (~0x100);
						onStateChanged(state, null, null);
					break;
					default:
					break;
				}
				
			}
		}, null));
	}
	
	@Override
	protected void onUploadImage(final int index, final UploadImageVO path) {
		currentUploadIndex = index;
		// 256 is the same 0x100 start flag that the token request reports.
		onStateChanged(256, path.getLocal(), null);
		PutExtra extra = new PutExtra();
		IO.putFile(activity, qiniuToken, null, Uri.parse("file://" + path), extra, new JSONObjectRet(){

			int state = 0;
			UploadImageVO vo = null;
			@Override
			public void onProcess(long current, long total) {
			}

			@Override
			public void onSuccess(JSONObject resp) {
				// Completion flags: 0x10 set and 0x100 cleared; bit 1 is added below when vo is
				// non-null, giving 0x11.
				state |= 0x10;
				state &= ~0x100;
				vo = gson.fromJson(resp.toString(), UploadImageVO.class);
				vo = new UploadImageVO();
				vo.setId("dsadsadsa");
				vo.setUrl("http://h.hiphotos.baidu.com/image/w%3D230/sign=95b5a810552c11dfded1b82053266255/6159252dd42a2834c3f759f859b5c9ea14cebff4.jpg");
				if(vo != null){
					state |= 1;
				}
				onStateChanged(state, path.getLocal(), vo);
			}
			
			@Override
			public void onFailure(Exception ex) {
				state |= 0x10;
				state &= ~0x100;
				// vo is only set in onSuccess, so a failure reports state 0x10 with a null result.
				onStateChanged(state, path.getLocal(), vo);
				ex.printStackTrace();
			}
		});
	}

	
	
}
