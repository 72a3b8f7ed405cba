/*
 * Shows a top-anchored confirm dialog that offers to put a launcher shortcut for the app on the
 * home screen; the constructor shows it immediately. The dialog is not cancelable, so the two
 * buttons are the way out. Either button clears the "add_shortcuts" preference and dismisses. Only
 * confirm builds and broadcasts the INSTALL_SHORTCUT intent, whose action opens StartPage.
 */
package com.selnotix.components.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.selnotix.R;
import com.selnotix.StartPage;
import com.selnotix.controllers.Controller;

/**
* 确认框
*/
public class CreateShortcutsConfirmDialog extends Dialog implements android.view.View.OnClickListener{
	private View mView;
	private Context mContext;
	private Button mBtnCancel, mBtnSubmit;

	public CreateShortcutsConfirmDialog(Context context, int theme){
		super(context, theme);
		this.mContext = context;
		buildComponents();
		// Back cannot close the dialog, so the user has to press a button and onClick writes the
		// flag.
		setCancelable(false);
	}

	//窗口创建
    private void buildComponents() {
    	mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_add_shortcuts, null);
    	mView.setBackgroundResource(R.color.daycolor_system_bottommenu_bg);
    	mBtnCancel = (Button) mView.findViewById(R.id.add_shortcuts_bt_cancel);
    	mBtnSubmit = (Button) mView.findViewById(R.id.add_shortcuts_bt_confirm);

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
    	// Showing happens during construction, so creating the object is enough to display it.
    	prepareUIAndShow();
    }
    
    //创建或显示时调用
    public void prepareUIAndShow(){
    	show();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.add_shortcuts_bt_confirm:
				confirm();
				break;
			default:
				break;
		}
		// Cleared after both cancel and confirm, whether or not the broadcast led to a shortcut.
		Controller.getInstance().getSystemSPF().saveShareRefBoolean("add_shortcuts", false);
		dismiss();
	}
	
	/**
	 * 创建快捷方式
	 */
	private void confirm(){
		// Launcher broadcast; the sender gets no result, so success is not known here.
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");  
        // 快捷方式的名称  
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, mContext.getResources().getString(R.string.app_name));
        Parcelable icon = Intent.ShortcutIconResource.fromContext(mContext.getApplicationContext(), R.drawable.ic_launcher);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
        /* 不允许重复创建 */  
        shortcut.putExtra("duplicate",false);
        Parcelable iconResource = Intent.ShortcutIconResource.fromContext(mContext, R.drawable.ic_launcher);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
        // 快捷方式的动作  
        Intent actionIntent = new Intent(Intent.ACTION_MAIN);  
        // The shortcut's own intent is an explicit MAIN/LAUNCHER start of StartPage, with flags
        // that reset the task if needed.
        actionIntent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        actionIntent.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY); 
        actionIntent.addCategory(Intent.CATEGORY_LAUNCHER);   
        actionIntent.setClass(mContext, StartPage.class);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, actionIntent);  
        mContext.sendBroadcast(shortcut);
	}
}
