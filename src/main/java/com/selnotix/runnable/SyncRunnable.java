package com.selnotix.runnable;

import android.content.Context;

import com.selnotix.entity.BookmarkInfo;
import com.selnotix.provider.BookmarksDao;

/**
 * Base of the sync requests: the state one request to favorite.php carries (who, what, which record).
 */
public abstract class SyncRunnable implements Runnable {

	/** Application name sent as "app" with every sync request. */
	public static String mAppName = "selnotix_browser";

	protected Context mContext;
	protected int mUid;
	protected String mHash;
	/** Request kind: add, modify, delete, delete_all. */
	protected String mAc;
	/** Server type: home, favorite, history. */
	protected String mType;
	protected BookmarkInfo mLocalInfo;
	/** Local type of the record: 0 home tab, 1 bookmark, 2 history. */
	protected int mTypeLocal;
	protected BookmarksDao mBookmarksDao;
	protected int mResultCode;
	/** Index of the record within its batch. */
	protected int mLastAdd, mLastAlter, mLastDel;
}
