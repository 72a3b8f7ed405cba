/*
 * Feeds a multi-column grid of TravelInfo items, sizing each image to one column's width and the
 * item's own aspect ratio, so cells differ in height. Tapping an item of type 2 returns its link
 * to the calling activity as a result and finishes it. Any other type opens one of two activities,
 * chosen by column count, with the item's fields as extras and request code 10. Items of type 1
 * show a play icon over the image.
 */
package com.selnotix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.BaseActivity;
import com.selnotix.R;
import com.selnotix.TravelVideoActivity;
import com.selnotix.TravelVideoPlayActivity;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.TravelInfo;

import java.util.ArrayList;
import java.util.List;

public class TravelLVAdapter extends BaseAdapter {
	private BaseActivity mActivity;
	private List<TravelInfo> mInfos = new ArrayList<TravelInfo>();
	private final LayoutInflater mLayoutInflater;
	private int mColumnCount;
	/**
	 * Index 0 is opened from a two-column grid, index 1 for any other column count.
	 */
	private static final Class<?>[] ACTIVITY_CLASS = new Class<?>[] {
			TravelVideoActivity.class, TravelVideoPlayActivity.class };
	
	/**
	 * The given list is kept by reference, so the caller's later changes to it show after
	 * notifyDataSetChanged.
	 */
	public TravelLVAdapter(BaseActivity activity, int colsCount,List<TravelInfo> infos) {
		mActivity = activity;
		mLayoutInflater = LayoutInflater.from(mActivity);
		mColumnCount = colsCount;
		this.mInfos = infos;
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder vh;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.travel_watergridview_item, parent, false);
			vh = new ViewHolder();
			vh.playIcon = (ImageView) convertView
					.findViewById(R.id.travel_watergridview_item_play);
			vh.img = (ImageView) convertView
					.findViewById(R.id.travel_watergridview_item_img);
			vh.title = (TextView) convertView
					.findViewById(R.id.travel_watergridview_item_title);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		TravelInfo travelInfo = mInfos.get(position);

		// Width is the window width split evenly across columns, and height keeps the item's h/w
		// ratio. For example, windowW 720 with 2 columns gives width 360, and an item with w 300
		// and h 450 gets height 1.5 × 360 = 540.
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				mActivity.windowW / mColumnCount,
				(int) (((float) travelInfo.getH() / travelInfo.getW()) * ((float) mActivity.windowW
						/ mColumnCount)));
		vh.img.setLayoutParams(lp);
		vh.img.setBackgroundColor(Color.BLUE);
			Controller.getInstance().getImageLoader().DisplayImage(travelInfo.getImg(), vh.img);
	
		vh.title.setText(travelInfo.getName().trim());
		// Position is stored on the image so the click handler can look the item up again.
		vh.img.setTag(position);
		vh.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = Integer.valueOf(v.getTag().toString());
				TravelInfo t = mInfos.get(position);
				// Type 2 items do not open a screen; their link goes back through the activity
				// result and the activity closes.
				if (t.getType() == 2) { 
					Intent intent = new Intent();
					intent.putExtra("travel_link", t.getLink());
					mActivity.setResult(Activity.RESULT_OK, intent);
					mActivity.finish();
				} else {
					// All extras are flat fields of the item, so the opened activity rebuilds what
					// it needs from them.
					Intent intent = new Intent(mActivity, ACTIVITY_CLASS[mColumnCount == 2 ? 0 : 1]);
					intent.putExtra("id", t.getId());
					intent.putExtra("img", t.getImg());
					intent.putExtra("name", t.getName());
					intent.putExtra("w", t.getW());
					intent.putExtra("h", t.getH());
					intent.putExtra("video", t.getVideo());
					intent.putExtra("video_thumb", t.getVideo_thumb());
					mActivity.startActivityForResult(intent, 10);
				}
			}
		});

		// Visibility is set on both branches because holders are reused across positions.
		if (mInfos.get(position).getType() == 1) {
			vh.playIcon.setVisibility(View.VISIBLE);
		} else {
			vh.playIcon.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		ImageView img;
		ImageView playIcon;
		TextView title;
	}
}
