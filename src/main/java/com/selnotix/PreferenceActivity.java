/*
 * Shows the browser's settings screen and turns taps on its rows into dialogs, sub-activities or
 * preference writes. It reads stored values through Controller's shared-preference helpers to fill
 * in the search engine label and the notification switch. The update check runs an HTTP GET on a
 * worker thread and passes the raw response to mHandlerUpdate. That handler parses the JSON on the
 * main thread and either offers the newer version or reports that the app is current. onResume
 * re-evaluates the default-browser switch each time the screen comes back to the front, because
 * that state can change while this activity is hidden.
 */
package com.selnotix;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.selnotix.components.CustomSwitch;
import com.selnotix.components.utils.AboutAppDialog;
import com.selnotix.components.utils.SearchEngineChoiceDialog;
import com.selnotix.components.utils.UpdateConfirmDialog;
import com.selnotix.controllers.Controller;
import com.selnotix.download.DownloadActivity;
import com.selnotix.utils.CommonUtil;
import com.selnotix.utils.NetAccessUtil;

import org.json.JSONObject;

/**
 * mHandlerUpdate is an anonymous Handler subclass held in a field, which lint reports as a
 * possible leak; this annotation silences that warning for the whole class.
 */
@SuppressLint("HandlerLeak")
public class PreferenceActivity extends BaseActivity {
	/**
	 * Scroll container that initOtherByTheme gives a faint translucent tint, so the wallpaper
	 * image behind it stays visible.
	 */
	private ScrollView mLayoutParent;
	/**
	 * Backdrop image that initOtherByTheme fills with Controller's default skin bitmap.
	 */
	private ImageView mWallPaper;
	// 搜索引擎
	private Button mEngine;
	/**
	 * Label next to the engine row; showEngineChoice writes a display name into it and leaves it
	 * untouched when the stored engine matches none of the known URLs.
	 */
	private TextView mEnginedes;
	// 下载存放位置
	private Button mDownloadPath;
	// 分享浏览器帐号
	private Button mShareAccount;
	// 系统消息推送
	private Button mNotification;
	// 设置默认浏览器
	private Button mDefaultBrowser;
	// 清理缓存
	private Button mClearCache;
	// 关于浏览器
	private Button mAboutBrowser;
	// 检查更新
	private Button mCheckUpdate;

	// 切换系统消息推送
	private CustomSwitch mSwitchNotification;

	// 切换默認浏览器
	private CustomSwitch mSwitchDefaultBrowser;

	/**
	 * Created once in prepareOther and reused for every tap on the engine row.
	 */
	private SearchEngineChoiceDialog engineChoiceDialog;

	private AboutAppDialog mAboutAppDialog;

	private UpdateConfirmDialog updateConfirmDialog;

	/**
	 * Only the layout has to be inflated before buildComponents, because that method looks up
	 * views; the dialogs are needed only after a click arrives.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.preference_layout);

		buildComponents();

		prepareOther();
	}

	/**
	 * Builds the three dialogs with the shared dialog theme and keeps them in fields, so repeated
	 * taps reuse one instance instead of creating a new dialog each time.
	 */
	private void prepareOther() {
		engineChoiceDialog = new SearchEngineChoiceDialog(this,
				R.style.StyleCommonDialogTheme);
		mAboutAppDialog = new AboutAppDialog(this, R.style.StyleCommonDialogTheme);
		updateConfirmDialog = new UpdateConfirmDialog(this, R.style.StyleCommonDialogTheme);
	}

	/**
	 * Binds every view and routes all clicks through one listener, then writes saved state and
	 * colors into them; the show* calls must stay after the lookups, since they use the bound
	 * fields.
	 */
	private void buildComponents() {
		// ---Top Bar---
		((TextView) findViewById(R.id.common_topbar_title))
				.setText(getString(R.string.preference_topbar_title));

		// The cancel button closes the screen through the same dispatcher as the rows.
		findViewById(R.id.common_topbar_cancel)
				.setOnClickListener(clickEvent);

		// 隐藏保存按钮
		findViewById(R.id.common_topbar_confirm)
				.setVisibility(View.INVISIBLE);

		mWallPaper = (ImageView) findViewById(R.id.mWallPaper);

		mLayoutParent = (ScrollView) findViewById(R.id.preference_layout_parent);

		mEngine = (Button) findViewById(R.id.preference_item_bt_engine);
		mDownloadPath = (Button) findViewById(R.id.preference_item_bt_downloadpath);
		mShareAccount = (Button) findViewById(R.id.preference_item_bt_shareaccount);
		mNotification = (Button) findViewById(R.id.preference_item_bt_receive);
		mDefaultBrowser = (Button) findViewById(R.id.preference_item_bt_defaultbrowser);
		mClearCache = (Button) findViewById(R.id.preference_item_bt_clearcache);
		mAboutBrowser = (Button) findViewById(R.id.preference_item_bt_aboutapp);
		mCheckUpdate = (Button) findViewById(R.id.preference_item_bt_checkupdate);

		// All eight rows share clickEvent, which tells them apart by view id.
		mEngine.setOnClickListener(clickEvent);
		mDownloadPath.setOnClickListener(clickEvent);
		mShareAccount.setOnClickListener(clickEvent);
		mNotification.setOnClickListener(clickEvent);
		mClearCache.setOnClickListener(clickEvent);
		mDefaultBrowser.setOnClickListener(clickEvent);
		mAboutBrowser.setOnClickListener(clickEvent);
		mCheckUpdate.setOnClickListener(clickEvent);

		// 搜索引擎描述
		mEnginedes = (TextView) findViewById(R.id.preference_engine_des);

		mSwitchNotification = (CustomSwitch) findViewById(R.id.preference_receive_switch);
		mSwitchDefaultBrowser = (CustomSwitch) findViewById(R.id.preference_defaultbrowser_switch);

		// The switches use the same listener, so tapping a switch and tapping its row take the
		// same code path.
		mSwitchNotification.setOnClickListener(clickEvent);
		mSwitchDefaultBrowser.setOnClickListener(clickEvent);

		showEngineChoice();
		showNotification();
		showDefaultBrowser();
		initOtherByTheme();
	}

	/**
	 * Single click dispatcher for this screen; ids without a case are ignored. The notification
	 * row and its switch share one case, as do the default-browser row and its switch.
	 */
	private View.OnClickListener clickEvent = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// 取消
			case R.id.common_topbar_cancel:
				finish();
				break;
			// 设置搜索引擎
			case R.id.preference_item_bt_engine:
				setEngine();
				break;
			case R.id.preference_item_bt_downloadpath:
				setDownloadPath();
				break;
			case R.id.preference_item_bt_shareaccount:
				Intent intentShare = new Intent(PreferenceActivity.this,
						PreferenceManagerAccountActivity.class);
				startActivity(intentShare);
				break;
			case R.id.preference_item_bt_receive:
			case R.id.preference_receive_switch:
				setNotification();
				break;
			case R.id.preference_item_bt_defaultbrowser:
			case R.id.preference_defaultbrowser_switch:
				Intent intent = new Intent(PreferenceActivity.this,
						PreferenceDefaultBrowserActivity.class);
				startActivity(intent);
				break;
			case R.id.preference_item_bt_clearcache:
				Intent intent2 = new Intent(PreferenceActivity.this,
						PreferenceClearCacheActivity.class);
				startActivity(intent2);
				break;
			case R.id.preference_item_bt_aboutapp:
				aboutBrowser();
				break;
			case R.id.preference_item_bt_checkupdate:
				checkUpdate();
				break;
			}
		}
	};

	private void setEngine() {
		engineChoiceDialog.prepareUIAndShow();
	}

	private void setDownloadPath() {
		CommonUtil.showToast(this, "下载存储位置设置", 2000);
	}

	/**
	 * Flips the switch by hand and stores the new state under "system_notification", the same key
	 * showNotification reads at startup; for example, a checked switch gives isNoti false, so the
	 * switch turns off and false is saved.
	 */
	private void setNotification() {
		boolean isNoti;
		if (mSwitchNotification.isChecked()) {
			isNoti = false;
		} else {
			isNoti = true;
		}

		mSwitchNotification.setChecked(isNoti);

		Controller.getInstance().getSystemSPF()
				.saveShareRefBoolean("system_notification", isNoti);
	}

	/**
	 * Set in onResume and compared there with this app's own package name to decide the
	 * default-browser switch.
	 */
	private String mDefaultPackageName = null;

	private void aboutBrowser() {
		mAboutAppDialog.prepareUIAndShow();
	}

	/**
	 * The "checking" toast always appears first; the background request starts only when
	 * NetAccessUtil reports network access, and otherwise a second toast is shown and no thread is
	 * started.
	 */
	private void checkUpdate() {
		// 正在获取版本号
		CommonUtil.showToast(this, getString(R.string.appupdate_checking), 2000);

		if (NetAccessUtil.isNetAccessEnable(this)) {
			// The doCheckUpdate constructor starts its own thread, so the instance does not need
			// to be kept.
			new doCheckUpdate();
		} else {
			// 未联网成功
			CommonUtil.showToast(this, R.string.toast_msg_network_unwork, 2000);
		}
	}

	/**
	 * 显示系统消息推送开关状态
	 */
	private void showNotification() {
		// This can only turn the switch on; when the stored value is false, the switch keeps the
		// state the layout gave it.
		if (Controller.getInstance().getSystemSPF()
				.getSystemNotification("system_notification")) {
			mSwitchNotification.setChecked(true);
		}
	}

	private void showDefaultBrowser() {

	}

	/**
	 * 显示搜索引擎
	 */
	private void showEngineChoice() {
		// The stored engine is a search URL prefix kept under "browserEngine". It is dereferenced
		// directly, so a null value would throw here; otherwise it is matched case-insensitively
		// against four fixed prefixes to pick the display string.
		String engine = Controller.getInstance().getBrowerSPF()
				.getDefaultEngine("browserEngine");

		if (engine.equalsIgnoreCase("http://m.baidu.com/s?word=")) {
			onResponseEngineChoice(getString(R.string.preference_searchengine_baidu));
		} else if (engine.equalsIgnoreCase("https://www.google.com.hk/search?q=")) {
			onResponseEngineChoice(getString(R.string.preference_searchengine_google));
		} else if (engine
				.equalsIgnoreCase("http://m.sogou.com/web/searchList.jsp?keyword=")) {
			onResponseEngineChoice(getString(R.string.preference_searchengine_sogou));
		} else if (engine
				.equalsIgnoreCase("http://wap.soso.com/sweb/search.jsp?key=")) {
			onResponseEngineChoice(getString(R.string.preference_searchengine_soso));
		}

	}

	/**
	 * 显示所选搜索引擎名称
	 * 
	 * @param engine 搜索引擎名称
	 */
	public void onResponseEngineChoice(String engine) {
		mEnginedes.setText(engine);
	}

	/**
	 * Fixed translucent colors over the wallpaper: the scroll view gets dark gray at alpha 30 of
	 * 255, about 12% opacity, and each row gets white at alpha 50, about 20%.
	 */
	private void initOtherByTheme() {
		mLayoutParent.setBackgroundColor(Color.argb(30, 51, 51, 51));
		mWallPaper.setImageBitmap(Controller.getInstance().getDefaultskin());

		mEngine.setBackgroundColor(Color.argb(50, 255, 255, 255));
		mDownloadPath.setBackgroundColor(Color.argb(50, 255, 255, 255));
		mShareAccount.setBackgroundColor(Color.argb(50, 255, 255, 255));
		mNotification.setBackgroundColor(Color.argb(50, 255, 255, 255));
		mDefaultBrowser.setBackgroundColor(Color.argb(50, 255, 255, 255));
		mClearCache.setBackgroundColor(Color.argb(50, 255, 255, 255));
		mAboutBrowser.setBackgroundColor(Color.argb(50, 255, 255, 255));
		mCheckUpdate.setBackgroundColor(Color.argb(50, 255, 255, 255));
	}

	/**
	 * Created while the activity is being constructed on the main thread, so handleMessage runs on
	 * the UI thread and can touch views and dialogs. msg.obj must hold the JSON text from
	 * doCheckUpdate; a null obj, malformed JSON or a missing field throws and ends in the catch,
	 * which only logs.
	 */
	private Handler mHandlerUpdate = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			try {
				JSONObject jsonObject = new JSONObject(msg.obj.toString());
				// Only an "error" value of 0 leads to a version comparison; any other code is
				// dropped without feedback.
				int resultCode = jsonObject.getInt("error");
				switch (resultCode) {
				case 0:
					int currentVCode = CommonUtil
							.getApplicationVersionCode(PreferenceActivity.this);
					JSONObject object = jsonObject.getJSONObject("android");
					int versionCode = object.getInt("versionCode");
					String versionName = object.getString("versionName");
					String updateLink = object.getString("url");

					// Compares integer version codes: installed 12 against server 13 opens the
					// update confirmation, while 13 against 13 shows the already-latest toast.
					if (currentVCode < versionCode) {
						// 检测到新版本

						// 判斷是否已經存在下載任務
						boolean exist = false;

						if (exist) {
							// 显示下载管理界面
							Intent intent = new Intent(
									PreferenceActivity.this,
									DownloadActivity.class);
							startActivity(intent);

							CommonUtil
									.showToast(
											PreferenceActivity.this,
											PreferenceActivity.this
													.getString(R.string.appupdate_already_created_task),
											2000);
						} else {
							// 提示下载确认
							updateConfirmDialog.prepareUIAndShow(versionName,
									updateLink, false);
						}
					} else {
						CommonUtil
								.showToast(
										PreferenceActivity.this,
										PreferenceActivity.this
												.getString(R.string.appupdate_already_last),
										2000);
					}
					break;
				default:
					break;
				}

			} catch (Exception e) {
				Log.e("新版本信息请求", "异常", e);
			}
		}

	};

	/**
	 * Runs off the main thread. It builds the endpoint from the API host stored under
	 * "language_set", performs a blocking GET and posts the result string to mHandlerUpdate
	 * without touching any views itself.
	 */
	private class doCheckUpdate implements Runnable {

		public doCheckUpdate() {
			new Thread(this).start();
		}

		@Override
		public void run() {
			// The stored host string is used as the prefix of a fixed path.
			String apiStr = String.format("%s/client_api/v2/check_version.php",
					Controller.getInstance().getSystemSPF()
							.getAPIHost("language_set"));

			NetAccessUtil netAccessUtil = NetAccessUtil
					.getInstance(PreferenceActivity.this);
			String result = netAccessUtil.HttpGet(apiStr);
			// A new Message carries the response in obj; the handler later calls toString on it.
			Message msg = new Message();
			msg.obj = result;
			mHandlerUpdate.sendMessage(msg);
		}
	}

	/**
	 * Runs on every return to this screen, so a default browser changed in
	 * PreferenceDefaultBrowserActivity or elsewhere is picked up. The switch is checked only when
	 * the default package equals this app's package.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		StatService.onResume(this);
		mDefaultPackageName = null;
		mDefaultPackageName = CommonUtil.getDefaultPackageName(this);

		if (mDefaultPackageName != null) {
			Log.e("默认浏览器", "包名：" + mDefaultPackageName);
			Log.e("当前应用", "报名：" + this.getPackageName());
		}

		if (mDefaultPackageName != null
				&& mDefaultPackageName.equals(this.getPackageName())) {
			mSwitchDefaultBrowser.setChecked(true);
		} else {
			mSwitchDefaultBrowser.setChecked(false);
		}
	}

	/**
	 * Pairs with the StatService.onResume call so the statistics library sees this page's visible
	 * span.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
}
