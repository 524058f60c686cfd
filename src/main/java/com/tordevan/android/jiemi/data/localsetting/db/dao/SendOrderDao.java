/*
 * Saves SendOrderVO records keyed by a String id and fetches one by that id or all of them,
 * through one ORMLite Dao from the shared DataHelper. SQL errors are printed and swallowed,
 * leaving null results.
 */
package com.tordevan.android.jiemi.data.localsetting.db.dao;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.tordevan.android.jiemi.data.domain.bizentity.SendOrderVO;
import com.tordevan.android.jiemi.data.localsetting.db.DataHelper;

import java.sql.SQLException;
import java.util.List;

public class SendOrderDao {

	private DataHelper mHelper = null;

	private Dao<SendOrderVO, String> mDao;

	public SendOrderDao(Context context) {
		mHelper = OpenHelperManager.getHelper(context, DataHelper.class);
		try {
			mDao = mHelper.getDao(SendOrderVO.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void addOrderVo(SendOrderVO chatUser) {
		if (chatUser != null) {
			try {
				// Inserts the order, or replaces the stored row with the same id.
				mDao.createOrUpdate(chatUser);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	public SendOrderVO getOrder(String merchantTransID) {
		SendOrderVO order = null;
		try {
			// The merchant transaction id serves as the primary key; null comes back when no row
			// has it or the query fails.
			order = mDao.queryForId(merchantTransID);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return order;
	}

	public List<SendOrderVO> getAllOrder() {
		List<SendOrderVO> allOrder = null;
		try {
			allOrder = mDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return allOrder;
	}

}
