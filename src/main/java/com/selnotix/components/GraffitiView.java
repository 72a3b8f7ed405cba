/*
 * Records finger strokes as paths and renders them through two same-sized ARGB bitmaps, a floor
 * layer and a surface layer, each with its own Canvas. Each touch gesture builds a new Path and
 * pairs it with the current Paint in a DrawPath. On release that record is appended to a static
 * list under the key "pen" or "eraser", and undo drops the last record and replays the rest onto a
 * fresh floor bitmap. The width and color setters switch between pen and eraser mode, rebuild the
 * paint, and copy the surface layer onto the floor. setGraffitiArea has to run before the first
 * draw or touch, because onDraw and the touch handlers use its bitmaps and canvases without
 * checks.
 */
package com.selnotix.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.selnotix.R;
import com.selnotix.controllers.Controller;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 画图控件，画笔内容与橡皮擦内容分别绘制在两张bitmap上
 */
public class GraffitiView extends View {
	/** 橡皮擦的粗细 */
	private int mEraserWidth = 8;
	/** 画笔粗细 */
	private int mPaintWidth = 8;
	/** 当前画笔颜色 */
	private int mPaintColor;

	/** 是否是橡皮擦 */
	private boolean mIsEraser;
	/**
	 * The stroke in progress: a new one is made on each ACTION_DOWN, and it is set to null after
	 * ACTION_UP, which is why onDraw tests it for null.
	 */
	private Path mPath;
	private Paint mPaint;
	/**
	 * The last touch point, used as the control point of the next quadTo segment.
	 */
	private float mX, mY;
	/** 触摸点坐标 */
	private Point mEventPoint = new Point();
	private Bitmap mFloorBitmap;
	private Bitmap mSurfaceBitmap;
	private Paint mBitmapPaint;
	private Canvas mFloorCanvas;
	private Canvas mSurfaceCanvas;
	/** 存储画图的路径 */
	private static List<Map<String, DrawPath>> savePaths;
	// 用来存储path和paint，存入savePaths
	private DrawPath dp;

	public GraffitiView(Context context) {
		super(context);
		init(context);
	}

	public GraffitiView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GraffitiView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		mPaintColor = getResources().getColor(R.color.graffiti_pencolor_15);

		mPath = new Path();

		mBitmapPaint = new Paint(Paint.DITHER_FLAG);
		// savePaths is static, so this assignment replaces the undo history shared by every
		// GraffitiView instance.
		savePaths = new ArrayList<Map<String, DrawPath>>();// 涂鸦的记录(undo用)
		resetPaint(false);
	}

	/** 设置截取背景 */
	public void setTakeScreen() {
		Bitmap newb = Controller.getInstance().getGraffitiBg();

		Drawable drawable = new BitmapDrawable(newb);
		setBackgroundDrawable(drawable);
	}

	/** 初始画笔 */
	public void resetPaint(boolean isEraser) {
		// Each call makes a new Paint object, so DrawPath records captured earlier keep the width,
		// color and mode they were drawn with, and undo replays them that way.
		mPath = new Path();
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		if (isEraser) {
			mPaint.setColor(Color.BLUE);
			mPaint.setAlpha(0);
			mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

			mPaint.setDither(true);
			mPaint.setStrokeWidth(mEraserWidth);

			// CLEAR 清除绘制区域的像素
			Xfermode xFermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
			// This replaces the SRC_IN mode set above, so eraser strokes use CLEAR, which makes
			// the covered pixels of the target bitmap fully transparent.
			mPaint.setXfermode(xFermode);
		} else {
			// setColor below also sets alpha from mPaintColor, so pen opacity comes from the color
			// itself.
			mPaint.setAlpha(1);
			mPaint.setStrokeWidth(mPaintWidth);
			mPaint.setColor(mPaintColor);
		}
	}

	int mWidth, mHeight;

	/** 设置画图区域 */
	public void setGraffitiArea(int width, int height) {
		// The size is kept because redrawOnBitmap recreates both bitmaps at this size;
		// Bitmap.createBitmap throws IllegalArgumentException when width or height is zero or
		// negative.
		mWidth = width;
		mHeight = height;
		mFloorBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);// 设置位图的宽高
		mFloorCanvas = new Canvas(mFloorBitmap);// 在位图上创建画布
		mSurfaceBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);// 设置位图的宽高
		mSurfaceCanvas = new Canvas(mSurfaceBitmap);// 在位图上创建画布
		mSurfaceCanvas.drawColor(Color.TRANSPARENT);// 设置透明
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawBitmap(mFloorBitmap, 0, 0, null);
		// 1,擦除
		if (mIsEraser) {
			if (mPath != null) {
				mFloorCanvas.drawPath(mPath, mPaint);// 将path的内容画到画布上，内容变化，
				canvas.drawBitmap(mFloorBitmap, 0, 0, null);
			}
		} else {// 2，涂鸦
			if (mPath != null) {
				mSurfaceCanvas.drawPath(mPath, mPaint);// 将path的内容画到画布上，内容变化，
				canvas.drawBitmap(mSurfaceBitmap, 0, 0, null);
				canvas.drawPath(mPath, mPaint);
			}
		}
	}

	/** 手指按下---开始记录操作路径 */
	private void onTouchDown(Point point) {
		mPath.moveTo(point.x, point.y);
		mX = point.x;
		mY = point.y;
	}

	/** 手指移动---按照方向画出路径 */
	private void onTouchMove(Point point) {
		// Each segment curves from the last point toward the midpoint of the last and new points.
		// Example: from (10,10) to (20,14) it adds quadTo(10,10,15,12), then stores (20,14).
		float dx = Math.abs(point.x - mX);
		float dy = Math.abs(point.y - mY);
		if (dx > 0 || dy > 0) {
			mPath.quadTo(mX, mY, (point.x + mX) / 2, (point.y + mY) / 2);
			mX = point.x;
			mY = point.y;
		} else if (dx == 0 || dy == 0) {
			mPath.quadTo(mX, mY, (point.x + 1 + mX) / 2, (point.y + 1 + mY) / 2);
			mX = point.x + 1;
			mY = point.y + 1;
		}

	}

	/** 手指抬起---结束记录操作路径 */
	private void onTouchUp() {
		// Closes the last half segment left open by the midpoint scheme.
		mPath.lineTo(mX, mY);
		// Each record is a single-entry map, which redrawOnBitmap relies on when it reads the
		// first key.
		Map<String, DrawPath> tempMap = new HashMap<String, DrawPath>();

		// 当手指按下时，会创建新的DrawPath对象，mPath引用会指向新对象
		if (mIsEraser) {
			// 画到surface上
			mSurfaceCanvas.drawPath(mPath, mPaint);
			tempMap.put("eraser", dp);

			Log.e("记录", "type = eraser");
		} else {
			// 画到floor上
			mFloorCanvas.drawPath(mPath, mPaint);
			tempMap.put("pen", dp);

			Log.e("记录", "type = pen");
		}
		savePaths.add(tempMap);

		mPath = null;// 清空当前路径

		// surface上的内容先画到floor上
		mFloorCanvas.drawBitmap(mSurfaceBitmap, 0, 0, null);
	}

	/** 触摸事件 */
	public boolean onTouchEvent(MotionEvent event) {
		// Coordinates are truncated to int.
		mEventPoint.set((int) event.getX(), (int) event.getY());

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// dp.paint points at the Paint current at finger-down; later setters build a new
				// Paint and leave this record unchanged.
				mPath = new Path();
				dp = new DrawPath();
				dp.path = mPath;
				dp.paint = mPaint;
				onTouchDown(mEventPoint);
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				onTouchMove(mEventPoint);

				mSurfaceBitmap.eraseColor(Color.TRANSPARENT);// 将mSurfaceBitmap所有像素设置为透明
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				onTouchUp();
				invalidate();
				break;
		}
		// Returns true for every action so the view keeps receiving the gesture; action codes
		// other than the three cases change nothing.
		return true;
	}

	/** 撤销涂鸦--删除上次位置 */
	public void undo() {
		// When the list is empty this does nothing.
		if (savePaths != null && savePaths.size() > 0) {
			savePaths.remove(savePaths.size() - 1);
			redrawOnBitmap();
			Log.e("剩余", "leave：" + savePaths.size());
		}

	}

	/** 更新涂鸦内容 */
	private void redrawOnBitmap() {
		// Both layers are rebuilt from scratch and every remaining record is replayed in order
		// onto the floor, where pen strokes were drawn and erased.
		mFloorBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		mFloorCanvas.setBitmap(mFloorBitmap);
		mSurfaceBitmap = Bitmap.createBitmap(mWidth, mHeight, Bitmap.Config.ARGB_8888);
		mSurfaceCanvas.setBitmap(mSurfaceBitmap);

		for (Map<String, DrawPath> map : savePaths) {
			// Both kinds replay on the floor in recorded order, so an eraser record with CLEAR
			// removes pen pixels drawn before it.
			if (map.keySet().iterator().next().equals("eraser")) {
				mFloorCanvas.drawPath(map.get("eraser").path, map.get("eraser").paint);
			} else if (map.keySet().iterator().next().equals("pen")) {
				mFloorCanvas.drawPath(map.get("pen").path, map.get("pen").paint);
			}
		}
		invalidate();
	}

	/** 设置橡皮的粗细  */
	public void setEraserWidth(int width) {
		mIsEraser = true;
		// A width of zero or less keeps the previous eraser width, but the view still switches to
		// eraser mode.
		if (width > 0) {
			mEraserWidth = width;
		}
		resetPaint(true);
		// 将mSurfaceBitmap图层上的内容画到mFloorBitmap图层上
		mFloorCanvas.drawBitmap(mSurfaceBitmap, 0, 0, null);
	}

	/** 设置画笔粗细 */
	public void setStrokeWidth(int width) {
		mIsEraser = false;
		if (width > 0) {
			mPaintWidth = width;
		}
		resetPaint(false);
		// 将mSurfaceBitmap图层上的内容画到mFloorBitmap图层上
		mFloorCanvas.drawBitmap(mSurfaceBitmap, 0, 0, null);
	}
	
	/** 设置画笔颜色 */
	public void setColor(int color) {
		mIsEraser = false;
		mPaintColor = color;
		resetPaint(false);
		// 将mSurfaceBitmap图层上的内容画到mFloorBitmap图层上
		mFloorCanvas.drawBitmap(mSurfaceBitmap, 0, 0, null);
	}

	@SuppressWarnings("unused")
	private class DrawPath {
		public Path path;
		public Paint paint;
	}
}
