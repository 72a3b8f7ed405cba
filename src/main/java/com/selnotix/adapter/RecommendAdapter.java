/*
 * Fills a list of recommendation rows from RecommendInfo entries, with title, description, time
 * and source text on each row. The extra info line is shown only when it holds real text. The
 * photo block appears when there is a photo or info text, and the image comes from the
 * Controller's shared image loader. Read entries are drawn in grey and unread ones in the title
 * colour.
 */
package com.selnotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.R;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.RecommendInfo;

import java.util.List;

public class RecommendAdapter extends BaseAdapter {
	
	private Context mContext;
	/**
	 * Held by reference and read by index in every getView call, so its size drives getCount.
	 */
	private List<RecommendInfo> mInfos;
	private LayoutInflater mInflater;
	
	public RecommendAdapter(Context context,List<RecommendInfo> infos){
		mContext = context;
		mInfos = infos;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position. Rows are bound by index in getView instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on each call, so every field below is set anew for this
		// position.
		convertView = mInflater.inflate(R.layout.recommend_item, null);
		
		TextView title = (TextView) convertView.findViewById(R.id.recommend_title);
		TextView des = (TextView) convertView.findViewById(R.id.recommend_des);
		TextView time = (TextView) convertView.findViewById(R.id.recommend_time);
		ImageView photo = (ImageView) convertView.findViewById(R.id.recommend_photo);
		ImageView news_sign = (ImageView) convertView.findViewById(R.id.recommend_new_sign);
		TextView info = (TextView) convertView.findViewById(R.id.recommend_info);
		TextView from = (TextView) convertView.findViewById(R.id.recommend_from);
		LinearLayout photo_layout = (LinearLayout) convertView.findViewById(R.id.recommend_photo_layout);
		
		title.setText(mInfos.get(position).getTitle());
		des.setText(mInfos.get(position).getContentdesc());
		time.setText(mInfos.get(position).getTime());
		from.setText(mInfos.get(position).getRefinfo());
		
		
		// getInfo() must not be null since trim is called on it. Blank text or the literal "null"
		// in any case, such as "NULL", hides the line.
		if(mInfos.get(position).getInfo().trim().length()>0 && !mInfos.get(position).getInfo().equalsIgnoreCase("null")){
			info.setText(mInfos.get(position).getInfo());
			info.setVisibility(View.VISIBLE);
		}else{
			info.setVisibility(View.GONE);
		}
		
		// Read entries use the grey colour for all five text fields, and unread ones use the title
		// colour.
		if(mInfos.get(position).isRead()){
			title.setTextColor(mContext.getResources().getColor(R.color.color_graylittle));
			des.setTextColor(mContext.getResources().getColor(R.color.color_graylittle));
			info.setTextColor(mContext.getResources().getColor(R.color.color_graylittle));
			from.setTextColor(mContext.getResources().getColor(R.color.color_graylittle));
			time.setTextColor(mContext.getResources().getColor(R.color.color_graylittle));
		}else{
			title.setTextColor(mContext.getResources().getColor(R.color.daycolor_recommend_title));
			des.setTextColor(mContext.getResources().getColor(R.color.daycolor_recommend_title));
			info.setTextColor(mContext.getResources().getColor(R.color.daycolor_recommend_title));
			from.setTextColor(mContext.getResources().getColor(R.color.daycolor_recommend_title));
			time.setTextColor(mContext.getResources().getColor(R.color.daycolor_recommend_title));
		}
		
		
		// Either a photo or info text keeps the block visible. Example: photo "" with info "hot"
		// shows the block and still calls DisplayImage with the empty photo string.
		if(mInfos.get(position).getPhoto().trim().length()>0|| mInfos.get(position).getInfo().trim().length()>0){
			photo_layout.setVisibility(View.VISIBLE);
			Controller.getInstance().getImageLoader().DisplayImage(mInfos.get(position).getPhoto(), photo);
		}else{
			photo_layout.setVisibility(View.GONE);
		}
		
		
		return convertView;

	}

}
