/*
 * Runs a full-screen drawing screen over a background bitmap taken from Controller, with pen,
 * eraser, undo, save, share and cancel buttons all routed through one click listener. The pen and
 * eraser radio buttons carry string tags, "1" for the active tool and "0" for the other: the first
 * tap on a tool selects it, and a second tap shows or hides the shared settings panel in pen or
 * eraser mode. The panel calls back into setPenWidth, setPenColor and setEraserWidth, which pass
 * values on to the drawing view. Save and share both capture the layout to external storage, and
 * share returns the saved path to the caller as an activity result.
 */
package com.selnotix;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.baidu.mobstat.StatService;
import com.selnotix.components.GraffitiView;
import com.selnotix.components.utils.GraffitiSettingDialog;
import com.selnotix.controllers.Controller;
import com.selnotix.utils.CommonUtil;
import com.selnotix.utils.FileUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GraffitiActivity extends BaseActivity{
	
	/**
	 * Settings panel wrapped around the graffiti_setting layout; it is public so code holding this
	 * activity can reach it.
	 */
	public GraffitiSettingDialog mGraffitiSetting;
	private RadioButton  mRBtnPen, mRBtnEraser;
	GraffitiView mGraffitiView;
	private Button mBtnSave, mBtnCancel, mBtnUndo;
	private LinearLayout mBtnShare, mGraffitiSettingView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.graffiti_layout);
		setRequestedOrientation( Controller.getInstance().isLandscape()?ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE:ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT );
		prepareGraffitiView();
	}
	
	private void prepareGraffitiView() {
		mRBtnPen = (RadioButton) findViewById( R.id.graffiti_btn_pen );
		mRBtnEraser = (RadioButton) findViewById( R.id.graffiti_btn_eraser );
		mBtnSave = (Button) findViewById( R.id.graffiti_btn_save );
		mBtnShare = (LinearLayout) findViewById( R.id.graffiti_btn_share );
		mBtnCancel = (Button) findViewById( R.id.graffiti_btn_cancel );
		mBtnUndo = (Button) findViewById( R.id.graffiti_btn_undo );
		mRBtnPen.setOnClickListener(clickEvent);
		mRBtnEraser.setOnClickListener(clickEvent);
		mBtnUndo.setOnClickListener(clickEvent);
		mBtnSave.setOnClickListener(clickEvent);
		mBtnShare.setOnClickListener(clickEvent);
		mBtnCancel.setOnClickListener(clickEvent);
		// Tags record which tool is active ("1") and start with the pen selected; the click
		// handler reads and flips them.
		mRBtnPen.setTag("1");
		mRBtnEraser.setTag("0");
		mGraffitiSettingView = (LinearLayout) findViewById( R.id.graffiti_setting );
		mGraffitiSetting = new GraffitiSettingDialog(this,mGraffitiSettingView);
		mGraffitiSettingView.setOnClickListener( clickEvent );
		DisplayMetrics dm = new DisplayMetrics();  
		 getWindowManager().getDefaultDisplay().getMetrics(dm);  
		int paintWidth = dm.widthPixels;  
		// The drawing area height is the screen height minus the top bar dimension taken twice,
		// e.g. 1280 - 48 - 48 = 1184 px if that dimension resolves to 48 px.
		int paintHeight = dm.heightPixels - (int)getResources().getDimension( R.dimen.height_graffiti_topbar) -(int)getResources().getDimension( R.dimen.height_graffiti_topbar);
        mGraffitiView = (GraffitiView) findViewById( R.id.graffiti_paintarea );
        mGraffitiView.setGraffitiArea(paintWidth, paintHeight);
        ImageView bgImageView = (ImageView) findViewById( R.id.graffiti_bg );
        bgImageView.setImageBitmap(Controller.getInstance().getGraffitiBg());
	}
	
	private View.OnClickListener  clickEvent = new View.OnClickListener() {
		@SuppressLint("DefaultLocale")
		@Override
		public void onClick(View v) {
			switch( v.getId() ) {
			// Saving needs mounted external storage; on success the toast shows the saved path and
			// the screen closes, otherwise it stays open.
			case R.id.graffiti_btn_save:
				if(FileUtils.isSDCardMounting()) {
					String filePath = saveGraffitiObject();
					CommonUtil.showToast( GraffitiActivity.this, getResources().getString( R.string.toast_msg_sdcard_success )+filePath, 2000 );
					finish();
				}else{
					CommonUtil.showToast( GraffitiActivity.this, R.string.toast_msg_sdcard_invalid, 2000 );
				}
				break;
			// Share saves first so there is a file path to hand back.
			case R.id.graffiti_btn_share:
				if(FileUtils.isSDCardMounting()) {
					String filePath = saveGraffitiObject();
					shareGraffitiObject(filePath);
				}else{
					CommonUtil.showToast( GraffitiActivity.this, R.string.toast_msg_sdcard_invalid, 2000 );
				}
				break;
			case R.id.graffiti_btn_cancel:
				GraffitiActivity.this.finish();
				break;
			// A tap on the panel's own background view closes it.
			case R.id.graffiti_setting:
				mGraffitiSetting.dismiss();
				break;
			// Switching from the eraser closes a panel left open for it, then the drawing view is
			// told to use the pen.
			case R.id.graffiti_btn_pen:
				if( mRBtnEraser.getTag().toString().equals("1") ) {
					mGraffitiSetting.dismiss();
				}
				mGraffitiView.setStrokeWidth(-1);
				mRBtnEraser.setTag("0");
				// The first tap only selects the pen; a tap while the pen is already selected
				// toggles the panel in pen mode.
				if( mRBtnPen.getTag().toString().equals("0") ) {
					mRBtnPen.setTag("1");
					
				} else if( mRBtnPen.getTag().toString().equals("1") ) {
					if( mGraffitiSetting.isShow() == false ) {
						mGraffitiSetting.setPenSetting(true);
						mGraffitiSetting.show();
					} else {
						mGraffitiSetting.dismiss();
					}
				}
				break;
			// Mirrors the pen case: leaving the pen closes its panel, the first tap selects the
			// eraser, and a later tap toggles the panel in eraser mode.
			case R.id.graffiti_btn_eraser:
				if( mRBtnPen.getTag().toString().equals("1") ) {
					mGraffitiSetting.dismiss();
				}
				mGraffitiView.setEraserWidth(-1);
				mRBtnPen.setTag("0");
				if( mRBtnEraser.getTag().toString().equals("0") ) {
					mRBtnEraser.setTag("1");
				} else if( mRBtnEraser.getTag().toString().equals("1") ) {
					if( mGraffitiSetting.isShow() == false ) {
						mGraffitiSetting.setPenSetting(false);
						mGraffitiSetting.show();
					} else {
						mGraffitiSetting.dismiss();
					}
				}
				break;
			// The panel is closed before the last stroke is undone.
			case R.id.graffiti_btn_undo:
				mGraffitiSetting.dismiss();
				mGraffitiView.undo();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * 重置画笔宽度
	 * @param width
	 */
	public void setPenWidth( int width ) {
		mGraffitiView.setStrokeWidth( width );
	}
	/**
	 * 重置颜色
	 * @param color
	 */
	public void setPenColor( int color ) {
		// The argument is a color resource id, resolved here into an ARGB color.
		mGraffitiView.setColor( getResources().getColor( color ) );
	}
	/**
	 * 设置橡皮檫宽度
	 * @param width
	 */
	public void setEraserWidth( int width ) {
		mGraffitiView.setEraserWidth( width );
	}
	
	@SuppressLint("SimpleDateFormat")
	private String saveGraffitiObject() {
		// The file name is the current time to the second in 14 digits, year first.
		SimpleDateFormat   formatter   =   new   SimpleDateFormat   ("yyyyMMddHHmmss");
		String   dateTime   =   formatter.format(new Date()); 
		// Captures the whole graffiti_layout view, so the background image is saved together with
		// the strokes.
		return FileUtils.savePicture( findViewById( R.id.graffiti_layout ), dateTime, 0 );
	}
	
	private void shareGraffitiObject(String filePath) { 
		 // The caller must read the "path" extra under result code 9 to get the saved image.
		 Intent intent = new Intent(); 
		 intent.putExtra("path",filePath);
		 setResult(9, intent); 
		 finish(); 
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		// StatService page tracking needs the onResume call paired with the onPause call below.
		StatService.onResume( this );
	}
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause( this );
	}
}
