package com.tordevan.android.jiemi.chat.db;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.table.TableUtils;
import com.tordevan.android.jiemi.chat.domain.ChatUser;
import com.tordevan.android.jiemi.data.localsetting.db.DataHelper;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * The chat contact list in the app's database (table chat_contact, made on first use).
 */
public class ChatUserDao {

	private Dao<ChatUser, String> mDao;

	public ChatUserDao(Context context) {
		DataHelper helper = OpenHelperManager.getHelper(context, DataHelper.class);
		try {
			TableUtils.createTableIfNotExists(helper.getConnectionSource(), ChatUser.class);
			mDao = helper.getDao(ChatUser.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaces the stored contacts with the given ones.
	 */
	public void saveContactList(final List<ChatUser> contactList) {
		if (mDao == null) {
			return;
		}
		try {
			TransactionManager.callInTransaction(mDao.getConnectionSource(), new Callable<Void>() {
				@Override
				public Void call() throws Exception {
					TableUtils.clearTable(mDao.getConnectionSource(), ChatUser.class);
					for (ChatUser user : contactList) {
						mDao.createOrUpdate(user);
					}
					return null;
				}
			});
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The stored contacts by user name; empty when there are none or the table cannot be read.
	 */
	public Map<String, ChatUser> getContactList() {
		Map<String, ChatUser> users = new HashMap<String, ChatUser>();
		if (mDao == null) {
			return users;
		}
		try {
			for (ChatUser user : mDao.queryForAll()) {
				users.put(user.getUsername(), user);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return users;
	}
}
