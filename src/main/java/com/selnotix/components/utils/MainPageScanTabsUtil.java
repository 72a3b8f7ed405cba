/*
 * Shows open browser tabs as a swipe-to-dismiss list of screenshots and titles. It reads
 * everything from two Controller lists, web views and screenshots, which share the same positions.
 * Tapping a row makes that tab current and notifies MainActivity. Swiping a row away or pressing
 * its remove icon both go through removeTabByPosition, which keeps both lists and the current
 * index aligned. The adapter holds no data of its own, so reloadList just redraws from
 * Controller's lists.
 */
package com.selnotix.components.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.MainActivity;
import com.selnotix.R;
import com.selnotix.components.CustomWebView;
import com.selnotix.components.SwipeDismissListView;
import com.selnotix.controllers.Controller;

import java.util.List;

public class MainPageScanTabsUtil {
	private MainActivity mActivity;
	private SwipeDismissListView mListView;// 多tab的列表
	private ListViewAdapter mAdapter;
	
	public MainPageScanTabsUtil(Context context,int width,int height){
		mActivity = (MainActivity) context;
		buildComponents();
	}

	private void buildComponents() {
		mListView = new SwipeDismissListView(mActivity);
		mListView.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		// A cache hint of 0 and a BitmapDrawable without a bitmap leave rows transparent with no
		// visible selection highlight.
		mListView.setCacheColorHint(0);
		mListView.setSelector(new BitmapDrawable());
		mAdapter = new ListViewAdapter();
		mListView.setAdapter(mAdapter);
		// The list is registered with Controller so other code can reach it.
		Controller.getInstance().setScanListView(mListView);
		AdapterView.OnItemClickListener itemClickEvent = new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Row positions map one-to-one onto Controller's web view list, so position
				// indexes it directly.
				Controller.getInstance().setCurrentWebView(
						Controller.getInstance().getWebViews().get(position));
				// 保存当前选定的Tab index
				Controller.getInstance().setCurrentWVIndex(position);

				mActivity.onSelectedTab();
				mActivity.responseScanTabs(false,true);
			}
		};
		mListView.setOnItemClickListener(itemClickEvent);
		mListView.setOnDismissCallback(new SwipeDismissListView.OnDismissCallback() {
			@Override
			public void onDismiss(int dismissPosition) {
				removeTabByPosition(dismissPosition);
			}
		});
	}
	
	/**
	 * Example with tabs 0..2 and current 1: dismissing 0 shifts current to 0 so it still names the
	 * same tab, and dismissing 2 leaves it unchanged. Dismissing the current tab selects the tab
	 * that moves into its slot, or the previous one if it was last. Removing the only tab creates
	 * a new web view and closes the tab view.
	 */
	public void removeTabByPosition(int dismissPosition) {
		List<CustomWebView> webViews = Controller.getInstance().getWebViews();
		int currentPosition = Controller.getInstance().getCurrentWVIndex();
		
		// The screenshot is removed first in every branch, keeping the screenshot list aligned
		// with the web view list.
		Controller.getInstance().getTakeScreens().remove(dismissPosition);
		if (dismissPosition < currentPosition) {
			webViews.remove(dismissPosition);
			Controller.getInstance().setCurrentWVIndex(currentPosition - 1);
			
		} else if (dismissPosition > currentPosition) {
			webViews.remove(dismissPosition);
		} else if (dismissPosition == currentPosition) {
			webViews.remove(currentPosition);
			if (webViews.size() == 0) {
				mActivity.onCreateWebview(null);
				mActivity.prepareScreenShots();
				mActivity.responseScanTabs(false,true);
			} else {
				// Example: with three tabs and current 2 dismissed, two remain, index 2 equals the
				// size, and selection moves to 1.
				if (dismissPosition == webViews.size()) {
					dismissPosition -= 1;
				}
				Controller.getInstance().setCurrentWVIndex(dismissPosition);
				Controller.getInstance().setCurrentWebView(webViews.get(dismissPosition));
				mActivity.onSelectedTab();
			}
		}
		mAdapter.notifyDataSetChanged();
	}
	
	public void reloadList(){
		mAdapter.notifyDataSetChanged();
	}

	private class ListViewAdapter extends BaseAdapter {
		private class viewHolder {
			private LinearLayout bg;
			private ImageView icon;
			private ImageView remove;
			private ImageView iconbg;
			private TextView title;
		}

		@Override
		public int getCount() {
			// getItem and getItemId below return fixed values; rows read Controller's lists by
			// position instead.
			return Controller.getInstance().getWebViews().size();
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			viewHolder holder = null;
			// Rows are recycled; the holder stored in the tag avoids repeating findViewById on
			// reuse.
			if (convertView == null) {
				holder = new viewHolder();

				convertView = mActivity.getLayoutInflater().inflate(
						R.layout.scantabs_lv_item, null);

				holder.bg = (LinearLayout) convertView
						.findViewById(R.id.scantabs_lv_item_bg);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.scantabs_lv_item_icon);
				holder.iconbg = (ImageView) convertView
						.findViewById(R.id.scantabs_lv_item_iconbg);
				holder.title = (TextView) convertView
						.findViewById(R.id.scantabs_lv_item_title);
				holder.remove = (ImageView) convertView
						.findViewById(R.id.scantabs_lv_item_remove);

				convertView.setTag(holder);
			} else {
				holder = (viewHolder) convertView.getTag();
			}

			CustomWebView cwv = Controller.getInstance().getWebViews().get(position);

			// A tab whose isShow is false gets the default caption instead of its page title.
			holder.title.setText(cwv.isShow() ? cwv.getTitle() : mActivity.getString(R.string.scantab_item_defaulttext));

			Bitmap b = Controller.getInstance().getTakeScreens().get(position);
			holder.icon.setImageBitmap(b);
			// A recycled row may show a different position each time, so the position is stored in
			// the tag and the listener is rebound on every call.
			holder.remove.setTag(position);
			holder.remove.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					removeTabByPosition(Integer.valueOf(v.getTag().toString()));
				}
			});
			holder.iconbg.setImageBitmap(Controller.getInstance().getDefaultskin());
			
			return convertView;
		}
	}
}
