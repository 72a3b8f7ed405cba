/*
 * Serves as a base activity that prepares process-wide settings in the Controller singleton and
 * applies window, brightness and orientation preferences. The first activity to find Controller's
 * browser or system preference stores missing creates the three stores. It then runs one-time
 * work: a first-sync call, a skin reset after an upgrade, default skin and home-page data, the
 * download path and brightness defaults. Every creation then reads fullscreen, screen size,
 * orientation and brightness settings and copies them into Controller. Subclasses read windowW,
 * windowH and isLandscape after super.onCreate, and override the two rotation hooks.
 */
package com.selnotix;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.selnotix.controllers.Controller;
import com.selnotix.provider.ThemePreferenceProvider;
import com.selnotix.utils.CommonUtil;
import com.selnotix.utils.FileUtils;
import com.selnotix.utils.InitUtils;
import com.selnotix.utils.ScreenBrightnessTool;
import com.selnotix.utils.ShareReferencesUtil;

@TargetApi(11)
public class BaseActivity extends Activity {
	// 屏幕方向是否横屏
	public boolean isLandscape = false;

	// 屏幕的宽度 像素数
	public int windowW;
	// 屏幕的高度 像素数
	public int windowH;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hardware acceleration is requested for every window before any content is set.
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
						WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		// Controller outlives activities, so this block runs only while either store is missing,
		// normally once per process.
		if (Controller.getInstance().getBrowerSPF() == null || Controller.getInstance().getSystemSPF() == null) {
			Controller.getInstance().setBrowerSPF(
					new ShareReferencesUtil(BaseActivity.this,
							"share_browser_setting"));
			Controller.getInstance().setSystemSPF(
					new ShareReferencesUtil(BaseActivity.this,
							"share_system_setting"));
			Controller.getInstance().setSyncSPF(
					new ShareReferencesUtil(BaseActivity.this,
							"share_sync"));
			// The first-sync flag is cleared before the sync call, so the call is not repeated
			// even if it fails.
			if (Controller.getInstance().isFirstSync()) {
				Controller.getInstance().setFirstSync(false);
				CommonUtil.syncByLauncher(this);
			}
			InitUtils initUtils = new InitUtils(this);
			// 检测版本更新 做相应的升级处理
			int originVersionCode = Controller.getInstance().getSystemSPF()
					.getShareRefInt("system_version");
			// An upgrade is detected when the stored version is below either StartPage threshold.
			// The cached skins are then deleted and skin setup is flagged to run again.
			if (originVersionCode < StartPage.updateVersionCode || originVersionCode < StartPage.changeDefaultSkinVC) {
				ThemePreferenceProvider mThemePreferenceProvider = new ThemePreferenceProvider(
						this);
				mThemePreferenceProvider.deleteSkin(-1);
				mThemePreferenceProvider.close();
				// 标记皮肤需要重新初始化
				Controller.getInstance().getSystemSPF()
						.saveShareRefBoolean("system_skin_init", false);
			}

			// 主题包
			if (Controller.getInstance().getDefaultskin() == null) {
				initUtils.initDefaultSkin();
			}
			initUtils.copyLocalFile();
			// 主页默认文件
			if (Controller.getInstance().getMainpageAdInfos() == null
					&& Controller.getInstance().getMainpageClassSiteInfos() == null) {
				// Home-page data is loaded only when both the ad and the site lists are absent;
				// the Handler is created on this thread for the loader.
				InitUtils initH5Data = new InitUtils(this);
				Handler h5Handler = new Handler();
				initH5Data.initMainpageData(h5Handler);
			}

			// 设置文件下载默认地址
			String localpath = Controller
					.getInstance()
					.getSystemSPF()
					.getShareRefString("system_default_downloadpath");
			// A blank stored path is replaced with the default download path; a non-blank one is
			// kept.
			if (localpath.trim().length() <= 0) {
				Controller.getInstance()
						.getSystemSPF()
						.saveShareRefString(
								"system_default_downloadpath",
								FileUtils.getDownloadPath());
			}
			
			// Runs inside the one-time block, and the brightness_init flag also keeps it from
			// repeating across launches.
			initBrightnessPreference();
		}

		// 全屏设置
		boolean fullscreen = Controller.getInstance().getSystemSPF().getShareRefBoolean("app_fullscreen");
		if (fullscreen) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// 得到屏幕方向和尺寸
		isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? true
				: false;
		// Size is measured after the fullscreen flag is set and is stored both on this activity
		// and in Controller.
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		windowW = dm.widthPixels;
		windowH = dm.heightPixels;
		Controller.getInstance().setLandscape(isLandscape);
		Controller.getInstance().setWindowW(windowW);
		Controller.getInstance().setWindowH(windowH);

		readSystemSetting();
		// The stored value is passed straight to setRequestedOrientation, so it must be one of the
		// platform's orientation constants.
		int screenTurn = Controller.getInstance().getSystemSPF()
				.getScreenTurn("turnscreen");
		setRequestedOrientation(screenTurn);
		Controller.getInstance().setScreenTurn(screenTurn);
		NotificationManager service = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Controller.getInstance().setNotificationManager(service);
	}
	
	/**
	 * Writes the defaults only while brightness_init is false. Auto brightness is on and night
	 * level is 30. The day level is copied from the current system brightness.
	 */
	public void initBrightnessPreference() {
		if (!Controller.getInstance().getSystemSPF()
				.getShareRefBoolean("brightness_init")) {
			Controller.getInstance().getSystemSPF()
			.saveShareRefBoolean("brightness_auto", true);
			
			Controller.getInstance().getSystemSPF()
			.saveShareRefInt("brightness_night", 30);
			
			try {
				int brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
				Controller.getInstance().getSystemSPF()
				.saveShareRefInt("brightness_day", brightness);
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
			}
	
			Controller.getInstance().getSystemSPF()
					.saveShareRefBoolean("brightness_init", true);
		}
	}

	// 读取系统的设定参数
	public void readSystemSetting() {
		// 夜间模式
		boolean modeNight = Controller.getInstance().getSystemSPF().getShareRefBoolean("mode_night");
		// 自动调节亮度
		boolean brightAuto = Controller.getInstance().getSystemSPF().getShareBrightnessAuto("brightness_auto");
		int brightnessNight = Controller.getInstance().getSystemSPF().getShareRefInt("brightness_night");
		int brightnessDay = Controller.getInstance().getSystemSPF().getShareRefInt("brightness_day");
		
		// Picture and record modes are read from the browser store, and night mode and brightness
		// from the system store.
		Controller.getInstance().setBrightnessAuto(brightAuto);
		
		// 图片模式 false --- 无图 true --- 有图
		boolean modePic = Controller.getInstance().getBrowerSPF().getBrowserPreference("browserEnableImages");
		Controller.getInstance().setModePicture(modePic);

		boolean recordScreen = Controller.getInstance().getBrowerSPF().getBrowserPreference("mode_record");
		Controller.getInstance().setModeRecord(recordScreen);
		
		// 非自动调节 先看夜间，再看白天
		if (!brightAuto) {
			if (modeNight) {
				// Manual brightness is applied only when auto is off. A level becomes a fraction
				// with 10 added, so night level 30 gives (30+10)/100 = 0.4.
				ScreenBrightnessTool.brightnessPreview(this, (brightnessNight+10) / 100.0F);
			} else {
				ScreenBrightnessTool.brightnessPreview(this, (brightnessDay+10) / 100.0F);
			}
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// The language is reset before the superclass handles the new configuration.
		CommonUtil.resetLanguage(this);
		super.onConfigurationChanged(newConfig);
		// 得到屏幕宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		windowW = dm.widthPixels;
		windowH = dm.heightPixels;

		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			// The hooks run before isLandscape and Controller are updated, so inside them
			// isLandscape still holds the previous orientation while windowW and windowH are
			// already new.
			onTurnScreenPortrait();
			isLandscape = false;
		}

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			onTurnScreenLandscape();
			isLandscape = true;
		}

		Controller.getInstance().setLandscape(isLandscape);
		Controller.getInstance().setWindowW(windowW);
		Controller.getInstance().setWindowH(windowH);
	}

	/**
	 * Empty by default; subclasses override these to react after a rotation.
	 */
	public void onTurnScreenLandscape() {
		// 横屏后的处理

	}

	public void onTurnScreenPortrait() {
		// 竖屏后的处理

	}

}
