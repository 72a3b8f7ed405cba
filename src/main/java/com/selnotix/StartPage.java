/*
 * Splash screen that prepares shared preference stores, migrates skin and category data when the
 * installed version differs from the saved one, and then starts several startup tasks at once. The
 * fade-in, default skin, home page data and launcher ad each set their own volatile flag when
 * done. A background thread waits for all four flags, then posts to a main-thread handler. That
 * handler saves the new version and opens either the guide or the main activity. InitUtils reports
 * progress back through mHandler, whose messages set flags or show the ad image.
 */
package com.selnotix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.CategorizerInfo;
import com.selnotix.oauth.AccessTokenKeeper;
import com.selnotix.provider.ThemePreferenceProvider;
import com.selnotix.utils.CommonUtil;
import com.selnotix.utils.ImageLoader;
import com.selnotix.utils.InitUtils;
import com.selnotix.utils.NetAccessUtil;
import com.selnotix.utils.ShareReferencesUtil;

public class StartPage extends Activity {
	/**
	 * Because updateVersionCode (15) is below this value, the migration test in startWork is true
	 * exactly when the stored version is below 30.
	 */
	public static final int changeDefaultSkinVC = 30;

	public static final int updateVersionCode = 15;

	private InitUtils mInitUtils;

	private View mView;

	/**
	 * Version code of the installed package; compared with oldVersionCode to detect an upgrade.
	 */
	private int newVersionCode;

	/**
	 * Version saved by the last nextPage run under "system_version".
	 */
	private int oldVersionCode;

	// volatile: the waiting thread of startThreadNextPage must see the other threads' writes
	private volatile boolean mDoneShowDefault = false;
	private volatile boolean mDoneInitSkin = false;
	private volatile boolean mDoneLauncherAd = false;
	private volatile boolean mDoneDefaultData = false;

	private ImageView mIconAd;
	private ImageLoader mImageLoader;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Controller.getInstance().setBrowerSPF(
				new ShareReferencesUtil(this, "share_browser_setting"));
		Controller.getInstance().setSystemSPF(
				new ShareReferencesUtil(this, "share_system_setting"));
		Controller.getInstance().setSyncSPF(
				new ShareReferencesUtil(this, "share_sync"));
		CommonUtil.resetLanguage(this);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		mView = getLayoutInflater().inflate(R.layout.startpage_layout, null);
		setContentView(mView);

		mIconAd = (ImageView) findViewById(R.id.launcher_ad);

		newVersionCode = CommonUtil.getApplicationVersionCode(this);
		oldVersionCode = Controller.getInstance().getSystemSPF()
				.getShareRefInt("system_version");
		mInitUtils = new InitUtils(this);
		mImageLoader = new ImageLoader(this, 0);
		startWork();
	}

	private void startWork() {
		// Example: a stored version of 20 fails 20 < 15 but passes 20 < 30, so saved skins are
		// deleted and "system_skin_init" is cleared for re-initialisation.
		if ((oldVersionCode < updateVersionCode)
				|| (oldVersionCode < changeDefaultSkinVC)) {
			ThemePreferenceProvider mDatabaseHelper = new ThemePreferenceProvider(
					this);
			mDatabaseHelper.deleteSkin(-1);
			mDatabaseHelper.close();
			Controller.getInstance().getSystemSPF()
					.saveShareRefBoolean("system_skin_init", false);
		}
		// Any version change, including a downgrade, clears the category-init flag and reloads
		// local translation data.
		if (newVersionCode != oldVersionCode) {
			Controller.getInstance().getSystemSPF()
					.saveShareRefBoolean("system_cate_init", false);
			CommonUtil.initLocalTranslateData(this);
		}
		mInitUtils.copyLocalFile();
		showDefaultLauncher();
		initDefaultSkin();
		// Completion arrives later as HANDLE_HP_DEFAULDATA on mHandler, which sets
		// mDoneDefaultData.
		mInitUtils.initMainpageData(mHandler);
		// The waiting thread starts only after every task that sets a flag has been launched.
		startThreadNextPage();

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mInitUtils.showLauncherAd(mHandler);
			}
		}, 1500);
	}

	private void showDefaultLauncher() {
		AlphaAnimation mAnim = new AlphaAnimation(0, 1);
		mAnim.setDuration(1200);
		mView.startAnimation(mAnim);
		mAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The launcher-ad flag is only set through the later network path, through the
				// timeout, or at once when there is no network.
				mDoneShowDefault = true;
				if (NetAccessUtil.isNetAccessEnable(StartPage.this)) {
					updateOther();
				} else {
					mDoneLauncherAd = true;
				}
			}
		});
	}

	private void updateOther() {
		mInitUtils.initLauncherAd(mHandler);
		// 超时保护策略
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// After 25 seconds the ad flag is forced true, so the splash can still advance if
				// no ad message ever arrives.
				mDoneLauncherAd = true;
			}
		}, 25000);
	}

	private void initDefaultSkin() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				mInitUtils.initDefaultSkin();
				// Runs off the main thread, so the fade-in keeps going while the skin is prepared.
				mDoneInitSkin = true;
			}
		}).start();
	}

	private void startThreadNextPage() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Spins without sleeping until all four flags are true, then hands control back to
				// the main thread.
				while (true) {
					if (mDoneShowDefault && mDoneInitSkin && mDoneLauncherAd
							&& mDoneDefaultData) {
						break;
					}
				}
				mHandlerNext.sendEmptyMessage(0);
			}
		}).start();
	}

	private Handler mHandlerNext = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			nextPage();
		}
	};

	private void nextPage() {
		Intent intent;
		// After a version change, the new version is stored and "system_init" is reset, so the
		// check below always picks GuideActivity on the first launch after an upgrade; the
		// TYPESINA token is also removed.
		if (newVersionCode != oldVersionCode) {
			Controller.getInstance().getSystemSPF()
					.saveShareRefInt("system_version", newVersionCode);
			Controller.getInstance().getSystemSPF()
					.saveShareRefBoolean("system_init", false);
			AccessTokenKeeper.unBundle(this, AccessTokenKeeper.TYPESINA);
		}
		if (!Controller.getInstance().getSystemSPF()
				.getShareRefBoolean("system_init")) {
			intent = new Intent(this, GuideActivity.class);
		} else {
			intent = new Intent(this, MainActivity.class);
		}
		startActivity(intent);
		// The splash is finished so Back does not return to it.
		finish();
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case InitUtils.HANDLE_HP_DEFAULDATA:
				mDoneDefaultData = true;
				break;
			// The ad image is shown, and the ad flag is set 500 ms later so the image stays
			// visible briefly before the next page.
			case InitUtils.HANDLE_LAUNCHERAD:
				CategorizerInfo info = Controller.getInstance()
						.getLauncherAdInfo();
				mImageLoader.DisplayImage(info.getAdIconUrl(), mIconAd);
				mIconAd.setVisibility(View.VISIBLE);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mDoneLauncherAd = true;
					}
				}, 500);
				break;
			// Hides both launcher texts and shows the ad image, without touching any completion
			// flag.
			case InitUtils.HANDLE_SHOWLAUNCHERAD:
				findViewById(R.id.launcher_text0)
						.setVisibility(View.GONE);
				findViewById(R.id.launcher_text1)
						.setVisibility(View.GONE);
				info = Controller.getInstance().getLauncherAdInfo();
				mImageLoader.DisplayImage(info.getAdIconUrl(), mIconAd);
				mIconAd.setVisibility(View.VISIBLE);
				break;
			}
		}
	};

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
}
