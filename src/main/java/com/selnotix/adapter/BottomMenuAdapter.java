/*
 * Supplies the grid cells for one page of the bottom menu. Each cell shows an icon and a title
 * from parallel arrays, and its icon view is tagged with the matching id string so a click handler
 * can tell which entry was hit. The page number given at construction decides which cells take
 * live state from the Controller singleton. Cells tied to the current web view's isShow flag are
 * disabled while it is false. The picture, record and fullscreen cells swap their icon or text to
 * match the current mode.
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

import java.util.List;

public class BottomMenuAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private String[] mTitle;
	private List<Integer> mIcon;
	private String[] mIds;
	
	private Context mContext;
	private int mPage;
	private MainActivity mActivity;
	
	/**
	 * The context is cast, so it must be a MainActivity. The title, icon and ids arrays are read
	 * by the same position, and the title length sets the count, so icon and ids need at least as
	 * many entries.
	 */
	public BottomMenuAdapter(Context context, String[] title, List<Integer> icon, String[] ids, int page){
		mActivity = (MainActivity) context;
		mContext = context;
		mInflater = LayoutInflater.from(context);
		mTitle = title;
		mIcon = icon;
		mIds = ids;
		mPage = page;
	}
	
	@Override
	public int getCount() {
		return mTitle.length;
	}

	@Override
	public Object getItem(int position) {
		return mTitle[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Returning false here makes the grid ignore clicks on page 0 position 7 and page 2 position 1
	 * while the current web view's isShow is false. getView greys out the same two cells.
	 */
	@Override
	public boolean isEnabled(int position) {		
		if(mPage == 0 && position == 7){
			return Controller.getInstance().getCurrentWebView().isShow();
		}
		if(mPage == 2 && position == 1){
			return Controller.getInstance().getCurrentWebView().isShow();
		}
		
		return true;
	}
	

	@Override
	public View getView(int position, View currentView, ViewGroup parent) {
		// A new view is inflated on every call, and currentView is never reused.
		View view = mInflater.inflate(R.layout.bottom_menu_page_item, null);
		ImageView icon = ((ImageView)view.findViewById(R.id.bottom_menu_icon));
		TextView tv = (TextView)view.findViewById(R.id.bottom_menu_title);
		icon.setImageResource(mIcon.get(position));
		tv.setText(String.valueOf(mTitle[position]));
		// The pager's item click listener reads this id string back to choose the action.
		icon.setTag(mIds[position]);
		
		if(mPage == 0 && position == 7){
			boolean isCrumb = Controller.getInstance().getCurrentWebView().isShow();
			((ImageView)view.findViewById(R.id.bottom_menu_icon)).setEnabled(isCrumb);
			((TextView)view.findViewById(R.id.bottom_menu_title)).setEnabled(isCrumb);
		}
		
		// For example, on page 1 at position 1 with picture mode on, the cell shows the disable
		// icon and the alternate title.
		if(mPage == 1 && position == 1){
			boolean isNoPic = Controller.getInstance().getModePicture();
			if(isNoPic){
				icon.setImageResource(R.drawable.menu_pic_disable_selector);
				tv.setText(mContext.getResources().getString(R.string.menutitle_modepic_1));
			}else{
				icon.setImageResource(R.drawable.menu_pic_enable_selector);
				tv.setText(mContext.getResources().getString(R.string.menutitle_modepic));
			}
		}
		
		if(mPage == 1 && position == 2){
			boolean isRecord = Controller.getInstance().getModeRecord();
			if(isRecord){
				icon.setImageResource(R.drawable.menu_record_disable_selector);
				tv.setText(mContext.getResources().getString(R.string.menutitle_record_1));
			}else{
				icon.setImageResource(R.drawable.menu_record_enable_selector);
				tv.setText(mContext.getResources().getString(R.string.menutitle_record));
			}
		}
		
		if(mPage == 2 && position == 1){
			boolean isCrumb = Controller.getInstance().getCurrentWebView().isShow();
			((ImageView)view.findViewById(R.id.bottom_menu_icon)).setEnabled(isCrumb);
			((TextView)view.findViewById(R.id.bottom_menu_title)).setEnabled(isCrumb);
		}
		
		// When the stored preference "app_fullscreen" is true, the icon is disabled and the
		// alternate fullscreen title is shown.
		if(mPage == 1 && position == 5){
			boolean isFullScreen = Controller.getInstance().getSystemSPF().getShareRefBoolean("app_fullscreen");
			((ImageView)view.findViewById(R.id.bottom_menu_icon)).setEnabled(isFullScreen?false:true);
			((TextView)view.findViewById(R.id.bottom_menu_title)).setText(isFullScreen?mActivity.getString(R.string.menutitle_fullscreen_1):mActivity.getString(R.string.menutitle_fullscreen));
		}

		return view;
	}
}
