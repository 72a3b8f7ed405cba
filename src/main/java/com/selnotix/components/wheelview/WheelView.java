package com.selnotix.components.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.selnotix.R;

/**
 * The wheel look for a TosGallery: a wheel background and a bar over the selected row.
 */
public class WheelView extends TosGallery {

	private final Drawable mSelectorBar;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundResource(R.drawable.wheel_bg);
		mSelectorBar = context.getResources().getDrawable(R.drawable.wheel_val);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The bar sits behind the rows at the centre, one row high.
		if (getChildCount() > 0) {
			int rowHeight = getChildAt(0).getHeight();
			mSelectorBar.setBounds(0, (getHeight() - rowHeight) / 2, getWidth(), (getHeight() + rowHeight) / 2);
			mSelectorBar.draw(canvas);
		}
		super.dispatchDraw(canvas);
	}
}
