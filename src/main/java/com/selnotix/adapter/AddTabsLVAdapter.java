/*
 * Fills a list in AddHomeTabsActivity with BookmarkInfo rows, each showing a title and URL.
 * Tapping a row sends that entry's title and URL to the activity's selItem. Rows are recycled
 * through a holder kept in the view tag. The holder also looks up the favicon and favorite
 * buttons, but getView sets only the title and link text.
 */
package com.selnotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selnotix.AddHomeTabsActivity;
import com.selnotix.R;
import com.selnotix.entity.BookmarkInfo;

import java.util.List;

/**
 * 添加首页标签供选择的历史任务
 * 
 */
public class AddTabsLVAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	Context mContext;

	AddHomeTabsActivity mActivity;
	private List<BookmarkInfo> mInfos;
	private int mPage;

	private class viewHolder {
		private TextView title;
		private TextView link;
		private ImageButton favicon;
		private ImageButton favorite;
	}

	public AddTabsLVAdapter(Context context, List<BookmarkInfo> infos, int page) {
		// Clicks call AddHomeTabsActivity.selItem, so the context must be that activity; any other
		// context fails this cast with ClassCastException.
		mActivity = (AddHomeTabsActivity) context;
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
		// A null currentView means no row is available to reuse. Only then is the layout inflated
		// and the holder built; otherwise the holder is read from the tag.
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
		// The current position is stored on the title view on every bind, including for recycled
		// rows, so the click handler never reads a stale index.
		holder.title.setTag(position);
		currentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				TextView tv = (TextView) view
						.findViewById(R.id.bookmark_item_title);
				// The tag is always the Integer set above. Converting it through its string and
				// back gives the same index, for example "5" becomes 5, which selects
				// mInfos.get(5).
				int selIndex = Integer.valueOf(tv.getTag().toString());
				mActivity.selItem(mInfos.get(selIndex).getTitle(), mInfos.get(
						selIndex).getUrl());
			}
		});
		return currentView;
	}

}
