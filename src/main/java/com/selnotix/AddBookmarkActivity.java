package com.selnotix;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selnotix.components.utils.AddBookmarkConfirmDialog;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.provider.BookmarksDao;
import com.selnotix.utils.CommonUtil;
import com.selnotix.utils.UrlUtils;

/**
 * 添加书签、主页club
 *
 */

public class AddBookmarkActivity extends BaseActivity implements View.OnClickListener {
	private ImageView mWallPaper;
	private LinearLayout mLayout0, mLayout1;
	private View mViewLine;
	private Button mBtnCancel, mBtnConfirm;
	private RadioButton mBtnBookmark, mBtnHomeTab;
	private EditText mEdtTitle, mEdtLink;
	private BookmarksDao mBookmarksDao;
	private AddBookmarkConfirmDialog mConfirmDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addbookmark_layout);

		// Created before buildComponents, which needs it both for the confirm dialog and for the
		// existence lookup.
		mBookmarksDao = new BookmarksDao(this);

		buildComponents();
	}

	/**
	 * 加载组件
	 */
	private void buildComponents() {
		mWallPaper = (ImageView) findViewById(R.id.mWallPaper);
		mLayout0 = (LinearLayout) findViewById(R.id.addbookmark_layout0);
        mLayout1 = (LinearLayout) findViewById(R.id.addbookmark_layout1);
        
        mViewLine = findViewById(R.id.addbookmark_line);
        // Built once here and reused by every submit that finds an existing record.
        mConfirmDialog = new AddBookmarkConfirmDialog(AddBookmarkActivity.this, R.style.StyleCommonDialogTheme, mBookmarksDao);
        
        TextView title = (TextView) findViewById( R.id.common_topbar_title );
        title.setText(getString(R.string.str_common_addbookmark));
        
        mBtnCancel = (Button) findViewById(R.id.common_topbar_cancel);
        mBtnConfirm = (Button) findViewById(R.id.common_topbar_confirm);
        mBtnBookmark = (RadioButton) findViewById( R.id.addbookmark_bt_bookmark );
        mBtnHomeTab = (RadioButton) findViewById( R.id.addbookmark_bt_hometab );
        
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm.setOnClickListener(this);
        mBtnBookmark.setOnClickListener(this);
        mBtnHomeTab.setOnClickListener(this);

        mEdtTitle = (EditText) findViewById( R.id.addbookmark_edt_title );
        mEdtLink = (EditText) findViewById( R.id.addbookmark_edt_link );
        
		// A missing extra gives null, which an EditText shows as empty text.
		mEdtTitle.setText(getIntent().getStringExtra("title"));
		mEdtLink.setText( getIntent().getStringExtra( "link" ) );

		//判断该url是否存在于首页club中
		BookmarkInfo info = new BookmarkInfo( mEdtTitle.getText().toString(),mEdtLink.getText().toString(),1);
		// A result above -1 means a matching record was found. Only the home-tab button is
		// changed; the bookmark button keeps its layout state.
		if ( mBookmarksDao.isExistByUrl(info, true) > -1 ){
			mBtnHomeTab.setChecked( true );
		}
		
		initOtherByTheme();
		
	}
	
	/**
	 * 设置皮肤
	 */
	private void initOtherByTheme(){
		
		// Always applies the day-theme drawables and colors, and shows the controller's default
		// skin bitmap as the wallpaper.
		mLayout0.setBackgroundResource(R.drawable.day_shape_addbookmark_itembg);
        mLayout1.setBackgroundResource(R.drawable.day_shape_addbookmark_itembg);
        
        mEdtTitle.setTextColor( getResources().getColor( R.color.daycolor_addbookmark_tv_normal ) );
        mEdtLink.setTextColor(getResources().getColor(R.color.daycolor_addbookmark_tv_normal));
        mViewLine.setBackgroundColor( getResources().getColor( R.color.color_gray ) );
		
		// 设置Activity的背景图片
		mWallPaper.setImageBitmap(Controller.getInstance()
				.getDefaultskin());
	}

	@Override
	public void onClick( View v ) {
		switch ( v.getId() ) {
			case R.id.common_topbar_cancel:
				// The keyboard is hidden through the title field before the activity closes.
				CommonUtil.hideSystemKeyBoard( AddBookmarkActivity.this, mEdtTitle );
				finish();
				break;
				
			case R.id.common_topbar_confirm:
				submit();
				break;
	
			// Clicks on the radio buttons also land here and do nothing; their checked state is
			// read only inside submit.
			default:
				break;
		}
	}
	
	private void submit(){
		
		String title = mEdtTitle.getText().toString();
		String url = mEdtLink.getText().toString();
		if(!url.trim().equals("")&&!url.startsWith("http://")&&!url.startsWith("https://")){
			url="http://"+url;
		}
		
		// Checks run in order: title, then link, then format. The first failure shows a toast,
		// focuses that field and saves nothing.
		if ( title.trim().equals( "" ) ) {//标题不为空
			CommonUtil.showToast( AddBookmarkActivity.this, R.string.str_common_inputname, 2000 );
			mEdtTitle.requestFocus();
		}else if ( url.trim().equals( "" ) ) {//网址不为空
			CommonUtil.showToast( AddBookmarkActivity.this, R.string.str_common_inputlink, 2000 );
			mEdtLink.requestFocus();
		}else if ( !UrlUtils.urlIsValid(url) ) {//限制非法网址
			CommonUtil.showToast( AddBookmarkActivity.this, R.string.addbookmark_dialog_bad_website, 2000 );
			mEdtLink.requestFocus();
		} else {//填写信息正确的情况下
			
			//组装Bookmark对象
			BookmarkInfo info = new BookmarkInfo();
			info.setTitle( title );
			// Uses the title as the extra title unless the object already carries a non-empty one.
			info.setExtratitle( info.getExtratitle() == null || info.getExtratitle().equals( "" ) ? title : info.getExtratitle() );
			info.setUrl(url);
			// The flag is 1 for the bookmark button and 0 otherwise; existing records are read
			// below with the values 1, 2 and 3.
			info.setBookmark( mBtnBookmark.isChecked() ? 1 : 0 );
			
			//时间
			info.setCreate( CommonUtil.getTimestampNow( 0 ) );//创建时间
			info.setDate( CommonUtil.getTimestampNow( 0 ) );//更新时间
			
			//该书签是否存在
			long rst = mBookmarksDao.isExistByUrl( info, true );
			// The lookup result doubles as the record id passed to selectByRecordId, so only a
			// result above -1 loads a record.
			BookmarkInfo existInfo = null;
			if( rst > -1 ) {
				existInfo = mBookmarksDao.selectByRecordId(rst);
			}
			
			//是否是书签
			if( mBtnBookmark.isChecked() ) {//添加到书签列表
				if( existInfo == null ) {//原来不存在，添加到书签列表成功，提示保存成功，关闭Activity
					mBookmarksDao.insertBookmark( info, true );//添加书签
					CommonUtil.showToast(AddBookmarkActivity.this, R.string.addbookmark_dialog_success_bookmark, 2000);
					CommonUtil.hideSystemKeyBoard( AddBookmarkActivity.this, mEdtTitle );
					finish();
				}
				else {//如果原来已存在
					// Values other than 1, 2 and 3 leave the record unchanged, yet the dialog is
					// still shown with it. Nothing is written to the DAO in this branch.
					switch( existInfo.getBookmark() ) {
						case 1: {//原来是书签列表中
							existInfo.setTitle( title );
							existInfo.setExtratitle( title );
							break;
						}
						case 2: {//原来是首页club
							existInfo.setExtratitle( title );
							existInfo.setBookmark( 3 );
							break;
						}
						case 3: {//原来既是书签也是主页club
							existInfo.setExtratitle(title);
							break;
						}
					}
					
					//调用弹出的dialog
					mConfirmDialog.showAddBookmarkDialog( getResources().getString( R.string.addbookmark_dialog_exist_bookmark ), existInfo );
				}
			}
			else {
				if( existInfo == null ) {//原来不存在，添加到首页club成功，提示添加成功，并关闭Activity
					mBookmarksDao.insertRecord( info, true, 0 );
					CommonUtil.showToast( AddBookmarkActivity.this, R.string.addbookmark_dialog_success_hometab, 2000 );
					CommonUtil.hideSystemKeyBoard( AddBookmarkActivity.this, mEdtTitle );
					finish();
				}
				else {//原来已存在，提示用户是否覆盖添加
					// Only the in-memory copy changes. Its bookmark flag is kept, and the record
					// goes to the dialog.
					existInfo.setTitle( title );
					existInfo.setExtratitle( title );
					mConfirmDialog.showAddBookmarkDialog(getResources().getString( R.string.addbookmark_dialog_exist_hometab ), existInfo);
				}
			}
		}
	}
	
	/**
	 * 响应dialog的回调事件
	 */
	public void responseConfirm() {
		finish();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with StatService.onPause so page time is measured between the two callbacks.
		StatService.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	
	
}
