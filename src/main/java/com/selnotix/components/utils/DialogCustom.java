/*
 * Builds the web view's long-press menu from four buttons whose visibility and labels depend on
 * what was pressed: a link, an image, or other text. prepareUIAndShow stores the mark and URLs,
 * sets up the buttons and shows the dialog. onClick acts on the button id together with mMark and
 * then dismisses. A URL that fails UrlUtils.urlIsValid forces the other-text mode whatever mark
 * was passed. The text choice selects the word under the finger with script run in Controller's
 * current web view.
 */
package com.selnotix.components.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.Button;

import com.selnotix.MainActivity;
import com.selnotix.R;
import com.selnotix.components.CustomWebView;
import com.selnotix.controllers.Controller;
import com.selnotix.runnable.SavePictureTask;
import com.selnotix.utils.CommonUtil;
import com.selnotix.utils.FileUtils;
import com.selnotix.utils.UrlUtils;

import java.io.File;

import org.json.JSONException;
import org.json.JSONTokener;

/**
* 定制化的dialog
*/
public class DialogCustom extends Dialog implements android.view.View.OnClickListener{
	public final static int WVLONGCLICK_LINK = 0;
	public final static int WVLONGCLICK_PIC = 1;
	public final static int WVLONGCLICK_OTHER = 2;

	private View mView;
	private Button mBtn0, mBtn1, mBtn2, mBtn3;
	/**
	 * Rewritten by prepareUIAndShow, and forced to WVLONGCLICK_OTHER when the URL is not valid.
	 */
	private int mMark = 0;//标识，对应上面三个量
	private MainActivity mActivity;

	private String mPicUrl = "";//长按查看的图片链接
	private String mUrl = "";//长按查看的链接
	
	public DialogCustom(Context context, int theme){
		super(context, theme);
		// The cast requires the context to be a MainActivity.
		this.mActivity = (MainActivity)context;
		buildComponents();
	}

	//窗口创建
    private void buildComponents() {
    	mView = getLayoutInflater().inflate(R.layout.dialog_longclick_custom, null);
    	mBtn0 = (Button) mView.findViewById(R.id.custom_dialog_item0);
    	mBtn1 = (Button) mView.findViewById(R.id.custom_dialog_item1);
    	mBtn2 = (Button) mView.findViewById(R.id.custom_dialog_item2);
    	mBtn3 = (Button) mView.findViewById(R.id.custom_dialog_item3);
    	
    	mBtn0.setOnClickListener(this);
    	mBtn1.setOnClickListener(this);
    	mBtn2.setOnClickListener(this);
    	mBtn3.setOnClickListener(this);

        this.setContentView(mView);
        this.setCanceledOnTouchOutside(true);
    }
    
    /**
     * 创建显示前调用
     * @param mark 长按标识，对应上面3个量
     */
    public void prepareUIAndShow(int mark, String url, String picUrl){
    	mMark = mark;
    	mUrl = url;
    	mPicUrl = picUrl;
    	// The URL check decides the layout: an image press with an invalid url falls into the
    	// other-text branch below.
    	if (UrlUtils.urlIsValid(url)) {
			//长按链接和图片，设置菜单
    		mBtn0.setVisibility(View.VISIBLE);
    		mBtn1.setVisibility(View.VISIBLE);
    		if (mark==WVLONGCLICK_LINK) {
				//长按链接
    			mBtn2.setText(mActivity.getString(R.string.customdialog_itemtext_copylink));
				mBtn3.setText(mActivity.getString(R.string.customdialog_itemtext_selectandcopy));
			}else{
				//长按图片
				mBtn2.setText(mActivity.getString(R.string.customdialog_itemtext_savepic));
				mBtn3.setText(mActivity.getString(R.string.customdialog_itemtext_scanpic));
			}
    		// In the link case button 3 is hidden, which is why onClick does nothing for it.
    		if (mMark == WVLONGCLICK_PIC) {
				//只有长按图片时才显示菜单项3
    			mBtn3.setVisibility(View.VISIBLE);
    		}else{
    			mBtn3.setVisibility(View.GONE);
    		}
		} else {
			//长按非链接非图片(其他文字)
			mMark = WVLONGCLICK_OTHER;
			mBtn0.setVisibility(View.GONE);
			mBtn1.setVisibility(View.GONE);
			mBtn2.setText(mActivity.getString(R.string.customdialog_itemtext_selectandcopy));
			mBtn3.setText(mActivity.getString(R.string.customdialog_itemtext_fontsize));
			mBtn3.setVisibility(View.VISIBLE);
		}
    	show();
    }
    
	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
			// Buttons 0 and 1 are visible only when the URL passed the validity check.
			case R.id.custom_dialog_item0: //菜单项0,在新的后台标签中打开链接
				mActivity.onOpenWebsiteInBackground(mUrl);
				break;
			case R.id.custom_dialog_item1: //在新标签中打开链接
				mActivity.onCreateWebview(mUrl);
				break;
			case R.id.custom_dialog_item2:
				if (mMark == WVLONGCLICK_LINK) {
					//复制链接
					CommonUtil.clipboardCopy(mActivity, mUrl);
					CommonUtil.showToast(mActivity, R.string.toast_msg_content_copy_already, 2000);
				}else if(mMark == WVLONGCLICK_PIC){
					//保存图片
					if (FileUtils.isSDCardMounting()) {
						// The picture is saved to the temp directory under a generated name;
						// SavePictureTask gets {source URL, destination path} and runs in the
						// background.
						String savePath = FileUtils.getTempPath() + File.separator + CommonUtil.createSavePicName(null);
						SavePictureTask savePictureTask=new SavePictureTask(mActivity);
						savePictureTask.execute(new String[]{mPicUrl,savePath});
					} else {
						CommonUtil.showToast(mActivity, R.string.toast_sdcark_not_mounting, 2000);
					}					
				}else{
					//选择并复制：页面选中手指下的词，复制到剪贴板
					CustomWebView web = Controller.getInstance().getCurrentWebView();
					// The script turns the stored touch point from device pixels into CSS pixels
					// by dividing by devicePixelRatio times the visual-viewport scale and adding
					// the viewport offset. Example: mTouchX 300 with ratio 3 and scale 1 gives
					// 100. It then selects the word at that caret and returns its text, or an
					// empty string when no caret range exists.
					web.evaluateJavascript("(function(){var v=window.visualViewport,k=devicePixelRatio*(v?v.scale:1),"
							+ "r=document.caretRangeFromPoint(" + web.mTouchX + "/k+(v?v.offsetLeft:0)," + web.mTouchY
							+ "/k+(v?v.offsetTop:0)),s=getSelection();if(!r)return '';s.removeAllRanges();s.addRange(r);"
							+ "s.modify('move','forward','character');s.modify('move','backward','word');"
							+ "s.modify('extend','forward','word');return s.toString();})()", new ValueCallback<String>() {
						@Override
						public void onReceiveValue(String value) {
							try {
								// evaluateJavascript returns the result JSON-encoded, so the
								// tokenizer unquotes it. A null result becomes "null" and then
								// JSONObject.NULL, which is not a String, so nothing is copied.
								Object text = new JSONTokener(String.valueOf(value)).nextValue();
								// Empty or whitespace-only selections are not copied and show no
								// toast.
								if (text instanceof String && ((String) text).trim().length() > 0) {
									CommonUtil.clipboardCopy(mActivity, ((String) text).trim());
									CommonUtil.showToast(mActivity, R.string.toast_msg_content_copy_already, 2000);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}
				break;
			case R.id.custom_dialog_item3:
				//菜单项3： 
				if(mMark == WVLONGCLICK_LINK){
					//长按链接时无操作
				}else if(mMark == WVLONGCLICK_PIC){
					//查看图片
					mActivity.onTurnUrl(mPicUrl != null ? mPicUrl : mUrl);
				}else{
					mActivity.fontSizeSettingDialog.prepareUIAndShow(false);
				}
				break;
			default:
				break;
		}
		// Runs right after each button, while the text-copy callback may still arrive later.
		dismiss();
	}
}
