/*
 * Signs the user in to the sync account. onCreate fills the fields from the sync preferences. A
 * tap on the login button runs doLogin, which checks the input, builds a signed form body and
 * disables the button. doLoginThread then posts that body on a background thread and passes the
 * raw reply to its Handler on the UI thread. On error code 0 the returned profile is written to
 * the sync preferences and the sync controller screen replaces this one; any other outcome shows a
 * toast, and the button is enabled again in every case.
 */
package com.selnotix;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
 * Sync account login: user.php with ac=login, signed like register and modify
 * (md5 of the values in the alphabetical order of their names).
 */
@SuppressLint("HandlerLeak")
public class SyncLoginActivity extends BaseActivity {
	private EditText mEdtAccount;
	private EditText mEdtPassword;
	private CheckBox mCbxRemember;
	private Button mBtnLogin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sync_login);
		((TextView)findViewById(R.id.common_topbar_title)).setText(getString(R.string.sync_topbar_title_login));
		findViewById(R.id.common_topbar_cancel).setOnClickListener(clickEvent);
		findViewById(R.id.common_topbar_confirm).setVisibility(View.INVISIBLE);
		mEdtAccount = (EditText)findViewById(R.id.sync_login_edt_account);
		mEdtPassword = (EditText)findViewById(R.id.sync_login_edt_password);
		mCbxRemember = (CheckBox)findViewById(R.id.sync_login_cbx_remember);
		mBtnLogin = (Button)findViewById(R.id.sync_login_btn_login);
		mBtnLogin.setOnClickListener(clickEvent);
		findViewById(R.id.sync_login_tv_remember).setOnClickListener(clickEvent);
		findViewById(R.id.sync_login_btn_register).setOnClickListener(clickEvent);
		((ImageView)findViewById(R.id.mWallPaper)).setImageBitmap(Controller.getInstance().getDefaultskin());

		// A remembered password is kept with the account it belongs to.
		ShareReferencesUtil spf = Controller.getInstance().getSyncSPF();
		mEdtAccount.setText(spf.getShareRefString("username"));
		String password = spf.getShareRefString("password");
		mEdtPassword.setText(password);
		// The box starts checked only when a non-empty password was stored; the login handler
		// stores an empty string when remembering is off, so the box and the stored value stay in
		// step.
		mCbxRemember.setChecked(password.length() > 0);
	}

	private View.OnClickListener clickEvent = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.common_topbar_cancel:
				CommonUtil.hideSystemKeyBoard(SyncLoginActivity.this, mEdtAccount);
				finish();
				break;
			case R.id.sync_login_tv_remember:
				// The label beside the box flips it just as a tap on the box would.
				mCbxRemember.setChecked(!mCbxRemember.isChecked());
				break;
			case R.id.sync_login_btn_register:
				// Opening registration closes this screen, so Back from the registration screen
				// does not return here.
				startActivity(new Intent(SyncLoginActivity.this, SyncRegisterActivity.class));
				finish();
				break;
			case R.id.sync_login_btn_login:
				doLogin();
				break;
			}
		}
	};

	private void doLogin() {
		String account = mEdtAccount.getText().toString();
		String password = mEdtPassword.getText().toString();
		// Blank or whitespace-only input is refused, but the untrimmed text is what gets signed
		// and sent.
		if (account.trim().equals("")) {
			CommonUtil.showToast(this, R.string.sync_login_hint_account, 2500);
			mEdtAccount.requestFocus();
			return;
		}
		if (password.trim().equals("")) {
			CommonUtil.showToast(this, R.string.sync_login_hint_password, 2500);
			mEdtPassword.requestFocus();
			return;
		}
		CommonUtil.hideSystemKeyBoard(this, mEdtAccount);
		String app = SyncRunnable.mAppName;
		// sign = md5(app + password + username)
		String sign = CommonUtil.getMD5Str(app + password + account);
		// The signature covers the raw, unencoded values; only the copies placed in the body pass
		// through encodeParam.
		String params = "app=" + SyncModifyActivity.encodeParam(app) + "&ac=login&username=" + SyncModifyActivity.encodeParam(account)
				+ "&password=" + SyncModifyActivity.encodeParam(password) + "&sign=" + sign;
		// The button stays disabled until the handler has processed the reply, so repeated taps
		// cannot start parallel requests.
		mBtnLogin.setEnabled(false);
		// The constructor starts its own thread, so no reference to this object is kept.
		new doLoginThread(params, password);
	}

	private class doLoginThread implements Runnable {
		private String requestParam;
		private String password;

		public doLoginThread(String param, String pwd) {
			requestParam = param;
			password = pwd;
			new Thread(this).start();
		}

		@Override
		public void run() {
			// The API host comes from the system preferences under "language_set".
			String apiStr = String.format("%s/client_api/plugin/browser/user.php", Controller.getInstance().getSystemSPF().getAPIHost("language_set"));
			Message msg = new Message();
			// The reply is handed over unparsed; all parsing and UI work happen in the handler on
			// the UI thread.
			msg.obj = NetAccessUtil.getInstance(SyncLoginActivity.this).doHttpPost(apiStr, requestParam);
			mHandler.sendMessage(msg);
		}

		/**
		 * This Handler is built by a field initializer, which runs inside doLogin on the UI thread
		 * before the constructor starts the thread. So the no-argument Handler binds to the main
		 * looper and exists before run() can post to it.
		 */
		private Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				try {
					// A null reply throws here, and a missing key throws in the getters below;
					// both cases land in the catch.
					JSONObject jsonObject = new JSONObject(msg.obj.toString());
					int errorCode = jsonObject.getInt("error");
					String errorMsg = jsonObject.getString("msg");
					if (errorCode == 0) {
						JSONObject jsonData = jsonObject.getJSONObject("data");
						ShareReferencesUtil spf = Controller.getInstance().getSyncSPF();
						spf.saveShareRefInt("uid", jsonData.getInt("id"));
						spf.saveShareRefString("hash", jsonData.getString("hash"));
						spf.saveShareRefString("nickname", jsonData.getString("nickname"));
						spf.saveShareRefString("username", jsonData.getString("username"));
						spf.saveShareRefString("avatar", jsonData.getString("avatar"));
						spf.saveShareRefInt("auto_create", jsonData.getInt("auto_create"));
						// The password captured at tap time is kept only if the box is still
						// checked when the reply arrives; otherwise an empty string clears any
						// earlier one.
						spf.saveShareRefString("password", mCbxRemember.isChecked() ? password : "");
						CommonUtil.showToast(SyncLoginActivity.this, errorMsg, 2500);
						startActivity(new Intent(SyncLoginActivity.this, SyncControllerActivity.class));
						finish();
					} else {
						CommonUtil.showToast(SyncLoginActivity.this, errorMsg, 2500);
					}
				} catch (Exception e) {
					// 4: no network connection
					if (NetAccessUtil.getInstance(SyncLoginActivity.this).checkNetworkState() == 4) {
						CommonUtil.showToast(SyncLoginActivity.this, R.string.sync_toast_no_internet, 2500);
					} else {
						CommonUtil.showToast(SyncLoginActivity.this, R.string.sync_toast_login_error, 2500);
					}
				}
				// This line is reached after success, after a server error and after an exception
				// alike.
				mBtnLogin.setEnabled(true);
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with StatService.onPause so the statistics library sees when this screen is in
		// front.
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
