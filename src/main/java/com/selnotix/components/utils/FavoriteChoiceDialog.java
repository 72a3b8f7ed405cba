/*
 * A popup menu for the current page in MainActivity that toggles its bookmark, opens an edit
 * dialog, adds it as a home tab, or opens the bookmark list. prepareData must run before any
 * click: it builds the BookmarkInfo for the page, looks up an existing bookmark by URL and
 * switches the first option between adding and removing. Clicks act on that shared mInfo through
 * BookmarksDao, notify MainActivity, and always dismiss the popup.
 */
package com.selnotix.components.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnotix.BookmarkHistoryActivity;
import com.selnotix.MainActivity;
import com.selnotix.R;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.provider.BookmarksDao;
import com.selnotix.utils.CommonUtil;

/**
 * 添加书签下/收藏泡泡菜单
 */
@SuppressLint("InflateParams")
public class FavoriteChoiceDialog extends PopupWindow implements View.OnClickListener {

	private LinearLayout collectBookmark, collectHomeTab, collectInterList;
	
	private ImageView collectEdit;
	
	private TextView collectBookmarkMark;
	
	private Context mContext;
	
	private View mView;
	
	private EditBookmarkDialog mEditBookmarkDialog;
	
	private BookmarksDao mBookmarksDao;
	
	private BookmarkInfo mInfo;
	
	/**
	 * Id of the matching bookmark found by prepareData, or -1 when none; it decides whether the
	 * first option removes or adds.
	 */
	private long mRecordId = -1;
	
	private MainActivity mActivity;

	public FavoriteChoiceDialog(Context context) {
		super(context);
	}

	public FavoriteChoiceDialog(Context context, View view, int width, int height, BookmarksDao bookmarksDao) {
		super(view, width, height);
		mContext = context;
		mView = view;
		mBookmarksDao = bookmarksDao;
		if (mActivity == null){
			mActivity = (MainActivity)mContext;
		}
		// A background drawable is set along with outside-touchable and focusable, so touches
		// outside the popup can dismiss it.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		setFocusable(true);
		init();
	}

	private void init(){
		collectBookmark = (LinearLayout) mView.findViewById(R.id.collect_choice_bookmark);
		collectEdit = (ImageView) mView.findViewById(R.id.collect_choice_edit);
		collectHomeTab = (LinearLayout) mView.findViewById(R.id.collect_choice_hometab);
		collectInterList = (LinearLayout) mView.findViewById(R.id.collect_choice_interlist);
		collectBookmark.setOnClickListener(this);
		collectEdit.setOnClickListener(this);
		collectHomeTab.setOnClickListener(this);
		collectInterList.setOnClickListener(this);
		collectBookmarkMark = (TextView) mView.findViewById(R.id.collect_choice_bookmark_mark);
		// The edit dialog is created once in main-page mode, so its confirm always takes the
		// create-or-update path.
		mEditBookmarkDialog = new EditBookmarkDialog(mContext, R.style.StyleCommonDialogTheme, mBookmarksDao, EditBookmarkDialog.MARK_MAINEDIT);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.collect_choice_bookmark:
			// Removing deletes the record loaded in prepareData; adding inserts the prepared info.
			// Either way MainActivity is told the new bookmark state.
			if (mRecordId > -1){//选项转化成取消书签
				mBookmarksDao.deleteBookmark(mInfo, true);
				((MainActivity)mContext).responseByAddBookmark(false);
			}else{//选项转化成"加入我的书签"
				createBookmarkMethod();
				((MainActivity)mContext).responseByAddBookmark(true);
			}
			break;
		case R.id.collect_choice_edit:
			mEditBookmarkDialog.fillDataAndShow(mInfo, false);
			break;
		case R.id.collect_choice_hometab:
			// This mutates the shared mInfo: the extra title takes the title and bookmark becomes
			// 0 before the existence check, and later clicks see those values until prepareData
			// runs again.
			mInfo.setExtratitle(mInfo.getTitle());//主页tab只要编辑后的结果
			mInfo.setBookmark(0);
			long ret = mBookmarksDao.isExistByUrl(mInfo, false);
			//不存在就插入，存在就返回已存在
			if (ret > -1){
				CommonUtil.showToast(mContext, R.string.add_navtabs_wran_fail, 2000);
			}else{
				mBookmarksDao.insertRecord(mInfo, true, 0x00);
				CommonUtil.showToast(mContext, R.string.add_navtabs_wran_success, 2000);
			}
			((MainActivity)mContext).responseByAddHomeTab();
			break;
		case R.id.collect_choice_interlist:
			Intent intent = new Intent(mContext, BookmarkHistoryActivity.class);
			((MainActivity) mContext).startActivityForResult(intent, 0x00);
			break;
		default:
			break;
		}
		dismiss();
	}
	
	public void prepareData(String title, String link){
		mInfo = new BookmarkInfo(title, link, 1);
		// Passes true, as the create path of EditBookmarkDialog does; a result above -1 is the
		// matching record id.
		mRecordId = mBookmarksDao.isExistByUrl(mInfo, true);
		if (mRecordId > -1){
			// A match replaces mInfo with the stored record, and the edit icon is hidden because
			// the first option now removes it.
			mInfo = mBookmarksDao.selectByRecordId(mRecordId);
			collectBookmarkMark.setText(mContext.getResources().getString(R.string.collect_choice_title0_0));
			collectEdit.setVisibility(View.GONE);
		}else{
			collectBookmarkMark.setText(mContext.getResources().getString(R.string.str_common_addbookmark));
			collectEdit.setVisibility(View.VISIBLE);
		}
		
		// Timestamps of zero or less get the current time, so both new and loaded records carry
		// them.
		if (mInfo.getCreate() <= 0){
			mInfo.setCreate(CommonUtil.getTimestampNow(0));
		}
		
		if (mInfo.getDate() <= 0){
			mInfo.setDate(CommonUtil.getTimestampNow(0));
		}
	}
	
	private void createBookmarkMethod(){
		if (mInfo.getCreate() <= 0){
			mInfo.setCreate(CommonUtil.getTimestampNow(0));
		}
		
		if (mInfo.getDate() <= 0){
			mInfo.setDate(CommonUtil.getTimestampNow(0));
		}
		
		mInfo.setBookmark(1);
		// A title that is null or only spaces is replaced by the URL string before insertion.
		mInfo.setTitle(mInfo.getTitle() == null || mInfo.getTitle().trim().length() <= 0 ? mInfo.getUrl() : mInfo.getTitle());

		mBookmarksDao.insertBookmark(mInfo, true);
	}

}
