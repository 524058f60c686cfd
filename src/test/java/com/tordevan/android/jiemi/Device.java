package com.tordevan.android.jiemi;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The device's own content, as the host holds it for a test: the media store's pictures (authority
 * "media") and the contacts' phone numbers ("com.android.contacts"), each a table that the test
 * fills and the app's queries read with their own selection and sort order.
 */
public class Device extends ContentProvider {

	private SQLiteDatabase db;

	@Override
	public boolean onCreate() {
		db = SQLiteDatabase.create(null);
		db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, bucket_id TEXT, bucket_display_name TEXT, date_modified INTEGER)");
		db.execSQL("CREATE TABLE phones (_id INTEGER PRIMARY KEY, data1 TEXT, display_name TEXT, sort_key TEXT)");
		return true;
	}

	private static String table(Uri uri) {
		return "media".equals(uri.getAuthority()) ? "images" : "phones";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
		SQLiteQueryBuilder q = new SQLiteQueryBuilder();
		q.setTables(table(uri));
		return q.query(db, projection, selection, args, null, null, sortOrder);
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return Uri.withAppendedPath(uri, String.valueOf(db.insert(table(uri), null, values)));
	}

	/** A picture's bytes, for MediaStore.Images.Media.getBitmap on a content address. */
	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		try (Cursor c = db.rawQuery("SELECT _data FROM images WHERE _id = ?", new String[] { uri.getLastPathSegment() })) {
			if (!c.moveToFirst()) {
				throw new FileNotFoundException(uri.toString());
			}
			return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
		}
	}

	@Override
	public int delete(Uri uri, String selection, String[] args) {
		return db.delete(table(uri), selection, args);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] args) {
		return db.update(table(uri), values, selection, args);
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}
}
