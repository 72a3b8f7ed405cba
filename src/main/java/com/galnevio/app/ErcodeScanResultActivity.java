/*
 * Runs a QR-style scan flow: on creation it immediately opens the capture screen, then shows the
 * returned text or passes it back to the caller. Text that UrlUtils accepts as a URL is returned
 * at once with RESULT_OK under the "result" extra. Other text stays on screen, where a long press
 * opens a popup to copy it or return it as a search result. Back cancels, redo reopens the capture
 * screen, and cancelling a capture also cancels this screen.
 */
package com.galnevio.app;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnotix.BaseActivity;
import com.selnotix.R;
import com.selnotix.controllers.Controller;
import com.selnotix.utils.CommonUtil;
import com.selnotix.utils.UrlUtils;

public class ErcodeScanResultActivity extends BaseActivity implements OnClickListener, OnLongClickListener {
	
	/**
	 * Request code used by both capture launches, in onCreate and on redo; onActivityResult only
	 * reacts to this code.
	 */
	public final static int REQUEST_ERCODECAPTURE = 0x01;

	private PopupWindow mChoiceDialog;
	private TextView tv_result;
	private RelativeLayout mResultLayout;
	private Button bt_back;
	private Button bt_redo;
	private ImageView mWallPaper;
	private LinearLayout mLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ercode_scan_result);
		
		buildComponents();
		
		// The capture starts before any scan result exists, so this screen's result layout is only
		// filled in once a scan succeeds.
		Intent ercodeCaptureIntent = new Intent(this,ErcodeCaptureActivity.class);
		ercodeCaptureIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(ercodeCaptureIntent, REQUEST_ERCODECAPTURE);
	}

	private void buildComponents() {
		mResultLayout = (RelativeLayout) findViewById(R.id.ercode_scan_result);
		tv_result = (TextView)findViewById(R.id.ercode_scanresult_tv_result);
		bt_back = (Button) findViewById(R.id.ercode_scanresult_bt_back);
		bt_redo = (Button) findViewById(R.id.ercode_scanresult_bt_redo);
		
		bt_back.setOnClickListener(this);
		bt_redo.setOnClickListener(this);
		tv_result.setOnClickListener(this);
		tv_result.setOnLongClickListener(this);
		
		//长按选择弹窗的内容视图
		View contentView = LayoutInflater.from(this).inflate(R.layout.ercode_longclick_choice, null);
		//PopuWinow弹窗,所有设置的动作都会反应在自定义的view上
		mChoiceDialog = new PopupWindow(contentView,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		//设置点击空白处可关闭弹窗
		mChoiceDialog.setOutsideTouchable(true);
		//设置是否可获取焦点true,会引起虚拟键盘处理冲突,false大部分时候会影响其他子控件获取焦点的状况
		mChoiceDialog.setFocusable(true);
				
		// The popup is given a background drawable so that touches outside it can dismiss it.
		mChoiceDialog.setBackgroundDrawable(new BitmapDrawable());
		Button bt_copy = (Button) contentView.findViewById(R.id.ercode_scanresult_bt_copy);
		Button bt_search = (Button) contentView.findViewById(R.id.ercode_scanresult_bt_search);
		
		bt_copy.setOnClickListener(this);
		bt_search.setOnClickListener(this);
		
		mWallPaper = (ImageView) findViewById(R.id.mWallPaper);
        mLayout = (LinearLayout) findViewById(R.id.ercode_scanresult_layout);
        initOtherByTheme();
	}
	private void initOtherByTheme() {
        mWallPaper.setImageBitmap(Controller.getInstance().getDefaultskin());
        // An alpha of 30 out of 255 gives only a faint grey tint over the wallpaper.
        mLayout.setBackgroundColor(Color.argb(30, 51,51,51));
        tv_result.setBackgroundResource(R.drawable.day_shape_ercode_result_bg);
        tv_result.setTextColor(Color.DKGRAY);
	}
	
	@Override
	public void onClick(View view) {
		Intent itagain;
		
		switch (view.getId()) {
		case R.id.ercode_scanresult_bt_copy:
			//复制到系统剪贴板
			CommonUtil.clipboardCopy(this, tv_result.getText().toString());
			mChoiceDialog.dismiss();
			break;
			
		case R.id.ercode_scanresult_bt_search:
			Intent searchIntent = new Intent();
			// The text goes back under the same "result" key used for URL results, so the caller
			// reads both paths the same way.
			searchIntent.putExtra("result", tv_result.getText().toString());
			setResult(RESULT_OK,searchIntent);
			finish();
			mChoiceDialog.dismiss();
			break;

		case R.id.ercode_scanresult_bt_back:
			setResult(RESULT_CANCELED);
			finish();
			break;

		case R.id.ercode_scanresult_bt_redo:
			itagain = new Intent(this,ErcodeCaptureActivity.class);
			itagain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivityForResult(itagain, REQUEST_ERCODECAPTURE);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onLongClick(View view) {
		String resultStr = tv_result.getText().toString();
		// Text that is empty or only whitespace opens no popup. Returning true in every case
		// consumes the long press, so no click follows it.
		if (resultStr.trim().length()>0) {
			// Shows the popup below the result text, shifted 30 pixels right and 10 pixels up.
			mChoiceDialog.showAsDropDown(tv_result,30,-10);
		}
		return true;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_ERCODECAPTURE:
			if (resultCode==RESULT_OK) {
				// The capture screen hands back the scanned text under the "result" extra.
				String result = data.getExtras().getString("result");
				tv_result.setText(result);
				
				//如果是网址则直接返回结果
				if (UrlUtils.urlIsValid(result)) {
					Intent valuedUrl = new Intent();
					valuedUrl.putExtra("result", tv_result.getText().toString());
					setResult(RESULT_OK,valuedUrl);
					finish();
				}
				// Non-URL text stays visible and fades in, passing 0.6, 1.0 and 300 to
				// CommonUtil.setAlphaAnim.
				mResultLayout.setVisibility(View.VISIBLE);
				mResultLayout.setAnimation(CommonUtil.setAlphaAnim(0.6f, 1.0f, 300));
			}else if (resultCode==RESULT_CANCELED) {
				setResult(RESULT_CANCELED);
				finish();
			}
			break;

		default:
			break;
		}
	}
}
