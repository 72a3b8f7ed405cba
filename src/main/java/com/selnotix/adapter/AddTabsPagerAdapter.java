package com.selnotix.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.selnotix.R;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.provider.BookmarksDao;

import java.util.List;

/**
 * The two pages of AddHomeTabsActivity: page 0 lists the bookmarks, page 1 the history; a tapped
 * row fills the activity's title and link fields.
 */
public class AddTabsPagerAdapter extends PagerAdapter {

	private List<View> mViewList;

	public AddTabsPagerAdapter(Context context, List<View> views, BookmarksDao bookmarksDao) {
		mViewList = views;
		// Bookmarks are type 1 and history is type 2 in the bookmark store.
		for (int i = 0; i < views.size(); i++) {
			ListView listView = (ListView) views.get(i).findViewById(R.id.bookmark_listview);
			listView.setAdapter(createRowAdapter(context,
					bookmarksDao.selectRecordListByBookmark(i + 1, true), i));
		}
	}

	/** The rows of one page. */
	protected ListAdapter createRowAdapter(Context context, List<BookmarkInfo> infos, int page) {
		return new AddTabsLVAdapter(context, infos, page);
	}

	@Override
	public int getCount() {
		return mViewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(mViewList.get(position), 0);
		return mViewList.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mViewList.get(position));
	}
}
