/*
 * Pages the bottom menu. Each page is a prebuilt view holding a GridView. When the ViewPager asks
 * for a page, this adapter builds a BottomMenuAdapter for it from resource arrays and the
 * Constant.SYSMENU_IDS table, all indexed by page position. Clicking a cell reads the id string
 * tagged on its icon and dispatches it to the matching MainActivity handler, then hides the bottom
 * menu.
 */
package com.selnotix.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.selnotix.MainActivity;
import com.selnotix.R;
import com.selnotix.utils.Constant;

import java.util.ArrayList;
import java.util.List;

public class BottomMenuPagerAdapter extends PagerAdapter {

	private List<View> mViewList;
	private Context mContext;
	private MainActivity mActivity;
	

	/**
	 * mActivity is always null at this point, so the context is always cast and must be a
	 * MainActivity.
	 */
	public BottomMenuPagerAdapter(Context context, List<View> list) {
		mViewList = list;
		mContext = context;
		if (mActivity == null) {
			mActivity = (MainActivity) context;
		}
	}

	/**
	 * Only detaches the page's view from the pager. The view stays in mViewList and can be added
	 * again later.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(mViewList.get(position));
	}

	@Override
	public void finishUpdate(View arg0) {

	}

	@Override
	public int getCount() {
		return mViewList.size();
	}

	@Override
	public Object instantiateItem(View view, int position) {
		// Only positions below 3 are attached to the pager here. For those positions, position % 3
		// equals the position itself.
		if (position < 3) {
			((ViewPager) view).addView(mViewList.get(position % 3), 0);
		}

		// The page-title array holds one resource id per page, each naming a string array of that
		// page's cell titles. The page-icon array likewise names one typed array of drawables per
		// page.
		TypedArray arrTypeTitle = mContext.getResources()
				.obtainTypedArray(R.array.bottommenu_pages_title);
		TypedArray arrTypeIcon = mContext.getResources()
				.obtainTypedArray(R.array.bottommenu_pages_icon);
		String[] arrTitle = mContext.getResources().getStringArray(
				arrTypeTitle.getResourceId(position, -1));
		
		// Row position of SYSMENU_IDS supplies the cell ids, in the same order as the titles.
		String[] ids = Constant.SYSMENU_IDS[position];

		// Icons are read for as many cells as there are titles, and a missing entry yields -1.
		TypedArray arrType = mContext.getResources().obtainTypedArray(arrTypeIcon.getResourceId(position, -1));
		List<Integer> arrIcon = new ArrayList<Integer>();
		for (int i = 0; i < arrTitle.length; i++) {
			arrIcon.add(arrType.getResourceId(i, -1));
		}

		BottomMenuAdapter adapter = new BottomMenuAdapter(mContext, arrTitle, arrIcon, ids, position);
		GridView gv = (GridView) view.findViewById(R.id.bottom_menu_page_gridview);
		gv.setAdapter(adapter);
		gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The id comes from the tag BottomMenuAdapter.getView set on the icon, so the
				// action does not depend on the cell's grid position.
				String clickId = ((ImageView)view.findViewById(R.id.bottom_menu_icon)).getTag().toString();
				clickEvent(clickId);
			}
		});
		
		// The typed arrays are recycled only after every resource id has been copied out of them.
		arrType.recycle();
		arrTypeTitle.recycle();
		arrTypeIcon.recycle();

		return mViewList.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page is keyed by its own view, which is what instantiateItem returns.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable p, ClassLoader cl) {

	}

	@Override
	public Parcelable saveState() {
		// No paging state is saved, and restoreState ignores what it is given.
		return null;

	}

	@Override
	public void startUpdate(View container) {
	}

	/**
	 * Compares id against each known string in turn. An id matching none runs no handler, but the
	 * menu is still hidden afterwards. A null id throws before anything runs.
	 */
	public void clickEvent(String id) {
		if (id.equals("refresh")) {
			mActivity.resMenuRefresh();
		} else if (id.equals("fontsize")) {
			mActivity.resMenuFontsize();
		} else if (id.equals("share")) {
			mActivity.resMenuShare();
		} else if (id.equals("screenshot")) {
			mActivity.resMenuScreeshot();
		} else if (id.equals("exit")) {
			mActivity.resMenuExit();
		} else if (id.equals("fav-his")) {
			mActivity.resMenuFavHis();
		} else if (id.equals("new-tab")) {
			mActivity.resMenuNewTab();
		} else if (id.equals("addfav")) {
			mActivity.resMenuAddFav();
		} else if (id.equals("brightness")) {
			mActivity.resMenuBrightness();
		} else if (id.equals("nopicture")) {
			mActivity.resMenuNoPic();
		} else if (id.equals("nomark")) {
			mActivity.resMenuNoMark();
		} else if (id.equals("turnscreen")) {
			mActivity.resMenuTurnScreen();
		} else if (id.equals("language")) {
			mActivity.resMenuLanguage();
		} else if (id.equals("fullscreen")) {
			mActivity.resMenuFullscreen();
		} else if (id.equals("skin")) {
			mActivity.resMenuSkin();
		} else if (id.equals("download")) {
			mActivity.resMenuDownload();
		} else if (id.equals("clock-fav")) {
			mActivity.resMenuClockFav();
		} else if (id.equals("find")) {
			mActivity.resMenuFind();
		} else if (id.equals("ercode")) {
			mActivity.resMenuErcode();
		} else if (id.equals("feedback")) {
			mActivity.resMenuFeedback();
		} else if (id.equals("setting")) {
			mActivity.resMenuSetting();
		}
		((MainActivity) mContext).unDisplayBottomMenu();
	}
}
