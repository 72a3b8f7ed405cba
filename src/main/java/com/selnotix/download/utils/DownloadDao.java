/*
 * Stores download tasks as rows of one SQLite table keyed by task id, with column names matching
 * DownloadInfo's fields. save writes a task by inserting or overwriting it, queryList reads tasks
 * back filtered by taskstate and rebuilds each URL from the stored path, and removeById drops one.
 * The table is created on first open and rebuilt empty on a version change.
 */
package com.selnotix.download.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selnotix.download.entity.DownloadInfo;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the download tasks in download.db so unfinished ones can be resumed after a restart.
 */
public class DownloadDao extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "download.db";
	private static final String TABLE_NAME = "tb_download";
	/**
	 * Raising this runs onUpgrade, which drops the table and with it every stored task.
	 */
	private static final int DATABASE_VERSION = 1;

	private static final String TASK_ID = "taskid";
	private static final String PATH = "path";
	private static final String FILE_NAME = "filename";
	private static final String LOCAL_PATH = "localpath";
	private static final String FILE_DONE = "filedone";
	private static final String FILE_SIZE = "filesize";
	private static final String PROGRESS = "progress";
	private static final String FINISHED = "finished";
	private static final String TASK_STATE = "taskstate";

	/**
	 * taskid as INTEGER PRIMARY KEY makes it the row key, so a second save with the same id
	 * overwrites rather than adds.
	 */
	private static final String CREATE_TABLE = "CREATE TABLE " + TABLE_NAME + " ( " + TASK_ID
			+ " INTEGER PRIMARY KEY, " + PATH + " TEXT, " + FILE_NAME + " TEXT, " + LOCAL_PATH
			+ " TEXT, " + FILE_DONE + " INTEGER DEFAULT 0, " + FILE_SIZE + " INTEGER DEFAULT 0, "
			+ PROGRESS + " INTEGER DEFAULT 0, " + FINISHED + " TEXT, " + TASK_STATE
			+ " INTEGER DEFAULT 0);";

	public DownloadDao(Context context) {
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

	/**
	 * Inserts the task or replaces the row with the same task id.
	 */
	public void save(DownloadInfo info) {
		ContentValues values = new ContentValues();
		values.put(TASK_ID, info.getTaskid());
		values.put(PATH, info.getPath());
		values.put(FILE_NAME, info.getFilename());
		values.put(LOCAL_PATH, info.getLocalpath());
		values.put(FILE_DONE, info.getFiledone());
		values.put(FILE_SIZE, info.getFilesize());
		values.put(PROGRESS, info.getProgress());
		values.put(FINISHED, info.getFinished());
		values.put(TASK_STATE, info.getTaskstate());
		// replace works as INSERT OR REPLACE: a row with the same taskid is removed and this one
		// written in its place; url, speed and pause are not kept.
		getWritableDatabase().replace(TABLE_NAME, null, values);
	}

	/**
	 * The tasks with the given state (0 unfinished, 1 done), or all of them for -1, oldest first.
	 */
	public List<DownloadInfo> queryList(int state) {
		List<DownloadInfo> infos = new ArrayList<DownloadInfo>();
		Cursor cursor;
		// -1 skips the filter; any other state is bound as the argument, e.g. queryList(0) matches
		// rows with taskstate 0, the unfinished tasks.
		if (state == -1) {
			cursor = getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, TASK_ID);
		} else {
			cursor = getReadableDatabase().query(TABLE_NAME, null, TASK_STATE + "=?",
					new String[] { String.valueOf(state) }, null, null, TASK_ID);
		}
		// An empty result ends the loop at once and returns an empty list.
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			DownloadInfo info = new DownloadInfo();
			info.setTaskid(cursor.getLong(cursor.getColumnIndex(TASK_ID)));
			info.setPath(cursor.getString(cursor.getColumnIndex(PATH)));
			info.setFilename(cursor.getString(cursor.getColumnIndex(FILE_NAME)));
			info.setLocalpath(cursor.getString(cursor.getColumnIndex(LOCAL_PATH)));
			info.setFiledone(cursor.getLong(cursor.getColumnIndex(FILE_DONE)));
			info.setFilesize(cursor.getLong(cursor.getColumnIndex(FILE_SIZE)));
			info.setProgress(cursor.getInt(cursor.getColumnIndex(PROGRESS)));
			info.setFinished(cursor.getString(cursor.getColumnIndex(FINISHED)));
			info.setTaskstate(cursor.getInt(cursor.getColumnIndex(TASK_STATE)));
			// A null or malformed path leaves url null; the task is still returned, so callers
			// must check url.
			if (info.getPath() != null) {
				try {
					info.setUrl(new URL(info.getPath()));
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
			}
			infos.add(info);
		}
		cursor.close();
		return infos;
	}

	public void removeById(long taskid) {
		// Removing an id with no row changes nothing and raises no error.
		getWritableDatabase().delete(TABLE_NAME, TASK_ID + "=?", new String[] { String.valueOf(taskid) });
	}
}
