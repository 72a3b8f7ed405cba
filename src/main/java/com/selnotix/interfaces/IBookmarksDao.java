/*
 * Declares the storage operations for bookmark and history records described by BookmarkInfo:
 * existence checks, deletes, updates, inserts and queries. Queries return BookmarkInfo objects,
 * nested lists or a raw Cursor. Several methods take a type code or boolean flags that the
 * implementing class interprets.
 */
package com.selnotix.interfaces;

import android.database.Cursor;

import com.selnotix.entity.BookmarkInfo;

import java.util.List;

public interface IBookmarksDao {
	long isExistByUrl(BookmarkInfo info, boolean isBookmark);
	void deleteBookmark(BookmarkInfo info, boolean isBookmark);
	void deleteHistory(BookmarkInfo info, boolean isHistory);
	int deleteRecord(int type, long id, boolean isBookmark, int setCheckData);
	long updateHistory(BookmarkInfo info, boolean isBookmark);
	long updateBookmarkType(BookmarkInfo info, int type, boolean isBookmark);
	void updateFavicon(BookmarkInfo info);
	long updateRecord(BookmarkInfo info, boolean isBookmark, int type);
	/**
	 * Returns a list of lists, so callers receive records already split into groups rather than
	 * one flat list.
	 */
	List<List<BookmarkInfo>> selectHistoryByTimeInterval();
	List<BookmarkInfo> selectRecordListByBookmark(int type, boolean isOrder);
	BookmarkInfo selectByRecordId(long id);
	List<BookmarkInfo> selectOftenVisit();
	Cursor selectBookmarks(int type);
	void insertRecord(BookmarkInfo bookmark, boolean isBookmark, int type);
}
