package com.selnotix.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.interfaces.IBookmarksDao;
import com.selnotix.runnable.CommonSyncRunnable;
import com.selnotix.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Home tabs, bookmarks and history in bookmarks.db, one row each. The bookmark column holds the
 * type: 0 home tab, 1 bookmark, 2 history, 3 history that is also a bookmark. A type 3 row keeps
 * the history title in title and the bookmark title in extratitle, and it belongs to both the
 * bookmark list (type 1) and the history (type 2).
 *
 * The boolean argument (isBookmark / isHistory) tells who makes the change: true when the user
 * makes it on this device (the screens), false when it comes from the sync server
 * (CommonSyncRunnable, ControllerSyncRunnable). Only a change from the server writes the sync
 * ids info carries; a user change leaves the row's sync ids as they are, and a row the user adds
 * gets none (-1), so the next sync sends it as added locally. isExistByUrl ignores it.
 */
public class BookmarksDao extends SQLiteOpenHelper implements IBookmarksDao {
	private static final String DATABASE_NAME = "bookmarks.db";
	private static final String TABLE_NAME = "tb_bookmark";
	private static final int DATABASE_VERSION = 1;

	private static final String ID = "id";
	private static final String TITLE = "title";
	private static final String EXTRATITLE = "extratitle";
	private static final String URL = "url";
	private static final String FAVICON = "favicon";
	private static final String BOOKMARK = "bookmark";
	private static final String CREATE = "create_time";
	private static final String DATE = "date";
	private static final String SYNCID_HOMETAB = "syncid_hometab";
	private static final String SYNCID_BOOKMARK = "syncid_bookmark";
	private static final String SYNCID_HISTORY = "syncid_history";

	private static final String CREATE_TABLE = " CREATE TABLE " + TABLE_NAME
			+ " ( " + ID + " integer primary key autoincrement, "
			+ TITLE + " TEXT, " + EXTRATITLE + " TEXT, " + URL + " TEXT, "
			+ FAVICON + " TEXT, " + BOOKMARK + " INTEGER, "
			+ CREATE + " INTEGER DEFAULT 0, " + DATE + " INTEGER DEFAULT 0, "
			+ SYNCID_HOMETAB + " INTEGER DEFAULT -1, "
			+ SYNCID_BOOKMARK + " INTEGER DEFAULT -1, "
			+ SYNCID_HISTORY + " INTEGER DEFAULT -1);";

	/**
	 * Cap on the rows returned by selectOftenVisit.
	 */
	private final int COUNT = 10;

	private Context mContext;

	public BookmarksDao(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}

	/**
	 * A synced record the user removes (the boolean true) is removed from the sync server too
	 * when its type syncs (0 home tab, 1 bookmark, 2 history); a null row removes all of the type.
	 * Adds and edits reach the server with the next full sync.
	 */
	private void syncDelete(BookmarkInfo row, int type) {
		String[] flags = { "auto_hometab", "auto_bookmark", "auto_history" };
		if (type < 0 || type > 2 || !Controller.getInstance().getSyncSPF().getShareRefBoolean(flags[type])
				|| !CommonUtil.canSync(mContext)) {
			return;
		}
		if (row != null) {
			row.setBookmark(type);
			int syncid = type == 0 ? row.getSyncid_hometab() : type == 1 ? row.getSyncid_bookmark() : row.getSyncid_history();
			if (syncid < 0) {
				return;
			}
		}
		new CommonSyncRunnable(mContext).deleteRecord(new String[] { "home", "favorite", "history" }[type], row, 0);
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

	/**
	 * Rows of a type, bound to one argument: type 1 and type 2 also take the type 3 rows.
	 */
	private static String typeWhere(int type) {
		if (type == 1 || type == 2) {
			return " ( " + BOOKMARK + " = ? OR " + BOOKMARK + " = 3 ) ";
		}
		return " " + BOOKMARK + " = ? ";
	}

	/**
	 * Runs an UPDATE or DELETE with parameters and returns the number of rows it changed.
	 */
	private int execChange(String sql, Object... args) {
		SQLiteStatement statement = getWritableDatabase().compileStatement(sql);
		for (int i = 0; i < args.length; i++) {
			DatabaseUtils.bindObjectToProgram(statement, i + 1, args[i]);
		}
		int count = statement.executeUpdateDelete();
		statement.close();
		return count;
	}

	private BookmarkInfo toInfo(Cursor cursor) {
		BookmarkInfo info = new BookmarkInfo();
		info.setId(cursor.getLong(cursor.getColumnIndex(ID)));
		info.setTitle(cursor.getString(cursor.getColumnIndex(TITLE)));
		info.setExtratitle(cursor.getString(cursor.getColumnIndex(EXTRATITLE)));
		info.setUrl(cursor.getString(cursor.getColumnIndex(URL)));
		info.setOriginalUrl(cursor.getString(cursor.getColumnIndex(FAVICON)));
		info.setBookmark(cursor.getInt(cursor.getColumnIndex(BOOKMARK)));
		info.setCreate(cursor.getLong(cursor.getColumnIndex(CREATE)));
		info.setDate(cursor.getLong(cursor.getColumnIndex(DATE)));
		info.setSyncid_hometab(cursor.getInt(cursor.getColumnIndex(SYNCID_HOMETAB)));
		info.setSyncid_bookmark(cursor.getInt(cursor.getColumnIndex(SYNCID_BOOKMARK)));
		info.setSyncid_history(cursor.getInt(cursor.getColumnIndex(SYNCID_HISTORY)));
		return info;
	}

	private List<BookmarkInfo> toList(Cursor cursor) {
		List<BookmarkInfo> infos = new ArrayList<BookmarkInfo>();
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			infos.add(toInfo(cursor));
		}
		cursor.close();
		return infos;
	}

	private ContentValues toValues(BookmarkInfo info, boolean withSyncIds) {
		ContentValues values = new ContentValues();
		values.put(TITLE, info.getTitle());
		values.put(EXTRATITLE, info.getExtratitle());
		values.put(URL, info.getUrl());
		values.put(BOOKMARK, info.getBookmark());
		values.put(CREATE, info.getCreate());
		values.put(DATE, info.getDate());
		if (withSyncIds) {
			values.put(SYNCID_HOMETAB, info.getSyncid_hometab());
			values.put(SYNCID_BOOKMARK, info.getSyncid_bookmark());
			values.put(SYNCID_HISTORY, info.getSyncid_history());
		}
		return values;
	}

	private int updateById(ContentValues values, long id) {
		return getWritableDatabase().update(TABLE_NAME, values, ID + " = ? ",
				new String[] { String.valueOf(id) });
	}

	/**
	 * Returns the id of a row with this url among the rows of info's type, or -1.
	 */
	@Override
	public long isExistByUrl(BookmarkInfo info, boolean isBookmark) {
		long id = -1;
		Cursor cursor = getReadableDatabase().rawQuery("SELECT " + ID + " FROM " + TABLE_NAME
				+ " WHERE " + URL + " = ? AND " + typeWhere(info.getBookmark()) + " ORDER BY " + ID,
				new String[] { String.valueOf(info.getUrl()), String.valueOf(info.getBookmark()) });
		if (cursor.moveToFirst()) {
			id = cursor.getLong(0);
		}
		cursor.close();
		return id;
	}

	/**
	 * A type 3 row leaves the bookmarks and stays in the history (type 2); any other row is
	 * deleted.
	 */
	@Override
	public void deleteBookmark(BookmarkInfo info, boolean isBookmark) {
		if (execChange("UPDATE " + TABLE_NAME + " SET " + BOOKMARK + " = 2 WHERE " + ID
				+ " = ? AND " + BOOKMARK + " = 3", info.getId()) == 0) {
			deleteRecord(info.getBookmark(), info.getId(), isBookmark, info.getBookmark());
		} else if (isBookmark) {
			syncDelete(selectByRecordId(info.getId()), 1);
		}
	}

	/**
	 * A type 3 row leaves the history and stays a bookmark (type 1) under its bookmark title;
	 * any other row is deleted.
	 */
	@Override
	public void deleteHistory(BookmarkInfo info, boolean isHistory) {
		if (execChange("UPDATE " + TABLE_NAME + " SET " + BOOKMARK + " = 1, " + TITLE + " = "
				+ EXTRATITLE + " WHERE " + ID + " = ? AND " + BOOKMARK + " = 3", info.getId()) == 0) {
			deleteRecord(info.getBookmark(), info.getId(), isHistory, info.getBookmark());
		} else if (isHistory) {
			syncDelete(selectByRecordId(info.getId()), 2);
		}
	}

	/**
	 * id -1 deletes every row whose type is exactly type (type 3 rows stay); any other id deletes
	 * that row. Returns the number of rows deleted.
	 */
	@Override
	public int deleteRecord(int type, long id, boolean isBookmark, int setCheckData) {
		if (isBookmark) {
			syncDelete(id == -1 ? null : selectByRecordId(id), type);
		}
		if (id == -1) {
			return getWritableDatabase().delete(TABLE_NAME, BOOKMARK + " = ? ",
					new String[] { String.valueOf(type) });
		}
		return getWritableDatabase().delete(TABLE_NAME, ID + " = ? ",
				new String[] { String.valueOf(id) });
	}

	/**
	 * Writes title and date (and, from sync, the history sync id) to the history rows with
	 * info's url. Returns the number of rows changed.
	 */
	@Override
	public long updateHistory(BookmarkInfo info, boolean isBookmark) {
		ContentValues values = new ContentValues();
		values.put(TITLE, info.getTitle());
		values.put(DATE, info.getDate());
		if (!isBookmark) {
			values.put(SYNCID_HISTORY, info.getSyncid_history());
		}
		return getWritableDatabase().update(TABLE_NAME, values, URL + " = ? AND " + typeWhere(2),
				new String[] { String.valueOf(info.getUrl()), "2" });
	}

	/**
	 * Writes info's type, titles and times to row info.getId(). The type argument is not used:
	 * callers pass the old type or another one.
	 */
	@Override
	public long updateBookmarkType(BookmarkInfo info, int type, boolean isBookmark) {
		ContentValues values = new ContentValues();
		values.put(BOOKMARK, info.getBookmark());
		values.put(TITLE, info.getTitle());
		values.put(EXTRATITLE, info.getExtratitle());
		values.put(CREATE, info.getCreate());
		values.put(DATE, info.getDate());
		return updateById(values, info.getId());
	}

	/**
	 * Stores info's icon url (originalUrl) on every row with info's url.
	 */
	@Override
	public void updateFavicon(BookmarkInfo info) {
		ContentValues values = new ContentValues();
		values.put(FAVICON, info.getOriginalUrl());
		getWritableDatabase().update(TABLE_NAME, values, URL + " = ? ",
				new String[] { String.valueOf(info.getUrl()) });
	}

	/**
	 * Writes info (from sync, its sync ids too) to row info.getId(). The type argument is not
	 * used; the row's type becomes info.getBookmark().
	 */
	@Override
	public long updateRecord(BookmarkInfo info, boolean isBookmark, int type) {
		return updateById(toValues(info, !isBookmark), info.getId());
	}

	/**
	 * Writes info as the bookmark side of row id: the bookmark title is info's title; a type 3
	 * row keeps its history title and its type. Also writes url and times (and, from sync, the
	 * bookmark sync id). Returns the number of rows changed.
	 */
	public long updateBookmark(BookmarkInfo info, long id, boolean isBookmark) {
		return execChange("UPDATE " + TABLE_NAME + " SET "
				+ TITLE + " = CASE WHEN " + BOOKMARK + " = 3 THEN " + TITLE + " ELSE ? END, "
				+ EXTRATITLE + " = ?, " + URL + " = ?, " + CREATE + " = ?, " + DATE + " = ?, "
				+ SYNCID_BOOKMARK + " = CASE WHEN ? THEN " + SYNCID_BOOKMARK + " ELSE ? END WHERE "
				+ ID + " = ?", info.getTitle(), info.getTitle(), info.getUrl(), info.getCreate(),
				info.getDate(), isBookmark ? 1 : 0, info.getSyncid_bookmark(), id);
	}

	/**
	 * Exactly three lists of history rows (types 2 and 3), newest first: today, yesterday and
	 * older, by date (milliseconds, as CommonUtil.getTimestampNow gives).
	 */
	@Override
	public List<List<BookmarkInfo>> selectHistoryByTimeInterval() {
		List<List<BookmarkInfo>> groups = new ArrayList<List<BookmarkInfo>>();
		for (int i = 0; i < 3; i++) {
			groups.add(new ArrayList<BookmarkInfo>());
		}
		Calendar day = Calendar.getInstance();
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		long today = day.getTimeInMillis();
		day.add(Calendar.DAY_OF_MONTH, -1);
		long yesterday = day.getTimeInMillis();
		for (BookmarkInfo info : selectRecordListByBookmark(2, true)) {
			if (info.getDate() >= today) {
				groups.get(0).add(info);
			} else if (info.getDate() >= yesterday) {
				groups.get(1).add(info);
			} else {
				groups.get(2).add(info);
			}
		}
		return groups;
	}

	/**
	 * Rows of a type (type 1 and 2 with the type 3 rows), newest date first when isOrder,
	 * otherwise in the order they were added.
	 */
	@Override
	public List<BookmarkInfo> selectRecordListByBookmark(int type, boolean isOrder) {
		return toList(queryByType(type, isOrder));
	}

	private Cursor queryByType(int type, boolean isOrder) {
		return getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE "
				+ typeWhere(type) + " ORDER BY " + (isOrder ? DATE + " DESC, " : "") + ID,
				new String[] { String.valueOf(type) });
	}

	/**
	 * The row, or null when there is none.
	 */
	@Override
	public BookmarkInfo selectByRecordId(long id) {
		BookmarkInfo info = null;
		Cursor cursor = getReadableDatabase().rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE "
				+ ID + " = ?", new String[] { String.valueOf(id) });
		if (cursor.moveToFirst()) {
			info = toInfo(cursor);
		}
		cursor.close();
		return info;
	}

	/**
	 * Up to COUNT history urls, the one with most history rows first; visits holds that count.
	 */
	@Override
	public List<BookmarkInfo> selectOftenVisit() {
		List<BookmarkInfo> infos = new ArrayList<BookmarkInfo>();
		Cursor cursor = getReadableDatabase().rawQuery("SELECT *, MAX(" + DATE + "), COUNT(*) AS visits FROM "
				+ TABLE_NAME + " WHERE " + typeWhere(2) + " GROUP BY " + URL
				+ " ORDER BY visits DESC LIMIT " + COUNT, new String[] { "2" });
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			BookmarkInfo info = toInfo(cursor);
			info.setVisits(cursor.getInt(cursor.getColumnIndex("visits")));
			infos.add(info);
		}
		cursor.close();
		return infos;
	}

	/**
	 * The rows of a type as selectRecordListByBookmark(type, true) orders them; the caller closes
	 * the cursor.
	 */
	@Override
	public Cursor selectBookmarks(int type) {
		return queryByType(type, true);
	}

	/**
	 * Adds info as a row of the given type; info's id is not used. Without an extratitle the row
	 * takes its title there, so a history row starred later shows a title in the bookmark list.
	 */
	@Override
	public void insertRecord(BookmarkInfo bookmark, boolean isBookmark, int type) {
		ContentValues values = toValues(bookmark, !isBookmark);
		values.put(BOOKMARK, type);
		if (bookmark.getExtratitle() == null || bookmark.getExtratitle().length() == 0) {
			values.put(EXTRATITLE, bookmark.getTitle());
		}
		getWritableDatabase().insert(TABLE_NAME, null, values);
	}

	/**
	 * From sync, a record that already has its row (a local add the server confirmed) gets its
	 * sync id on that row instead of a second row.
	 */
	public void insertBookmark(BookmarkInfo info, boolean isBookmark) {
		if (!isBookmark && selectByRecordId(info.getId()) != null) {
			updateBookmark(info, info.getId(), false);
			return;
		}
		insertRecord(info, isBookmark, 1);
	}

	public void insertHistory(BookmarkInfo info, boolean isHistory) {
		if (!isHistory && selectByRecordId(info.getId()) != null) {
			updateHistory(info, false);
			return;
		}
		insertRecord(info, isHistory, 2);
	}
}
