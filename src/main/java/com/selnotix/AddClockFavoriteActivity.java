package com.selnotix;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selnotix.adapter.AddClockFavoriteAdapter;
import com.selnotix.components.CustomClock;
import com.selnotix.components.wheelview.TosAdapterView;
import com.selnotix.components.wheelview.TosGallery;
import com.selnotix.components.wheelview.WheelView;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.ClockFavoriteInfo;
import com.selnotix.provider.BookmarksDao;
import com.selnotix.provider.ClockFavoriteProvider;
import com.selnotix.utils.CommonUtil;
import com.selnotix.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class AddClockFavoriteActivity extends BaseActivity implements
		View.OnClickListener {

	private int orientation;
	
	private ImageView mWallPaper;
	private LinearLayout mLayout0;
	private View mViewLine;
	private EditText mEdtTitle, mEdtLink;
	private Button mBtnSubmit, mBtnCancel;

	private RadioButton mRbtBookmark, mRbtHistory;
	private BookmarksDao mBookmarksDao;
	
	private ImageView mBtSlider, mBtSliderOther;//滑动图片
	private ViewPager mViewPager;
	private View mViewBookmark, mViewHistory;
	private int mBtSliderWidth, mSliderOffset, mSliderOffsetOther;
	private Button mBtSelectTime;

	private int mSelectHour;// 保存选择的时间

	private WheelView mWheelView;
	private String[] mTimeArray = null;
	private WheelViewAdapter mWheelAdapter;

	private SelectTimeDialog mSelectTimeDialog;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.addclockfavorite_layout);
		// Kept so onConfigurationChanged can tell whether the device now has the other
		// orientation.
		orientation = getResources().getConfiguration().orientation;

		// 获取书签数据库的操作对象
		mBookmarksDao = new BookmarksDao(this);
		// Loaded before buildComponents, which indexes it by hour and hands it to the wheel
		// adapter.
		mTimeArray = getResources().getStringArray(R.array.clock_during);

		buildComponents();
	}

	/**
	 * 装载所有组件
	 */
	private void buildComponents() {
		mWallPaper = (ImageView) findViewById(R.id.mWallPaper);
		mLayout0 = (LinearLayout) findViewById(R.id.clockfavorite_layout0);
		mViewLine = findViewById(R.id.clockfavorite_line);
		mEdtTitle = (EditText) findViewById(R.id.clockfavorite_edt_title);
		mEdtLink = (EditText) findViewById(R.id.clockfavorite_edt_link);

		mRbtBookmark = (RadioButton) findViewById(R.id.clockfavorite_rbt_bookmark);
		mRbtHistory = (RadioButton) findViewById(R.id.clockfavorite_rbt_history);
		mBtnSubmit = (Button) findViewById(R.id.clockfavorite_bt_submit);
		mBtnCancel = (Button) findViewById(R.id.clockfavorite_bt_cancel);

		mRbtBookmark.setOnClickListener(this);
		mRbtHistory.setOnClickListener(this);
		mBtnSubmit.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);

		mViewPager = (ViewPager) findViewById(R.id.clockfavorite_viewpager);
		
		// 加载两个分页视图
		mViewBookmark = getLayoutInflater().inflate(R.layout.addtabs_itemlayout, null);
		mViewHistory = getLayoutInflater().inflate(R.layout.addtabs_itemlayout, null);
		List<View> views = new ArrayList<View>();
		views.add(mViewBookmark);
		views.add(mViewHistory);
		AddClockFavoriteAdapter adapter = new AddClockFavoriteAdapter( AddClockFavoriteActivity.this, views, mBookmarksDao );
		mViewPager.setAdapter(adapter);

		// 初始化滑动条参数
		mBtSlider = (ImageView) findViewById(R.id.clockfavorite_img_cursor);
		mBtSliderOther = (ImageView) findViewById(R.id.clockfavorite_img_cursor_other);
		
		// The bitmap is decoded only to read its width for the cursor arithmetic.
		Bitmap btBmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg_set_1);
		mBtSliderWidth = btBmp.getWidth();
		// Centers the cursor within half of the window width; with windowW 720 and a 120-pixel
		// bitmap, (360 - 120) / 2 = 120.
		mSliderOffset = ((windowW / 2) - mBtSliderWidth) / 2; 
		// Same formula on windowH, used for the second cursor, which is shown when the orientation
		// differs from the one at creation.
		mSliderOffsetOther = ((windowH / 2) - mBtSliderWidth) / 2;
		
		// 滑动页面时移动滑动条
		mViewPager.setOnPageChangeListener(new pageChangeListener());
		// Its constructor assigns mWheelView and mWheelAdapter, which selectTime reads, and it
		// attaches the only listener that calls selectTime.
		mSelectTimeDialog = new SelectTimeDialog(this,R.style.StyleCommonDialogTheme);

		mBtSelectTime = (Button) findViewById(R.id.clockfavorite_bt_selecttime);
		mBtSelectTime.setOnClickListener(this);
		// The current hour indexes mTimeArray, so the array needs an entry for every hour the
		// clock can return. The call just below then prefills the fields with whatever is stored
		// for that hour.
		mSelectHour = Integer.valueOf(CustomClock.getHourNow());// 获取当前的时
		mBtSelectTime.setText(mTimeArray[mSelectHour]);
		
		//添加选取当前时间的的内容
		afterSelectTime();
		
		initOtherByTheme();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clockfavorite_bt_cancel:// 取消
			CommonUtil.hideSystemKeyBoard(
					AddClockFavoriteActivity.this, mEdtTitle);
			finish();
			break;
			
		case R.id.clockfavorite_bt_submit:// 确定
			doSubmit();
			break;
			
		case R.id.clockfavorite_bt_selecttime:// 选择小时
			// The dialog reselects mSelectHour on the wheel before showing, so the wheel matches
			// the button text.
			mSelectTimeDialog.prepareUIAndShow();
			break;
		case R.id.clockfavorite_rbt_bookmark:// 书签
			mViewPager.setCurrentItem( 0 );
			break;
		case R.id.clockfavorite_rbt_history:// 历史浏览
			mViewPager.setCurrentItem( 1 );
			break;
		default:
			break;
		}
	}
	
	/**
	 * 使用皮肤背景
	 */
	private void initOtherByTheme() {
		mLayout0.setBackgroundResource(R.drawable.day_shape_addbookmark_itembg);
		mEdtTitle.setTextColor(getResources().getColor(
				R.color.daycolor_addbookmark_tv_normal));
		mEdtLink.setTextColor(getResources().getColor(
				R.color.daycolor_addbookmark_tv_normal));
		mViewLine.setBackgroundColor(getResources().getColor(
				R.color.color_gray));
		// 设置Activity的背景图片
		mWallPaper.setImageBitmap(Controller.getInstance()
				.getDefaultskin());
		
		
		// Alpha 30 out of 255 gives both pages a faint dark tint over the wallpaper.
		mViewBookmark.setBackgroundColor(Color.argb( 30, 0x33, 0x33, 0x33 ) );
		mViewHistory.setBackgroundColor(Color.argb( 30, 0x33, 0x33, 0x33 ) );
	}
	
	/**
	 * 提供给page view中两个类来填充数据
	 * @param name
	 * @param url
	 */
	public void selItem( String name, String url ) {
		// Sets both fields but leaves mSelectHour alone, so a later submit still saves under the
		// hour shown on the button.
		mEdtTitle.setText(name);
		mEdtLink.setText(url);
	}
	/**
	 * 确认提交数据
	 * 
	 */
	private void doSubmit() {
		String title = mEdtTitle.getText().toString();
		String url = mEdtLink.getText().toString();
		// Only a non-empty link gets the prefix, so a blank one still fails the empty check.
		if(url.trim().length()>0&&!url.startsWith("http://")&&!url.startsWith("https://")){
			url="http://"+url;
		}

		if (title.trim().equals("")) {// 判断标题是否为空
			CommonUtil.showToast(AddClockFavoriteActivity.this,
					R.string.str_common_inputname, 2000);
			mEdtTitle.requestFocus();
		} else if (url.trim().equals("")) {
			CommonUtil.showToast(AddClockFavoriteActivity.this,
					R.string.str_common_inputlink, 2000);
			mEdtLink.requestFocus();
		} else if (!UrlUtils.urlIsValid(url)) {
			CommonUtil.showToast(AddClockFavoriteActivity.this,
					R.string.addbookmark_dialog_bad_website, 2000);
			mEdtLink.requestFocus();
		} else {// 提交新添加数据
			// A new provider is opened for each submit and closed right after insertRecord, before
			// the toast and finish.
			ClockFavoriteProvider clockFavoriteProviderHelper = new ClockFavoriteProvider(
					this);
			// 组装ClockFavoriteInfo对象
			ClockFavoriteInfo clockFavoriteInfo = new ClockFavoriteInfo();
			clockFavoriteInfo.setTitle(title);// 标题
			clockFavoriteInfo.setLink(url);// 地址
			// Stores the wheel index kept in mSelectHour.
			clockFavoriteInfo.setTime(mSelectHour);

			// 保存记录，返回是否为新建
			boolean isCreated = clockFavoriteProviderHelper
					.insertRecord(clockFavoriteInfo);
			clockFavoriteProviderHelper.close();

			CommonUtil.hideSystemKeyBoard(AddClockFavoriteActivity.this,
					mEdtTitle);
			// The boolean from insertRecord picks the created message or the updated message.
			CommonUtil.showToast(AddClockFavoriteActivity.this,
					isCreated ? R.string.clockfavorite_toast_create_success
							: R.string.clockfavorite_toast_update_success,
					2500);

			finish();
		}
	}

	/**
	 * 隐藏键盘
	 */
	public void hideKeyboard() {
		// Public, and hides the keyboard through the link field's window.
		CommonUtil.hideSystemKeyBoard(AddClockFavoriteActivity.this, mEdtLink);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The value compared is the orientation read in onCreate. Whenever the device is turned
		// away from it, the cursor whose offset came from windowH is shown instead.
		if(orientation != newConfig.orientation) {
			mBtSlider.setVisibility( View.GONE );
			mBtSliderOther.setVisibility( View.VISIBLE );
		}else {
			mBtSlider.setVisibility( View.VISIBLE );
			mBtSliderOther.setVisibility( View.GONE );
		}
	}
	
	/**
	 * 滚动条改变
	 * 
	 */
	private class pageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Fresh matrices are made on each call, so setTranslate sets the base position and
			// postTranslate adds the swipe.
			Matrix matrix = new Matrix(); // 创建一个矩阵,也就是我们图片的一个容器
			Matrix matrixOther = new Matrix();
			
			// The base x for page k is offset + k * (2 * offset + width). With offset 120 and
			// width 120, page 1 starts at 360 + 120 = 480; case 2 follows the same rule for a
			// third page.
			switch (position) {
			case 0:// 选中第1个视图
				matrix.setTranslate(mSliderOffset, 0);// 将图片位置移动到默认位置
				matrixOther.setTranslate(mSliderOffsetOther,0);
				break;
			case 1:// 选中第2个视图
				matrix.setTranslate(
						mSliderOffset  * 3 + mBtSliderWidth * 1, 0);
				
				matrixOther.setTranslate(
						mSliderOffsetOther  * 3 + mBtSliderWidth * 1, 0);
				break;
			case 2:// 选中第3个视图

				matrix.setTranslate(
						mSliderOffset  * 5 + mBtSliderWidth * 2, 0);

				matrixOther.setTranslate(
						mSliderOffsetOther  * 5 + mBtSliderWidth * 2, 0);

				break;
			}

			// positionOffset is the swipe fraction from 0 to 1 and moves the slider part of one step. For
			// example, 0.5 * (2 * 120 + 120) = 180 px.
			float move = (mSliderOffset * 2 + mBtSliderWidth) * positionOffset;
			matrix.postTranslate(move, 0);
			mBtSlider.setImageMatrix(matrix);
			
			float moveOther = (mSliderOffsetOther * 2 + mBtSliderWidth) * positionOffset;
			matrixOther.postTranslate(moveOther, 0);
			mBtSliderOther.setImageMatrix(matrixOther);
		}

		/**
		 * Left empty, so a swipe moves the cursor but leaves the radio buttons as they were.
		 */
		public void onPageSelected(int position) {
		}
	}

	/**
	 * 时间滚轮选中项改变时回调
	 * 
	 */
	private TosAdapterView.OnItemSelectedListener mWheelListener = new TosAdapterView.OnItemSelectedListener() {

		// The selected item is drawn at 24 sp and its direct neighbours are reset to 22 sp, the
		// adapter's default size.
		public void onItemSelected(TosAdapterView<?> parent, View view,
								   int position, long id) {
			((WheelTextView) view).setTextSize(24);
			// The tag is read as a child index inside the parent. The bounds checks keep pos - 1
			// and pos + 1 within the children.
			int pos = Integer.parseInt(view.getTag().toString());
			int childCount = parent.getChildCount();
			if (pos < childCount - 1) {
				((WheelTextView) parent.getChildAt(pos + 1)).setTextSize(22);
			}
			if (pos > 0) {
				((WheelTextView) parent.getChildAt(pos - 1)).setTextSize(22);
			}

			// Every wheel change reloads the fields for the new hour, which replaces anything
			// already typed. The first report, of the hour already chosen, changes nothing.
			if (position != mSelectHour) {
				selectTime();
			}
		}

		public void onNothingSelected(TosAdapterView<?> parent) {
		}

	};

	/**
	 * 选择时间
	 */
	private void selectTime() {
		// Reads the wheel's own selected position rather than the callback argument, then updates
		// the hour, the button label and the fields.
		mSelectHour = mWheelView.getSelectedItemPosition();
		mBtSelectTime.setText(mTimeArray[mSelectHour]);
		afterSelectTime();
		
	}

	/**
	 * 选取当前时间的后续操作
	 */
	private void afterSelectTime() {
		// A provider is opened for this single lookup and closed at the end.
		ClockFavoriteProvider clockFavoriteProviderHelper = new ClockFavoriteProvider(
				this);
		ClockFavoriteInfo clockFavoriteInfo = clockFavoriteProviderHelper
				.selectRecordByTime(mSelectHour);

		if (clockFavoriteInfo != null) {
			mEdtTitle.setText(clockFavoriteInfo.getTitle());
			mEdtLink.setText(clockFavoriteInfo.getLink());
		} else {
			// When nothing is stored for the hour, both fields are cleared, which discards
			// anything typed.
			mEdtTitle.setText("");
			mEdtLink.setText("");
		}

		clockFavoriteProviderHelper.close();
	}

	/**
	 * 选择时间
	 * 
	 */
	public class SelectTimeDialog extends Dialog {

		private Context mContext;
		private View mView;

		/**
		 * As an inner class, the dialog writes the activity's mWheelView and mWheelAdapter, so
		 * selectTime depends on this constructor having run.
		 */
		public SelectTimeDialog(Context context, int theme) {
			super(context, theme);
			mContext = context;
			setCanceledOnTouchOutside(true);
			buildComponents();
		}

		private void buildComponents() {
			mView = LayoutInflater.from(mContext).inflate(
					R.layout.dialog_select_time, null);

			mWheelView = (WheelView) mView
					.findViewById(R.id.clock_select_wheelview);

			// 初始化数据
			mWheelAdapter = new WheelViewAdapter(mTimeArray);
			mWheelView.setAdapter(mWheelAdapter);

			// 选取时间指定的时间
			mWheelView.setSelection(
					Integer.valueOf(CustomClock.getHourNow()), true);

			// 选取指定的时间
			mWheelView.setSelection(8, true);

			// mWheelListener is a field initializer, so it is already set when this runs from
			// onCreate. It is attached only after both initial setSelection calls, the later of
			// which selects index 8; prepareUIAndShow then selects mSelectHour before each show.
			mWheelView.setOnItemSelectedListener(mWheelListener);
			mWheelView.setUnselectedAlpha(0.5f);

			mWheelView.setScrollCycle(true);

			int w = Controller.getInstance().getWindowW();
			int h = Controller.getInstance().getWindowH();
			// The dialog is as wide as the shorter window side, so it fits either orientation; a
			// 720 x 1280 window gives 720.
			w = w > h ? h : w;
			setContentView(mView, new LinearLayout.LayoutParams(w,
					LinearLayout.LayoutParams.WRAP_CONTENT));// 设置布局

			Window window = getWindow();
			window.setWindowAnimations(R.style.StyleBottomMenu);
			// Anchored to the bottom edge and shown with the bottom-menu animation style.
			window.setGravity(Gravity.BOTTOM);
			mView.setFocusableInTouchMode(true);
		}

		// 初始化并显示
		public void prepareUIAndShow() {
			mView.setBackgroundResource(R.color.daycolor_system_bottommenu_bg);// 使用皮肤背景

			// 选取指定的时间
			mWheelView.setSelection(mSelectHour, true);

			show();
		}
	}

	/**
	 * 时间滚轮的数据适配器
	 * 
	 */
	private class WheelViewAdapter extends BaseAdapter {

		String[] mData = null;
		/**
		 * Given in dp and turned into pixels in the constructor; at density 2 this is 100 px.
		 */
		int mHeight = 50;

		public WheelViewAdapter(String[] data) {
			mHeight = dipToPx(AddClockFavoriteActivity.this, mHeight);
			mData = data;
		}

		public int getCount() {
			// Null data gives an empty wheel rather than an exception.
			return (mData != null) ? mData.length : 0;
		}

		public View getItem(int position) {
			// Builds a fresh view on each call, with no parent.
			return getView(position, null, null);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			WheelTextView text = null;

			// Only new views are styled here. Recycled views are cast to WheelTextView below, so
			// they must come from this adapter.
			if (convertView == null) {
				text = new WheelTextView(AddClockFavoriteActivity.this);
				text.setLayoutParams(new TosGallery.LayoutParams(
						TosGallery.LayoutParams.MATCH_PARENT,
						mHeight));

				text.setTextSize(22);
				text.setGravity(Gravity.CENTER);
				convertView = text;

			}

			String data = mData[position];
			text = (WheelTextView) convertView;
			text.setText(data);

			return convertView;

		}

	}

	/**
	 * 滚轮中的文字项，字号以sp为单位
	 * 
	 */
	private class WheelTextView extends TextView {
		public WheelTextView(Context context) {
			super(context);
		}

		public WheelTextView(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		/**
		 * Treats size as sp and writes it straight into the paint, so the view is redrawn only
		 * when it already has a layout and is not measured again. For example, 24 sp at a scaled
		 * density of 2 is 48 px.
		 */
		@Override
		public void setTextSize(float size) {
			Context c = getContext();
			Resources r;

			if (c == null)
				r = Resources.getSystem();
			else
				r = c.getResources();
			float rawSize = TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_SP, size, r.getDisplayMetrics());

			// Skips the work when the size is unchanged, which happens when neighbours are reset
			// to 22 sp again.
			if (rawSize != getPaint().getTextSize()) {
				getPaint().setTextSize(rawSize);

				if (getLayout() != null) {
					invalidate();
				}
			}
		}
	}

	private int dipToPx(Context context, int dipValue) {

		Resources r = context.getResources();
		// The cast truncates; 50 dp at density 1.33 gives 66.5, stored as 66 px.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
				dipValue, r.getDisplayMetrics());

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
