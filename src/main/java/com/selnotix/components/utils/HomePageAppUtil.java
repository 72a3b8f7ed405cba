/*
 * Fills the home page grid with default tabs, then bookmarks from the DAO, then a trailing entry
 * that has a local icon and no URL. The adapter receives this helper and the shared mInfos list.
 * resetList refills that same list in place so the adapter sees the change, and removeItem deletes
 * through the DAO before rebuilding.
 */
package com.selnotix.components.utils;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.selnotix.R;
import com.selnotix.adapter.MainPageRightGVAdapter;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.provider.BookmarksDao;

import java.util.ArrayList;
import java.util.List;

public class HomePageAppUtil {
	private List<BookmarkInfo> mInfos = new ArrayList<BookmarkInfo>();
	public MainPageRightGVAdapter mAdapter;
	private GridView mGridView;
	private Context mContext;
	public View mView;
	private BookmarksDao mBookmarksDao;
	
	public HomePageAppUtil(Context context, View view, BookmarksDao bookmarksDao) {
		mContext = context;
		mView = view;
		mBookmarksDao = bookmarksDao;
		buildComponent();
	}
	
	private void buildComponent() {
		mGridView = (GridView) mView.findViewById(R.id.mainpage_pageright_gridview);
		mInfos = getDatas();
		// The adapter keeps a reference to mInfos, so later updates clear and refill this list
		// rather than replacing it.
		mAdapter = new MainPageRightGVAdapter(mContext, this, mInfos);
		mGridView.setAdapter(mAdapter);
	}

	public List<BookmarkInfo> getDatas() {
		List<BookmarkInfo> infos = new ArrayList<BookmarkInfo>();
		infos.addAll(Controller.getInstance().getDefaultTabsInfos());
		infos.addAll(mBookmarksDao.selectRecordListByBookmark(0, false));
		// This entry has an empty title and a null URL, and it is always appended last.
		BookmarkInfo bookmarkInfo = new BookmarkInfo();
		bookmarkInfo.setTitle("");
		bookmarkInfo.setLocalicon(R.drawable.bt_red_1);
		bookmarkInfo.setUrl(null);
		infos.add(bookmarkInfo);
		return infos;
	}
	
	public void resetUI(boolean isLandscape) {
		// The horizontal spacing comes from a separate dimension resource for each orientation.
		mGridView.setHorizontalSpacing((int) (isLandscape ? mContext.getResources().getDimension(R.dimen.w_rightpage_item_hspacing_land) :
				mContext.getResources().getDimension(R.dimen.w_rightpage_item_hspacing_port)));
		mAdapter.notifyDataSetChanged();
	}
	
	public void setVisibility(boolean visibility) {
		mView.setVisibility(visibility ? View.VISIBLE : View.GONE);
	}
	
	public void removeItem(int index) {
		// The index is a position in the combined list, where default tabs come first, and the id
		// of that entry is passed to the DAO before the whole list is rebuilt.
		mBookmarksDao.deleteRecord(0, mInfos.get(index).getId(), true, 0);
		resetList();
	}
	
	public void resetList() {
		mInfos.clear();
		mInfos.addAll(getDatas());
		mAdapter.notifyDataSetChanged();
	}
}
