package com.selnotix.components.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A ViewGroup that shows the items of an adapter and tells a listener which one is selected.
 */
public abstract class TosAdapterView<T extends Adapter> extends ViewGroup {

	public interface OnItemSelectedListener {
		void onItemSelected(TosAdapterView<?> parent, View view, int position, long id);

		void onNothingSelected(TosAdapterView<?> parent);
	}

	protected T mAdapter;
	protected int mSelectedPosition = 0;
	private int mOldSelectedPosition = -1;
	private OnItemSelectedListener mOnItemSelectedListener;

	public TosAdapterView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(T adapter) {
		mAdapter = adapter;
		mOldSelectedPosition = -1;
		requestLayout();
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener) {
		mOnItemSelectedListener = listener;
	}

	public int getSelectedItemPosition() {
		return mSelectedPosition;
	}

	/**
	 * Called after a layout: tells the listener when the selection has changed since the last
	 * call. selectedView is the child that shows the selected item.
	 */
	protected void checkSelectionChanged(View selectedView) {
		if (mSelectedPosition == mOldSelectedPosition) {
			return;
		}
		mOldSelectedPosition = mSelectedPosition;
		if (mOnItemSelectedListener == null) {
			return;
		}
		if (selectedView == null) {
			mOnItemSelectedListener.onNothingSelected(this);
		} else {
			mOnItemSelectedListener.onItemSelected(this, selectedView, mSelectedPosition,
					mAdapter.getItemId(mSelectedPosition));
		}
	}
}
