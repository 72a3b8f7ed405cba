/*
 * Shows a top-anchored dialog with title and link fields that creates or edits a bookmark record
 * through BookmarksDao. fillDataAndShow loads a BookmarkInfo, or a blank one, and opens the
 * keyboard. The confirm button validates and normalises the input, then picks the create or edit
 * path from the mark given at construction and from whether a record was loaded. Both paths mutate
 * the shared mInfo, write it through the DAO, and show a lazily built warning dialog when the URL
 * clashes with another record. The mark also decides which host activity is notified, so the
 * context must be the activity type that matches it.
 */
package com.selnotix.components.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.BookmarkHistoryActivity;
import com.selnotix.MainActivity;
import com.selnotix.R;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.provider.BookmarksDao;
import com.selnotix.utils.CommonUtil;
import com.selnotix.utils.UrlUtils;

public class EditBookmarkDialog extends Dialog implements android.view.View.OnClickListener{

	/**主界面编辑书签**/
	public static final int MARK_MAINEDIT = 0x00;
	
	/**BookmarkHistoryActivity中列表编辑书签**/
	public static final int MARK_BOOKMARKLIST = 0x01;
	
	private EditText mEdtTitle, mEdtLink;
	
	private Button mBtnCancel, mBtnConfirm;
	
	/**
	 * Set at construction to MARK_MAINEDIT or MARK_BOOKMARKLIST; it selects the save path in
	 * confirm and the activity type the context is cast to when notifying.
	 */
	private int mMark = MARK_MAINEDIT;
	
	private Context mContext;
	
	private BookmarksDao mBookmarksDao;
	
	/**
	 * Record being edited; set by fillDataAndShow and mutated in place by the confirm paths, so a
	 * caller that passed it in sees those changes.
	 */
	private BookmarkInfo mInfo;
	
	/**
	 * True only when fillDataAndShow received a non-null record; in list mode this chooses editing
	 * over creating.
	 */
	private boolean isEdit = false;
	
	private View mView;
	
	private int menuWidth;
	
	public EditBookmarkDialog(Context context, int themeResId, BookmarksDao bookmarkDao, int mark) {
		super(context, themeResId);
		mMark = mark;
		mBookmarksDao = bookmarkDao;
		mContext = context;
		buildComponents();
	}

	private void buildComponents() {
		mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_editbookmark, null);
		
		mEdtTitle = (EditText) mView.findViewById(R.id.editbookmark_edt_title);
		mEdtLink = (EditText) mView.findViewById(R.id.editbookmark_edt_link);
		
		mBtnCancel = (Button) mView.findViewById(R.id.editbookmark_bt_cancel);
		mBtnConfirm = (Button) mView.findViewById(R.id.editbookmark_bt_confirm);
		
		mBtnCancel.setOnClickListener(this);
		mBtnConfirm.setOnClickListener(this);
		
		int displayW = Controller.getInstance().getWindowW(); 
		int displayH = Controller.getInstance().getWindowH(); 
		// Width is the shorter screen side, so 1920x1080 in landscape gives 1080, and the dialog
		// keeps the same width in both orientations.
		menuWidth = displayW;
		if (displayW > displayH){
			menuWidth = displayH;
		}
		setContentView(mView, new LinearLayout.LayoutParams(menuWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
		
		Window window = getWindow();  
		window.setWindowAnimations(R.style.StyleTopMenu);
		window.setGravity(Gravity.TOP);
		
		mView.setFocusableInTouchMode(true);
	}
	
	public void fillDataAndShow(BookmarkInfo info, boolean insertFlag){
		mView.setBackgroundResource(R.color.daycolor_system_bottommenu_bg);
		mInfo = info;
		if (mInfo != null){
			// Prefers a non-blank extra title over the plain title; an extra title made only of
			// spaces counts as blank.
			mEdtTitle.setText(info.getExtratitle() != null && info.getExtratitle().trim().length() > 0 ? info.getExtratitle() : info.getTitle());
			mEdtLink.setText(info.getUrl());
			isEdit = true;
		}else{
			// A fresh record lets the create path fill its fields and timestamps without null
			// checks.
			mInfo = new BookmarkInfo();
			mEdtTitle.setText(""); 
			mEdtLink.setText("");
			isEdit = false;
		}
		show();
		// Focus and the keyboard request come after show, once the dialog window is visible.
		mEdtTitle.requestFocus();
		CommonUtil.showSystemKeyBoardByDialog(mContext, mEdtTitle);
	}
	
	private Dialog warnDialog;
	private View warnView;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.editbookmark_bt_cancel:
			CommonUtil.hideSystemKeyBoard(mContext, mEdtTitle); 
			dismiss();
			break;
		case R.id.editbookmark_bt_confirm:
			confirm();
			break;
		default:
			break;
		}
	}
	
	private void confirm() {
		String title = mEdtTitle.getText().toString();
		String link = mEdtLink.getText().toString();
		if (link.trim().length() > 0 && !link.startsWith("http://") && !link.startsWith("https://")) {
			link = "http://" + link;
		}
		
		// Checks run in the order title, link, URL validity; each failure shows a toast, focuses
		// the offending field and leaves the dialog open, and only fully valid input reaches the
		// save and the dismiss.
		if (title.trim().equals("")) {
			CommonUtil.showToast(mContext, R.string.str_common_inputname, 2000);
			mEdtTitle.requestFocus();
		} else if (link.trim().equals("")) {
			CommonUtil.showToast(mContext, R.string.str_common_inputlink, 2000);
			mEdtLink.requestFocus();
		} else if (!UrlUtils.urlIsValid(link)) {
			CommonUtil.showToast(mContext, R.string.addbookmark_dialog_bad_website, 2000);
			mEdtLink.requestFocus();
		} else {
			// Main-page mode always takes the create path; list mode edits only when a record was
			// loaded.
			switch (mMark) {
			case MARK_MAINEDIT:
				confirmCreateBookmarkMethod(title, link);
				break;
			case MARK_BOOKMARKLIST:
				if (isEdit){
					confirmEditBookmarkMethod(title, link);//编辑书签、历史、已做历史重新编辑的逻辑
				}else{
					confirmCreateBookmarkMethod(title, link);
				}
				break;
			default:
				break;
			}
			dismiss();
		}
	}
	
	private void confirmEditBookmarkMethod(String title, String link){
		// Create and date timestamps of zero or less are filled with the current time before any
		// write.
		if (mInfo.getCreate() <= 0){
			mInfo.setCreate(CommonUtil.getTimestampNow(0));
		}
		
		if (mInfo.getDate() <= 0){
			mInfo.setDate(CommonUtil.getTimestampNow(0));
		}
		
		long ret = -1;
		// Bookmark value 1: title and extra title both take the edited text, and a changed URL is
		// checked for a clash before the row is updated by its id.
		if (mInfo.getBookmark() == 1){
			mInfo.setTitle(title);
			mInfo.setExtratitle(title);
			// The comparison ignores case, so changing only the letter case of the URL skips the
			// clash check.
			if (!link.equalsIgnoreCase(mInfo.getUrl())){
				mInfo.setUrl(link);//地址编辑了
				
				//验证edit的String值是不是和另一个的相同，如果相同不允许更改书签，且给出提示
				ret = mBookmarksDao.isExistByUrl(mInfo, false);
				// On a clash mInfo already holds the new title and URL but nothing is written, and
				// confirm still dismisses the dialog.
				if (ret > -1){//不保存编辑，提示在列表中已经有了
					theSameLinkRecordExist();
					CommonUtil.hideSystemKeyBoard(mContext, mEdtTitle);
					return ;
				}
			}
			mInfo.setUrl(link);
			mBookmarksDao.updateBookmark(mInfo, mInfo.getId(), true);
			CommonUtil.hideSystemKeyBoard(mContext, mEdtTitle);
			
			switch (mMark) {
			case MARK_MAINEDIT:
				break;
			case MARK_BOOKMARKLIST:
				((BookmarkHistoryActivity) mContext).onResponseReloadListView();
				break;
			default:
				break;
			}
			
		}else if (mInfo.getBookmark() == 3){//已存在于历史但是编辑后需要生成书签存在对象
			// Kept because mInfo's URL is overwritten with the new link for the clash check and
			// has to be put back before the original row is updated.
			String originUrl = mInfo.getUrl();
			// Same URL: only the extra title changes, written through updateRecord with 0x01.
			if (mInfo.getUrl().equalsIgnoreCase(link)){//编辑后链接地址是相同的，只需要将历史中的extra_title更新
				mInfo.setExtratitle(title);
				mInfo.setUrl(link);
				mBookmarksDao.updateRecord(mInfo, true, 0x01);
			}else{//编辑后链接地址不相同：检查有无相同记录，无则还原历史记录并新增一条书签记录
				
				// Different URL: the old title moves into the extra title and the edited text
				// becomes the title.
				mInfo.setExtratitle(mInfo.getTitle());//同历史记录
				mInfo.setTitle(title);//编辑后的显示title
				if (!link.equalsIgnoreCase(mInfo.getUrl())){
					mInfo.setBookmark(1);
					mInfo.setUrl(link);
					ret = mBookmarksDao.isExistByUrl(mInfo, false);
					if (ret > -1){//不保存编辑，提示在列表中已经有了
						theSameLinkRecordExist();
						CommonUtil.hideSystemKeyBoard(mContext, mEdtTitle);
						return ;
					}
				}
				
				// Two writes in sequence: the original URL is written back with bookmark 2 through
				// updateBookmarkType with 3, then the same object with the new URL and bookmark 1
				// is inserted as a separate bookmark.
				mInfo.setUrl(originUrl);
				mInfo.setBookmark(2);
				mBookmarksDao.updateBookmarkType(mInfo, 3, true);
				
				mInfo.setUrl(link);
				mInfo.setBookmark(1);
				mBookmarksDao.insertBookmark(mInfo, true);
				
			}
			
			CommonUtil.hideSystemKeyBoard(mContext, mEdtTitle);
			
			switch (mMark) {
			case MARK_MAINEDIT:
				break;
			case MARK_BOOKMARKLIST:
				((BookmarkHistoryActivity) mContext).onResponseReloadListView();
				break;
			default:
				break;
			}
		}
	}
	
	private void confirmCreateBookmarkMethod(String title, String link){
		if (mInfo.getCreate() <= 0){
			mInfo.setCreate(CommonUtil.getTimestampNow(0));
		}
		
		if (mInfo.getDate() <= 0){
			mInfo.setDate(CommonUtil.getTimestampNow(0));
		}
		
		mInfo.setBookmark(1);
		mInfo.setUrl(link);
		mInfo.setTitle(title);
		// Passes true to isExistByUrl, where the edit path passes false; a result above -1 is the
		// id of the matching record.
		long ret = mBookmarksDao.isExistByUrl(mInfo, true);
		
		switch (mMark) {
		case MARK_MAINEDIT:
			// In main-page mode a match is overwritten in place by its returned id instead of
			// being rejected.
			if (ret > -1){//已存在则更新该书签
				mBookmarksDao.updateBookmark(mInfo, ret, true);
			}else{
				mInfo.setExtratitle(title);
				mBookmarksDao.insertBookmark(mInfo, true);
			}
			break;
		case MARK_BOOKMARKLIST:
			if (ret > -1){//不保存编辑，提示在列表中已经有了
				theSameLinkRecordExist();
			}else{
				mInfo.setExtratitle(title);
				mBookmarksDao.insertBookmark(mInfo, true);
			}
			break;
		default:
			break;
		}
		// The host is notified even when the list-mode clash branch wrote nothing; the cast throws
		// ClassCastException if the context is not the activity that matches the mark.
		switch (mMark) {
		case MARK_MAINEDIT:
			((MainActivity) mContext).responseByAddBookmark(true);
			break;
		case MARK_BOOKMARKLIST:
			((BookmarkHistoryActivity) mContext).onResponseReloadListView();
			break;
		default:
			break;
		}
		CommonUtil.hideSystemKeyBoard(mContext, mEdtTitle); 
	}
	
	private void theSameLinkRecordExist(){
		// The warning dialog is built on first use and then reused; its cancel button is hidden,
		// so its single button dismisses it.
		if (warnDialog == null){
			warnDialog = new Dialog(mContext, R.style.StyleCommonDialogTheme);
			
			warnView = LayoutInflater.from(mContext).inflate(R.layout.dialog_addbookmark, null);
			int displayW = Controller.getInstance().getWindowW(); 
			int displayH = Controller.getInstance().getWindowH(); 
			int menuWidth = displayW;
			if (displayW > displayH){
				menuWidth = displayH;
			}
			warnDialog.setContentView(warnView, new LinearLayout.LayoutParams(menuWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
			
			Window window = warnDialog.getWindow();  
			window.setWindowAnimations(R.style.StyleTopMenu);
			window.setGravity(Gravity.TOP);
			
			warnView.setFocusableInTouchMode(true);
			
			TextView warnMsg = (TextView) warnView.findViewById(R.id.confirm_dialog_message);
			Button warnCancel = (Button) warnView.findViewById(R.id.confirm_dialog_bt_cancel);
			Button warnSubmit = (Button) warnView.findViewById(R.id.confirm_dialog_bt_confirm);
			
			warnCancel.setVisibility(View.GONE);
			warnMsg.setText(mContext.getResources().getString(R.string.addbookmark_dialog_exist));
			
			warnSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					warnDialog.dismiss();
				}
			});
			
		}
		// The background is reapplied on every show, not only when the dialog is first built.
		warnView.setBackgroundResource(R.color.daycolor_system_bottommenu_bg);
		warnDialog.show();
	}
}
