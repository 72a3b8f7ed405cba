/*
 * Lets the user edit text before sharing the page shown in the current web view, and hands the
 * result to the Controller singleton instead of sending it. On creation the views are wired, an
 * optional graffiti default text is placed, and then the title, URL and remaining character budget
 * are computed. A TextWatcher recomputes that budget on each edit and disables sending once it
 * goes negative. Send stores the combined text and the picture choice in Controller and finishes
 * with RESULT_OK. Back or the hardware back key restores the default share text and finishes with
 * RESULT_CANCELED.
 */
package com.selnotix.oauth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.R;
import com.selnotix.components.CustomWebView;
import com.selnotix.controllers.Controller;
import com.selnotix.utils.CommonUtil;

/**
 * 类名：EditShareContentActivity 摘要：编辑分享的内容
 * 
 */
public class EditShareContentActivity extends Activity implements
		View.OnClickListener {
	private TextView mTvTitle;
	private TextView mTvTextNum;
	private TextView mTvCbx;
	private EditText mEdtContent;
	private Button mBtnSend;
	private ImageView mImgBack;
	private TextView mTopbarTitle;
	private CheckBox mCbxPic;
	private String mShareTitle;//分享的标题
	private String mShareContent;//分享的内容
	private String mShareUrl;//分享的网址
	private String mShareDefault;
	/**
	 * Counted once in initUI and subtracted from the 120 budget on every edit, so it must be set
	 * before the user types.
	 */
	private int mTitleLen = 0;//分享标题的长度

	private ImageView mWallPaper;
	private LinearLayout mLayout;

	/**可变输入框文本监听的对象*/
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Only the typed text and the title count against 120. For example, a typed length of
			// 100 with a title length of 25 gives -5, which disables Send and turns both texts
			// red.
			int num = 120 - CommonUtil.wordCount(mEdtContent.getText().toString())
					- mTitleLen;
			mTvTextNum.setText(String.valueOf(num));
			// A remaining count of exactly 0 still allows sending.
			mBtnSend.setEnabled(num >= 0);
			mEdtContent.setTextColor(num >= 0 ? getResources().getColor(R.color.color_graymore) : Color.RED);
			mTvTextNum.setTextColor(num >= 0 ? getResources().getColor(R.color.color_graymore) : Color.RED);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.edit_sharecontent_layout);
		// Views must exist before the lines below use mTopbarTitle and mEdtContent.
		buildComponents();
		Intent intent = getIntent();//获取传过来的intent对象
		mTopbarTitle.setText(intent.getStringExtra("topbar_title"));
		// The flag is consumed once and reset, so the next time this screen opens it starts empty.
		if (Controller.getInstance().isShareGraffiti()) {
			// The watcher is already attached, so this setText runs onTextChanged while mTitleLen
			// is still 0. initUI below then recomputes the count with the title included.
			mEdtContent.setText(getString(R.string.share_graffiti_default_content));//设置初始化的数据
			Controller.getInstance().setShareGraffiti(false);//将涂鸦分享状态设置为false
		}
		// Runs after any prefill, so the initial count covers the prefilled text.
		initUI();
	}

	/**初始化分享内容的控件UI.*/
	private void initUI() {
		CustomWebView web = Controller.getInstance().getCurrentWebView();//获取当前显示的web
		String title = web.getTitle();//获取web的title也就是网址的title
		String url = web.getUrl();//获取web的url
		// Example: a shown page titled "News" becomes "#News#  "; a hidden view or a blank title
		// yields "", which counts as zero.
		mShareTitle = (web.isShow() && title != null && title.trim().length() > 0) ? "#"
				+ title + "#  "
				: "";//分享的标题前后加上#号。
		mShareUrl = (web.isShow() && url != null && url.trim().length() > 0) ? url
				: "";//分享的url
		// After the line above mShareUrl is never null, so this only catches the blank case and
		// substitutes a placeholder text led by two spaces.
		if (mShareUrl == null || mShareUrl.trim().length() <=0) {//如果为空，则产生提示
			mShareUrl = "  "+ getResources().getString(
					R.string.share_other_method_extratext_url);
		}
		mShareDefault = getResources().getString(
				R.string.share_edit_sharecontent_default);
		mTitleLen = CommonUtil.wordCount(mShareTitle);
		mTvTitle.setText(mShareTitle);//设置分享的标题
		//设置可变输入框还能够输入的字数
		mTvTextNum.setText(String.valueOf(120
				- CommonUtil.wordCount(mEdtContent.getText().toString()) - mTitleLen));
	}

	/**实例化所有的控件对象*/
	private void buildComponents() {
		mImgBack = (ImageView) findViewById(R.id.layout_topbar_imgbutton_back);
		mBtnSend = (Button) findViewById(R.id.edit_sharecontent_btn_send);
		mImgBack.setOnClickListener(this);
		mBtnSend.setOnClickListener(this);

		mEdtContent = (EditText) findViewById(R.id.edit_sharecontent_edt_content);
		// Attached before any setText in onCreate, so updates start with the prefill.
		mEdtContent.addTextChangedListener(mTextWatcher);

		mTopbarTitle = (TextView) findViewById(R.id.edit_sharecontent_topbar_tv_title);
		mTvTitle = (TextView) findViewById(R.id.edit_sharecontent_tv_title);
		mTvTextNum = (TextView) findViewById(R.id.edit_sharecontent_tv_textnum);
		mCbxPic = (CheckBox) findViewById(R.id.edit_sharecontent_cbx_pic);
		mTvCbx = (TextView) findViewById(R.id.edit_sharecontent_textview);
		mTvCbx.setOnClickListener(this);
		
		mWallPaper = (ImageView) findViewById(R.id.mWallPaper);
		mLayout = (LinearLayout) findViewById(R.id.sharecontent_edit_layout);
		initOtherByTheme();
	}

	/**根据需要来设置主题*/
	private void initOtherByTheme() {
		mWallPaper.setImageBitmap(Controller.getInstance().getDefaultskin());
		// Alpha 30 gives a faint dark tint over the wallpaper image.
		mLayout.setBackgroundColor(Color.argb(30, 51, 51, 51));
		mImgBack.setImageResource(R.drawable.arrower_white_bottom);
	}

	/**实现监听接口中的方法，监听哪个控件被点击了，执行不同的操作*/
	@Override
	public void onClick(View v) {
		// Runs for every click handled here, including the checkbox label.
		CommonUtil.hideSystemKeyBoard(this, mEdtContent);
		switch (v.getId()) {
		case R.id.layout_topbar_imgbutton_back://返回
			// Resets the shared text so an earlier default or edit is not reused by the next
			// share.
			Controller.getInstance().setShareContent(
					getString(R.string.share_edit_sharecontent_default));//恢复默认的分享内容
			setResult(Activity.RESULT_CANCELED);//不发送分享数据，直接关闭该界面
			finish();
			break;
		case R.id.edit_sharecontent_btn_send://提交--这里并不是真正提交内容，只是提交所要分享的内容，最后会提交到Controller中
			CommonUtil.showToast(this, R.string.share_toast_uploading, 4000);//显示提示加载的toast
			Controller.getInstance().setShareWithPic(mCbxPic.isChecked());//设置分享的时候是否分享图片
			// Trimmed before concatenation, so the result is typed text, title, URL, then the
			// default suffix, in that order.
			mShareContent = mEdtContent.getText().toString().trim();//获取分享的文本
			Controller.getInstance().setShareContent(
					mShareContent + mShareTitle + mShareUrl + mShareDefault);//设置分享的内容
			setResult(Activity.RESULT_OK);//确认分享并关闭该页面
			finish();
			break;
		// Lets the label toggle the checkbox; as the last case it needs no break.
		case R.id.edit_sharecontent_textview:
			mCbxPic.setChecked(!mCbxPic.isChecked());
		}
	}


	/**监听手机的硬件按键--这里只实现了监听back按键*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Mirrors the on-screen back button so both exits leave Controller in the same state.
		if (keyCode == KeyEvent.KEYCODE_BACK) {//如果点击的是返回按键
			Controller.getInstance().setShareContent(
					getString(R.string.share_edit_sharecontent_default));//恢复默认的分享内容
			setResult(Activity.RESULT_CANCELED);//不发送分享数据，直接关闭该界面
			finish();
			// Returning true consumes the key, so the default back handling does not run a second
			// finish.
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

}
