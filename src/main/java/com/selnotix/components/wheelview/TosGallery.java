package com.selnotix.components.wheelview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.Scroller;

import com.selnotix.R;

/**
 * A vertical gallery: the adapter's rows are stacked, the row at the centre is the selected one,
 * a drag moves the rows and a release snaps the nearest row to the centre. With scroll cycle on,
 * the last row is followed by the first again. Attributes come from the Gallery styleable
 * (gravity, animationDuration, spacing, unselectedAlpha).
 */
public class TosGallery extends TosAdapterView<Adapter> {

	public static class LayoutParams extends android.view.ViewGroup.LayoutParams {
		public LayoutParams(int width, int height) {
			super(width, height);
		}
	}

	private int mGravity;
	private int mAnimationDuration;
	private int mSpacing;
	private float mUnselectedAlpha;
	private boolean mScrollCycle;

	/** Scroll position in pixels: row i is at the centre when it equals i * row step. */
	private int mOffset;
	private float mLastY;
	private final Scroller mScroller;
	/** One view per adapter position, made once and kept. */
	private View[] mItemViews;

	public TosGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Gallery, R.attr.galleryStyle, 0);
		mGravity = a.getInt(R.styleable.Gallery_gravity, Gravity.CENTER_HORIZONTAL);
		mAnimationDuration = a.getInt(R.styleable.Gallery_animationDuration, 400);
		mSpacing = a.getDimensionPixelOffset(R.styleable.Gallery_spacing, 0);
		mUnselectedAlpha = a.getFloat(R.styleable.Gallery_unselectedAlpha, 0.5f);
		a.recycle();
		mScroller = new Scroller(context);
	}

	@Override
	public void setAdapter(Adapter adapter) {
		mItemViews = new View[adapter == null ? 0 : adapter.getCount()];
		super.setAdapter(adapter);
	}

	public void setUnselectedAlpha(float alpha) {
		mUnselectedAlpha = alpha;
		requestLayout();
	}

	public void setScrollCycle(boolean cycle) {
		mScrollCycle = cycle;
	}

	/** Moves the given row to the centre, with the snap animation when animate is set. */
	public void setSelection(int position, boolean animate) {
		int count = getCount();
		if (count == 0) {
			return;
		}
		position = Math.max(0, Math.min(position, count - 1));
		mScroller.forceFinished(true);
		int step = getRowStep();
		if (animate && step > 0 && getHeight() > 0) {
			int from = mOffset;
			int to = position * step;
			if (mScrollCycle) {
				// Takes the shorter way round the wheel.
				int total = count * step;
				from = ((from % total) + total) % total;
				if (to - from > total / 2) {
					to -= total;
				} else if (from - to > total / 2) {
					to += total;
				}
			}
			mOffset = from;
			startSnap(from, to);
		} else {
			mOffset = position * Math.max(step, 0);
			mSelectedPosition = position;
		}
		requestLayout();
	}

	private int getCount() {
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	private View getItemView(int position) {
		if (mItemViews[position] == null) {
			View v = mAdapter.getView(position, null, this);
			if (v.getLayoutParams() == null) {
				v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			mItemViews[position] = v;
		}
		return mItemViews[position];
	}

	/** Height of one row plus the spacing; all rows take the size of the first one. */
	private int getRowStep() {
		if (getCount() == 0) {
			return 0;
		}
		View v = getItemView(0);
		if (v.getMeasuredHeight() == 0) {
			measureRow(v, getMeasuredWidth());
		}
		return v.getMeasuredHeight() + mSpacing;
	}

	private void measureRow(View v, int width) {
		android.view.ViewGroup.LayoutParams lp = v.getLayoutParams();
		int ws = lp.width >= 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
				: lp.width == LayoutParams.MATCH_PARENT ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
						: MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST);
		int hs = lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		v.measure(ws, hs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && getCount() > 0) {
			// Without a fixed height the wheel shows five rows.
			setMeasuredDimension(width, 0);
			int rows = getRowStep() * 5;
			height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(rows, height) : rows;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int count = getCount();
		removeAllViewsInLayout();
		if (count == 0) {
			checkSelectionChanged(null);
			return;
		}
		int width = r - l;
		int step = getRowStep();
		if (step <= 0) {
			return;
		}
		int total = count * step;
		if (mScrollCycle) {
			mOffset = ((mOffset % total) + total) % total;
		} else {
			mOffset = Math.max(0, Math.min(mOffset, total - step));
		}
		int center = Math.round((float) mOffset / step);
		int half = (b - t) / 2 / step + 1;
		View selected = null;
		for (int i = center - half; i <= center + half; i++) {
			int position = mScrollCycle ? ((i % count) + count) % count : i;
			if (position < 0 || position >= count) {
				continue;
			}
			View v = getItemView(position);
			if (v.getParent() != null) {
				// Fewer rows than fit on the wheel: each row is shown once.
				continue;
			}
			measureRow(v, width);
			int top = (b - t) / 2 - v.getMeasuredHeight() / 2 + i * step - mOffset;
			int hGravity = Gravity.getAbsoluteGravity(mGravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
			int left = hGravity == Gravity.LEFT ? 0 : hGravity == Gravity.RIGHT ? width - v.getMeasuredWidth()
					: (width - v.getMeasuredWidth()) / 2;
			// The listener finds a row's neighbours through this index among the children.
			v.setTag(getChildCount());
			addViewInLayout(v, -1, v.getLayoutParams(), true);
			v.layout(left, top, left + v.getMeasuredWidth(), top + v.getMeasuredHeight());
			v.setAlpha(i == center ? 1f : mUnselectedAlpha);
			if (i == center) {
				selected = v;
			}
		}
		if (mScroller.isFinished()) {
			mSelectedPosition = (center % count + count) % count;
			checkSelectionChanged(selected);
		}
	}

	/** Moves the rows along the running snap animation, one step per frame. */
	private final Runnable mScrollRunnable = new Runnable() {
		@Override
		public void run() {
			if (mScroller.computeScrollOffset()) {
				mOffset = mScroller.getCurrY();
				requestLayout();
				postOnAnimation(this);
			}
		}
	};

	private void startSnap(int from, int to) {
		mScroller.startScroll(0, from, 0, to - from, mAnimationDuration);
		removeCallbacks(mScrollRunnable);
		postOnAnimation(mScrollRunnable);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int step = getRowStep();
		if (step == 0) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mScroller.forceFinished(true);
			mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			mOffset -= (int) (ev.getY() - mLastY);
			mLastY = ev.getY();
			requestLayout();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Snaps the nearest row to the centre.
			startSnap(mOffset, Math.round((float) mOffset / step) * step);
			break;
		}
		return true;
	}
}
