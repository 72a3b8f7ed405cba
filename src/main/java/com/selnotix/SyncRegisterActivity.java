/*
 * Shows a registration form, checks the entered fields on the device, then sends a signed
 * registration request from a worker thread and handles the JSON reply back on the UI thread. A
 * click on register goes through doRegister, which either shows a toast for the first failing
 * field or starts doRegisterThread and disables the form. The thread's handler re-enables the form
 * when the reply arrives; on success it saves the returned account fields to the sync preferences
 * and opens SyncControllerActivity. Cancel and the back key both return to SyncLoginActivity.
 */
package com.selnotix;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selnotix.controllers.Controller;
import com.selnotix.runnable.SyncRunnable;
import com.selnotix.utils.CommonUtil;
import com.selnotix.utils.NetAccessUtil;
import com.selnotix.utils.ShareReferencesUtil;

import org.json.JSONObject;

/**
 * The lint warning is suppressed because the inner class creates an anonymous Handler subclass
 * that holds a reference to this activity.
 */
@SuppressLint("HandlerLeak")
public class SyncRegisterActivity extends BaseActivity{
	private EditText mEdtAccount;
	private EditText mEdtNickName;
	private EditText mEdtEmail;
	private EditText mEdtPassword;
	private EditText mEdtPasswordAgain;
	private Button mBtnRegister;
	private TextView mTvVisible;
	private CheckBox mCbxVisible;
	private ImageView mWallPaper; 
	private final boolean DEBUG=false;
    /**
     * Locks or unlocks every input, the register button and the visibility checkbox together, so
     * the form cannot be edited or sent again while a request is in flight.
     */
    private void enableBtnState(boolean enabled){
    	mEdtAccount.setEnabled(enabled);
    	mEdtNickName.setEnabled(enabled);
    	mEdtEmail.setEnabled(enabled);
    	mEdtPassword.setEnabled(enabled);
    	mEdtPasswordAgain.setEnabled(enabled);
    	mBtnRegister.setEnabled(enabled);
    	mCbxVisible.setEnabled(enabled);
    }    
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.sync_register);
	    buildComponents(); 
	}	
	
	/**
	 * Must run after setContentView, since every lookup here reads the layout set there; the
	 * topbar confirm button is hidden because this screen submits through its own register button.
	 */
	private void buildComponents(){
		((TextView)findViewById(R.id.common_topbar_title)).setText(getString(R.string.sync_topbar_title_register));
		findViewById(R.id.common_topbar_cancel).setOnClickListener(clickEvent);
		findViewById(R.id.common_topbar_confirm).setVisibility(View.INVISIBLE);
		mEdtAccount=(EditText)findViewById(R.id.sync_register_edt_account);
		mEdtNickName=(EditText)findViewById(R.id.sync_register_edt_nickname);
		mEdtEmail=(EditText)findViewById(R.id.sync_register_edt_email);
		mEdtPassword=(EditText)findViewById(R.id.sync_register_edt_password);
		mEdtPasswordAgain=(EditText)findViewById(R.id.sync_register_edt_passwordagain);
		mBtnRegister=(Button)findViewById(R.id.sync_register_btn_register);
		mBtnRegister.setOnClickListener(clickEvent);
		mTvVisible=(TextView)findViewById(R.id.sync_register_tv_password_visible);
		mTvVisible.setOnClickListener(clickEvent);
		mCbxVisible=(CheckBox)findViewById(R.id.sync_register_cbx_password_visible);
		mCbxVisible.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Both password fields always take the same masked or visible input type, chosen
				// from the checkbox state.
				mEdtPassword.setInputType(isChecked?InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				mEdtPasswordAgain.setInputType(isChecked?InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD:InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			
		});		
		mWallPaper=(ImageView)findViewById(R.id.mWallPaper);	
		initOtherByTheme();
	}
	
	private void initOtherByTheme(){
		// The background image comes from the Controller's default skin bitmap.
		mWallPaper.setImageBitmap(Controller.getInstance().getDefaultskin());
	}	
	
	private View.OnClickListener clickEvent=new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			switch(v.getId()){
				case R.id.common_topbar_cancel:
					CommonUtil.hideSystemKeyBoard(SyncRegisterActivity.this, mEdtAccount);
					Intent intent=new Intent(SyncRegisterActivity.this, SyncLoginActivity.class);
					SyncRegisterActivity.this.startActivity(intent);
					SyncRegisterActivity.this.finish();
					break;
				case R.id.sync_register_btn_register:
					doRegister();
					break;
				case R.id.sync_register_tv_password_visible:
					// Tapping the label flips the checkbox, which in turn fires the listener that
					// changes the password input types.
					mCbxVisible.setChecked(!mCbxVisible.isChecked());
					break;
			}
		}
	};
	
	/**
	 * The constructor starts its own thread, and the field initializer for mHandler has already
	 * run by then. Because the constructor is called from a click, the Handler is bound to the UI
	 * thread's looper, so handleMessage runs on that thread.
	 */
	private class doRegisterThread implements Runnable{
		private String requestParam;
		private String result;
		public doRegisterThread(String param){
			requestParam=param;
			new Thread(this).start();
		}
		@Override
		public void run(){
			// The endpoint is the user.php path appended to the host that the system preferences
			// return for the key "language_set".
			String apiStr=String.format("%s/client_api/plugin/browser/user.php", Controller.getInstance().getSystemSPF().getAPIHost("language_set"));
			NetAccessUtil netAccessUtil=NetAccessUtil.getInstance(SyncRegisterActivity.this);
			// The POST blocks this worker thread; whatever it returns is passed to the handler as
			// the message object.
			result=netAccessUtil.doHttpPost(apiStr, requestParam);
			Message msg=new Message();
			msg.obj=result;
			mHandler.sendMessage(msg);
		}
		
		private Handler mHandler=new Handler(){
		 @Override
		 public void handleMessage(Message msg) {
		  try{
		   // A missing reply, bad JSON or a missing key throws here or below, and the catch block
		   // handles all of them. An error value of 0 means success; any other value shows the
		   // server's msg text.
		   JSONObject jsonObject=new JSONObject(msg.obj.toString());
		   int errorCode=jsonObject.getInt("error");
		   String errorMsg=jsonObject.getString("msg");
		   if(errorCode==0){
		    JSONObject jsonData=jsonObject.getJSONObject("data");
		    ShareReferencesUtil spf=Controller.getInstance().getSyncSPF();
		    spf.saveShareRefInt("uid", jsonData.getInt("id"));
		    spf.saveShareRefString("hash", jsonData.getString("hash"));
		    spf.saveShareRefString("nickname", jsonData.getString("nickname"));
		    spf.saveShareRefString("username", jsonData.getString("username"));
		    spf.saveShareRefString("avatar", jsonData.getString("avatar"));
		    spf.saveShareRefInt("auto_create", jsonData.getInt("auto_create"));	    
		    // The password entry is overwritten with an empty string instead of being filled with
		    // the one just typed.
		    spf.saveShareRefString("password", "");
		    CommonUtil.showToast(SyncRegisterActivity.this, errorMsg, 2500);
		    Intent intent=new Intent(SyncRegisterActivity.this, SyncControllerActivity.class);
		    SyncRegisterActivity.this.startActivity(intent);
		    SyncRegisterActivity.this.finish();  		   
		   }else{
		    CommonUtil.showToast(SyncRegisterActivity.this, errorMsg, 2500);
		   }
		  }catch(Exception e){
		   // 4: no network connection
		   if(NetAccessUtil.getInstance(SyncRegisterActivity.this).checkNetworkState()==4){
		    CommonUtil.showToast(SyncRegisterActivity.this, R.string.sync_toast_no_internet, 2500);
		   }else{
		    CommonUtil.showToast(SyncRegisterActivity.this, R.string.sync_toast_register_error, 2500);
		   }
		   enableBtnState(true);
		  }
		  // Runs after both the success and failure branches, so the form is unlocked once each
		  // reply has been handled.
		  enableBtnState(true);
		 }
		};
	}	
	
	
    
	/**
	 * Only the first failing check produces a toast and moves focus. Emptiness and length are
	 * tested on trimmed text, so " abc12 " trims to 5 characters and fails the minimum of 6. The
	 * two password fields are compared untrimmed, so "abc123" and "abc123 " count as different.
	 */
	private void doRegister(){
		String account=mEdtAccount.getText().toString();
		String nickname=mEdtNickName.getText().toString();
		String email=mEdtEmail.getText().toString();
		String password=mEdtPassword.getText().toString();
		String passwordAgain=mEdtPasswordAgain.getText().toString();
		if(account.trim().equals("")){
			CommonUtil.showToast(SyncRegisterActivity.this, R.string.sync_login_hint_account, 2500);
			mEdtAccount.requestFocus();
		}else if(nickname.trim().equals("")){
			CommonUtil.showToast(SyncRegisterActivity.this, R.string.sync_login_hint_nickname, 2500);
			mEdtNickName.requestFocus();
		}else if(email.trim().equals("")){
			CommonUtil.showToast(SyncRegisterActivity.this, R.string.sync_login_hint_email, 2500);
			mEdtEmail.requestFocus();
		}else if(password.trim().equals("")){
			CommonUtil.showToast(SyncRegisterActivity.this, R.string.sync_login_hint_password, 2500);
			mEdtPassword.requestFocus();
		}else if(password.trim().length()<6){
			CommonUtil.showToast(SyncRegisterActivity.this, R.string.sync_toast_errorlength_password, 3000);
			mEdtPassword.requestFocus();
		}else if(passwordAgain.trim().equals("")){
			CommonUtil.showToast(SyncRegisterActivity.this, R.string.sync_login_hint_password_again, 2500);
			mEdtPasswordAgain.requestFocus();
		}else if(!password.equals(passwordAgain)){
			CommonUtil.showToast(SyncRegisterActivity.this, R.string.sync_toast_not_same_password, 2500);
			mEdtPasswordAgain.requestFocus();
		}else{
			CommonUtil.hideSystemKeyBoard(SyncRegisterActivity.this, mEdtAccount);
			String appName=SyncRunnable.mAppName;
			String ac="register";
			// The signature uses the raw field values, while the request parameters are
			// URL-encoded; ac and sign are appended without encoding.
			String sign=CommonUtil.getMD5Str(appName+email+nickname+password+account);
			// sign = md5(app + email + nickname + password + username)
			StringBuilder urlVars=new StringBuilder();
			urlVars
			.append("app=").append(SyncModifyActivity.encodeParam(appName))
			.append("&ac=").append(ac)
			.append("&username=").append(SyncModifyActivity.encodeParam(account))
			.append("&nickname=").append(SyncModifyActivity.encodeParam(nickname))
			.append("&email=").append(SyncModifyActivity.encodeParam(email))
			.append("&password=").append(SyncModifyActivity.encodeParam(password))
			.append("&sign=").append(sign);
			
			// Disabling the form after starting the thread still comes before the reply re-enables
			// it, because the handler cannot run on the UI thread until this click handler
			// returns.
			new doRegisterThread(urlVars.toString());
			enableBtnState(false);
		}
	}
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event){
		boolean isInterceptOver=false;
		// The back key is consumed by returning true and goes to the login screen instead of the
		// default back behaviour.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Intent intent=new Intent(this, SyncLoginActivity.class);
			this.startActivity(intent);
			this.finish();
			isInterceptOver=true;
		}else{
			isInterceptOver=super.onKeyDown(keyCode, event);
		}		
		return isInterceptOver;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// StatService receives paired onResume and onPause calls so the analytics library can
		// track this screen.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
