/*
 * Drives the translate section of the home page: a grid of phrase categories with an image banner
 * above it that advances on its own. The constructor wires the grid adapter and click handler,
 * loads the category entities, builds the banner, then sizes both for the current orientation.
 * resetByOrientation and resetTopImgLayout can later be called again to redo each part. In
 * landscape the first two categories are left out, so grid positions are shifted by two when
 * indexing mCatTitles, mCatIcons and mEntitiesSort. A daemon Timer posts rising tick numbers to a
 * Handler that turns pages, and swipes write the shown page back into the same shared counter.
 */
package com.selnotix.components.utils;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.MainActivity;
import com.selnotix.R;
import com.selnotix.TranslateActivity;
import com.selnotix.components.ChildViewPager;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.entity.TranslateEntity;
import com.selnotix.entity.TravelInfo;
import com.selnotix.utils.TranslateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The anonymous Handler subclass below keeps a reference to this object, and the lint check for
 * that is suppressed.
 */
@SuppressLint("HandlerLeak")
public class HomePageTranslateUtil {
	
	private MainActivity mActivity;
	private View mView;
	
	private GridView mGVTrans;
	
	private CatsGVAdapter mAdapterTrans;
	
	/**
	 * Side length in pixels of each square grid cell; it stays 1 until resetByOrientation computes
	 * it.
	 */
	private int mWidth = 1;
	
	private ChildViewPager mTopImgVP;
	private LinearLayout mTopImgPointsLayout;
	/**
	 * One dot per banner image, matching mTopImgImgs and mTopImgInfos by index; the dot of the
	 * shown page is the one left disabled.
	 */
	private ImageView[] mTopImgPoints;
	
	/**
	 * Category titles, matching mCatIcons and, for clicks, mEntitiesSort by index; both arrays
	 * hold 14 entries, so the grid shows 14 cells in portrait and 12 in landscape.
	 */
	public static final int[] mCatTitles = {
		R.string.translate_item_airport,
		R.string.translate_item_traffic,
		R.string.translate_item_hotel,
		R.string.translate_item_restaurant,
		R.string.translate_item_attraction,
		R.string.translate_item_entertainment,
		R.string.translate_item_shopping,
		R.string.translate_item_bank,
		R.string.translate_item_postoffice,
		R.string.translate_item_car,
		R.string.translate_item_life,
		R.string.translate_item_hospital,
		R.string.translate_item_emergency,
		R.string.translate_item_classics
	};
	
	public static final int[] mCatIcons = {
		R.drawable.translate_icon_airport,
		R.drawable.translate_icon_traffic,
		R.drawable.translate_icon_hotel,
		R.drawable.translate_icon_restaurant,
		R.drawable.translate_icon_attraction,
		R.drawable.translate_icon_entertainment,
		R.drawable.translate_icon_shopping,
		R.drawable.translate_icon_bank,
		R.drawable.translate_icon_postoffice,
		R.drawable.translate_icon_car,
		R.drawable.translate_icon_life,
		R.drawable.translate_icon_hospital,
		R.drawable.translate_icon_emergency,
		R.drawable.translate_icon_classics,
	};
	
	/**
	 * Replaced in the constructor by the list from TranslateUtil; a click reads cid and name at
	 * the shifted index, so the list needs an entry at every index up to the last category.
	 */
	private List<TranslateEntity> mEntitiesSort = new ArrayList<TranslateEntity>();

	public HomePageTranslateUtil(MainActivity activity, View view) {
		mActivity = activity;
		mView = view;
		
		mGVTrans = (GridView) mView.findViewById(R.id.homepage_translate_gridview);
		mAdapterTrans = new CatsGVAdapter();
		mGVTrans.setAdapter(mAdapterTrans);
		mGVTrans.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In landscape the grid starts at the third category, so position 0 maps to index
				// 2 and the last cell, position 11, maps to index 13.
				int tmpPosition = position + (mActivity.isLandscape ? 2 : 0);
				Intent intent = new Intent(mActivity, TranslateActivity.class);
				intent.putExtra("pcid", mEntitiesSort.get(tmpPosition).getCid());
				intent.putExtra("pname", mEntitiesSort.get(tmpPosition).getName());
				// The shifted index is sent, not the raw grid position.
				intent.putExtra("position", tmpPosition);
				mActivity.startActivity(intent);
			}
		});
		
		mEntitiesSort = new TranslateUtil(mActivity).getTranslateSorts();
		
		mTopImgVP = (ChildViewPager) mView.findViewById(R.id.homepage_translate_bigpic_viewpager);
		mTopImgPointsLayout = (LinearLayout) mView.findViewById(R.id.homepage_translate_bigpic_point_layout);
		// Keeps up to eight pages on each side of the current one attached, so a banner of up to
		// 17 images never has its pages removed and re-added by the pager.
		mTopImgVP.setOffscreenPageLimit(8);
		// Runs after the points layout is looked up, since it clears and refills it; field
		// initializers declared further down, such as mTickCount and handler, have already run by
		// this point.
		resetTopImgLayout();
		
		// Must come after mAdapterTrans is set, because it pushes the computed cell width into
		// that adapter.
		resetByOrientation(mActivity.isLandscape);
	}
	
	/** 
	 * 根据当前是否横竖屏调整布局 
	 * @param isLandscape
	 */
	public void resetByOrientation(boolean isLandscape) {
		// Portrait example: a 1080 px display and a 40 px separator give (1080 - 40) / 4 = 260 px
		// cells; landscape divides the same remainder by 6, and integer division drops leftover
		// pixels.
		if (!isLandscape) {
			mWidth = (mActivity.getWindowManager().getDefaultDisplay().getWidth() - 
					(int) mActivity.getResources().getDimension(R.dimen.translate_separate_width)) / 4;
			mGVTrans.setNumColumns(4);
		} else {
			mWidth = (mActivity.getWindowManager().getDefaultDisplay().getWidth() - 
					(int) mActivity.getResources().getDimension(R.dimen.translate_separate_width))/ 6;
			mGVTrans.setNumColumns(6);
		}
		// The banner height follows the activity's windowW: a windowW of 640 gives 0.5046875 × 640
		// = 323 px, cut to an int.
		mTopImgVP.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, (int) (0.5046875F * mActivity.windowW)));
		// Applied last so the adapter redraws every cell at the new width.
		mAdapterTrans.setItemWidth(mWidth);
	}
	
	/** 重设置顶部滚动区 */
	public void resetTopImgLayout() {
		// Stopping the old timer first leaves only one timer posting ticks after a reset.
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		
		mTopImgCurrPage = 0;
		mTopImgPointsLayout.removeAllViews();
		
		mTopImgInfos.clear();
		// The image and dot arrays below are sized from this list, so all three share the same
		// indices.
		mTopImgInfos = Controller.getInstance().getTranslateTopImgInfo();
		// 第一张图片地址末尾加空格，加载时再去掉
		if (mTopImgInfos.size() > 0) {
			mTopImgInfos.get(0).setImg(mTopImgInfos.get(0).getImg() + " ");
		}
		// Each banner image is an ImageView built once here and handed to the pager adapter, which
		// adds and removes these same instances.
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
        // Dots are sized and padded from dimension resources and added in image order, so dot i
        // belongs to page i.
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
        mTopImgCurrPage = 0;
        // With no banner entries, no adapter is set and no timer starts, so the modulo in the
        // handler never meets a zero length.
        if (mTopImgInfos.size() > 0) {
        	mTopImgPoints[mTopImgCurrPage].setEnabled(false);
        	MyAdapter adapter = new MyAdapter(mTopImgImgs);
        	mTopImgVP.setAdapter(adapter);
        	
        	if (mTimer == null) {
				mTimer = new Timer(true);
				// The first tick comes after 7 s and then one every 7 s; Timer(true) runs on a
				// daemon thread, so it does not keep the process alive.
				mTimer.schedule(new MyTask(), 7 * MS_OF_SEC, 7 * MS_OF_SEC);
			}
        }
        
        mTopImgVP.setOnSingleTouchListener(new ChildViewPager.OnSingleTouchListener() {
			@Override
			public void onSingleTouch() {
				// A tap opens the link of the shown page; a null or blank link does nothing.
				String url = mTopImgInfos.isEmpty() ? null : mTopImgInfos.get(mTopImgCurrPage).getLink();
				if (url != null && url.trim().length() > 0) {
					mActivity.onTurnUrl(url);
				}
			}
		});
        
        mTopImgVP.setOnLongTouchListener(new ChildViewPager.OnLongTouchListner() {
			@Override
			public void onLongTouch() {
				String url = mTopImgInfos.isEmpty() ? null : mTopImgInfos.get(mTopImgCurrPage).getLink();
				// The bookmark is built before the check but is passed to the activity only for a
				// non-blank link.
				BookmarkInfo bInfo = new BookmarkInfo();
				bInfo.setUrl(url);
				if (url != null && url.trim().length() > 0) {
					mActivity.responseLongClickOpen(mTopImgVP, bInfo);
				}
			}
		});
        
        mTopImgVP.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int page) {
				// Out-of-range and unchanged pages are ignored. Copying the page into mTickCount lets
				// the next timer tick continue from a swiped page: after a swipe to page 3, the
				// next tick sends 4.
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
	}
	
	/**
	 * Feeds the category grid from the static title and icon arrays, applying the same two-item
	 * landscape shift as the click handler.
	 */
	private class CatsGVAdapter extends BaseAdapter {
		
		private int mItemWidth;
		
		public void setItemWidth(int itemWidth) {
			mItemWidth = itemWidth;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// isLandscape is read on every call, so a new orientation shows once
			// notifyDataSetChanged runs, as it does in setItemWidth.
			return mActivity.isLandscape ? (mCatTitles.length - 2) : mCatTitles.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// A newly inflated row keeps its child views in a ViewHolder tag, so recycled rows
			// skip the lookups.
			if (convertView == null) {
				convertView = LayoutInflater.from(mActivity).inflate(R.layout.homepage_translate_gvitem, null);
				
				holder = new ViewHolder();
				holder.layout = (RelativeLayout) convertView.findViewById(R.id.homepage_translate_gvitem_layout);
				holder.icon = (ImageView) convertView.findViewById(R.id.homepage_translate_gvitem_icon);
				holder.title = (TextView) convertView.findViewById(R.id.homepage_translate_gvitem_title);
				convertView.setTag(holder);
			} else
				holder = (ViewHolder) convertView.getTag();
			
			holder.title.setText(mActivity.getString(mCatTitles[position + (mActivity.isLandscape ? 2 : 0)]));
			holder.icon.setImageResource(mCatIcons[position + (mActivity.isLandscape ? 2 : 0)]);
			// Every cell is made square at the current width, so a width change resizes all of
			// them.
			holder.layout.setLayoutParams(new AbsListView.LayoutParams(mItemWidth, mItemWidth));
			
			return convertView;
		}
		
		private class ViewHolder {
			RelativeLayout layout;
			ImageView icon;
			TextView title;
		}
	}

	/**
	 * The timer thread increments this counter and the page listener overwrites it after a swipe,
	 * hence the AtomicInteger; resetTopImgLayout does not clear it, so the first tick after a
	 * reset goes on from the old count modulo the new page count.
	 */
	private final AtomicInteger mTickCount = new AtomicInteger();
	/**顶部滚动区**/
	public ImageView[] mTopImgImgs;
	public List<TravelInfo> mTopImgInfos = new ArrayList<TravelInfo>();
	private int mTopImgCurrPage = 0;
	private static final int CHANGE_VP = 0;
	private static final int MS_OF_SEC = 1000;
	/**
	 * Bound to the thread that creates this object, so the pager and dots are changed there and
	 * not on the timer thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case CHANGE_VP:
				mTopImgPoints[mTopImgCurrPage].setEnabled(true);
				// mTickCount only grows, so the modulo wraps it onto the pages: with 3 images, arg1 =
				// 4 selects page 1. The old dot is re-enabled before the index changes and the new
				// dot is disabled after.
				mTopImgCurrPage = msg.arg1 % mTopImgImgs.length;
				mTopImgVP.setCurrentItem(mTopImgCurrPage, true);
				mTopImgPoints[mTopImgCurrPage].setEnabled(false);
				break;
			default:
				break;
			}
		};
	};
	
	public Timer mTimer;
    
    /**
     * Runs on the timer thread and only posts a message with the next tick number; all view
     * changes happen in handler.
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
     * Serves pages from a fixed array of prebuilt ImageViews; each view is its own page key, which
     * isViewFromObject compares by identity.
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
    		// The returned view is the key that ViewPager later passes to destroyItem and
    		// isViewFromObject.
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
