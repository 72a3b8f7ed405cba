/*
 * Backs an expandable list of history entries, where each title in mGroup heads the list of
 * BookmarkInfo at the same index of mInfosList. Child rows show a title and URL. Depending on the
 * parent pager adapter's isEditHistory flag, a row shows either the favicon and favorite star or
 * the remove button, animating the swap when the parent's isAnim is set. Every row action first
 * hands the row's BookmarkInfo to the parent via setRecordInfo, then calls the matching parent
 * method. Star toggles also write the new bookmark type through BookmarksDao and reload both the
 * bookmark and history lists.
 */
package com.selnotix.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.BookmarkHistoryActivity;
import com.selnotix.R;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.provider.BookmarksDao;
import com.selnotix.utils.CommonUtil;

import java.util.List;

public class HistoryExpandLVAdapter extends BaseExpandableListAdapter {
	
	private Context mContext;
	private String[] mGroup;
	private List<List<BookmarkInfo>> mInfosList;
	private BookmarksDao mBookmarksDao;
	private BookmarkHistoryPagerAdapter mParent;
	
	/**
	 * group and infosList are indexed together, so they need the same length.
	 */
	public HistoryExpandLVAdapter(Context context, String[] group, List<List<BookmarkInfo>> infosList, BookmarksDao dao, BookmarkHistoryPagerAdapter parent) {
		mContext = context;
		mGroup = group;
		mInfosList = infosList;
		mBookmarksDao = dao;
		mParent = parent;
	}

	@Override
	public int getGroupCount() {
		return mGroup.length;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mInfosList.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mGroup[groupPosition];
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return mInfosList.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	/**
	 * Ids are plain positions, so they stay stable only while the lists are not reordered or
	 * changed.
	 */
	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// Inflated fresh on each call, and convertView is ignored.
		View view = LayoutInflater.from(mContext).inflate(R.layout.bookmarhistory_history_classbar, null);
		ImageView arrower = (ImageView)view.findViewById(R.id.history_classbar_arrower);
		TextView title = (TextView)view.findViewById(R.id.history_classbar_title); 
		title.setText(getGroup(groupPosition).toString());
		
		// Shows the top arrow when the group is expanded and the bottom arrow when it is
		// collapsed.
		arrower.setImageResource(R.drawable.arrower_white_top);
		if(isExpanded == false){
			arrower.setImageResource(R.drawable.arrower_white_bottom);
		}
		
		// Group rows are tagged -1, while child rows carry their BookmarkInfo as the tag.
		view.setTag(-1);
		
		return view;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		View view = LayoutInflater.from(mContext).inflate(R.layout.bookmark_item, null);
		TextView title = (TextView)view.findViewById(R.id.bookmark_item_title);
		TextView link = (TextView)view.findViewById(R.id.bookmark_item_link);
		ImageButton favicon = (ImageButton)view.findViewById(R.id.bookmark_item_favicon);
		ImageButton remove = (ImageButton)view.findViewById(R.id.bookmark_item_remove);
		final ImageButton favorite = (ImageButton)view.findViewById(R.id.bookmark_item_favorite);
		BookmarkInfo itemInfo = (BookmarkInfo)getChild(groupPosition, childPosition);
		title.setText(itemInfo.getTitle());
		link.setText(itemInfo.getUrl());
		//设置为显示
		favorite.setVisibility(View.VISIBLE);
		// Bookmark type 2 shows set_0_2 and type 3 shows set_0_1. Any other value keeps the
		// layout's default image.
		if(itemInfo.getBookmark()==2){
			favorite.setImageResource(R.drawable.set_0_2);
		}else if(itemInfo.getBookmark()==3){
			favorite.setImageResource(R.drawable.set_0_1);
		}

		
		// Edit mode hides the favicon and star and shows the remove button. With isAnim set, each
		// button gets a 300 ms translate animation, and the normal-mode branch plays the reverse.
		if(mParent.isEditHistory()) {
			favicon.setVisibility(View.GONE);
			remove.setVisibility(View.VISIBLE);
			favorite.setVisibility(View.GONE);
			
			if(mParent.isAnim){
				remove.setAnimation(CommonUtil.setTranslateAnim(-3, 0, 0, 0, 300));
				favicon.setAnimation(CommonUtil.setTranslateAnim(0, -3, 0, 0, 300));
				favorite.setAnimation(CommonUtil.setTranslateAnim(0, 3, 0, 0, 300));
			}
		}else{
			favicon.setVisibility(View.VISIBLE);
			remove.setVisibility(View.GONE);
			favorite.setVisibility(View.VISIBLE);
			
			if(mParent.isAnim){
				remove.setAnimation(CommonUtil.setTranslateAnim(0, -3, 0, 0, 300));
				favicon.setAnimation(CommonUtil.setTranslateAnim(-3, 0, 0, 0, 300));
				favorite.setAnimation(CommonUtil.setTranslateAnim(3, 0, 0, 0, 300));
			}
		}
			
		
		// Each button carries the row's BookmarkInfo as its tag, so its listener reads the entry
		// back from the clicked view.
		remove.setTag(mInfosList.get(groupPosition).get(childPosition));
		remove.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				BookmarkInfo info = (BookmarkInfo) v.getTag();
				
				mParent.setRecordInfo(info);
				mParent.onDeleteBookmark();
			
			}
		});
		
		favorite.setTag(mInfosList.get(groupPosition).get(childPosition));
		favorite.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {	
				
				BookmarkInfo info = (BookmarkInfo) v.getTag();
				
				// A zero or negative create or date timestamp is filled with the current time
				// before the record is written.
				if(info.getCreate()<=0){
					info.setCreate(CommonUtil.getTimestampNow(0));
				}
				if(info.getDate()<=0){
					info.setDate(CommonUtil.getTimestampNow(0));
				}
				
				// Type 2 is set to 1 while BookmarksDao checks for an existing record by URL. If
				// one exists, its title is kept as extratitle and that record is deleted. The
				// entry then becomes type 3 and is written via updateBookmarkType, passing 2.
				if(info.getBookmark()==2){
					//1.将历史记录改成私有收藏
					favorite.setImageResource(R.drawable.set_0_1);
					favorite.setAnimation(CommonUtil.setAlphaAnim(0.5f, 1.0f, 300));
					info.setBookmark(1);
					//2.检测该条私有收藏是否存在于收藏夹
					long recordId = mBookmarksDao.isExistByUrl(info, true);
					//3.若存在，则删除该条数据
					if(recordId>-1){
						//3-1.将信息存入info
						BookmarkInfo bookmarkInfo = mBookmarksDao.selectByRecordId(recordId);
						info.setExtratitle(bookmarkInfo.getTitle());
						mBookmarksDao.deleteRecord(1, recordId, true, 1);
					}
					//4.将历史记录的标签更新为私有收藏
					info.setBookmark(3);
					mBookmarksDao.updateBookmarkType(info, 2, true);
				}else if(info.getBookmark()==3){
					Log.e("公共转私有","私有历史记录");
					//1.将私有收藏改为公共收藏
					favorite.setImageResource(R.drawable.set_0_2);
					favorite.setAnimation(CommonUtil.setAlphaAnim(0.5f, 1.0f, 300));
					info.setBookmark(2);
					info.setExtratitle(info.getTitle());
					mBookmarksDao.updateBookmarkType(info, 3, true);
				}
				
				// Both lists are reloaded after any star click, even when the type was neither 2
				// nor 3.
				mParent.responseReloadBookmarkList();
				mParent.responseReloadHistoryList();
			}
		});
		
		view.setTag(mInfosList.get(groupPosition).get(childPosition));
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {	
				// In edit mode a row click does nothing. Otherwise the parent opens the row's
				// site.
				if(!mParent.isEditHistory()){
					
					BookmarkInfo info = (BookmarkInfo) v.getTag();
					
					mParent.setRecordInfo(info);
					mParent.onOpenWebsiteAndTurn();
				
				}
			}
		});
		
		view.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// Outside edit mode, a long click stops the pager from scrolling and shows the
				// parent's popup centred on screen. It always returns true, so no ordinary click
				// follows.
				if(!mParent.isEditHistory()){
					
					((BookmarkHistoryActivity) mContext).enableScrollViewPager(false);
					
					BookmarkInfo info = (BookmarkInfo) v.getTag();
					
					mParent.setRecordInfo(info);
					mParent.longClickPopup.showAtLocation(v, Gravity.CENTER, 0, 0);
					Log.e("---", "历史记录同步ID："+info.getSyncid_history());
				}
				
				return true;
			}
		});
		
		return view;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
