package com.selnotix.components;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView whose picture is moved with one finger and zoomed with two (pinch). It starts as
 * laid out in XML; the first touch takes over that placement as its matrix.
 */
public class DragImageView extends ImageView {

	private final Matrix mMatrix = new Matrix();
	private final Matrix mStartMatrix = new Matrix();
	private float mStartX, mStartY;
	private float mStartDistance;
	private boolean mZooming;

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (getScaleType() != ScaleType.MATRIX) {
				mMatrix.set(getImageMatrix());
				setScaleType(ScaleType.MATRIX);
			}
			mStartMatrix.set(mMatrix);
			mStartX = event.getX();
			mStartY = event.getY();
			mZooming = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			mStartDistance = distance(event);
			if (mStartDistance > 10f) {
				mStartMatrix.set(mMatrix);
				mZooming = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			mMatrix.set(mStartMatrix);
			if (mZooming && event.getPointerCount() >= 2) {
				float scale = distance(event) / mStartDistance;
				mMatrix.postScale(scale, scale, (event.getX(0) + event.getX(1)) / 2,
						(event.getY(0) + event.getY(1)) / 2);
			} else if (!mZooming) {
				mMatrix.postTranslate(event.getX() - mStartX, event.getY() - mStartY);
			}
			setImageMatrix(mMatrix);
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// the lifted finger ends the zoom; the picture stays where it is until the next touch
			mStartMatrix.set(mMatrix);
			break;
		default:
			break;
		}
		return true;
	}

	private float distance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
