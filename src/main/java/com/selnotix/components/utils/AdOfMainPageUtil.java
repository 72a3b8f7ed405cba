/*
 * Runs an auto-rotating ad banner. It fetches ad records from Controller, builds one
 * RoundImageView page and one dot indicator per ad, and starts a daemon Timer. Every 7 seconds the
 * timer posts a message to a Handler, which advances the ViewPager. The current dot is marked by
 * disabling it, and mCurrentPage is shared by the handler, the page-change listener and the tap
 * and long-press listeners that open the current ad's URL.
 */
package com.selnotix.components.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnotix.MainActivity;
import com.selnotix.R;
import com.selnotix.components.ChildViewPager;
import com.selnotix.components.RoundImageView;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.entity.CategorizerInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AdOfMainPageUtil {
	
	/**
	 * prepareUI replaces this with the list returned by Controller.
	 */
	public List<CategorizerInfo> mAdInfos = new ArrayList<CategorizerInfo>();
	/** 控件 */
	public Timer mTimer;
	public ImageView[] mImgs;// 图片组 
	private ChildViewPager mViewPager;// 头部广告栏模块
	private LinearLayout mPointsLayout;
	private MainActivity mActivity;
	private ImageView[] mPoints;
	/**
	 * A running counter, bumped on the timer thread and reset by onPageSelected when the user
	 * swipes.
	 */
	private int mTickCount;
	private int mCurrentPage = 0;
	
	public AdOfMainPageUtil(Context context, ChildViewPager viewpager, LinearLayout pointLayout) {
		// The context has to be a MainActivity, or this cast throws ClassCastException.
		mActivity = (MainActivity)context;
		mViewPager = viewpager;
		mPointsLayout = pointLayout;
		mPointsLayout.removeAllViews();
		
		// 取消已有的定时器
		if (mTimer!=null){
			mTimer.cancel();
			mTimer = null;
		}

		prepareUI();
	}
	
	private class MyTask extends TimerTask {
	    /**
	     * Runs on the Timer's background thread and only posts a Message, so the view changes
	     * happen on the Handler's thread.
	     */
	    @Override public void run() {
	        // mTickCount is a running counter, not a page index; the handler turns it into a page with
	        // modulo.
	        ++mTickCount;
	        Message msg = Message.obtain();
			msg.what = CHANGE_VP;
			msg.arg1 = mTickCount;
			handler.sendMessage(msg);
	    }
	}
	
	private static final int CHANGE_VP = 0;

    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs this
     * object.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case CHANGE_VP:
            	// The old dot is re-enabled before moving, so exactly one dot stays in the
            	// disabled, highlighted state.
            	mPoints[mCurrentPage].setEnabled(true);
				// With 3 ads and mTickCount at 7, this selects page 1.
				mCurrentPage = msg.arg1 % mImgs.length;
				mViewPager.setCurrentItem(mCurrentPage, true);
				mPoints[mCurrentPage].setEnabled(false);
                break;
            default:
                break;
            }
        }
    };
    
    public void prepareUI(){
    	// Keeps up to 8 pages on each side of the current one attached.
    	mViewPager.setOffscreenPageLimit(8);
	    
    	// 1,准备数据源
    	mAdInfos.clear();
  		mAdInfos = Controller.getInstance().getMainpageAdInfos();
  		
		// 2,准备显示组件
		mImgs = new ImageView[mAdInfos.size()];
        // 3,初始化轮播图
  		RoundImageView img;// 图片
  		for (int i = 0, len = mAdInfos.size(); i<len; i++){
			img = new RoundImageView(mActivity);
			img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			// 设置属性
			img.setAdjustViewBounds(true); 
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			mImgs[i] = img;
			img.setBackgroundResource(R.drawable.default_guanggao);
			// The default image shows as background until the loader fills in the ad icon.
			Controller.getInstance().getImageLoader(). DisplayImage(mAdInfos.get(i).getAdIconUrl(), img);
		}
        
        // 4,圆点导航栏
		mPoints = new ImageView[mAdInfos.size()];
		ImageView point;
		LinearLayout.LayoutParams params; 
		for (int i = 0, len = mAdInfos.size(); i<len; i++){
			// 6,准备点——每张广告一个
			point = new ImageView(mActivity);
			// 6.1,点的参数
			params = new LinearLayout.LayoutParams(
  					(int)mActivity.getResources(). getDimension(R.dimen.bannerpoint_height),
  					(int)mActivity.getResources(). getDimension(R.dimen.bannerpoint_height));
			int padding = (int)mActivity.getResources(). getDimension(R.dimen.bannerpoint_padding);
			point.setPadding(padding, padding, padding, padding);
			point.setClickable(true);
			point.setScaleType(ImageView.ScaleType.FIT_CENTER);
			point.setImageResource(R.drawable.banner_point_selector);
			point.setLayoutParams(params);
			// 6.2,将点add到容器中
			mPointsLayout.addView(point);
			// 6.3,记录所有的点
			mPoints[i] = point;
		}

		mCurrentPage = 0;
		// 8,总是将第一个置于为主。
		if (mAdInfos.size()>0){
			mPoints[mCurrentPage].setEnabled(false);// 置于高亮状态
			mViewPager.setAdapter(new MyViewPagerAdapter());
			
			// 每7秒跳转到下一个
			if (mTimer==null){
				// A daemon timer does not keep the process alive. The first tick comes 7000 ms
				// after scheduling and then every 7000 ms.
				mTimer = new Timer(true);
				mTimer.schedule(new MyTask(), 7000, 7000);
		    }
		}
		
		mViewPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener(){
			@Override
			public void onSingleTouch() {
				String url = mAdInfos.get(mCurrentPage).getAdUrl();
				// Only a non-blank URL is opened.
				if (url!=null&&url.trim().length()>0){
					mActivity.onTurnUrl(url);
				}
			}});
		
		mViewPager.setOnLongTouchListener(new ChildViewPager.OnLongTouchListner(){
			@Override
			public void onLongTouch() {
				String url = mAdInfos.get(mCurrentPage).getAdUrl();
				BookmarkInfo info = new BookmarkInfo();
				info.setUrl(url);
				
				if (url!=null&&url.trim().length()>0){
					mActivity.responseLongClickOpen(mViewPager, info);
				}
			}});
		
		// 9,ViewPager的监听器
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			// 显示停留的位置
			@Override
			public void onPageSelected(int position) {
				// Syncing mTickCount makes the next tick continue from the swiped page. With 3
				// ads, a swipe to page 2 sets it to 2, and the next tick gives 3 % 3 = 0.
				if (position >= 0 && position <= mPoints.length-1 && mCurrentPage!=position) {
					mPoints[position].setEnabled(false);
					mPoints[mCurrentPage].setEnabled(true);
					mCurrentPage = position;
					mTickCount = mCurrentPage;
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		}); 
		
        
    }
    
    /**
	 * ViewPager的adapter
	 */
	private class MyViewPagerAdapter extends PagerAdapter{
 		public MyViewPagerAdapter(){
		}

		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// Any exception from removeView is swallowed.
			try {
				((ViewPager) container).removeView(mImgs[position]);
			} catch (Exception e) {

			}			
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {

			((ViewPager) container).addView(mImgs[position], 0);

			// The ImageView itself is the page key, which isViewFromObject compares by identity.
			return mImgs[position];
		}

		@Override
		public int getCount() {
			return mImgs.length;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}    	
    }
}
