/*
 * Reads phone-number rows from the device contacts provider and either converts them into
 * ContactVO objects or only counts them. Both methods run the same query: rows whose number is not
 * null, sorted ascending by sort_key with localized collation. getContactList strips spaces from
 * each number and keeps only numbers that JMiUtil.checkTelPhone rejects. It stores the result in
 * mList, which each call replaces. Every call goes through the one lazily created instance and the
 * Context it was built with.
 */
package com.tordevan.android.jiemi.common.helper;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.util.Log;

import com.tordevan.android.jiemi.data.domain.bizentity.ContactVO;
import com.tordevan.android.jiemi.utils.base.JMiUtil;
import com.tordevan.android.jiemi.utils.base.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactHelper {

	private static final String tag = "ContactHelper";
	/**
	 * Lazily created shared instance, held for the life of the process.
	 */
	private static ContactHelper mCHelper = null;
	private Context mContext;
	private List<ContactVO> mList;
	private ContactHelper(Context context)
	{
		mContext = context;
	}
	
	/**
	 * Only the context from the first call is kept; contexts passed on later calls are ignored.
	 */
	public static ContactHelper getInstance(Context context)
	{
		if(mCHelper == null)
		{
			mCHelper = new ContactHelper(context);
		}
		return mCHelper;
	}

    /**
     * 查询的联系人字段
     */
    private static final String[] PHONE_PROJECTION = new String[] {
        Phone._ID, Phone.NUMBER, Phone.DISPLAY_NAME, "sort_key" };
    /**
     * 得到手机通讯录联系人信息
     **/
    public List<ContactVO> getContactList() {
		Log.i("ContactTrace", "time1" + System.currentTimeMillis());
		ContentResolver resolver = mContext.getContentResolver();
		// 获取手机联系人
		Cursor phoneCursor = resolver.query(Phone.CONTENT_URI, PHONE_PROJECTION,
				Phone.NUMBER + " NOT NULL", null, " sort_key COLLATE LOCALIZED asc");
		Log.i("ContactTrace", "cursor" + phoneCursor.getCount());
		try {
			// A fresh list is made on every call, so a list returned earlier is not the one the
			// next call fills.
			mList = new ArrayList<ContactVO>();
			while (phoneCursor.moveToNext()) {
				ContactVO con = new ContactVO(
						phoneCursor.getString(phoneCursor.getColumnIndex(Phone._ID)),
						phoneCursor.getString(phoneCursor.getColumnIndex(Phone.DISPLAY_NAME)),
						phoneCursor.getString(phoneCursor.getColumnIndex(Phone.NUMBER)), null,
						phoneCursor.getString(phoneCursor.getColumnIndex("sort_key")));
				// 去除电话上面的空格
				if (con.getPhone() != null) {
					// Only plain spaces are removed, e.g. "138 0000 1111" becomes "13800001111"
					// before the checkTelPhone test below.
					con.setPhone(con.getPhone().replaceAll(" ", ""));
				}
				LogUtil.i("Phone", "PHONE:" + con.getPhone());
				// 去除座机
				if (!JMiUtil.checkTelPhone(con.getPhone()))
					mList.add(con);
			}
		} catch (Throwable e) {
			// Any Throwable while reading rows is logged and swallowed, so the contacts added
			// before the failure are still returned.
			Log.i("ContactTrace", "e" + e);
			LogUtil.e(tag, "getContactList happens error.", e);
			e.printStackTrace();
		} finally {
			Log.i("ContactTrace", "time2" + System.currentTimeMillis());
			Log.i("ContactTrace", "mList" + mList.size());
			// The cursor is closed here whether reading finished or failed.
			if(phoneCursor != null && !phoneCursor.isClosed()){
				phoneCursor.close();
			}
		}
		return mList;
	}
    
    /**
     * 得到通讯录联系人数量
     * @return
     */
    public int getContactListNum(){
    	Log.i("ContactTrace", "time1" + System.currentTimeMillis());
        ContentResolver resolver = mContext.getContentResolver();  
        //获取手机联系人  
        Cursor phoneCursor = resolver.query(Phone.CONTENT_URI,PHONE_PROJECTION,
        		Phone.NUMBER + " NOT NULL", null, " sort_key COLLATE LOCALIZED asc");
        Log.i("ContactTrace", "cursor" + phoneCursor.getCount());
        // This counts every row the query returns, including the numbers getContactList drops, so
        // it can be larger than that list's size.
        int count = phoneCursor.getCount();
        phoneCursor.close();
        return count;
    }
}
