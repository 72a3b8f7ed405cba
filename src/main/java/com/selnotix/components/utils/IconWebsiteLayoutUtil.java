/*
 * Binds the homepage icon-site grid to the site list held by Controller. Construction and resetUI
 * both build a fresh adapter over the list Controller returns at that moment, so resetUI reflects
 * any later change to that list.
 */
package com.selnotix.components.utils;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.selnotix.MainActivity;
import com.selnotix.R;
import com.selnotix.adapter.IconWebsiteGVAdapter;
import com.selnotix.controllers.Controller;

public class IconWebsiteLayoutUtil {
	private MainActivity mActivity;
	
	private View mView;
	private GridView mGridView;
	
	private IconWebsiteGVAdapter mAdapter;
	
	public IconWebsiteLayoutUtil(Context context,View view){
		mActivity = (MainActivity) context;
		mView = view;
		buildComponents();
	}
	
	private void buildComponents(){
		
		mGridView = (GridView) mView.findViewById(R.id.iconwebsite_gridview);
		mAdapter = new IconWebsiteGVAdapter(mActivity,Controller.getInstance().getMainpageCRISiteInfos());
		mGridView.setAdapter(mAdapter);
	}
	
	public void resetUI(){
		mAdapter = new IconWebsiteGVAdapter(mActivity,Controller.getInstance().getMainpageCRISiteInfos());
		mGridView.setAdapter(mAdapter);

	}
}
