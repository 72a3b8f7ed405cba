/*
 * Sync settings screen for a logged-in account. Four rows each flip a checkbox and save its state
 * in the sync preferences; turning on bookmark, history or home-tab sync also runs a sync of that
 * type right away. A shared checked-change listener keeps the one-key sync button enabled only
 * while at least one of those three data checkboxes is on. Logout clears the stored account fields
 * and auto-sync flags, then opens the login screen. The nickname comes from preferences, and the
 * avatar is loaded on a worker thread and set through a main-thread handler.
 */
package com.selnotix;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selnotix.controllers.Controller;
import com.selnotix.runnable.ControllerSyncRunnable;
import com.selnotix.utils.CommonUtil;
import com.selnotix.utils.NetAccessUtil;
import com.selnotix.utils.ShareReferencesUtil;

public class SyncControllerActivity extends BaseActivity {

	private Button mBtnLogout;

	private TextView mUsername;

	private Button mBtnModify;

	private ImageButton mAvatar;

	private Button mSyncBookmark;

	private CheckBox mSyncBookmarkCbx;

	private Button mSyncHistory;

	private CheckBox mSyncHistoryCbx;

	private Button mSyncHomeTab;

	private CheckBox mSyncHomeTabCbx;

	private Button mSyncOnWifi;

	private CheckBox mSyncOnWifiCbx;

	private Button mBtnOnekey;
	
	private ImageView mWallPaper;

	/**
	 * Each row toggles its checkbox first and then saves the new value, so the saved preference
	 * always matches what is shown.
	 */
	private View.OnClickListener clickEvent = new View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.common_topbar_cancel: {
				setResult(RESULT_CANCELED);
				finish();
			}
				break;
			case R.id.sync_controller_btn_logout: {
				doLogout();
			}
				break;
			case R.id.sync_controller_bt_modify_userinfo: {
				Intent intent = new Intent(SyncControllerActivity.this,
						SyncModifyActivity.class);
				startActivity(intent);
				finish();
			}
				break;
			case R.id.sync_controller_btn_onekeysync: {
				doOnekeySync();
			}
				break;
			case R.id.sync_controller_bookmark: {
				// Turning the box on saves "auto_bookmark" true and starts a "favorite" sync with
				// local type 1; turning it off only saves false.
				mSyncBookmarkCbx.setChecked(mSyncBookmarkCbx.isChecked() ? false
						: true);
				Controller.getInstance().getSyncSPF()
						.saveShareRefBoolean("auto_bookmark", mSyncBookmarkCbx.isChecked());
				if (mSyncBookmarkCbx.isChecked()) {
					syncByType("favorite", 1);
				}
			}
				break;
			case R.id.sync_controller_history: {
				mSyncHistoryCbx.setChecked(mSyncHistoryCbx.isChecked() ? false
						: true);
				Controller.getInstance().getSyncSPF()
						.saveShareRefBoolean("auto_history", mSyncHistoryCbx.isChecked());
				if (mSyncHistoryCbx.isChecked()) {
					syncByType("history", 2);
				}
			}
				break;
			case R.id.sync_controller_hometab: {
				mSyncHomeTabCbx.setChecked(mSyncHomeTabCbx.isChecked() ? false
						: true);
				Controller.getInstance().getSyncSPF()
						.saveShareRefBoolean("auto_hometab", mSyncHomeTabCbx.isChecked());
				if (mSyncHomeTabCbx.isChecked()) {
					syncByType("home", 0);
				}
			}
				break;
			// The Wi-Fi option only stores its flag and starts no sync.
			case R.id.sync_controller_onwifi: {
				mSyncOnWifiCbx.setChecked(mSyncOnWifiCbx.isChecked() ? false
						: true);
				Controller.getInstance().getSyncSPF()
						.saveShareRefBoolean("auto_on_wifi", mSyncOnWifiCbx.isChecked());
			}
				break;
			}
		}
	};

	/**
	 * The Wi-Fi checkbox also triggers this listener, but it is not part of the test, so it never
	 * changes whether the one-key button is enabled.
	 */
	private CompoundButton.OnCheckedChangeListener checkEvent = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if (mSyncBookmarkCbx.isChecked() || mSyncHistoryCbx.isChecked()
					|| mSyncHomeTabCbx.isChecked()) {
				mBtnOnekey.setEnabled(true);
			} else {
				mBtnOnekey.setEnabled(false);
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sync_controller);
		buildComponents();
		refreshDisplay();
	}

	private void buildComponents() {
		((TextView) findViewById(R.id.common_topbar_title))
				.setText(getString(R.string.sync_topbar_title_controller));
		findViewById(R.id.common_topbar_cancel)
				.setOnClickListener(clickEvent);
		findViewById(R.id.common_topbar_confirm)
				.setVisibility(View.INVISIBLE);

		mAvatar = (ImageButton) findViewById(R.id.sync_controller_avatar);
		mBtnLogout = (Button) findViewById(R.id.sync_controller_btn_logout);
		mBtnOnekey = (Button) findViewById(R.id.sync_controller_btn_onekeysync);
		mUsername = (TextView) findViewById(R.id.sync_controller_username);
		mBtnLogout.setOnClickListener(clickEvent);
		mBtnOnekey.setOnClickListener(clickEvent);
		mBtnModify = (Button) findViewById(R.id.sync_controller_bt_modify_userinfo);
		mBtnModify.setOnClickListener(clickEvent);

		mSyncBookmark = (Button) findViewById(R.id.sync_controller_bookmark);
		mSyncHistory = (Button) findViewById(R.id.sync_controller_history);
		mSyncHomeTab = (Button) findViewById(R.id.sync_controller_hometab);
		mSyncOnWifi = (Button) findViewById(R.id.sync_controller_onwifi);
		mSyncBookmarkCbx = (CheckBox) findViewById(R.id.sync_controller_cbx_bookmark);
		mSyncHistoryCbx = (CheckBox) findViewById(R.id.sync_controller_cbx_history);
		mSyncHomeTabCbx = (CheckBox) findViewById(R.id.sync_controller_cbx_hometab);
		mSyncOnWifiCbx = (CheckBox) findViewById(R.id.sync_controller_cbx_onwifi);
		mSyncBookmark.setOnClickListener(clickEvent);
		mSyncHistory.setOnClickListener(clickEvent);
		mSyncHomeTab.setOnClickListener(clickEvent);
		mSyncOnWifi.setOnClickListener(clickEvent);
		mSyncBookmarkCbx.setOnCheckedChangeListener(checkEvent);
		mSyncHistoryCbx.setOnCheckedChangeListener(checkEvent);
		mSyncHomeTabCbx.setOnCheckedChangeListener(checkEvent);
		mSyncOnWifiCbx.setOnCheckedChangeListener(checkEvent);
		
		// These calls run after the listeners are attached, so restoring a saved true state fires
		// checkEvent and updates the one-key button; a box left unchecked fires nothing.
		ShareReferencesUtil spf = Controller.getInstance().getSyncSPF();
		mSyncBookmarkCbx.setChecked(spf
				.getShareRefBoolean("auto_bookmark"));
		mSyncHistoryCbx.setChecked(spf
				.getShareRefBoolean("auto_history"));
		mSyncHomeTabCbx.setChecked(spf
				.getShareRefBoolean("auto_hometab"));
		mSyncOnWifiCbx.setChecked(spf
				.getShareRefBoolean("auto_on_wifi"));
		
		initOtherByTheme();
	}

	private void initOtherByTheme() {
		mWallPaper = (ImageView) findViewById(R.id.mWallPaper);
		mWallPaper.setImageBitmap(Controller.getInstance().getDefaultskin());
	}
	
	/**
	 * The sync only runs when CommonUtil.canSync allows it; otherwise the toggle is saved and
	 * nothing more happens.
	 */
	private void syncByType(String type, final int typeLocal){
		if (CommonUtil.canSync(this)) {
			new ControllerSyncRunnable(this).syncRecordByType(type, typeLocal);
		}
	}
	
	/**
	 * Results from activities started here are ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	private void doLogout() {
		ShareReferencesUtil spf = Controller.getInstance().getSyncSPF();
		// Setting uid to -1 and blanking hash, nickname and avatar ends the stored login;
		// "auto_on_wifi" is kept.
		spf.saveShareRefInt("uid", -1);
		spf.saveShareRefString("hash", "");
		spf.saveShareRefString("nickname", "");
		spf.saveShareRefString("avatar", "");

		Controller.getInstance().getSyncSPF().saveShareRefBoolean("auto_bookmark", false);
		Controller.getInstance().getSyncSPF().saveShareRefBoolean("auto_history", false);
		Controller.getInstance().getSyncSPF().saveShareRefBoolean("auto_hometab", false);

		Intent intent = new Intent(this, SyncLoginActivity.class);
		startActivity(intent);
		finish();
	}

	private void doOnekeySync() {
		CommonUtil.syncByLauncher(this);
	}

	private void refreshDisplay() {
		ShareReferencesUtil spf = Controller.getInstance().getSyncSPF();
		spf.getShareRefInt("auto_create");
		String avatar = spf.getShareRefString("avatar");
		String nickname = spf.getShareRefString("nickname");

		mUsername.setText(nickname);
		// Only a non-blank avatar URL starts a load, so the image button keeps its layout image
		// otherwise.
		if (avatar.trim().length() > 0)
			new loadAvatar(avatar);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	/**
	 * Creating an instance starts its load at once; the caller keeps no reference.
	 */
	private class loadAvatar implements Runnable {

		private Drawable mDrawable;
		private String mUrl;

		public loadAvatar(String url) {
			mUrl = url;
			// The mHandler field initialiser runs before this constructor body, on the thread that
			// creates the object, so the handler exists before the worker thread can post to it.
			new Thread(this).start();
		}

		public void run() {
			// The network load runs on the worker thread, and only the handler below changes the
			// view.
			mDrawable = NetAccessUtil.loadDrawable(SyncControllerActivity.this, mUrl);
			mHandler.sendEmptyMessage(0);
		}

		private Handler mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// A failed load leaves the current avatar image in place.
				if (mDrawable != null)
					mAvatar.setImageDrawable(mDrawable);
			}
		};
	}
}
