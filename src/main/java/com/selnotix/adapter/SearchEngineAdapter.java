/*
 * Shows one page of search engines as icon-and-title cells inside an EngineSetDialog. The title
 * array sets the item count and the icon list is read at the same index. A tap reports the cell's
 * position and this adapter's page number back to the dialog's setEngineByIndex.
 */
package com.selnotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.R;
import com.selnotix.components.utils.EngineSetDialog;

import java.util.List;

public class SearchEngineAdapter extends BaseAdapter{

	private String[] mTitles;
	/**
	 * Indexed in step with mTitles, so it needs at least as many entries as the title array or
	 * getView throws.
	 */
	private List<Integer> mIcons;
	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * Page number of the dialog this grid belongs to, passed back with every selection.
	 */
	private int mPage;
	private EngineSetDialog mDialog;
	
	public SearchEngineAdapter(Context context,String[] titles,List<Integer> icons,EngineSetDialog dialog,int page){
		
		mContext = context;
		mTitles = titles;
		mIcons = icons;
		mPage = page;
		mInflater = LayoutInflater.from(mContext);
		mDialog = dialog;
		
	}
	
	@Override
	public int getCount() {
		return mTitles.length;
	}

	@Override
	public Object getItem(int position) {
		return mTitles[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = mInflater.inflate(R.layout.search_engine_layout_item, null);
		
		ImageView icon = (ImageView) convertView.findViewById(R.id.bottom_menu_icon);
		TextView title = (TextView) convertView.findViewById(R.id.bottom_menu_title);
		
		icon.setImageResource(mIcons.get(position));
		title.setText(String.valueOf(mTitles[position]));
		
		// The title carries the page, the item view carries its position
		title.setTag(mPage);
		convertView.setTag(position);
		
		convertView.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				// The page is read from the title view's tag and the index from the cell's tag.
				// Example: the third cell on page 1 calls setEngineByIndex(2, 1).
				int page = Integer.valueOf(((TextView)(view.findViewById(R.id.bottom_menu_title))).getTag().toString()).intValue();
				mDialog.setEngineByIndex(Integer.valueOf(view.getTag().toString()).intValue(),page);
			}
			
		});
		
		return convertView;
	}
	
	

}
