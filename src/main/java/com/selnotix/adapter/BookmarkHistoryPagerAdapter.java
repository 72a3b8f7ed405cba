/*
 * Backs a ViewPager with page views supplied by the caller. Page 0 holds the bookmark ListView,
 * driven by the inner BookmarkLVAdapter. Page 1 holds the expandable history list, driven by
 * HistoryExpandLVAdapter. Both lists are loaded from BookmarksDao in the constructor and later
 * refilled in place, so the adapters keep seeing the same list objects. A single long-press popup
 * works on recordInfo, the entry most recently clicked. setShowBookmark and setShowHistory adjust
 * that popup to match the page in view.
 */
package com.selnotix.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnotix.BookmarkHistoryActivity;
import com.selnotix.R;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.provider.BookmarksDao;
import com.selnotix.utils.CommonUtil;

import java.util.List;

public class BookmarkHistoryPagerAdapter extends PagerAdapter {

	private Context mContext;
	private List<View> mViewList;
	/**
	 * Stays true for 320 ms after either edit-mode setter runs. Rows bound during that window get
	 * the remove/favicon translate animation.
	 */
	public boolean isAnim = false;
	private boolean showBookmark = true;
	private boolean showHistory = false;

	private boolean editBookmark = false;
	private boolean editHistory = false;

	private List<BookmarkInfo> bookmarkInfos;
	private List<List<BookmarkInfo>> historyInfoList;
	/**
	 * Headers for the history groups, filled in the constructor. The first two labels have a date
	 * string from CommonUtil.getTimeString appended; the third is a plain label.
	 */
	private String[] groups = new String[3];

	public BookmarkLVAdapter bookmarkAdapter;
	public HistoryExpandLVAdapter historyAdapter;
	private LayoutInflater mInflater;

	private ListView bookmarkListView;
	private ExpandableListView historyListView;

	/**
	 * The entry that the popup actions, the delete path, the open path and the edit path act on.
	 * It is set by a row tap, a long press or the remove button before any of those run.
	 */
	private BookmarkInfo recordInfo;

	public PopupWindow longClickPopup;
	private Button btnOpenInBack;
	private Button btnDelete;
	private Button btnEdit;
	private Button btnAddHomeTab;

	private boolean enableClear;

	private BookmarksDao mBookmarksDao;

	/**
	 * One handler serves all four popup buttons and chooses the action by view id. It dismisses
	 * the popup after every button, and dismissing fires the listener that turns pager scrolling
	 * back on.
	 */
	private View.OnClickListener clickEvent = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.bookmark_longclick_openbynew:
				onOpenByNewTab();
				break;
			case R.id.bookmark_longclick_delete:
				onDeleteBookmark();
				break;
			case R.id.bookmark_longclick_edit:
				onEditBookmark();
				break;
			case R.id.bookmark_longclick_addtohometab:
				onAddToHomeTab();
				break;
			default:
				break;
			}
			longClickPopup.dismiss();
		}
	};

	public void setRecordInfo(BookmarkInfo info) {
		recordInfo = info;
	}

	/**
	 * Returns true as soon as any history group has an entry. A null list, or groups that are all
	 * empty, give false; for example, group sizes [0, 2, 0] give true.
	 */
	public boolean isEnableClear() {
		enableClear = false;
		if (historyInfoList != null) {
			int len = historyInfoList.size();
			for (int i = 0; i < len; i++) {
				if (historyInfoList.get(i).size() > 0) {
					enableClear = true;
					break;
				}
			}
		}
		return enableClear;
	}

	public boolean isShowBookmark() {
		return showBookmark;
	}

	/**
	 * Only a true value touches the popup: the delete button gets the bookmark wording and the
	 * edit button is shown. Passing false changes only the flag. prepareUI must already have run,
	 * and the constructor makes sure of that.
	 */
	public void setShowBookmark(boolean showBookmark) {
		this.showBookmark = showBookmark;
		if (showBookmark) {
			btnDelete.setText(mContext.getResources().getString(
					R.string.bookmark_bttext_longclick_delete));
			btnEdit.setVisibility(View.VISIBLE);
		}
	}

	public boolean isShowHistory() {
		return showHistory;
	}

	/**
	 * Only a true value changes the popup: the delete button gets the history wording and the edit
	 * button is hidden.
	 */
	public void setShowHistory(boolean showHistory) {
		this.showHistory = showHistory;
		if (showHistory) {
			btnDelete.setText(mContext.getResources().getString(
					R.string.bookmark_bttext_longclick_deletehistory));
			btnEdit.setVisibility(View.GONE);
		}
	}

	public boolean isEditBookmark() {
		return editBookmark;
	}

	/**
	 * Sets isAnim before calling notifyDataSetChanged, so the rebound rows animate, and resets it
	 * 320 ms later. bookmarkAdapter exists only after page 0 has been instantiated; before that,
	 * this call throws NullPointerException.
	 */
	public void setEditBookmark(boolean editBookmark) {
		isAnim = true;
		// A Handler created this way is tied to the calling thread's Looper, so this must be
		// called on a thread that has one, such as the UI thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isAnim = false;
			}
		}, 320);
		this.editBookmark = editBookmark;
		bookmarkAdapter.notifyDataSetChanged();
	}

	public boolean isEditHistory() {
		return editHistory;
	}

	/**
	 * Works like setEditBookmark but rebinds the history list. historyAdapter must already exist,
	 * which happens once page 1 has been instantiated.
	 */
	public void setEditHistory(boolean editHistory) {
		isAnim = true;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				isAnim = false;
			}
		}, 320);
		this.editHistory = editHistory;
		historyAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds the shared popup once. Outside-touchable, focusable and a background drawable
	 * together let a touch outside the popup dismiss it.
	 */
	private void prepareUI() {
		View view = mInflater.inflate(R.layout.dialog_longclick_bookmark, null);

		longClickPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		longClickPopup.setOutsideTouchable(true);
		longClickPopup.setFocusable(true);
		longClickPopup.setBackgroundDrawable(new BitmapDrawable());

		btnOpenInBack = (Button) view
				.findViewById(R.id.bookmark_longclick_openbynew);
		btnDelete = (Button) view.findViewById(R.id.bookmark_longclick_delete);
		btnEdit = (Button) view.findViewById(R.id.bookmark_longclick_edit);
		btnAddHomeTab = (Button) view
				.findViewById(R.id.bookmark_longclick_addtohometab);

		btnOpenInBack.setOnClickListener(clickEvent);
		btnDelete.setOnClickListener(clickEvent);
		btnEdit.setOnClickListener(clickEvent);
		btnAddHomeTab.setOnClickListener(clickEvent);

		// A long press turns ViewPager scrolling off while the popup is open. This listener turns
		// it back on however the popup closes.
		longClickPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				((BookmarkHistoryActivity) mContext).enableScrollViewPager(true);
			}
		});
	}

	/**
	 * The list is cleared and refilled rather than replaced, because bookmarkAdapter holds this
	 * same list reference and would not see a new one.
	 */
	public void responseReloadBookmarkList() {
		bookmarkInfos.clear();
		bookmarkInfos.addAll(mBookmarksDao.selectRecordListByBookmark(1, true));
		bookmarkAdapter.notifyDataSetChanged();
	}

	/**
	 * Refills historyInfoList in place for the same reason. historyAdapter must already exist, so
	 * page 1 has to have been instantiated.
	 */
	public void responseReloadHistoryList() {
		historyInfoList.clear();
		historyInfoList.addAll(mBookmarksDao.selectHistoryByTimeInterval());
		historyAdapter.notifyDataSetChanged();
	}

	/**
	 * First walks every history entry whose bookmark value is 3. For each one it copies extratitle
	 * into title, sets the value to 1, fills in missing timestamps and updates the record through
	 * updateBookmarkType with 2. Only after that walk does it run the bulk deleteRecord and reload
	 * the history list.
	 */
	public void responseClearHistoryRecord() {
		int len = historyInfoList.size();

		for (int i = 0; i < len; i++) {
			int len1 = historyInfoList.get(i).size();
			for (int j = 0; j < len1; j++) {
				BookmarkInfo info = historyInfoList.get(i).get(j);
				if (info.getBookmark() == 3) {
					info.setTitle(info.getExtratitle());
					info.setBookmark(1);
					// A create or date value of zero or less is replaced with
					// CommonUtil.getTimestampNow(0); a positive value is kept.
					if (info.getCreate() <= 0) {
						info.setCreate(CommonUtil.getTimestampNow(0));
					}
					if (info.getDate() <= 0) {
						info.setDate(CommonUtil.getTimestampNow(0));
					}
					mBookmarksDao.updateBookmarkType(info, 2, true);
				}
			}
		}

		mBookmarksDao.deleteRecord(2, -1l, true, 2);
		responseReloadHistoryList();
	}

	/**
	 * Broadcasts the entry's URL under the action and extras that the receiver expects, then
	 * finishes the activity. The context must be a BookmarkHistoryActivity.
	 */
	private void onOpenByNewTab() {
		Intent intent = new Intent();
		intent.setAction("com.selnotix.otheractivity");
		intent.putExtra("receive_extra", "receive_extra_openwebview_inbackground");
		intent.putExtra("receive_key", recordInfo.getUrl());
		mContext.sendBroadcast(intent);
		
		((BookmarkHistoryActivity)mContext).finish();
	}

	/**
	 * Calls the bookmark delete or the history delete, depending on which page flag is set. If
	 * neither flag is set, nothing is deleted, but both lists are still reloaded.
	 */
	protected void onDeleteBookmark() {
		if (isShowBookmark()) {
			mBookmarksDao.deleteBookmark(recordInfo, true);
		} else if (isShowHistory()) {
			mBookmarksDao.deleteHistory(recordInfo, true);
		}

		responseReloadBookmarkList();
		responseReloadHistoryList();
	}

	private void onEditBookmark() {
		((BookmarkHistoryActivity) mContext).onResponseShowEditDialog(recordInfo);
	}

	/**
	 * This changes recordInfo itself, which is the same object held in the bookmark or history
	 * list. In bookmark edit mode, title takes extratitle; in history edit mode, extratitle takes
	 * title. In both cases the bookmark value becomes 0.
	 */
	private void onAddToHomeTab() {
		if (isEditBookmark()) {
			recordInfo.setTitle(recordInfo.getExtratitle());
		} else if (isEditHistory()) {
			recordInfo.setExtratitle(recordInfo.getTitle());
		}
		recordInfo.setBookmark(0);

		// If the DAO finds the URL already stored (any index above -1), a failure toast is shown
		// and nothing is inserted. Otherwise missing timestamps are filled in before the insert.
		if (mBookmarksDao.isExistByUrl(recordInfo, false) > -1) {
			CommonUtil.showToast(mContext, R.string.add_navtabs_wran_fail, 2000);
		} else {
			if (recordInfo.getCreate() <= 0) {
				recordInfo.setCreate(CommonUtil.getTimestampNow(0));
			}
			if (recordInfo.getDate() <= 0) {
				recordInfo.setDate(CommonUtil.getTimestampNow(0));
			}
			mBookmarksDao.insertRecord(recordInfo, true, 0);
			CommonUtil.showToast(mContext, R.string.add_navtabs_wran_success, 2000);
		}
	}

	protected void onOpenWebsiteAndTurn() {
		((BookmarkHistoryActivity) mContext).onResponseOpenWebsiteAndTurn(recordInfo);
	}

	/**
	 * Builds the group labels, loads both lists and then calls prepareUI. The popup buttons must
	 * exist before setShowBookmark or setShowHistory can be called.
	 */
	public BookmarkHistoryPagerAdapter(Context context, List<View> list,
			BookmarksDao dao) {
		mViewList = list;
		mContext = context;
		mBookmarksDao = dao;
		mInflater = LayoutInflater.from(context);

		// The group label has getTimeString(0) appended in parentheses, matching the today label;
		// the next group uses -1 with the yesterday label.
		groups[0] = mContext.getResources().getString(
				R.string.history_classbar_today)
				+ "(" + CommonUtil.getTimeString(0) + ")";
		groups[1] = mContext.getResources().getString(
				R.string.history_classbar_yesterday)
				+ "(" + CommonUtil.getTimeString(-1) + ")";
		groups[2] = mContext.getResources().getString(
				R.string.history_classbar_longago);

		bookmarkInfos = mBookmarksDao.selectRecordListByBookmark(1, true);
		historyInfoList = mBookmarksDao.selectHistoryByTimeInterval();

		prepareUI();
	}

	@Override
	public int getCount() {
		return mViewList.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	/**
	 * Only positions 0 to 2 are added to the pager, and there position % 3 equals position. Each
	 * call for position 0 or 1 creates a new adapter and replaces the public field. The new
	 * adapter still shares bookmarkInfos or historyInfoList, so reloads reach it.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		if (position < 3) {
			((ViewPager) container).addView(mViewList.get(position % 3), 0);
		}
		if (position == 0) {
			// findViewById searches the whole container, so it finds the list view inside the page
			// that was just added.
			bookmarkListView = (ListView) container
					.findViewById(R.id.bookhistory_bookmark_listview);

			bookmarkAdapter = new BookmarkLVAdapter(bookmarkInfos, position);
			bookmarkListView.setAdapter(bookmarkAdapter);
		} else if (position == 1) {
			historyListView = (ExpandableListView) container
					.findViewById(R.id.history_expandablelistview);
			historyAdapter = new HistoryExpandLVAdapter(mContext, groups,
					historyInfoList, mBookmarksDao, this);

			historyListView.setAdapter(historyAdapter);
		}
		// The page view itself serves as the key object, which isViewFromObject matches by
		// identity.
		return mViewList.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(mViewList.get(position));
	}

	/**
	 * A row adapter nested in the pager adapter, so it can read the pager's edit flags, isAnim,
	 * recordInfo and popup. Rows show extratitle, not title. In edit mode each row shows a remove
	 * button in place of the favicon.
	 */
	public class BookmarkLVAdapter extends BaseAdapter {
		LayoutInflater mInflater = LayoutInflater.from(mContext);

		private List<BookmarkInfo> mInfos;
		private int mPage;

		private class viewHolder {
			private TextView title;
			private TextView link;
			private ImageButton favicon;
			private ImageButton favorite;
			private ImageButton remove;
		}

		public BookmarkLVAdapter(List<BookmarkInfo> infos, int page) {
			mInfos = infos;
			mPage = page;
		}

		@Override
		public int getCount() {
			return mInfos.size();
		}

		@Override
		public Object getItem(int position) {
			return mInfos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View currentView,
				ViewGroup parent) {
			viewHolder holder;
			if (currentView == null) {
				holder = new viewHolder();
				currentView = mInflater.inflate(R.layout.bookmark_item, null);
				holder.title = (TextView) currentView
						.findViewById(R.id.bookmark_item_title);
				holder.link = (TextView) currentView
						.findViewById(R.id.bookmark_item_link);
				holder.remove = (ImageButton) currentView
						.findViewById(R.id.bookmark_item_remove);
				holder.favicon = (ImageButton) currentView
						.findViewById(R.id.bookmark_item_favicon);
				holder.favorite = (ImageButton) currentView
						.findViewById(R.id.bookmark_item_favorite);

				currentView.setTag(holder);
			} else {
				holder = (viewHolder) currentView.getTag();
			}
			holder.title.setText(mInfos.get(position).getExtratitle());
			holder.link.setText(mInfos.get(position).getUrl());

			if (isEditBookmark()) {
				holder.favicon.setVisibility(View.GONE);
				holder.remove.setVisibility(View.VISIBLE);
				// The animations are attached only while isAnim is true, and the two calls here
				// swap their arguments compared with the other branch.
				if (isAnim) {
					holder.remove.setAnimation(CommonUtil.setTranslateAnim(
							-3.0f, 0, 0, 0, 300));
					holder.favicon.setAnimation(CommonUtil.setTranslateAnim(0,
							-3.0f, 0, 0, 300));
				}
			} else {
				holder.favicon.setVisibility(View.VISIBLE);
				holder.remove.setVisibility(View.GONE);
				if (isAnim) {
					holder.remove.setAnimation(CommonUtil.setTranslateAnim(0,
							-3.0f, 0, 0, 300));
					holder.favicon.setAnimation(CommonUtil.setTranslateAnim(
							-3.0f, 0, 0, 0, 300));
				}
			}

			// The row's entry is stored on the remove button. The tap and long-press handlers read
			// it back through findViewById, so it has to be set again on every bind.
			holder.remove.setTag(mInfos.get(position));
			holder.remove.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					BookmarkInfo info = (BookmarkInfo) v.getTag();
					setRecordInfo(info);

					onDeleteBookmark();
				}
			});

			currentView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Row taps do nothing in edit mode. Otherwise the tapped entry becomes
					// recordInfo and the activity opens it.
					if (!isEditBookmark()) {
						BookmarkInfo bookmarkInfo = (BookmarkInfo) ((ImageButton) view
								.findViewById(R.id.bookmark_item_remove))
								.getTag();
						recordInfo = bookmarkInfo;

						onOpenWebsiteAndTurn();
					}
				}
			});

			currentView.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View view) {
					// Returns true in both modes, so the long press is consumed even when no popup
					// appears in edit mode.
					if (!isEditBookmark()) {
						((BookmarkHistoryActivity) mContext)
								.enableScrollViewPager(false);

						BookmarkInfo bookmarkInfo = (BookmarkInfo) ((ImageButton) view
								.findViewById(R.id.bookmark_item_remove))
								.getTag();
						recordInfo = bookmarkInfo;

						longClickPopup
								.showAtLocation(view, Gravity.CENTER, 0, 0);
					}
					return true;
				}
			});

			return currentView;
		}
	}

	@Override
	public void startUpdate(View arg0) {
	}

	@Override
	public void finishUpdate(View arg0) {
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {
	}

	/**
	 * No pager state is saved, and restoreState ignores anything it is given.
	 */
	@Override
	public Parcelable saveState() {
		return null;
	}
}
