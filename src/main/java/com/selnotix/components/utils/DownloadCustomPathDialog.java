/*
 * Asks for a file name before a download and then starts it. The dialog opens at the top of the
 * screen. prepareUIAndShow fills the name from the link, or uses the given name and marks the
 * download as an app update. startDownload checks the name and the SD card, builds a DownloadInfo
 * and picks a local file name that does not clash. It then registers a DownloadItem with
 * Controller and starts it. startDownload is public, so callers can pass a link and name directly
 * without the edit box.
 */
package com.selnotix.components.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selnotix.MainActivity;
import com.selnotix.R;
import com.selnotix.controllers.Controller;
import com.selnotix.download.DownloadItem;
import com.selnotix.download.entity.DownloadInfo;
import com.selnotix.download.utils.DownloadUtils;
import com.selnotix.utils.CommonUtil;
import com.selnotix.utils.FileUtils;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
* Dialog，类似"保存到桌面"的Dialog
*/
public class DownloadCustomPathDialog extends Dialog implements android.view.View.OnClickListener{
	private View mView;
	private MainActivity mActivity;
	private EditText mEdtName;
	private Button mBtnCancel, mBtnConfirm;
	/**
	 * Shorter screen side, e.g. 1080x1920 gives 1080, used as the dialog width.
	 */
	private int menuWidth;
	private String mDownloadLink;
	private boolean mIsUpdateAPP = false;

	public DownloadCustomPathDialog(Context context, int theme){
		super(context, theme);
		// The cast requires the context to be a MainActivity.
		this.mActivity = (MainActivity)context;
		buildComponents();
	}

	//窗口创建
    private void buildComponents() {
    	mView = LayoutInflater.from(mActivity).inflate(R.layout.download_custompath, null);
    	mEdtName = (EditText) mView.findViewById(R.id.download_custompath_name);
    	mBtnCancel = (Button) mView.findViewById(R.id.download_custompath_cancel);
    	mBtnConfirm = (Button) mView.findViewById(R.id.download_custompath_confirm);

    	mBtnCancel.setOnClickListener(this);
    	mBtnConfirm.setOnClickListener(this);
    	
    	//顶部下拉，窗口尺寸不大，并且只有确定和取消
        int m = Controller.getInstance().getWindowW();
        int n = Controller.getInstance().getWindowH();
        menuWidth = m;
        if(m > n){
        	menuWidth = n;
        }
        LinearLayout.LayoutParams layoutParam = new  LinearLayout.LayoutParams(menuWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setContentView(mView, layoutParam);
        Window dialogWindow = this.getWindow();
        //动画
        dialogWindow.setWindowAnimations(R.style.StyleTopMenu);
        dialogWindow.setGravity(Gravity.TOP);
    	mView.setFocusableInTouchMode(true);
    }
    
    public void prepareUIAndShow(String downloadLink,String fileName){
    	mView.setBackgroundResource(R.color.daycolor_system_bottommenu_bg);
    	mDownloadLink = downloadLink;
    	// Shown before the text is set, then the edit box takes focus and the soft keyboard is
    	// opened for it.
    	show();
    	if (fileName == null) {
    		// With no name given, the default comes from DownloadUtils.getFileName on the link.
    		mEdtName.setText(DownloadUtils.getFileName(mDownloadLink));
    		mIsUpdateAPP = false;
		}else{
			mEdtName.setText(fileName);
			// A given file name marks this as an app update, until the dialog is shown without one.
			mIsUpdateAPP = true;
		}
    	mEdtName.requestFocus();
    	CommonUtil.showSystemKeyBoardByDialog(mActivity, mEdtName);
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.download_custompath_cancel:
				CommonUtil.hideSystemKeyBoard(mActivity, mEdtName);
				dismiss();
				break;
			case R.id.download_custompath_confirm:
				// Nulls mean: keep the link from prepareUIAndShow, read the name from the edit
				// box, and rely on mIsUpdateAPP for the update flag.
				startDownload(null,null,false);
				break;
			default:
				break;
		}
	}
	
	public void startDownload(String downloadLink,String downloadName,boolean isUpdateAPP){
		// A null link keeps the one stored by prepareUIAndShow.
		if (downloadLink != null) {
			mDownloadLink = downloadLink;
		}
		
		String name = downloadName == null ? mEdtName.getText().toString() : downloadName;
		// A blank name or an unmounted card shows a toast and returns, leaving the dialog open and
		// starting nothing.
		if (name.trim().length() <= 0) {
			CommonUtil.showToast(mActivity, mActivity.getString(R.string.download_custom_path_hint), 2000);
			return;
		} else if (!FileUtils.isSDCardMounting()) {
			CommonUtil.showToast(mActivity, mActivity.getString(R.string.toast_sdcark_not_mounting), 2000);
			return;
		}
		CommonUtil.hideSystemKeyBoard(mActivity, mEdtName);

		String localpath = FileUtils.getDownloadPath();
		if (localpath.trim().length() <= 0) {
			localpath = FileUtils.getDownloadPath();
		}
		
		DownloadInfo downloadInfo = new DownloadInfo();
		downloadInfo.setPath(mDownloadLink);
		downloadInfo.setFilename(name);
		downloadInfo.setLocalpath(localpath + File.separator + downloadInfo.getFilename());
		downloadInfo.setTaskid(DownloadUtils.getTaskId());
		// Example: if "a.b.apk" exists, splitting on dots gives the extension "apk" and the rest
		// "a.b", trying "a.b(0).apk", then "(1)" and so on up to "(199)". A dotless name like
		// "readme" gets no extension, giving "readme(0)". If all 200 exist, the "(199)" name is
		// used.
		if (new File(downloadInfo.getLocalpath()).exists()) {
			//文件已存在，就在文件名后加序号
			int i;
			for (i = 0; i < 200; i++) {
				String[] split = name.split("\\.");
				String[] split2 = name.split("\\." + split[split.length - 1]);
				downloadInfo.setFilename(split2[0] + "("+i+")" + (split.length > 1 ? "." + split[split.length - 1] : ""));
				downloadInfo.setLocalpath(localpath + File.separator + downloadInfo.getFilename());
				if (!new File(downloadInfo.getLocalpath()).exists()) {
					break;
				}
			}
		}
		
		try {
			// A malformed link is only logged; the item is still created and started without
			// setUrl having been applied.
			downloadInfo.setUrl(new URL(mDownloadLink));
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		
		DownloadItem item = new DownloadItem(mActivity, downloadInfo);
		// Registered with Controller before starting, so it is listed even if startDownload
		// throws.
		Controller.getInstance().addDownloadEvent(item);
		try {
			item.startDownload();
			if (mIsUpdateAPP || isUpdateAPP) {
				// Only the file name written to is stored, and only if startDownload did not throw.
				Controller.getInstance().getSystemSPF().saveShareRefString("update_local_downloadpath", downloadInfo.getFilename());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached on every path past validation, including when starting the download threw.
		dismiss();
	}
}
