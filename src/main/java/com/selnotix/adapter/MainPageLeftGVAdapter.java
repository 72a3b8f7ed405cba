/*
 * Shows one image per BookmarkInfo in a grid and turns a tap into navigation on the MainActivity
 * passed in as the context. Images come from the image loader held by the Controller singleton. A
 * tap is handled according to the item's bookmark code. Codes -1 and -3 open the item's URL, -2
 * loads the icon website, and any other code is passed to loadRecommendByType. The fifth cell is
 * hidden in portrait unless the lan_tr flag was given.
 */
package com.selnotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.selnotix.MainActivity;
import com.selnotix.R;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;

import java.util.List;

public class MainPageLeftGVAdapter extends BaseAdapter{
	
	private MainActivity mActivity;
    private List<BookmarkInfo> mInfos;
	LayoutInflater mInflater;
	/**
	 * When true, the item at index 4 stays visible even when the activity is not in landscape.
	 */
	private boolean mLan_tr = false;

	
	public MainPageLeftGVAdapter(Context context,List<BookmarkInfo> infos,boolean lan_tr){
		if(mActivity == null) {
			// The context is cast to MainActivity, so any other Context type throws
			// ClassCastException here.
			mActivity = (MainActivity)context;
		}
		this.mInflater = LayoutInflater.from(context);
		this.mInfos = infos;
        mLan_tr = lan_tr;
		
		
	}
	// 几个条目的数量
	@Override
	public int getCount() {
		return mInfos.size();
	}
	// 返回子item的信息
	@Override
	public Object getItem(int position) {
		return mInfos.get(position);
	}
	// 返回子条目的相对位置
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
// 创建GridView中每个条目的布局组件
	@Override
	public View getView(final int position, View conView, ViewGroup parent) {
		conView=mInflater.inflate(R.layout.gridview_item_leftpagetop, null);
		ImageView itemBt = (ImageView) conView.findViewById(R.id.lefttop_img);

		Controller.getInstance().getImageLoader().DisplayImage(mInfos.get(position).getOriginalUrl(), itemBt);
		
		// In portrait the fifth item is hidden unless mLan_tr is set
		if(mActivity.isLandscape || position != 4 || mLan_tr){
			itemBt.setVisibility(View.VISIBLE);
		}else{
			// GONE rather than INVISIBLE, so the hidden image takes no space in its cell.
			itemBt.setVisibility(View.GONE);
		}

		// The click handler reads the index back from this tag, so the tag must stay an Integer
		// position.
		itemBt.setTag(position);
        itemBt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int index = Integer.valueOf(v.getTag().toString());
				String url = "";
			    // A null URL becomes the empty string, so the -1/-3 branch below navigates only
			    // when a non-blank URL exists.
			    if(mInfos.get(index).getUrl()!=null) url = mInfos.get(index).getUrl();
                
				// Example: bookmark -3 with URL "  " trims to length 0, so nothing happens.
				// Bookmark 7 falls through to loadRecommendByType(7).
				if((mInfos.get(index).getBookmark() == -1) || mInfos.get(index).getBookmark() == -3){
			        if(url!=null && url.trim().length()>0)
			        mActivity.onTurnUrl(url);
				}else if(mInfos.get(index).getBookmark() == -2){
				    mActivity.loadIconWebsite();
				}else{
				    mActivity.loadRecommendByType(mInfos.get(index).getBookmark());
				}
			}
		});
        
		return conView;
	}
	
}
