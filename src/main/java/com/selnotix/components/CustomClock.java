/*
 * Draws an analog clock for the current time in a fixed GMT+8 zone. The dial and hand bitmaps are
 * decoded when the view is built. Each onDraw turns the time into angles, rotates the canvas about
 * the centre of an area sized by clockbg dimensions, and draws each hand. If the dial bitmap is
 * larger than that area, the whole drawing is scaled down evenly. Nothing in this class schedules
 * redraws, so the hands move only when the view is invalidated. Two static helpers format the
 * current default-zone time as strings.
 */
package com.selnotix.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.selnotix.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Analog clock widget drawn from a dial and hour, minute and second hand images
 */
public class CustomClock extends View { 
	BitmapDrawable bmdHour, bmdMinute, bmdSecond, bmdDial;
	Bitmap mBmpHour, mBmpMinute, mBmpSecond, mBmpDial;

	/**
	 * Field initializers run before the constructor body, so this area size is fixed from
	 * resources when the view is created, and it sets both the centre and the scaling.
	 */
	int availableWidth = (int) this.getResources().getDimension(
			R.dimen.clockbg_width);
	int availableHeight = (int) this.getResources().getDimension(
			R.dimen.clockbg_height);
	int mTempWidth, mTempHeigh;
	int mWidth;
	int mHeigh;
	int centerX;
	int centerY;

	public static final String TIME_ZONE = "GMT+8:00";

	private String sTimeZoneString;
	Paint mPaint;

	public CustomClock(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * reset must run first because the lines after it read the decoded bitmaps.
	 */
	public void init() {
		reset();
		sTimeZoneString = TIME_ZONE;

		mTempWidth = bmdSecond.getIntrinsicWidth();
		mWidth = mBmpDial.getWidth();
		mHeigh = mBmpDial.getHeight();
		// Centre of the resource-sized area, not of the view's measured size.
		centerX = availableWidth / 2;
		centerY = availableHeight / 2;
		mPaint = new Paint();
		mPaint.setColor(Color.BLUE);

	}

	/**
	 * Decodes fresh bitmaps for all four images; the dial size cached by init is not updated here.
	 */
	public void reset() {
		// 时针
		mBmpHour = BitmapFactory.decodeResource(getResources(),
				R.drawable.clock_shizhen);
		bmdHour = new BitmapDrawable(mBmpHour);

		// 分针
		mBmpMinute = BitmapFactory.decodeResource(getResources(),
				R.drawable.clock_fenzhen);
		bmdMinute = new BitmapDrawable(mBmpMinute);

		// 秒针
		mBmpSecond = BitmapFactory.decodeResource(getResources(),
				R.drawable.clock_miaozhen);
		bmdSecond = new BitmapDrawable(mBmpSecond);

		// 表盘
		mBmpDial = BitmapFactory.decodeResource(getResources(),
				R.drawable.clock_bg);
		bmdDial = new BitmapDrawable(mBmpDial);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(sTimeZoneString));
		// HOUR runs 0 to 11, matching the twelve marks of the dial.
		int hour = cal.get(Calendar.HOUR); 

		int minute = cal.get(Calendar.MINUTE);
		int second = cal.get(Calendar.SECOND);

		// The hour hand moves 30 degrees per hour plus a share for elapsed minutes, so 3:30 gives
		// 3 × 30 + 0.5 × 30 = 105 degrees. The minute and second hands move 6 degrees per unit, so
		// the minute hand steps once a minute.
		float hourRotate = hour * 30.0f + ((float) minute / 60.0f) * 30.0f;
		float minuteRotate = minute * 6.0f;
		float secondRotate = second * 6.0f;
		
		boolean scaled = false;
        
        if (availableWidth < mWidth || availableHeight < mHeigh) {
            scaled = true;
            // The smaller ratio keeps the aspect: a 300×200 area and a 400×400 dial give min(0.75,
            // 0.5) = 0.5.
            float scale = Math.min((float) availableWidth / (float) mWidth,
                    (float) availableHeight / (float) mHeigh);
            canvas.save();
            canvas.scale(scale, scale, centerX, centerY);
        }

		// 画表盘
		bmdDial.setBounds(centerX - mWidth / 2, centerY - mHeigh / 2, centerX
				+ mWidth / 2, centerY + mHeigh / 2);
		// The dial is centred on the area's centre at its natural size; when scaling applies it
		// shrinks about that same point.
		bmdDial.draw(canvas);
		
		/**
		 * 画时针
		 */
		mTempWidth = (int) this.getResources().getDimension(
				R.dimen.hour_width);
		mTempHeigh = (int) this.getResources().getDimension(
				R.dimen.hour_height);
		// The hour and minute hands each rotate inside their own save and restore, so their
		// rotation does not carry into the next hand.
		canvas.save();
		canvas.rotate(hourRotate, centerX, centerY);
		// Bounds are centred on the pivot, so the middle of the hand image sits at the dial
		// centre.
		bmdHour.setBounds(centerX - mTempWidth / 2, centerY - mTempHeigh / 2,
				centerX + mTempWidth / 2, centerY + mTempHeigh / 2);
		bmdHour.draw(canvas);
		canvas.restore();

		/**
		 * 画分针
		 */
		mTempWidth = (int) this.getResources().getDimension(
				R.dimen.minute_width);
		mTempHeigh = (int) this.getResources().getDimension(
				R.dimen.minute_height);
		canvas.save();
		canvas.rotate(minuteRotate, centerX, centerY);
		bmdMinute.setBounds(centerX - mTempWidth / 2, centerY - mTempHeigh / 2,
				centerX + mTempWidth / 2, centerY + mTempHeigh / 2);
		bmdMinute.draw(canvas);
		canvas.restore();
		/**
		 * 画秒针
		 */
		mTempWidth = (int) this.getResources().getDimension(
				R.dimen.second_width);
		mTempHeigh = (int) this.getResources().getDimension(
				R.dimen.second_height);
		canvas.rotate(secondRotate, centerX, centerY);
		bmdSecond.setBounds(centerX - mTempWidth / 2, centerY - mTempHeigh / 2,
				centerX + mTempWidth / 2, centerY + mTempHeigh / 2);
		bmdSecond.draw(canvas);
		
		// Returns the canvas to the state saved before scaling.
		if (scaled) {
            canvas.restore();
        }

	}

	/**
	 * Uses the device's default time zone, unlike onDraw, which uses TIME_ZONE; HH gives 24-hour
	 * values from 00 to 23.
	 */
	public static String getHourNow() {
		SimpleDateFormat df = new SimpleDateFormat("HH");
		Date date = new java.util.Date();
		return df.format(date);
	}

	public static String getTimeNow() {
		SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
		Date date = new java.util.Date();
		return df.format(date);
	}

}
