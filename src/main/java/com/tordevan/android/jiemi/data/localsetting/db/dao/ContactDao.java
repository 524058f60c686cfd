/*
 * Saves ContactVO rows keyed by a String id and reads them all back through one ORMLite Dao taken
 * from the shared DataHelper. SQL errors are printed and swallowed.
 */
package com.tordevan.android.jiemi.data.localsetting.db.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.tordevan.android.jiemi.data.domain.bizentity.ContactVO;
import com.tordevan.android.jiemi.data.localsetting.db.DataHelper;

import java.sql.SQLException;
import java.util.List;

public class ContactDao {

	private DataHelper mHelper = null;

	private Dao<ContactVO, String> mDao;

	public ContactDao(Context context) {
		mHelper = OpenHelperManager.getHelper(context, DataHelper.class);
		try {
			mDao = mHelper.getDao(ContactVO.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void addContact(ContactVO vo) {
		if (vo != null) {
			try {
				// Inserts the contact, or overwrites the row when its id already exists.
				mDao.createOrUpdate(vo);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	public List<ContactVO> getAllContact() {
		List<ContactVO> chatUser = null;
		try {
			// Stays null if the query fails.
			chatUser = mDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return chatUser;
	}
}
