/*
 * Request that uploads the phone's contacts as a single JSON string parameter named phoneList.
 */
package com.tordevan.android.jiemi.data.http.bizinterface;

import com.google.gson.Gson;
import com.tordevan.android.jiemi.common.constant.JMiCst;
import com.tordevan.android.jiemi.data.domain.bizentity.ContactVO;
import com.tordevan.android.jiemi.utils.base.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UploadContactsReq extends BaseRequest {

	private static final String tag = "UploadContactsReq";

	/**
	 * Each contact becomes a map with name and phone keys, and Gson turns the list into a JSON
	 * array, e.g. two contacts give an array of two objects and an empty list gives "[]";
	 * phoneList must not be null because the loop dereferences it.
	 */
	public UploadContactsReq(List<ContactVO> phoneList) {
		List<Map<String,String>> list =new ArrayList<Map<String,String>>();
		for (ContactVO phone : phoneList) {
			Map<String,String> map =new HashMap<String,String>();
			map.put("name", phone.getName());
			map.put("phone", phone.getPhone());
			list.add(map);
		}
		String phoneJson = new Gson().toJson(list);
		LogUtil.d(tag, phoneJson);
		add("phoneList", phoneJson);
	}

	@Override
	public String getUrl() {
		return JMiCst.REQUEST_API.UPLOAD_CONTACTS;
	}
}
