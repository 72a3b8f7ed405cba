/*
 * Shows a full-screen, three-page introduction in a ViewPager, with one dot per page along the
 * bottom. Swipes and dot taps both move through setCurDot, which keeps exactly one dot disabled,
 * the state used to show the current page. When the last page is selected, the dot row fades out
 * and is hidden, and it fades back in when the user swipes back.
 */
package com.selnotix;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.selnotix.adapter.GuidePageAdapter;
import com.selnotix.utils.CommonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新手引导界面
 */
public class GuideActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {
	
	/**
	 * Drawable ids for the pages, in display order; the page count, dot count and bounds checks
	 * all come from this array's length.
	 */
	private static final int[] PAGE ={R.drawable.guide_page0,R.drawable.guide_page1,R.drawable.guide_page2};
	private ViewPager mViewPager;
	private GuidePageAdapter mViewPagerAdapter;
	private LinearLayout mPointLayout;
	private JSONArray mJsonArray;
	public ImageView[] mDotImgs;
	/**
	 * Index of the dot shown as selected; setCurDot uses it to re-enable the old dot.
	 */
	private int mCurrentIndex;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		// The saved language is applied before the layout inflates so its strings use that locale.
		CommonUtil.resetLanguage( this );
		setContentView(R.layout.guidepage_layout);
		buildComponents();
	}

	private void buildComponents() {
		// Each page becomes a JSON object with "resid" and "name" keys for GuidePageAdapter to
		// read.
		mJsonArray = new JSONArray();
		for (int i = 0; i < PAGE.length; i++) {
			JSONObject object = new JSONObject();
			try {
				// Since i is always below PAGE.length, the modulo leaves i unchanged.
				object.put("resid", PAGE[i%PAGE.length]);
				object.put("name", "Album "+i);
				mJsonArray.put(object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		mViewPager = (ViewPager) findViewById(R.id.guidepage_viewpager);
		mViewPagerAdapter = new GuidePageAdapter(this, mJsonArray);
		mViewPager.setAdapter(mViewPagerAdapter);
		mViewPager.setOnPageChangeListener(this);
		initBottomDots();
	}
	
	private void initBottomDots() {
		mPointLayout = (LinearLayout) findViewById(R.id.guidepage_dot_layout);
		mDotImgs = new ImageView[PAGE.length];
		for (int i = 0; i < PAGE.length; i++) {
			// The dot layout must already hold at least PAGE.length ImageView children, in page
			// order.
			mDotImgs[i] = (ImageView) mPointLayout.getChildAt(i);
			mDotImgs[i].setEnabled(true); // 都设为灰色
			mDotImgs[i].setOnClickListener(this);
			mDotImgs[i].setTag(Integer.valueOf(i));// 设置位置tag，方便取出与当前位置对应
		}
		mCurrentIndex = 0;
		mDotImgs[mCurrentIndex].setEnabled(false);// 设置为白色，即选中状态
	}
	
	private void setCurView(int position) {
		// Out-of-range positions are ignored rather than passed to the pager.
		if (position < 0 || position >= PAGE.length) {
			return;
		}
		mViewPager.setCurrentItem(position);
	}
	
	private void setCurDot(int position) {
		// Returns early on a repeat position, so a dot tap followed by the page-selected callback
		// for the same page changes nothing the second time.
		if (position < 0 || position > PAGE.length - 1
				|| mCurrentIndex == position) {
			return;
		}
		mDotImgs[position].setEnabled(false);// 設置選中 變為白色
		mDotImgs[mCurrentIndex].setEnabled(true);// 取消 變為灰色
		mCurrentIndex = position;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		setCurDot(position);
		// The isShown checks let the fade run only when visibility actually changes, not on every
		// page change.
		if(position == mDotImgs.length -1) {
			if(mPointLayout.isShown()) {
				mPointLayout.setAnimation(CommonUtil.setAlphaAnim(1,0, 300));
			}
			mPointLayout.setVisibility(View.GONE);
		} else {
			if(!mPointLayout.isShown()) {
				mPointLayout.setAnimation(CommonUtil.setAlphaAnim(0,1, 300));
			}
			mPointLayout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// The tag set in initBottomDots is the dot's page index.
		int position = (Integer)v.getTag();
		setCurView(position);
		setCurDot(position);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Starts StatService tracking for this screen; onPause stops it.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
