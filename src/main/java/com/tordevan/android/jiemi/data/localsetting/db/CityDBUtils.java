/*
 * Works with a bundled SQLite file of administrative areas. copyDB must copy the asset into the
 * app's files directory before a database on that path can be opened. The three query methods then
 * narrow from province, to the cities of a province, to the counties of a province and city. Each
 * returns a LinkedHashMap whose keys equal its values, in the order the query returns them.
 */
package com.tordevan.android.jiemi.data.localsetting.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.tordevan.android.jiemi.utils.base.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

public class CityDBUtils {
	public static class CityColumn implements BaseColumns {
		public static final String TABLE_NAME = "administrative_area"; // 表名
		public static final String INDEX_NAME = "index_administrative_area"; // 索引

		public static final String PROVICE = "_provice"; // 省
		public static final String CITY = "_city"; // 市
		public static final String COUNTRY = "_country"; // 县
	}

	/**
	 * 如果不存在,就拷贝数据库到手机中
	 * 
	 * @param context
	 * @param dataBaseName
	 * @throws IOException
	 */
	public static void copyDB(Context context, String dataBaseName)
			throws IOException {
		// Copying happens only once, because an existing file at this path, even an outdated one,
		// returns at once.
		String databaseFilename = context.getFilesDir().getAbsolutePath()
				+ "/" + dataBaseName;
		if (new File(databaseFilename).exists()) {
			// 如果存在就退出
			return;
		}
		// The output file is created before the asset is opened, so a failure while opening or
		// reading must remove it in the finally block.
		FileOutputStream fos = new FileOutputStream(new File(databaseFilename));
		InputStream is = null;
		boolean done = false;
		try {
			is = context.getResources().getAssets().open(dataBaseName);
			byte[] buffer = new byte[500 * 1024]; // 500K的size
			int count = 0;
			// Copies in 500 KB chunks until read returns no more bytes.
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			done = true;
		} finally {
			try {
				fos.close();
			} finally {
				// Deletes a partial file when the copy did not finish, so that the exists check
				// does not skip the copy on the next call.
				if (!done) {
					new File(databaseFilename).delete();
				}
				if (is != null) {
					is.close();
				}
			}
		}
	}

	/**
	 * 获得省的集合
	 * 
	 * @param db
	 * @return
	 */
	public static Map<String, String> getProvince(SQLiteDatabase db) {
		Map<String, String> provinceMap = new LinkedHashMap<String, String>();
		Cursor cursor = null;
		try {
			// Distinct keeps each province once; a query error is logged and an empty map is
			// returned.
			cursor = db.rawQuery("select distinct " + CityColumn.PROVICE
					+ " from " + CityColumn.TABLE_NAME, null);
		} catch (Exception e) {
			LogUtil.e("db", "query city error!");
			e.printStackTrace();
		}
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String privice = cursor.getString(0);
				provinceMap.put(privice, privice);
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return provinceMap;
	}

	/**
	 * 获得省份,市
	 * 
	 * @param db
	 * @param provice
	 *            省
	 * @return
	 */
	public static Map<String, String> getCity(SQLiteDatabase db, String provice) {
		Map<String, String> cityMap = new LinkedHashMap<String, String>();
		// Unlike getProvince, an error from this query reaches the caller. The province is bound
		// as an argument, and a null province is passed as the text "null".
		Cursor cursor = db.rawQuery("select distinct " + CityColumn.CITY
				+ " from " + CityColumn.TABLE_NAME + " where "
				+ CityColumn.PROVICE + "=?",
				new String[] { String.valueOf(provice) });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String value = cursor.getString(0);
				cityMap.put(value, value);
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return cityMap;
	}

	/**
	 * 获得省份,市所对应的,县
	 * 
	 * @param db
	 * @param provice
	 *            省份
	 * @param city
	 *            市
	 * @return
	 */
	public static Map<String, String> getArea(SQLiteDatabase db,
			String provice, String city) {
		Map<String, String> areaMap = new LinkedHashMap<String, String>();
		// Filters on both province and city, so a city name that appears under two provinces gives
		// only the counties of the province that was asked for.
		Cursor cursor = db.rawQuery("select distinct " + CityColumn.COUNTRY
				+ " from " + CityColumn.TABLE_NAME + " where "
				+ CityColumn.PROVICE + "=? and "
				+ CityColumn.CITY + "=?",
				new String[] { String.valueOf(provice), String.valueOf(city) });
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String value = cursor.getString(0);
				areaMap.put(value, value);
			}
		}
		if (cursor != null && !cursor.isClosed()) {
			cursor.close();
		}
		return areaMap;
	}
}
