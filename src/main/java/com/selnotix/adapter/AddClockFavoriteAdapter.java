package com.selnotix.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;

import com.selnotix.entity.BookmarkInfo;
import com.selnotix.provider.BookmarksDao;

import java.util.List;

/**
 * The two pages of AddClockFavoriteActivity: page 0 lists the bookmarks, page 1 the history; a tapped
 * row fills the activity's title and link fields.
 */
public class AddClockFavoriteAdapter extends AddTabsPagerAdapter {

	public AddClockFavoriteAdapter(Context context, List<View> views, BookmarksDao bookmarksDao) {
		super(context, views, bookmarksDao);
	}

	@Override
	protected ListAdapter createRowAdapter(Context context, List<BookmarkInfo> infos, int page) {
		return new AddClockFavoriteLVAdapter(context, infos);
	}
}
