package com.selnotix.components;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A ViewPager nested in the home-page pager: it keeps horizontal drags to itself and reports a
 * single tap and a long touch to its listeners.
 */
public class ChildViewPager extends ViewPager {

	public interface OnSingleTouchListener {
		void onSingleTouch();
	}

	public interface OnLongTouchListner {
		void onLongTouch();
	}

	private OnSingleTouchListener mSingleTouchListener;
	private OnLongTouchListner mLongTouchListener;
	private float mDownX, mDownY;
	private boolean mMoved;
	private boolean mLongFired;
	private final int mTouchSlop;

	private final Runnable mLongRunnable = new Runnable() {
		@Override
		public void run() {
			mLongFired = true;
			if (mLongTouchListener != null) {
				mLongTouchListener.onLongTouch();
			}
		}
	};

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnSingleTouchListener(OnSingleTouchListener l) {
		mSingleTouchListener = l;
	}

	public void setOnLongTouchListener(OnLongTouchListner l) {
		mLongTouchListener = l;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mMoved = false;
			mLongFired = false;
			// The outer pager must not take a horizontal drag away from this one.
			getParent().requestDisallowInterceptTouchEvent(true);
			postDelayed(mLongRunnable, ViewConfiguration.getLongPressTimeout());
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = Math.abs(ev.getX() - mDownX), dy = Math.abs(ev.getY() - mDownY);
			if (dx > mTouchSlop || dy > mTouchSlop) {
				mMoved = true;
				removeCallbacks(mLongRunnable);
				// A vertical drag goes back to the scrolling parents.
				if (dy > dx) {
					getParent().requestDisallowInterceptTouchEvent(false);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			removeCallbacks(mLongRunnable);
			if (!mMoved && !mLongFired && mSingleTouchListener != null) {
				mSingleTouchListener.onSingleTouch();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			removeCallbacks(mLongRunnable);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}
