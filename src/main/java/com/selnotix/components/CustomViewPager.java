package com.selnotix.components;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping setScroll(false) turns off; setCurrentItem still changes the page.
 */
public class CustomViewPager extends ViewPager {

	private boolean isCanScroll = true;

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScroll(boolean isCanScroll) {
		this.isCanScroll = isCanScroll;
	}

	public boolean isCanScroll() {
		return isCanScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return isCanScroll && super.onInterceptTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return isCanScroll && super.onTouchEvent(event);
	}
}
