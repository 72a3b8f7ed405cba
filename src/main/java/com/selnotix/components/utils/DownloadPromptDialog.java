/*
 * Asks at the top of the screen whether to resume downloads. It also turns stored download records
 * into paused items. If Controller's download list is empty, prepareUIAndShow shows the dialog
 * only when DownloadDao.queryList(0) returns records. It also registers each record from
 * queryList(-1) that has a path as a paused DownloadItem, both in Controller and in downloadTasks.
 * Otherwise it takes Controller's list as downloadTasks. Confirm resumes the items whose task
 * state is 0, and both buttons dismiss.
 */
package com.selnotix.components.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.R;
import com.selnotix.controllers.Controller;
import com.selnotix.download.DownloadItem;
import com.selnotix.download.entity.DownloadInfo;
import com.selnotix.download.utils.DownloadDao;

import java.util.ArrayList;
import java.util.List;

/**
* 确认框
*/
public class DownloadPromptDialog extends Dialog implements android.view.View.OnClickListener{
	private View mView;
	private Context mContext;
	private Button mBtnCancel, mBtnSubmit;
	/**
	 * Either filled by prepareUIAndShow from stored records, or assigned the list returned by
	 * Controller.getDownloadList.
	 */
	List<DownloadItem> downloadTasks = new ArrayList<DownloadItem>();

	public DownloadPromptDialog(Context context, int theme){
		super(context, theme);
		this.mContext = context;
		buildComponents();
	}

	//窗口创建
    private void buildComponents() {
    	// Reuses the bookmark confirm layout, replacing its message and confirm text.
    	mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_addbookmark, null);
    	((TextView) mView.findViewById(R.id.confirm_dialog_message)).setText(mContext.getString(R.string.download_tvtext_continue_download));
    	mBtnCancel = (Button) mView.findViewById(R.id.confirm_dialog_bt_cancel);
    	mBtnSubmit = (Button) mView.findViewById(R.id.confirm_dialog_bt_confirm);
    	mBtnSubmit.setText(mContext.getString(R.string.download_bttext_continue_download));

    	mBtnCancel.setOnClickListener(this);
    	mBtnSubmit.setOnClickListener(this);
    	
    	//顶部下拉，窗口尺寸不大，并且只有确定和取消
        int m = Controller.getInstance().getWindowW();
        int n = Controller.getInstance().getWindowH();
        if(m > n){
        	m = n;
        }
        LinearLayout.LayoutParams layoutParam = new  LinearLayout.LayoutParams(m, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setContentView(mView, layoutParam);
        Window dialogWindow = this.getWindow();
        //动画
        dialogWindow.setWindowAnimations(R.style.StyleTopMenu);
        dialogWindow.setGravity(Gravity.TOP);
    	mView.setFocusableInTouchMode(true);
    }
    
    //创建或显示时调用
    public void prepareUIAndShow(){
    	mView.setBackgroundResource(R.color.daycolor_system_bottommenu_bg);
    	// Records are restored only when Controller holds no downloads; otherwise the existing
    	// items are reused.
    	if(Controller.getInstance().getDownloadList().size() <= 0){
    		List<DownloadInfo> infos = new DownloadDao(mContext).queryList(0);
    		if(infos.size() > 0){
        		// Whether the dialog shows depends on queryList(0), but the loop below registers
        		// items either way.
        		show();
            }
    		
			// Every record with a path is registered paused, with a finished label at progress 100
			// and a paused label otherwise; a record without one is skipped.
			List<DownloadInfo> downloadInfos = new DownloadDao(mContext).queryList(-1);
			for(DownloadInfo downloadInfo : downloadInfos){
				if(downloadInfo.getPath() != null){
					// Progress 100 gets the finished label and anything else the paused label.
					// Both are stored in the speed field and marked paused.
					if (downloadInfo.getProgress() == 100) {
						downloadInfo.setSpeed(mContext.getResources().getString(R.string.download_topbartext_ed));
					}else{
						downloadInfo.setSpeed(mContext.getResources().getString(R.string.download_tvtext_pause));
					}
					downloadInfo.setPause(true);
					DownloadItem downloadItem = new DownloadItem(mContext, downloadInfo);
					Controller.getInstance().addDownloadEvent(downloadItem);
					downloadTasks.add(downloadItem);
				}else
					continue;
			}
		}else{
			downloadTasks = Controller.getInstance().getDownloadList();
		}
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.confirm_dialog_bt_confirm: //确认(继续下载)
				continueDownload();
				break;
			default:
				break;
		}
		// Both buttons dismiss; only confirm resumes anything.
		dismiss();
	}
	
	/**
	 * 继续下载
	 */
	private void continueDownload(){
		// One try around the whole loop: if one startDownload throws, the remaining items are not
		// started.
		try {
			for (DownloadItem downloadItem : downloadTasks) {
				// Only items with task state 0 are unpaused and started.
				if (downloadItem.mDownloadInfo.getTaskstate() == 0) {
					downloadItem.mDownloadInfo.setPause(false);
					downloadItem.startDownload();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
