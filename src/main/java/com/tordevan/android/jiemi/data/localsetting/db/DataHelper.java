/*
 * Opens the app database "jiemi.db" at version 12 through OrmLite. On first creation it builds a
 * table for each of seven entity classes, and the upgrade step repairs the existing schema.
 */
package com.tordevan.android.jiemi.data.localsetting.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.tordevan.android.jiemi.data.domain.bean.Message;
import com.tordevan.android.jiemi.data.domain.bizentity.CategoryInforVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ChatUserVO;
import com.tordevan.android.jiemi.data.domain.bizentity.ContactVO;
import com.tordevan.android.jiemi.data.domain.bizentity.SearchHistoryVO;
import com.tordevan.android.jiemi.data.domain.bizentity.SendOrderVO;
import com.tordevan.android.jiemi.data.domain.bizentity.UserInfoVO;
import com.tordevan.android.jiemi.utils.base.LogUtil;

import java.sql.SQLException;

public class DataHelper extends OrmLiteSqliteOpenHelper {

	private static final String tag = DataHelper.class.getSimpleName(); // 日志标识

	public DataHelper(Context context) {
		// The version number given here triggers onUpgrade whenever it is higher than the version
		// stored in the device's database.
		super(context, "jiemi.db", null, 12);
	}

	@Override
	public void onCreate(SQLiteDatabase database,
			ConnectionSource connectionSource) {
		// Tables are created in this order; an SQLException stops the remaining creates and is
		// only logged.
		try {
			LogUtil.e(tag, "create user table");
			TableUtils.createTable(connectionSource, UserInfoVO.class);

			LogUtil.e(tag, "create message table");
			TableUtils.createTable(connectionSource, Message.class);

			LogUtil.e(tag, "create ChatUserVO table");
			TableUtils.createTable(connectionSource, ChatUserVO.class);
			
			LogUtil.e(tag, "create SearchHistoryVO table");
			TableUtils.createTable(connectionSource, SearchHistoryVO.class);
			
			LogUtil.e(tag, "create ContactVO table");
			TableUtils.createTable(connectionSource, ContactVO.class);
			
			TableUtils.createTable(connectionSource, CategoryInforVO.class);

			TableUtils.createTable(connectionSource, SendOrderVO.class);
		} catch (SQLException e) {
			LogUtil.e(tag, "create database error");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase database,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		// The old and new version numbers are only logged. Each step first checks the current
		// schema, so upgrading from any earlier version, or running the upgrade again, has the
		// same result.
		LogUtil.d(tag, "SqliteDatabase onUpgrade from " + oldVersion + " to "
				+ newVersion);
		if (!isColumExists(database, "user", "_realname")) {
			// The not-null column has a default, so existing rows get an empty string.
			database.execSQL("alter table user add column _realname text default '' not null");
		}
		if (!tabIsExist(database, "SendOrderVO")) {
			try {
				TableUtils.createTable(connectionSource, SendOrderVO.class);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 判断列是否存在
	 * 
	 * @param db
	 * @param tableName
	 * @param columName
	 * @return
	 */
	private boolean isColumExists(SQLiteDatabase db, String tableName,
			String columName) {
		// Matches the column name anywhere in the table's CREATE statement text. A name that
		// appears inside another column's name therefore also counts as present.
		String sql = "select sql from sqlite_master where name = '" + tableName
				+ "' and sql like '%" + columName + "%'";
		Cursor c = db.rawQuery(sql, null);
		if (!c.moveToNext()) {
			c.close();
			return false;
		}
		c.close();
		return true;
	}

	/**
	 * 判断表是否存在
	 * 
	 * @return
	 */
	public boolean tabIsExist(SQLiteDatabase db, String tabName) {
		boolean result = false;
		if (tabName == null) {
			return false;
		}
		try {
			// Counts sqlite_master rows of type table with the trimmed name. A null name, no
			// matching row or any exception gives false.
			String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
			Cursor cursor = db.rawQuery(sql, new String[] { tabName.trim() });
			if (cursor.moveToNext()) {
				int count = cursor.getInt(0);
				if (count > 0) {
					result = true;
				}
			}
			cursor.close();
		} catch (Exception e) {
		}
		return result;
	}

	@Override
	public void close() {
		super.close();
	}
}
