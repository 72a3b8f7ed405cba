/*
 * Drives a pen and eraser settings panel for a drawing screen, built from views already inside the
 * given layout rather than from a window of its own. The constructor finds the views and installs
 * listeners. Each width change or color pick updates the local value, redraws a circular preview
 * and pushes the value to the GraffitiActivity. setPenSetting switches between the pen and eraser
 * sub-panels, and show and dismiss toggle the whole layout while keeping the show flag in step.
 */
package com.selnotix.components.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.selnotix.GraffitiActivity;
import com.selnotix.R;
import com.selnotix.adapter.PenColorSelectorAdapter;

public class GraffitiSettingDialog {
	private LinearLayout mLayout;
	private LinearLayout mLayoutPen;
	private LinearLayout mLayoutEraser;
	private ImageView mPreviewPen;
	private ImageView mPreviewEraser;
	private SeekBar mSeekBarPen;
	private SeekBar mSeekBarEraser;
	private GraffitiActivity mActivity;
	private boolean show = false;

	/**
	 * Both widths start at 8, the width that seek bar progress 0 produces.
	 */
	private int mWidthEraser = 8;
	private int mWidthPen = 8;
	/**
	 * Holds color resource ids, not resolved colors; the same ids go to the grid adapter, to the
	 * preview and to the activity.
	 */
	int[] mColorsPen = new int[] {
		R.color.graffiti_pencolor_00, R.color.graffiti_pencolor_01, 
		R.color.graffiti_pencolor_02, R.color.graffiti_pencolor_03,
		R.color.graffiti_pencolor_04, R.color.graffiti_pencolor_05, 
		R.color.graffiti_pencolor_10, R.color.graffiti_pencolor_11, 
		R.color.graffiti_pencolor_12, R.color.graffiti_pencolor_13,
		R.color.graffiti_pencolor_14, R.color.graffiti_pencolor_15 
	};
	/**
	 * The default pen color is the last entry in the palette.
	 */
	private int mColorPen = mColorsPen[11];
	private GridView mPenGridView;
	private Context mContext;

	public GraffitiSettingDialog(Context context, LinearLayout layout) {
		mContext = context;
		mLayout = layout;
		// The context must be a GraffitiActivity or the cast throws ClassCastException.
		if (mActivity == null) {
			mActivity = (GraffitiActivity) context;
		}
		initComponents();
	}

	public void initComponents(){
		// The seek bar maximum is the preview size minus 8, so progress + 8 spans 8 up to the full
		// preview diameter, e.g. a 48 px preview gives a max of 40 and widths from 8 to 48.
		int defaultWidth = (int) mContext.getResources().getDimension(R.dimen.width_graffiti_preview) - 8;
		mLayoutEraser = (LinearLayout) mLayout.findViewById(R.id.graffiti_erasersetting);
		mPreviewEraser = (ImageView)mLayout.findViewById(R.id.graffiti_img_penpreview_eraser);
		mSeekBarEraser = (SeekBar)mLayout.findViewById(R.id.graffiti_seekbar_eraser);
		mSeekBarEraser.setMax(defaultWidth);
		// Draws the starting preview before any listener has fired.
		setPenWidthPreview(mWidthEraser, R.color.color_black, mPreviewEraser);
		mSeekBarEraser.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {}

			public void onStartTrackingTouch(SeekBar seekBar) {}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Runs for both user drags and programmatic changes, and each one is pushed
				// straight to the activity.
				mWidthEraser = progress + 8;
				setPenWidthPreview(progress + 8, R.color.color_black, mPreviewEraser);
				mActivity.setEraserWidth(mWidthEraser);
			}
		});

		mLayoutPen = (LinearLayout) mLayout.findViewById(R.id.graffiti_pensetting);
		mPreviewPen = (ImageView)mLayout.findViewById(R.id.graffiti_img_penpreview);
		mSeekBarPen = (SeekBar)mLayout.findViewById(R.id.graffiti_seekbar);
		mSeekBarPen.setMax(defaultWidth);
		setPenWidthPreview(mWidthPen, mColorPen, mPreviewPen);
		mSeekBarPen.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			public void onStopTrackingTouch(SeekBar seekBar) {}

			public void onStartTrackingTouch(SeekBar seekBar) {}

			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				mWidthPen = progress + 8;
				setPenWidthPreview(progress + 8, mColorPen, mPreviewPen);
				mActivity.setPenWidth(mWidthPen);
			}
		});
		
		mPenGridView = (GridView) mLayout.findViewById(R.id.graffiti_pen_gridview);
		PenColorSelectorAdapter adapter = new PenColorSelectorAdapter(mContext, mColorsPen);
		mPenGridView.setAdapter(adapter);
		mPenGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			    // The clicked position indexes mColorsPen directly, so the adapter must list the
			    // colors in the same order.
			    mColorPen = mColorsPen[position];
				// The preview is redrawn with the current pen width so only its color changes.
				setPenWidthPreview(mWidthPen, mColorPen, mPreviewPen);
			    mActivity.setPenColor(mColorPen);
			}
		});
	}

	/**
	 * Builds a fresh preview bitmap on each call: a full-size disk in the item background color,
	 * with a disk of diameter progress in the given color centered on top. The color argument is a
	 * resource id that is resolved here.
	 */
	private void setPenWidthPreview(int progress, int color, ImageView img){
		int defaultWidth = (int) mContext.getResources().getDimension(R.dimen.width_graffiti_preview);
		Bitmap bitmapBg = Bitmap.createBitmap(defaultWidth, defaultWidth, Bitmap.Config.ARGB_8888);
		Bitmap bitmap2 = Bitmap.createBitmap(bitmapBg.getWidth(), bitmapBg.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap2);
		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL); 
		paint.setAntiAlias(true);
		paint.setColor(mContext.getResources().getColor(R.color.graffiti_pencolor_itemview_bg));
		canvas.drawCircle(defaultWidth / 2, defaultWidth / 2, defaultWidth / 2, paint);
		paint.setColor(mContext.getResources().getColor(color));
		// A radius of progress / 2 makes the disk's diameter equal the stroke width, so at the
		// maximum width it covers the background disk.
		canvas.drawCircle(defaultWidth / 2, defaultWidth / 2, progress / 2, paint);
		img.setImageBitmap(bitmap2);
	}

	/**
	 * True shows the pen panel and false shows the eraser panel; exactly one of the two is
	 * visible.
	 */
	public void setPenSetting(boolean set) {
		mLayoutPen.setVisibility(set ? View.VISIBLE : View.GONE);
		mLayoutEraser.setVisibility(set ? View.GONE : View.VISIBLE);
	}
	
	public void show() {
		mLayout.setVisibility(View.VISIBLE);
		// The flag tracks visibility only when it is changed through show and dismiss, and isShow
		// reports it.
		show = true;
	}

	public void dismiss() {
		mLayout.setVisibility(View.GONE);
		show = false;
	}
	
	public int getPenWidth(){
		return mWidthPen;
	}
	
	public int getPenColor(){
		return mColorPen;
	}

	public boolean isShow() {
		return show;
	}
}
