/*
 * Shows each BookmarkInfo as a row from the bookmark_item layout, setting the title and URL text.
 * Rows are recycled through a holder kept in the view tag. The favicon and favorite buttons are
 * looked up once per inflated row. The adapter accepts any Context and uses it only to get a
 * LayoutInflater.
 */
package com.selnotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selnotix.R;
import com.selnotix.entity.BookmarkInfo;

import java.util.List;

public class BookmarkLVAdapter extends BaseAdapter {
	LayoutInflater mInflater;
	Context mContext;

	private List<BookmarkInfo> mInfos;
	private int mPage;

	private class viewHolder {
		private TextView title;
		private TextView link;
		private ImageButton favicon;
		private ImageButton favorite;
	}

	/**
	 * Only an inflater is taken from the context, so no particular activity type is needed here.
	 */
	public BookmarkLVAdapter(Context context, List<BookmarkInfo> infos, int page) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mInfos = infos;
		mPage = page;
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View currentView, ViewGroup parent) {
		viewHolder holder;
		// A layout is inflated and its child views looked up only when there is no recycled row.
		// Otherwise the holder cached in the tag is reused, which avoids repeating findViewById.
		if (currentView == null) {
			holder = new viewHolder();

			currentView = mInflater.inflate(R.layout.bookmark_item, null);
			holder.title = (TextView) currentView
					.findViewById(R.id.bookmark_item_title);
			holder.link = (TextView) currentView
					.findViewById(R.id.bookmark_item_link);
			holder.favicon = (ImageButton) currentView
					.findViewById(R.id.bookmark_item_favicon);
			holder.favorite = (ImageButton) currentView
					.findViewById(R.id.bookmark_item_favorite);

			currentView.setTag(holder);
		} else {
			holder = (viewHolder) currentView.getTag();
		}
		holder.title.setText(mInfos.get(position).getTitle());
		holder.link.setText(mInfos.get(position).getUrl());
		// Every bind, including one for a recycled row, writes the current position onto the title
		// view. The click handler reads the index from there.
		holder.title.setTag(position);
		currentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TextView tv = (TextView) view
						.findViewById(R.id.bookmark_item_title);
				int selIndex = Integer.valueOf(tv.getTag().toString());
			}
		});
		return currentView;
	}

}
