package com.selnotix.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * An ImageView that clips its picture to rounded corners (used for the home-page ad pictures).
 */
public class RoundImageView extends ImageView {

	private final Path mPath = new Path();
	private final RectF mRect = new RectF();
	private final float mRadius;

	public RoundImageView(Context context) {
		super(context);
		mRadius = 6 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		mPath.reset();
		mRect.set(0, 0, getWidth(), getHeight());
		mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(mPath);
		super.onDraw(canvas);
		canvas.restore();
	}
}
