/*
 * Request that uploads one or more image files along with a belong category, a watermark flag and
 * an optional screen size. Setters only store values; prepare turns them into parameters and
 * attaches each readable file, so it has to run after the last setter for those values to be sent.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.data.domain.bean.CTMap;
import com.tordevan.android.jiemi.data.domain.bean.EFileBelong;
import com.tordevan.android.jiemi.data.domain.bean.EImageType;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;
import com.tordevan.android.jiemi.utils.base.StringUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class UploadImageReq extends BaseRequest {

	private static final long serialVersionUID = 1L;
	private EImageType type = EImageType.PIC;
	/**
	 * Sent as the belong parameter when setBelong is never called.
	 */
	private EFileBelong belong = EFileBelong.PRODUCT;
	private String file;
	private List<String> fileList = new ArrayList<String>();
	private String screenSize;
	private boolean watermark;
	
	public String getScreenSize() {
		
		return screenSize;
	}

	public void setScreenSize(String screenSize) {
		
		this.screenSize = screenSize;
	}

	
	public UploadImageReq() {
		super();
	}
	public EImageType getType() {
		return type;
	}
	public void setType(EImageType type) {
		this.type = type;
	}
	public String getFile() {
		return file;
	}
	/**
	 * Also appends to fileList, so two calls queue two files while file keeps only the last path.
	 */
	public void setFile(String file) {
		this.file = file;
		this.fileList.add(file);
	}
	
	public List<String> getFileList() {
		return fileList;
	}
	/**
	 * Replaces the whole list, dropping any paths queued earlier through setFile.
	 */
	public void setFileList(List<String> fileList) {
		this.fileList = fileList;
	}
	public EFileBelong getBelong() {
		return belong;
	}
	public void setBelong(EFileBelong belong) {
		this.belong = belong;
	}
	
	
	public boolean isWatermark() {
		return watermark;
	}

	public void setWatermark(boolean watermark) {
		this.watermark = watermark;
	}

	public void prepare() {
		// The ss parameter is added only for a non-blank screen size.
		if(StringUtil.isNotBlank(screenSize)){
			add("ss", screenSize);	
		}
		
		add("belong", belong.toString());
		add("watermark", String.valueOf(watermark));
		LogUtil.i(TAG, ">>>>>>.belong "+belong.toString());
		// Part names keep the list index, so skipped entries leave gaps: for ["a.jpg", "",
		// "b.png"] only file[0] and file[2] are attached.
		for(int i=0;i<fileList.size();i++){
			String s = fileList.get(i);
			if(StringUtil.isNotBlank(s)){
				File f=new File(s);
				LogUtil.d(TAG, ">>>>>> file.name="+f.getName());
				LogUtil.d(TAG, ">>>>>> file.length="+f.length());
				// Missing or zero-length files are skipped without an error; the content type for
				// the rest comes from the extension through CTMap.
				if(f.exists() && f.length()>0){
					try {
						String ext=JMiUtil.getExt(s);
						String ct=CTMap.getCT(ext);
						put("file["+i+"]", f,ct);
					} catch (FileNotFoundException e) {
						LogUtil.d(TAG, ">>>>>> e:"+e.getLocalizedMessage());
					}
				}
			}
		}
	
		
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.UPLOAD_IMAGE;
	}
}
