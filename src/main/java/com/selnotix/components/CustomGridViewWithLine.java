package com.selnotix.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A full-height grid (see CustomGridView) that draws a thin line under each row and between the
 * cells of a row.
 */
public class CustomGridViewWithLine extends CustomGridView {

	private Paint mPaint = new Paint();

	public CustomGridViewWithLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.LTGRAY);
		mPaint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int columns = getNumColumns();
		for (int i = 0; i < getChildCount(); i++) {
			View cell = getChildAt(i);
			canvas.drawLine(cell.getLeft(), cell.getBottom(), cell.getRight(), cell.getBottom(), mPaint);
			if (columns > 0 && (i + 1) % columns != 0) {
				canvas.drawLine(cell.getRight(), cell.getTop(), cell.getRight(), cell.getBottom(), mPaint);
			}
		}
	}
}
