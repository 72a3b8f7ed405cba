/*
 * Shows a bottom grid of share targets built from two parallel resource arrays, titles and icons,
 * keeping only the entries that are usable right now. buildComponents sizes the sheet, fills
 * mInfos through prepareData and hands that list to a ShareChoiceGVAdapter together with this
 * dialog. Each prepareAndShow rebuilds the list in place and notifies the adapter. Before that, it
 * refreshes sharePicFile with a snapshot from the Controller, unless a graffiti share has already
 * set the file.
 */
package com.selnotix.components.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.selnotix.MainActivity;
import com.selnotix.R;
import com.selnotix.adapter.ShareChoiceGVAdapter;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.utils.CommonUtil;
import com.selnotix.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShareChoiceDialog extends Dialog implements View.OnClickListener
{
	private View mView;
	private GridView mGridView;
	private ShareChoiceGVAdapter mAdapter;
	/**
	 * Cleared and refilled in place by prepareData rather than replaced, so the list handed to the
	 * adapter is the one that changes.
	 */
	private List<BookmarkInfo> mInfos = new ArrayList<BookmarkInfo>();
	private MainActivity mActivity;
	/**
	 * Public so a caller can set the image to share before prepareAndShow; it is null when no file
	 * was written.
	 */
	public File sharePicFile;
	
	public ShareChoiceDialog(Context context, int theme)
	{
		super(context, theme);

		if(mActivity == null)mActivity = (MainActivity)context;
		this.setCanceledOnTouchOutside(true);
		buildComponents();
	}
	
	private void buildComponents()
	{
		mView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_share_choice, null);
		mGridView = (GridView) mView.findViewById(R.id.dialog_share_choice_gridview);
		
		int displayW = mActivity.windowW;
		int displayH = mActivity.windowH;
		int menuWidth = displayW;
		if (displayW > displayH) menuWidth = displayH;

		this.setContentView(mView, new LinearLayout.LayoutParams(menuWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		Window window = this.getWindow();
		window.setWindowAnimations(R.style.StyleBottomMenu);
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = displayH;
		onWindowAttributesChanged(wl);

		this.setCanceledOnTouchOutside(true);
		mView.setFocusableInTouchMode(true);
		
		prepareData();
		mAdapter = new ShareChoiceGVAdapter(mActivity, mInfos,this);
		mGridView.setAdapter(mAdapter);
	}
	
	/**
	 *准备数据。
	 */
	private void prepareData() {
		// Clearing first lets this run on every show without duplicating entries.
		mInfos.clear();
		
		String[] titles = mActivity.getResources().getStringArray(R.array.share_choice_titles);
	    TypedArray arrTypeIcon = mActivity.getResources().obtainTypedArray(R.array.share_choice_icons);
	    
	    BookmarkInfo info;
	    int len = titles.length;
	    // The array index i is the item's identity: the cases below and the icon lookup both use
	    // it, while positions in mInfos shift when items are skipped. With seven titles and
	    // indices 2 and 3 skipped, the title at index 4 lands at list position 2.
	    for(int i = 0 ; i < len ; i++) {
	    	boolean isAdd = true;
	    	
	    	switch (i) {
			case 0://分享涂鸦
				break;
			case 1://分享当前页面。
				break;
			case 2://分享至qq好友。
				// Indices 2 to 5 appear only when CommonUtil.isInstallApp finds that target's
				// package on the device. Indices 2 and 3 check one package, and 4 and 5 check
				// another.
				isAdd = CommonUtil.isInstallApp(mActivity, "com.tencent.mobileqq") ? true : false;
				break;
			case 3://分享至qq空间。
				isAdd = CommonUtil.isInstallApp(mActivity, "com.tencent.mobileqq") ? true : false;
				break;
			case 4://分享至微信。
				isAdd = CommonUtil.isInstallApp(mActivity, "com.tencent.mm") ? true : false;
				break;
			case 5://分享至朋友圈。
				isAdd = CommonUtil.isInstallApp(mActivity, "com.tencent.mm") ? true : false;
				break;
			case 6://收藏
				// Index 6 needs a current web view that reports isShow(); otherwise the item is
				// left out.
				isAdd = (Controller.getInstance().getCurrentWebView() != null 
				&& Controller.getInstance().getCurrentWebView().isShow())? true : false ;
				break;
			default:
				break;
			}
	    	//如果可用则添加该项。
	    	if(isAdd) {
	    		info = new BookmarkInfo();
	    		info.setTitle(titles[i]);
				// The icon array must line up with the titles array; getResourceId returns -1
				// where it has no resource at index i.
				info.setLocalicon(arrTypeIcon.getResourceId(i, -1));
	    		mInfos.add(info);
	    	}
	    }
		// recycle frees the TypedArray, so it must come after the last getResourceId call.
		arrTypeIcon.recycle();
	}

	
	public void prepareAndShow()
	{
		mView.setBackgroundResource(R.color.daycolor_system_bottommenu_bg);

		//如果从涂鸦组件进来则sharePicFile已赋值。
		if(!Controller.getInstance().isShareGraffiti()) {
			// Resetting first means the field stays null when no SD card is mounted, instead of
			// keeping an older file.
			sharePicFile = null;
			//获得当前页面的bitmap并赋值给sharePicFile。
			if(FileUtils.isSDCardMounting()) {
				Bitmap shareBitmap = Controller.getInstance().getGraffitiBg();
				// The Controller's graffiti background bitmap is saved through FileUtils under the
				// name "sharepic", and the returned File is kept.
				sharePicFile = FileUtils.bitmap2Byte2File("sharepic" , shareBitmap);
			}
		}
		prepareData();
		mAdapter.notifyDataSetChanged();

		this.show();
	}
	
	@Override
	public void onClick(View v) 
	{
	}//end onClick
}
