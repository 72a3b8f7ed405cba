/*
 * Supplies the guide pager's pages, inflating one page per entry of the JSON array with that
 * entry's image resource id and a description. Only the last page shows the start button. Tapping
 * it records that the guide is done and replaces the hosting activity with MainActivity.
 */
package com.selnotix.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selnotix.MainActivity;
import com.selnotix.R;
import com.selnotix.controllers.Controller;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The guide's pages (guidepage_item), one per entry {resid, name}. The last page's start button
 * ends the guide: system_init is set and the main window opens.
 */
public class GuidePageAdapter extends PagerAdapter implements View.OnClickListener {

	/**
	 * Descriptions repeat by position modulo 3, so page 4 gets poster_des_1.
	 */
	private static final int[] POSTER_DES = { R.string.poster_des_0, R.string.poster_des_1, R.string.poster_des_2 };

	private Activity mActivity;
	private JSONArray mJsonArray;

	public GuidePageAdapter(Activity activity, JSONArray jsonArray) {
		mActivity = activity;
		mJsonArray = jsonArray;
	}

	@Override
	public int getCount() {
		return mJsonArray.length();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = LayoutInflater.from(mActivity).inflate(R.layout.guidepage_item, container, false);
		JSONObject object = mJsonArray.optJSONObject(position);
		((ImageView) view.findViewById(R.id.guide_start_img)).setImageResource(object.optInt("resid"));
		((TextView) view.findViewById(R.id.poster_des)).setText(POSTER_DES[position % POSTER_DES.length]);
		View start = view.findViewById(R.id.guide_next_btn);
		// getCount() - 1 is the last index; with a single entry, the button shows on page 0.
		start.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
		start.setOnClickListener(this);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the page view that instantiateItem returned for this position.
		container.removeView((View) object);
	}

	@Override
	public void onClick(View v) {
		// The flag is saved before the main window opens and the guide activity closes.
		Controller.getInstance().getSystemSPF().saveShareRefBoolean("system_init", true);
		mActivity.startActivity(new Intent(mActivity, MainActivity.class));
		mActivity.finish();
	}
}
