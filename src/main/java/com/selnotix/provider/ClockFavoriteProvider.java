/*
 * Stores favorite alarm entries (a title, a link and an integer time) in one SQLite table and
 * reads them back as ClockFavoriteInfo objects. insertRecord first calls selectRecordByTime, so
 * the time value acts as the match key: a row with the same time is overwritten, and otherwise a
 * new row is added. selectRecords returns the newest entries by descending time, and removeRecord
 * deletes either one row by id or all rows. Any change to DATABASE_VERSION drops and recreates the
 * table, so stored favorites are lost on upgrade.
 */
package com.selnotix.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selnotix.entity.ClockFavoriteInfo;

import java.util.ArrayList;
import java.util.List;

public class ClockFavoriteProvider extends SQLiteOpenHelper {
	// 收藏闹钟
	private static final String DATABASE_NAME = "clockfavorite.db";
	private static final String TABLE_NAME = "tb_clockfavorite";
	private static final int DATABASE_VERSION = 1;

	private static final String CLOCK_ID = "favorite_id";
	private static final String CLOCK_TITLE = "favorite_title";
	private static final String CLOCK_LINK = "favorite_url";
	private static final String CLOCK_TIME = "favorite_create";

	private static final String CREATE_TABLE = " CREATE TABLE " + TABLE_NAME
			+ " ( " + CLOCK_ID
			+ " integer primary key autoincrement, " + CLOCK_TITLE
			+ " TEXT, " + CLOCK_LINK + " TEXT, " + CLOCK_TIME
			+ " INTEGER DEFAULT 0);";

	public ClockFavoriteProvider(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change discards all rows instead of migrating them.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	public List<ClockFavoriteInfo> selectRecords() {
		List<ClockFavoriteInfo> infos = new ArrayList<ClockFavoriteInfo>();
		final String selectString = "SELECT * FROM " + TABLE_NAME
				+ " ORDER BY " + CLOCK_TIME + " DESC ";
		Cursor cursor = getReadableDatabase().rawQuery(selectString, null);
		if (cursor != null) {
			cursor.moveToFirst();
			// addrecord counts the rows added so far. The break fires once it reaches 10, so at
			// most 9 entries are returned: 15 stored rows yield the 9 with the largest time.
			int addrecord = 1;
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				if (addrecord > 9)
					break;
				ClockFavoriteInfo info = new ClockFavoriteInfo();
				info.setId(cursor.getInt(cursor.getColumnIndex(CLOCK_ID)));
				info.setTitle(cursor.getString(cursor.getColumnIndex(CLOCK_TITLE)));
				info.setLink(cursor.getString(cursor.getColumnIndex(CLOCK_LINK)));
				info.setTime(cursor.getInt(cursor.getColumnIndex(CLOCK_TIME)));
				infos.add(info);
				addrecord++;
			}
		}
		cursor.close();
		return infos;
	}

	public ClockFavoriteInfo selectRecordByTime(int time) {
		ClockFavoriteInfo info = null;
		final String selectString = "SELECT * FROM " + TABLE_NAME + " WHERE "
				+ CLOCK_TIME + " = " + time;
		Cursor cursor = getReadableDatabase().rawQuery(selectString, null);
		if (cursor != null) {
			cursor.moveToFirst();
			// Each matching row overwrites info, so if several rows share a time, the last row the
			// cursor yields is returned. When nothing matches, info stays null.
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				info = new ClockFavoriteInfo();
				info.setId(cursor.getInt(cursor.getColumnIndex(CLOCK_ID)));
				info.setTitle(cursor.getString(cursor.getColumnIndex(CLOCK_TITLE)));
				info.setLink(cursor.getString(cursor.getColumnIndex(CLOCK_LINK)));
				info.setTime(cursor.getInt(cursor.getColumnIndex(CLOCK_TIME)));
			}
		}
		cursor.close();
		return info;
	}

	/**
	 * Returns true only when a new row was inserted. False means an existing row with the same
	 * time was updated in place and kept its id.
	 */
	public boolean insertRecord(ClockFavoriteInfo info) {
		boolean inserted = false;
		ClockFavoriteInfo temp = selectRecordByTime(info.getTime());
		ContentValues values = new ContentValues();

		if (null != temp) {
			values.put(CLOCK_ID, temp.getId());
			values.put(CLOCK_TITLE, info.getTitle());
			values.put(CLOCK_LINK, info.getLink());
			values.put(CLOCK_TIME, info.getTime());
			getWritableDatabase().update(TABLE_NAME, values,
					CLOCK_ID + " =? ",
					new String[] { String.valueOf(temp.getId()) });
		} else {
			values.put(CLOCK_TITLE, info.getTitle());
			values.put(CLOCK_LINK, info.getLink());
			values.put(CLOCK_TIME, info.getTime());
			getWritableDatabase().insert(TABLE_NAME, null, values);
			inserted = true;
		}
		return inserted;
	}

	public int removeRecord(int id) {
		int count;
		// A negative id, such as removeRecord(-1), clears the whole table. The return value is the
		// number of rows deleted, which is 0 when no id matches.
		if (id < 0)
			count = getWritableDatabase().delete(TABLE_NAME, null, null);
		else
			count = getWritableDatabase().delete(TABLE_NAME,
					CLOCK_ID + " =? ", new String[] { String.valueOf(id) });
		return count;
	}
}
