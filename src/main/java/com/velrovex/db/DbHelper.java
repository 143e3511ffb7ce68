/*
 * Keeps a SQLite table of share counts, with one row per phone and share type, on top of Android's
 * SQLiteOpenHelper. insertIntoShare looks for a row matching the phone and share type. It adds one
 * to that row's count, or inserts a new row with a count of 1. getShareByShareType reads back the
 * rows of one type, highest count first.
 */
package com.velrovex.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velrovex.model.ShareInfo;

import java.util.ArrayList;
import java.util.List;

public class DbHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "qiguo";
	private static final String SHARE = "share";

	public DbHelper(Context context) {
		// Schema version 2 is passed to the helper; onCreate runs only when the database file does
		// not exist yet.
		super(context, DB_NAME, null, 2);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String shareSql = "create table share(id INTEGER PRIMARY KEY AUTOINCREMENT, phone text,name text,shareType integer,shareNumber integer)";
		db.execSQL(shareSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}

	/**
	 * Fills only phone, name and count on each ShareInfo, because shareType is not among the
	 * selected columns; no matching rows gives an empty list.
	 */
	public List<ShareInfo> getShareByShareType(String shareType) {
		List<ShareInfo> list = new ArrayList<ShareInfo>();
		String[] cols = { "phone", "name", "shareNumber" };
		String selection = "shareType=?";
		String[] selectionArgs = new String[] { shareType };
		String groupBy = null;
		String having = null;
		String orderBy = "shareNumber desc";
		Cursor c = getReadableDatabase().query(SHARE, cols, selection,
				selectionArgs, groupBy, having, orderBy);
		while (c.moveToNext()) {
			ShareInfo info = new ShareInfo();
			info.setName(c.getString(c.getColumnIndex("name")));
			info.setPhone(c.getString(c.getColumnIndex("phone")));
			info.setShareNumber(c.getInt(c.getColumnIndex("shareNumber")));
			list.add(info);
		}
		c.close();
		return list;
	}

	public void insertIntoShare(ShareInfo info) {
		// The id and current count of an existing row are all that is needed to decide between
		// update and insert.
		String[] cols = { "id", "shareNumber" };
		String selection = "phone = ? AND shareType = ?";
		String[] selectionArgs = new String[] { info.getPhone(),
				info.getShareType() };
		String groupBy = null;
		String having = null;
		// If several rows share the same phone and type, the newest id is the one that gets
		// incremented.
		String orderBy = "id desc";
		Cursor c = getReadableDatabase().query(SHARE, cols, selection,
				selectionArgs, groupBy, having, orderBy);
		if (c.moveToNext()) {
			ContentValues value = new ContentValues();
			// Example: a stored count of 4 becomes 5, is put as the string "5", and the integer
			// column's affinity stores it as a number.
			int shareNumber = c.getInt(c.getColumnIndex("shareNumber")) + 1;
			String number = Integer.toString(shareNumber);
			value.put("shareNumber", number);
			// The id comes from the INTEGER PRIMARY KEY, so it is a plain number inside the where
			// clause.
			String whereClause = "id = "
					+ c.getString(c.getColumnIndex("id"));
			String[] whereArgs = null;
			getWritableDatabase().update(SHARE, value, whereClause, whereArgs);
		} else {
			ContentValues cv = new ContentValues();
			cv.put("phone", info.getPhone());
			cv.put("name", info.getName());
			cv.put("shareType", info.getShareType());
			// A pair that has never been shared before starts at a count of one.
			cv.put("shareNumber", "1");
			getWritableDatabase().insertOrThrow(SHARE, null, cv);
		}
		c.close();
	}
}
