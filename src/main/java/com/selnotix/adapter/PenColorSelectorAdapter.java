/*
 * Adapter for the pen colour grid. Each position holds a colour resource id from the array passed
 * in, and getView resolves that id to a colour and paints it as the background of a recycled
 * swatch view.
 */
package com.selnotix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.selnotix.R;

/**
 * Colour swatches of the graffiti pen settings; position i shows the colour resource colorResIds[i].
 */
public class PenColorSelectorAdapter extends BaseAdapter {
	private Context mContext;
	private int[] mColors;

	public PenColorSelectorAdapter(Context context, int[] colorResIds) {
		mContext = context;
		mColors = colorResIds;
	}

	@Override
	public int getCount() {
		return mColors.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the resource id itself, not the resolved colour.
		return mColors[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View conView, ViewGroup parent) {
		if (conView == null) {
			conView = LayoutInflater.from(mContext).inflate(R.layout.graffiti_item_pen_colorselector, parent, false);
		}
		conView.findViewById(R.id.itemview_pan_colorselector)
				.setBackgroundColor(mContext.getResources().getColor(mColors[position]));
		return conView;
	}
}
