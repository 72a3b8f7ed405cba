package com.selnotix.components.pulllistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.R;

/**
 * A ListView with a pull-down header that refreshes and a footer that loads the next page, when
 * the list is scrolled to its end or the footer is tapped. The header is position 0, so the data
 * starts at position 1.
 */
public class MListView extends ListView implements AbsListView.OnScrollListener {

	public interface IMListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/** Pull distance is divided by this, so the header follows the finger at a damped rate. */
	private static final float OFFSET_RADIO = 1.8f;
	/** Height of the open header; a pull beyond it starts a refresh on release. */
	private static final int HEADER_HEIGHT_DP = 60;

	private IMListViewListener mListener;
	private View mHeaderContent;
	private View mHeaderArrow, mHeaderProgress;
	private TextView mHeaderHint, mHeaderTime;
	private View mFooterView, mFooterProgress;
	private TextView mFooterHint;
	private int mHeaderHeight;
	private float mLastY = -1;
	private boolean mRefreshing, mLoading, mPullLoadEnable;
	private int mScrollState = SCROLL_STATE_IDLE;

	public MListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		View header = inflater.inflate(R.layout.mlistview_header, null);
		mHeaderContent = header.findViewById(R.id.mlistview_header_content);
		mHeaderArrow = header.findViewById(R.id.mlistview_header_arrow);
		mHeaderProgress = header.findViewById(R.id.mlistview_header_progressbar);
		mHeaderHint = (TextView) header.findViewById(R.id.mlistview_header_hint_textview);
		mHeaderTime = (TextView) header.findViewById(R.id.mlistview_header_time);
		mHeaderHeight = (int) (HEADER_HEIGHT_DP * context.getResources().getDisplayMetrics().density);
		setHeaderHeight(0);
		addHeaderView(header);

		mFooterView = inflater.inflate(R.layout.mlistview_footer, null);
		mFooterProgress = mFooterView.findViewById(R.id.mlistview_footer_progressbar);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.mlistview_footer_hint_textview);
		mFooterView.findViewById(R.id.mlistview_footer_content).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooterView);
		setOnScrollListener(this);
	}

	public void setMListViewListener(IMListViewListener l) {
		mListener = l;
	}

	/** Turns loading of the next page on or off; off shows that everything is loaded. */
	public void setPullLoadEnable(boolean enable) {
		mPullLoadEnable = enable;
		mFooterProgress.setVisibility(View.GONE);
		mFooterHint.setText(enable ? R.string.mlistview_footer_hint_normal : R.string.mlistview_footer_hint_full);
	}

	/** Shows the header in its loading state and asks the listener for a refresh. */
	public void startRefresh() {
		mRefreshing = true;
		setHeaderHeight(mHeaderHeight);
		showHeaderState(R.string.mlistview_header_hint_loading, true);
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	public void stopRefresh() {
		mRefreshing = false;
		setHeaderHeight(0);
		showHeaderState(R.string.mlistview_header_hint_normal, false);
	}

	public void stopLoadMore() {
		mLoading = false;
		setPullLoadEnable(mPullLoadEnable);
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(time);
	}

	/** Puts the header and footer back in their idle state. */
	public void reset() {
		stopRefresh();
		stopLoadMore();
	}

	private void startLoadMore() {
		if (!mPullLoadEnable || mLoading || mRefreshing) {
			return;
		}
		mLoading = true;
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterHint.setText(R.string.mlistview_header_hint_loading);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		lp.height = Math.max(height, 0);
		mHeaderContent.setLayoutParams(lp);
	}

	private void showHeaderState(int hint, boolean loading) {
		mHeaderHint.setText(hint);
		mHeaderProgress.setVisibility(loading ? View.VISIBLE : View.GONE);
		mHeaderArrow.setVisibility(loading ? View.GONE : View.VISIBLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY < 0) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			int height = mHeaderContent.getLayoutParams().height;
			if (!mRefreshing && getFirstVisiblePosition() == 0 && (deltaY > 0 || height > 0)) {
				setHeaderHeight(height + (int) (deltaY / OFFSET_RADIO));
				showHeaderState(mHeaderContent.getLayoutParams().height > mHeaderHeight
						? R.string.mlistview_header_hint_ready : R.string.mlistview_header_hint_normal, false);
				setSelection(0);
				return true;
			}
			break;
		default:
			mLastY = -1;
			if (!mRefreshing && getFirstVisiblePosition() == 0 && mHeaderContent.getLayoutParams().height > 0) {
				if (mHeaderContent.getLayoutParams().height > mHeaderHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
				// The pull ends here: ListView gets a cancel, so the release opens no row.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only a scroll by the user reaching the footer loads more, not a layout pass.
		if (mScrollState != SCROLL_STATE_IDLE && totalItemCount > 2
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			startLoadMore();
		}
	}
}
