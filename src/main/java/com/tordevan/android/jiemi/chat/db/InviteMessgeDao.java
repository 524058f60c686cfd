package com.tordevan.android.jiemi.chat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.tordevan.android.jiemi.data.localsetting.db.DataHelper;

/**
 * The friend invitations received through chat, in the app's database (table new_friends_msgs,
 * made on first use), one row per inviting user.
 */
public class InviteMessgeDao {

	private static final String TABLE_NAME = "new_friends_msgs";
	private static final String COLUMN_NAME_FROM = "username";

	private final DataHelper mHelper;

	public InviteMessgeDao(Context context) {
		mHelper = OpenHelperManager.getHelper(context, DataHelper.class);
		mHelper.getWritableDatabase().execSQL("create table if not exists " + TABLE_NAME
				+ " (id integer primary key autoincrement, " + COLUMN_NAME_FROM + " text)");
	}

	/**
	 * Deletes the invitations from the given user.
	 */
	public void deleteMessage(String from) {
		SQLiteDatabase db = mHelper.getWritableDatabase();
		db.delete(TABLE_NAME, COLUMN_NAME_FROM + " = ?", new String[] { from });
	}
}
