/*
 * Shows each BookmarkInfo as a row with its title and URL, for a list inside
 * AddClockFavoriteActivity. Tapping a row hands that entry's title and URL back to the activity
 * through selItem. Rows are recycled, and the child views of each row are kept in a holder stored
 * in the row's tag.
 */
package com.selnotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnotix.AddClockFavoriteActivity;
import com.selnotix.R;
import com.selnotix.entity.BookmarkInfo;

import java.util.List;

public class AddClockFavoriteLVAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private AddClockFavoriteActivity mActivity;
	private List<BookmarkInfo> mInfos;

	private class viewHolder {
		private TextView title;
		private TextView link;
	}

	public AddClockFavoriteLVAdapter(Context context,List<BookmarkInfo> infos) {
		// The context must be an AddClockFavoriteActivity, because clicks call its selItem; any
		// other context throws ClassCastException here.
		mActivity = (AddClockFavoriteActivity) context;
		mInflater = LayoutInflater.from(context);
		mInfos = infos;		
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
		// Inflate and look up the child views only when no recycled row is offered; a recycled row
		// already carries its holder in its tag.
		if (currentView == null) {
			holder = new viewHolder();

			currentView = mInflater.inflate(R.layout.bookmark_item, null);
			holder.title = (TextView) currentView
					.findViewById(R.id.bookmark_item_title);
			holder.link = (TextView) currentView
					.findViewById(R.id.bookmark_item_link);

			currentView.setTag(holder);
		} else {
			holder = (viewHolder) currentView.getTag();
		}
		holder.title.setText(mInfos.get(position).getTitle());
		holder.link.setText(mInfos.get(position).getUrl());
		// The click listener reads the index back from this tag, so a row bound at position 3
		// calls selItem with mInfos.get(3). Because the tag is rewritten on every bind, a recycled
		// row never reports its old position.
		holder.title.setTag(position);
		currentView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				TextView tv = (TextView) view.findViewById(R.id.bookmark_item_title);
				int selIndex = Integer.valueOf(tv.getTag().toString());
				mActivity.selItem(mInfos.get(selIndex).getTitle(),mInfos.get(selIndex).getUrl());
			}
		});
		return currentView;
	}
	
}
