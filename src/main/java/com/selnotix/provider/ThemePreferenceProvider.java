/*
 * Persists theme skin entries (a name, two path strings and an integer mark) in SQLite and returns
 * them as ThemeInfo objects. insertSkin adds a new row without looking for an existing skin, so
 * repeated calls create duplicates. selectThemeInfos reads every row, and deleteSkin removes one
 * row by id or all rows. Raising DATABASE_VERSION drops and recreates the table.
 */
package com.selnotix.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selnotix.entity.ThemeInfo;

import java.util.ArrayList;
import java.util.List;

public class ThemePreferenceProvider extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "theme.db";
	private static final String TABLE_NAME = "tb_skin";
	private static final int DATABASE_VERSION = 3;

	private static final String SKIN_ID = "skin_id";
	private static final String SKIN_NAME = "skin_name";
	private static final String SKIN_SCAN = "skin_scan";
	private static final String SKIN_SHOW = "skin_show";
	public static final String SKINDAY = "skin_day";
	public static final String SKINNIGHT = "skin_night";
	private static final String SKIN_MARK = "skin_mark";

	private static final String CREATE_TABLE = " CREATE TABLE " + TABLE_NAME
			+ " ( " + SKIN_ID
			+ " integer primary key autoincrement, " + SKIN_NAME
			+ " TEXT, " + SKIN_SCAN + " TEXT, " + SKIN_SHOW
			+ " TEXT, " + SKIN_MARK + " INTEGER DEFAULT 0);";

	public ThemePreferenceProvider(Context context) {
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

	public List<ThemeInfo> selectThemeInfos() {
		List<ThemeInfo> infos = new ArrayList<ThemeInfo>();
		// There is no ORDER BY, so the list comes back in SQLite's scan order.
		final String selectString = "SELECT * FROM " + TABLE_NAME;
		final Cursor cursor = getReadableDatabase().rawQuery(selectString, null);
		if (cursor != null) {
			cursor.moveToFirst();
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor
					.moveToNext()) {
				// Each row maps column by column onto a new ThemeInfo, with the scan and show
				// columns filling the two path fields.
				ThemeInfo info = new ThemeInfo();
				info.setSkinid(cursor.getInt(cursor
						.getColumnIndex(SKIN_ID)));
				info.setSkinname(cursor.getString(cursor
						.getColumnIndex(SKIN_NAME)));
				info.setSkinscanpath(cursor.getString(cursor
						.getColumnIndex(SKIN_SCAN)));
				info.setSkinshowpath(cursor.getString(cursor
						.getColumnIndex(SKIN_SHOW)));
				info.setSkinmark(cursor.getInt(cursor
						.getColumnIndex(SKIN_MARK)));
				infos.add(info);
			}
		}
		cursor.close();
		return infos;
	}

	public void insertSkin(ThemeInfo info) {
		final ContentValues values = new ContentValues();
		values.put(SKIN_NAME, info.getSkinname());
		values.put(SKIN_SCAN, info.getSkinscanpath());
		values.put(SKIN_SHOW, info.getSkinshowpath());
		// skin_id is left out so SQLite assigns it through autoincrement. Because skin_mark is
		// always put, the value from info is written and the column default of 0 is not used.
		values.put(SKIN_MARK, info.getSkinmark());
		getWritableDatabase().insert(TABLE_NAME, null, values);
	}

	public int deleteSkin(int skinid) {
		int deleteId = 0;
		// A negative skinid empties the table. The result is the number of deleted rows, which is
		// 0 when the id is absent.
		if (skinid < 0)
			deleteId = getWritableDatabase().delete(TABLE_NAME, null, null);
		else
			deleteId = getWritableDatabase().delete(TABLE_NAME,
					SKIN_ID + " =? ", new String[] { String.valueOf(skinid) });
		return deleteId;
	}
}
