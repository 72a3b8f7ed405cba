/*
 * Fills a grid of site icons from a list of BookmarkInfo. Each cell shows the title and either an
 * image loaded from the entry's original URL or its local icon resource. Clicks and long clicks
 * read the cell position from the icon's tag. They look the site up in the Controller's main-page
 * site list rather than in mInfos, so the two lists must match index by index.
 */
package com.selnotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.MainActivity;
import com.selnotix.R;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;

import java.util.List;

public class IconWebsiteGVAdapter extends BaseAdapter {
	

	private List<BookmarkInfo> mInfos;
	LayoutInflater mInflater;
	Context mContext;
	MainActivity mActivity;
	
	public IconWebsiteGVAdapter(Context context, List<BookmarkInfo> infos) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mInfos = infos;
		mActivity = (MainActivity) mContext;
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
		View view = mInflater.inflate(R.layout.layout_item_rightpage, null);
		TextView title = (TextView)view.findViewById(R.id.layout_item_rightpage_title);
		title.setText(String.valueOf(mInfos.get(position).getTitle()));
		ImageView itemBt = (ImageView)view.findViewById(R.id.layout_item_rightpage_icon);
		
		// A null or blank original URL falls back to the local icon, which is set as the
		// background rather than the image.
		if(null!=mInfos.get(position).getOriginalUrl() && mInfos.get(position).getOriginalUrl().trim().length()>0){
			Controller.getInstance().getImageLoader().DisplayImage(mInfos.get(position).getOriginalUrl(),itemBt);
		}else{
			itemBt.setBackgroundResource(mInfos.get(position).getLocalicon());
		}
		// The position is stored as the tag and read back with Integer.valueOf on its string form.
		itemBt.setTag(position);
		itemBt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int index = Integer.valueOf(v.getTag().toString()); 
				mActivity.onTurnUrl(Controller.getInstance().getMainpageCRISiteInfos().get(index).getUrl());
			}
		});
		
		// Builds a new BookmarkInfo holding only the title and URL and passes it with the view to
		// the activity. Returning true keeps the click listener from firing.
		itemBt.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				int index = Integer.valueOf(v.getTag().toString()); 
				BookmarkInfo info = new BookmarkInfo();
				info.setTitle(Controller.getInstance().getMainpageCRISiteInfos().get(index).getTitle());
				info.setUrl(Controller.getInstance().getMainpageCRISiteInfos().get(index).getUrl());
				mActivity.responseLongClickOpen(v, info);
				return true;
			}
		});
		
		return view;
	}

}
