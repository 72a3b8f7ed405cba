/*
 * Keeps a per-URL visit counter in SQLite and exposes the most visited pages as BookmarkInfo
 * objects. insertRecord looks up the URL through selectRecordByUrl, then either increments that
 * row's counter or inserts a fresh row, so callers record a visit by calling insertRecord each
 * time a page is opened. selectOftenVisits returns rows ordered by that counter, highest first,
 * capped at COUNT. Changing DATABASE_VERSION drops the table and wipes all counts.
 */
package com.selnotix.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selnotix.entity.BookmarkInfo;

import java.util.ArrayList;
import java.util.List;

public class OftenVisitProvider extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "oftenvisit.db";
	private static final String TABLE_NAME = "tb_visit";
	private static final int DATABASE_VERSION = 1;

	private static final String VISIT_ID = "visit_id";
	private static final String VISIT_TYPE = "visit_type";
	private static final String VISIT_TITLE = "visit_title";
	private static final String VISIT_URL = "visit_url";
	private static final String VISIT_CREATE = "visit_create";
	private static final String VISIT_TIME = "visit_time";

	private static final String CREATE_TABLE = " CREATE TABLE " + TABLE_NAME
			+ " ( " + VISIT_ID
			+ " integer primary key autoincrement, " + VISIT_TYPE
			+ " INTEGER, " + VISIT_TITLE + " TEXT, " + VISIT_URL + " TEXT, "
			+ VISIT_CREATE + " LONG, " + VISIT_TIME
			+ " INTEGER DEFAULT 0);";

	/**
	 * Cap on the rows returned by selectOftenVisits.
	 */
	private final int COUNT=10;//访问前10的
	
	public OftenVisitProvider(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

	public List<BookmarkInfo> selectOftenVisits() {
		List<BookmarkInfo> infos = new ArrayList<BookmarkInfo>();
		// VISIT_TIME holds the visit count, which insertRecord increments, so DESC puts the most
		// visited URLs first.
		final String selectString = "SELECT * FROM " + TABLE_NAME+" ORDER BY "+VISIT_TIME+" DESC ";
		Cursor cursor = getReadableDatabase().rawQuery(selectString, null);
		if (cursor != null) {
			cursor.moveToFirst();
			int addrecord=1;
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				// Stops after COUNT rows. addrecord is 11 after the tenth add, so at most 10
				// entries are returned.
				if(addrecord>COUNT) break;
				BookmarkInfo info = new BookmarkInfo();
				info.setId(cursor.getInt(cursor.getColumnIndex(VISIT_ID)));
				info.setBookmark(cursor.getInt(cursor.getColumnIndex(VISIT_TYPE)));
				info.setTitle(cursor.getString(cursor.getColumnIndex(VISIT_TITLE)));
				info.setUrl(cursor.getString(cursor.getColumnIndex(VISIT_URL)));
				info.setCreate(cursor.getLong(cursor.getColumnIndex(VISIT_CREATE)));
				info.setVisits(cursor.getInt(cursor.getColumnIndex(VISIT_TIME)));
				infos.add(info);
				addrecord++;
			}
		}
		cursor.close();
		return infos;
	}

	public BookmarkInfo selectRecordByUrl(String url) {
		BookmarkInfo info = null;
		final String selectString = "SELECT * FROM " + TABLE_NAME + " WHERE "
				+ VISIT_URL + " = ?";
		Cursor cursor = getReadableDatabase().rawQuery(selectString,
				new String[] { String.valueOf(url) });
		if (cursor != null) {
			cursor.moveToFirst();
			int addrecord=1;
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				// Only the first matching row is read, so later rows with the same URL are
				// ignored. When nothing matches, null is returned.
				if(addrecord>1) break;
				info = new BookmarkInfo();
				info.setId(cursor.getInt(cursor.getColumnIndex(VISIT_ID)));
				info.setBookmark(cursor.getInt(cursor.getColumnIndex(VISIT_TYPE)));
				info.setTitle(cursor.getString(cursor.getColumnIndex(VISIT_TITLE)));
				info.setUrl(cursor.getString(cursor.getColumnIndex(VISIT_URL)));
				info.setCreate(cursor.getLong(cursor.getColumnIndex(VISIT_CREATE)));
				info.setVisits(cursor.getInt(cursor.getColumnIndex(VISIT_TIME)));
				addrecord++;
			}
		}
		cursor.close();
		return info;
	}

	public void insertRecord(BookmarkInfo info) {
		BookmarkInfo temp = selectRecordByUrl(info.getUrl());
		ContentValues values = new ContentValues();

		// For a known URL, the stored title wins and the count rises by one, so a stored 4 becomes
		// 5. The caller's info object is changed to match these values, while URL, type and create
		// time stay untouched in the row.
		if (null != temp) {
			info.setTitle(temp.getTitle());
			info.setVisits(temp.getVisits()+1);
			values.put(VISIT_TITLE, info.getTitle());
			values.put(VISIT_TIME, info.getVisits());
			getWritableDatabase().update(TABLE_NAME,
					values, VISIT_ID + " =? ", new String[] { String.valueOf(temp.getId()) });
		} else {
			// New rows get type -1 and start from whatever visit count the caller put in info.
			values.put(VISIT_TYPE, -1);
			values.put(VISIT_TITLE, info.getTitle());
			values.put(VISIT_URL, info.getUrl());
			values.put(VISIT_CREATE, info.getCreate());
			values.put(VISIT_TIME, info.getVisits());
			getWritableDatabase().insert(TABLE_NAME, null, values);
		}
	}

	public int removeRecord(int id) {
		int count;
		// A negative id deletes every row; any other id deletes only that row. The return value is
		// the number of rows removed.
		if (id < 0)
			count = getWritableDatabase().delete(TABLE_NAME, null, null);
		else
			count = getWritableDatabase().delete(TABLE_NAME,VISIT_ID + " =? ",
					new String[] {  String.valueOf(id) });
		return count;
	}
}
