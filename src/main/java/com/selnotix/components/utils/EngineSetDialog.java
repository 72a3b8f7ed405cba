/*
 * A popup holding a grid of search engines for one category, loaded from parallel resource arrays;
 * it saves the user's pick to preferences and pushes the pick's icon and link to MainActivity.
 * resetEngineByMark has to run before setEngineByIndex, because it fills the title, link and icon
 * arrays that the selection reads by index.
 */
package com.selnotix.components.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.selnotix.MainActivity;
import com.selnotix.R;
import com.selnotix.adapter.SearchEngineAdapter;
import com.selnotix.controllers.Controller;

import java.util.ArrayList;
import java.util.List;

public class EngineSetDialog extends PopupWindow{
	
	private Context mContext;
	
	private GridView mGridView;
	
	private String[] mTitles;
	private String[] mLinks;
	private List<Integer> mIcons;
	
	private MainActivity mActivity;

	private View contentView;
	
	public EngineSetDialog(Context context) {
		super(context);
	}
	
	public EngineSetDialog(Context context, View contentView, int width, int height){
		super(contentView, width, height);
		mContext = context;
		this.contentView = contentView;
		if (mActivity == null){
			// The context is cast to MainActivity, so this constructor needs that activity.
			mActivity = (MainActivity)mContext;
		}
		mGridView = (GridView) contentView.findViewById(R.id.mainpage_engine_gridview);
	}
	
	public void resetEngineByMark(int mark) {
		String lan = Controller.getInstance().getSystemSPF().getDefaultLanguage("language_set");
		// The language setting overrides the requested category: en_US forces row 6 and tr_TR row
		// 7 of the top-level arrays.
		if (lan.equalsIgnoreCase("en_US")){
			mark = 6;
		}else if (lan.equalsIgnoreCase("tr_TR")){
			mark = 7;
		}
		TypedArray arrTypeTitle = mContext.getResources().obtainTypedArray(R.array.engine_pages_title);
		TypedArray arrTypeIcon = mContext.getResources().obtainTypedArray(R.array.engine_pages_icon);
		TypedArray arrTypeLink = mContext.getResources().obtainTypedArray(R.array.engine_pages_link);
		// Each row of the top-level typed arrays holds the id of a nested array; titles and links
		// are read from those nested arrays.
		mTitles = mContext.getResources().getStringArray(arrTypeTitle.getResourceId(mark, -1));
		mLinks = mContext.getResources().getStringArray(arrTypeLink.getResourceId(mark, -1));
		
		TypedArray arrType = mContext.getResources().obtainTypedArray(arrTypeIcon.getResourceId(mark, -1));
		mIcons = new ArrayList<Integer>();
		// One icon id is read per title, pairing icons with titles by index; an entry with no
		// resource gives -1.
		for (int i = 0; i < mTitles.length; i++) {
			mIcons.add(arrType.getResourceId(i, -1));
		}
		
		SearchEngineAdapter adapter = new SearchEngineAdapter(mContext, mTitles, mIcons, this, mark);
		mGridView.setAdapter(adapter);
		
		
		// All four typed arrays are recycled once their values have been read.
		arrType.recycle();
		arrTypeTitle.recycle();
		arrTypeIcon.recycle();
		arrTypeLink.recycle();
	}
	
	//固化选择的分类搜索引擎设置
	public void setEngineByIndex(int index, int page) {
		// Page picks the preference key: 0x01 to 0x05 map to news, fiction, shopping, music and
		// video, and any other value keeps engine_webpage.
		String spfParam = "engine_webpage";
		switch (page) {
		case 0x01:
			spfParam = "engine_news";
			break;
		case 0x02:
			spfParam = "engine_fiction";
			break;
		case 0x03:
			spfParam = "engine_shopping";
			break;
		case 0x04:
			spfParam = "engine_music";
			break;
		case 0x05:
			spfParam = "engine_video";
			break;
		}
		
		// For tr_TR or en_US the key is replaced by a per-language web-page key whatever the page,
		// in step with the row override in resetEngineByMark.
		String lan = Controller.getInstance().getSystemSPF().getDefaultLanguage("language_set");
		if (lan.equalsIgnoreCase("tr_TR")){
			spfParam = "engine_webpage_tr";
		}else if (lan.equalsIgnoreCase("en_US")){
			spfParam = "engine_webpage_en";
		}
		
		Controller.getInstance().getBrowerSPF().saveShareRefInt(spfParam, index);
		// index must fall within the arrays loaded by the last resetEngineByMark call.
		mActivity.setEngineIconAndLink(mIcons.get(index), mLinks[index]);
	}
}
