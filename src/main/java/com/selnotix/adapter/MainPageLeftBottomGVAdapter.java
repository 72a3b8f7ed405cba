/*
 * Fills the main page's lower-left grid with text cells from a list of BookmarkInfo. Each cell's
 * tag holds its position. A click opens the entry's URL in MainActivity, and a long click passes
 * the entry to the activity's long-click handler. Both act only when the title and URL are
 * non-blank.
 */
package com.selnotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selnotix.MainActivity;
import com.selnotix.R;
import com.selnotix.entity.BookmarkInfo;

import java.util.List;

public class MainPageLeftBottomGVAdapter extends BaseAdapter {

	
	LayoutInflater mInflater;
	MainActivity mActivity;
	private List<BookmarkInfo> mInfos;
	
	public MainPageLeftBottomGVAdapter(Context context, List<BookmarkInfo> infos) {
		// mActivity is always null here, so the context is always cast and must be a MainActivity.
		if (mActivity == null) {
			mActivity = (MainActivity) context;
		}
		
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
	public View getView(int position, View currentView, ViewGroup parent) {
		View view = mInflater.inflate(R.layout.gridview_item_leftpagebottom, null);
		TextView tv = (TextView)view.findViewById(R.id.leftbottom_title);
		tv.setText(mInfos.get(position).getTitle());

		// A null or blank title disables the cell so it takes no clicks.
		if(null==mInfos.get(position).getTitle() || mInfos.get(position).getTitle().trim().length() <=0 ){
			view.setEnabled(false);
		}
		
		view.setTag(position);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BookmarkInfo info = mInfos.get(Integer.valueOf(v.getTag().toString())) ;
				String title = info.getTitle();
				String url =info.getUrl();
				// For example, title "News" with URL "  " is skipped because the trimmed URL is
				// empty.
				if(title!=null && title.trim().length()!=0 && url!=null && url.trim().length()!=0){
					mActivity.onTurnUrl(mInfos.get(Integer.valueOf(v.getTag().toString())).getUrl());
				}
			}
		});
		
		view.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				BookmarkInfo info = mInfos.get(Integer.valueOf(v.getTag().toString())) ;
				String title = info.getTitle();
				String url =info.getUrl();
				if(title!=null && title.trim().length()!=0 && url!=null && url.trim().length()!=0){
					mActivity.responseLongClickOpen(v, info);
				}
				
				// Returns true even when nothing was done, so a long click never falls through to
				// the click listener.
				return true;
			}
		});
		
		return view;
	}
	
}
