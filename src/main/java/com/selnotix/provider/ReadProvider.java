/*
 * Records which items have been marked read, as (type, record id) pairs in the tb_read table of
 * app_mainpage.db. insertRead consults isReadById before writing, so each record id is stored at
 * most once whatever its type. removeReadByType clears all marks of one type.
 */
package com.selnotix.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ReadProvider extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "app_mainpage.db";
	
	private static final int DATABASE_VERSION = 4;
	//已读表
	private static final String TABLE_READ = "tb_read";
	private static final String READ_ID = "id";
	private static final String READ_TYPE = "read_type";
	private static final String READ_RECORD_ID="read_id";
	private static final String CREATE_READ = 
			"create table "+TABLE_READ+" ( "+
			READ_ID+" integer primary key autoincrement, " +
			READ_TYPE+" integer, "+ 
			READ_RECORD_ID+" long "+
       "  ) ";
	public ReadProvider(Context context) 
	{
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) 
	{
		db.execSQL(CREATE_READ);
	}
	
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
		// Any version change drops all read marks instead of migrating them.
		db.execSQL("DROP TABLE IF EXISTS "+TABLE_READ);
		onCreate(db);
	}

	public void insertRead(int type,long id)
	{
	    final ContentValues values = new ContentValues();
        values.put(READ_TYPE, type);
        values.put(READ_RECORD_ID, id);
        if(!isReadById(id))
        {
        	getWritableDatabase().insert(TABLE_READ, null, values);
        }         
    }
	public void removeReadByType(int type)
	{
		getWritableDatabase().delete(TABLE_READ,READ_TYPE+" =? ",new String[] { String.valueOf(type) });
	}
	/**
	 * Returns true when at least one row holds this record id. The loop only tests whether the
	 * cursor has a row, and the type column is not checked.
	 */
	public boolean isReadById(long id)
	{
		boolean isread = false;
		final String selectString = "select * from "+TABLE_READ+" where "+READ_RECORD_ID+" = '"+id+"'";
		final Cursor cursor = getReadableDatabase().rawQuery(selectString, null);
		if (cursor != null)
		{			
			cursor.moveToFirst();			
			for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext())
			{				
				isread = true;
			}
		}		
		cursor.close();
		return isread;
	}	
}
