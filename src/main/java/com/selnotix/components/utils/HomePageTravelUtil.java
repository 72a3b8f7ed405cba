/*
 * Drives the travel section of the home page: a staggered grid of travel entries whose header
 * holds an image banner that advances on its own. The constructor loads entries from the
 * controller, attaches the header and then builds the banner inside that header. resetTopImgLayout
 * ends by calling resetByOrientation, which sets the banner height and reloads the grid list, so
 * building the object runs that reload twice. The banner works like the translate page's: a daemon
 * Timer posts rising tick numbers to a Handler that maps them onto pages, and swipes write the
 * shown page back into the shared counter.
 */
package com.selnotix.components.utils;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.selnotix.MainActivity;
import com.selnotix.R;
import com.selnotix.adapter.TravelLVAdapter;
import com.selnotix.components.ChildViewPager;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.entity.TravelInfo;
import com.etsy.android.grid.StaggeredGridView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

@SuppressLint("HandlerLeak")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class HomePageTravelUtil{
	
	private MainActivity mActivity;
	
	/**
	 * The list handed to TravelLVAdapter; resetByOrientation refills this same list object and
	 * then notifies the adapter.
	 */
	private List<TravelInfo> mInfos = new ArrayList<TravelInfo>();
	
	private StaggeredGridView mGridView;
	
	private TravelLVAdapter mAdapter;
	
	/**顶部滚动区**/
	private ChildViewPager mViewPager;
	public ImageView[] mTopImgImgs;
	public List<TravelInfo> mTopImgInfos = new ArrayList<TravelInfo>();
	/**
	 * Index of the shown page, kept in step with the disabled dot.
	 */
	private int mTopImgCurrPage= 0;
	private ImageView[] mTopImgPoints ;
	private LinearLayout mTopImgPointsLayout;
	private static final int CHANGE_VP = 0;
	
	public View mView;
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public HomePageTravelUtil(Context context, View view) {
		// The context must be a MainActivity; any other Context fails this cast.
		mActivity = (MainActivity) context;
		mView = view;
		
		mInfos.addAll(Controller.getInstance().getTravelInfo());
		
		mGridView = (StaggeredGridView) mView.findViewById(R.id.grid_view);
		// The banner views live in this header rather than in mView, so they are looked up on
		// headView below.
		View headView = LayoutInflater.from(mActivity).inflate(R.layout.traveladdress_gvitem_header, null);
		mGridView.addHeaderView(headView);
		
		mAdapter = new TravelLVAdapter(mActivity, 2, mInfos);
		mGridView.setAdapter(mAdapter);
		
		mTopImgPointsLayout = (LinearLayout) headView.findViewById(R.id.homepage_travel_bigpic_point_layout);
		mViewPager = (ChildViewPager) headView.findViewById(R.id.homepage_travel_bigpic_viewpager);
		// Keeps up to eight pages on each side attached, as on the translate page.
		mViewPager.setOffscreenPageLimit(8);
		// Needs the points layout and pager found above; it also calls resetByOrientation itself.
		resetTopImgLayout();
		
		resetByOrientation();
	}
	
	/** 
	 * 调整布局并重新加载列表数据
	 */
	public void resetByOrientation() {
		// Example: a windowW of 640 gives a banner 0.5046875 × 640 = 323 px high.
		mViewPager.setLayoutParams(new RelativeLayout.LayoutParams(
		ViewGroup.LayoutParams.MATCH_PARENT, (int) (0.5046875F * mActivity.windowW)));
		
		mInfos.clear();
		mInfos.addAll(Controller.getInstance().getTravelInfo());
		if (mInfos.size() > 0) {
			// A space is appended to the first entry's name. The adapter is notified even when the
			// list is empty, so the grid drops the old rows.
			mInfos.get(0).setName(mInfos.get(0).getName() + " ");
		}
		mAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Runs each tick on the thread that built this object, so the pager and dots are changed off
	 * the timer thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case CHANGE_VP:
				mTopImgPoints[mTopImgCurrPage].setEnabled(true);
				// mTickCount only grows, so the modulo wraps it onto the pages: with 3 images, arg1 =
				// 5 selects page 2.
				mTopImgCurrPage = msg.arg1 % mTopImgImgs.length;
				mViewPager.setCurrentItem(mTopImgCurrPage, true);
				mTopImgPoints[mTopImgCurrPage].setEnabled(false);
				break;
			default:
				break;
			}
		};
	};
	
	/** 重设置顶部滚动区 */
	public void resetTopImgLayout() {
		// The old timer is stopped first, so a rebuilt banner has only one timer ticking.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		
		mTopImgCurrPage = 0;
		mTopImgPointsLayout.removeAllViews();
		
		mTopImgInfos.clear();
		// The image and dot arrays below are sized from this list, so all three share the same
		// indices.
		mTopImgInfos = Controller.getInstance().getTravelTopImgInfo();
		// 第一张图片地址末尾加空格，加载时再去掉
		if (mTopImgInfos.size() > 0) {
			mTopImgInfos.get(0).setImg(mTopImgInfos.get(0).getImg() + " ");
		}
		mTopImgImgs = new ImageView[mTopImgInfos.size()];
        for (int i = 0, len = mTopImgInfos.size(); i < len; i++) {
        	ImageView img = new ImageView(mActivity);
        	img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        	img.setAdjustViewBounds(true);
        	img.setScaleType(ImageView.ScaleType.FIT_XY);
        	mTopImgImgs[i] = img;
        	Controller.getInstance().getImageLoader().DisplayImage(mTopImgInfos.get(i).getImg().trim(), img);
		}
        
        //将点点加入到LinearLayout中
        mTopImgPoints = new ImageView[mTopImgInfos.size()];
        // Dot i is created for page i; the dot of the shown page is left disabled.
        for(int i = 0, len = mTopImgInfos.size(); i < len; i++){
            ImageView point = new ImageView(mActivity);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams((int) mActivity.getResources().getDimension(R.dimen.bannerpoint_height),
            		(int) mActivity.getResources().getDimension(R.dimen.bannerpoint_height));
            int paddingInt = (int) mActivity.getResources().getDimension(R.dimen.bannerpoint_padding);
            point.setPadding(paddingInt, paddingInt, paddingInt, paddingInt);
            point.setClickable(true);
            point.setScaleType(ImageView.ScaleType.FIT_CENTER);
            point.setImageResource(R.drawable.banner_point_selector);
            point.setLayoutParams(params2);
            mTopImgPointsLayout.addView(point);
            mTopImgPoints[i] = point;
        }
        
        // 将第一个点点禁用掉
        if (mTopImgInfos.size() > 0) {
        	mTopImgPoints[mTopImgCurrPage].setEnabled(false);
        	MyAdapter adapter = new MyAdapter(mTopImgImgs);
        	mViewPager.setAdapter(adapter);
        	
        	if (mTimer == null) {
				mTimer = new Timer(true);
				// The first tick comes after 7 s and then one every 7 s, on a daemon thread.
				mTimer.schedule(new MyTask(), 7 * MS_OF_SEC, 7 * MS_OF_SEC);
			}
        }
        
        mViewPager.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
			@Override
			public void onSingleTouch() {
				// A tap opens the shown page's link; a null or blank link is ignored.
				String url = mTopImgInfos.isEmpty() ? null : mTopImgInfos.get(mTopImgCurrPage).getLink();
				if (url != null && url.trim().length() > 0) {
					mActivity.onTurnUrl(url);
				}
			}
		});
        
        mViewPager.setOnLongTouchListener(new ChildViewPager.OnLongTouchListner() {
			@Override
			public void onLongTouch() {
				String url = mTopImgInfos.isEmpty() ? null : mTopImgInfos.get(mTopImgCurrPage).getLink();
				// The bookmark goes to the activity only for a non-blank link.
				BookmarkInfo bInfo = new BookmarkInfo();
				bInfo.setUrl(url);
				if (url != null && url.trim().length() > 0) {
					mActivity.responseLongClickOpen(mViewPager, bInfo);
				}
			}
		});
        
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int page) {
				// Same steps as the timer path: the new dot is disabled, the old one is
				// re-enabled, and the counter is set so the next tick moves on from this page;
				// after a swipe to page 1, the next tick sends 2.
				if (page >= 0 && page <= mTopImgPoints.length - 1 && mTopImgCurrPage != page) {
		        	mTopImgPoints[page].setEnabled(false);
		        	mTopImgPoints[mTopImgCurrPage].setEnabled(true);
		        	mTopImgCurrPage = page;
		        	mTickCount.set(mTopImgCurrPage);
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {}
		});
        
		// Also reloads the grid data, so every banner reset refreshes the list too.
		resetByOrientation();
	}
	
	/**
	 * Written by both the timer thread and the page listener, hence atomic; a reset does not clear
	 * it.
	 */
	private final AtomicInteger mTickCount = new AtomicInteger();
    public Timer mTimer;
    private static final int MS_OF_SEC = 1000;
	
	/**
	 * Only posts the next tick number; page changes happen in handler.
	 */
	private class MyTask extends TimerTask {

		@Override
		public void run() {

			Message msg = Message.obtain();
			msg.what = CHANGE_VP;
			msg.arg1 = mTickCount.incrementAndGet();
			handler.sendMessage(msg);
		}

	}
	
	/**
	 * Serves the prebuilt ImageViews as pages, with each view acting as its own key.
	 */
	private class MyAdapter extends PagerAdapter {
    	private ImageView[] mImgs;

    	public MyAdapter(ImageView[] imgs) {

    		this.mImgs = imgs;
    	}

    	@Override
    	public void destroyItem(ViewGroup container, int position, Object object) {
    		try {
    			((ViewPager) container).removeView(mImgs[position]);
    		} catch (Exception e) {}
    	}

    	@Override
    	public Object instantiateItem(ViewGroup container, int position) {
    		((ViewPager) container).addView(mImgs[position], 0);
    		// Returned as the key that isViewFromObject matches by identity.
    		return mImgs[position];
    	}

    	@Override
    	public int getCount() {
    		return mImgs.length;
    	}

    	@Override
    	public boolean isViewFromObject(View arg0, Object arg1) {
    		return arg0 == arg1;
    	}
    }

}
