package com.selnotix;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.selnotix.components.CustomScrollView;
import com.selnotix.components.CustomWebView;
import com.selnotix.components.utils.CreateShortcutsConfirmDialog;
import com.selnotix.components.utils.DialogCustom;
import com.selnotix.components.utils.EngineSetDialog;
import com.selnotix.components.utils.FavoriteChoiceDialog;
import com.selnotix.components.utils.FontSizeSettingDialog;
import com.selnotix.components.utils.HomePageMainUtil;
import com.selnotix.components.ChildViewPager;
import com.selnotix.components.utils.AdOfMainPageUtil;
import com.selnotix.components.utils.HomePageAppUtil;
import com.selnotix.components.utils.HomepageClockFavUtil;
import com.selnotix.components.utils.IconWebsiteLayoutUtil;
import com.selnotix.components.utils.RecommendLayoutUtil;
import com.selnotix.components.utils.HomePageTranslateUtil;
import com.selnotix.components.utils.HomePageTravelUtil;
import com.selnotix.utils.InitUtils;
import com.selnotix.entity.RecommendInfo;
import com.selnotix.provider.ReadProvider;
import com.selnotix.components.utils.MainPageScanTabsUtil;
import com.selnotix.oauth.AccessTokenKeeper;
import com.selnotix.oauth.EditShareContentActivity;
import com.selnotix.oauth.sina.SinaSsoHandler;
import com.selnotix.oauth.tencentweibo.Authorize;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.provider.BookmarksDao;
import com.selnotix.provider.OftenVisitProvider;
import com.selnotix.utils.CommonUtil;
import com.selnotix.utils.UrlUtils;

import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;

import com.galnevio.app.ErcodeScanResultActivity;
import com.selnotix.adapter.BottomMenuPagerAdapter;
import com.selnotix.components.utils.BrightnessDialog;
import com.selnotix.components.utils.DownloadCustomPathDialog;
import com.selnotix.components.utils.DownloadPromptDialog;
import com.selnotix.components.utils.ExitSystemWarnDialog;
import com.selnotix.components.utils.ShareChoiceDialog;
import com.selnotix.components.utils.TurnScreenDialog;
import com.selnotix.download.DownloadActivity;
import com.selnotix.utils.Constant;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.network.HttpCallback;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The browser's main window: top bar (address, engine, collect), home pager, the tabs' web views,
 * the bottom bar (back, forward, home, tabs, menu) and the tab overview.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	/** The action other screens broadcast to reach the main window. */
	private static final String ACTION_OTHER_ACTIVITY = "com.selnotix.otheractivity";

	/** The category buttons of the engine popup, in the order of its pages. */
	private static final int[] ENGINE_PAGE_IDS = { R.id.mainpage_topabove_rbtn_webpage,
			R.id.mainpage_topabove_rbtn_news, R.id.mainpage_topabove_rbtn_fiction,
			R.id.mainpage_topabove_rbtn_shopping, R.id.mainpage_topabove_rbtn_song,
			R.id.mainpage_topabove_rbtn_video };

	public FontSizeSettingDialog fontSizeSettingDialog;

	private BookmarksDao mBookmarksDao;
	private OftenVisitProvider mOftenVisitProvider;

	private ImageView mWallPaper;
	/** Child 0: the home pager; child 1: the current tab's web view. */
	private ViewFlipper mCenterFlipper;
	private ViewPager mHomePager;
	private List<View> mHomePages = new ArrayList<View>();
	private LinearLayout mWebViewsLayout;
	private ProgressBar mProgressBar;

	private EditText mEdtUrl;
	private ImageView mImgEngine;
	private String mEngineLink;
	/** The default engine of the settings, which the searches use until an engine is picked here. */
	private String mDefaultEngine;

	private ImageButton mBtnGoback, mBtnGoforward;
	private TextView mTvTabsNum;

	private View mScanTabsView;
	private MainPageScanTabsUtil mScanTabsUtil;

	private HomePageMainUtil mHomePageMainUtil;

	/** True when the home page shows the ad carousel, that is when there are ads. */
	public boolean isShowAd;
	/** The items of the recommend list, shared with its adapter. */
	public List<RecommendInfo> mRecommendInfos = new ArrayList<RecommendInfo>();
	/** The top-site code whose recommend list is shown. */
	public int mRecommendType;
	/** Set when a recommend item is opened; the item at mSaveRecommendIndex is then marked read. */
	public boolean mSaveRecommendRead;
	public int mSaveRecommendIndex;
	/** The hour the clock panel last saw, -1 before its first tick. */
	public static int mHour = -1;

	private AdOfMainPageUtil mAdOfMainPageUtil;
	private HomePageAppUtil mHomePageAppUtil;
	private HomepageClockFavUtil mHomepageClockFavUtil;
	private IconWebsiteLayoutUtil mIconWebsiteLayoutUtil;
	private RecommendLayoutUtil mRecommendLayoutUtil;
	private HomePageTravelUtil mHomePageTravelUtil;
	private HomePageTranslateUtil mHomePageTranslateUtil;
	/** The icon-site and recommend pages, shown in the center in place of the home pager. */
	private View mIconWebsiteView, mRecommendView;

	private FavoriteChoiceDialog mFavoriteChoiceDialog;
	private EngineSetDialog mEngineSetDialog;
	private DialogCustom mDialogCustom;
	private Dialog mLongClickDialog;
	private BookmarkInfo mLongClickInfo;

	private BroadcastReceiver mReceiver;

	public DownloadCustomPathDialog downloadCustomPathDialog;
	private BrightnessDialog mBrightnessDialog;
	private TurnScreenDialog mTurnScreenDialog;
	private ExitSystemWarnDialog mExitSystemWarnDialog;
	private ShareChoiceDialog mShareChoiceDialog;
	private Dialog mBottomMenuDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Controller.getInstance().setMainActivity(this);
		CommonUtil.resetLanguage(this);
		setContentView(R.layout.activity_main);
		mBookmarksDao = new BookmarksDao(this);
		mOftenVisitProvider = new OftenVisitProvider(this);
		buildComponents();
		registerOtherActivityReceiver();

		// A fresh window starts with one tab on the home page, or with the link it was opened for.
		Controller.getInstance().getWebViews().clear();
		Controller.getInstance().getTakeScreens().clear();
		Intent intent = getIntent();
		onCreateWebview(intent != null ? intent.getDataString() : null);
		prepareScreenShots();

		// Downloads left unfinished by an earlier run are offered again.
		new DownloadPromptDialog(this, R.style.StyleCommonDialogTheme).prepareUIAndShow();

		if (Controller.getInstance().getSystemSPF().getAddShortcuts("add_shortcuts")) {
			new CreateShortcutsConfirmDialog(this, R.style.StyleCommonDialogTheme);
		}
	}

	private void buildComponents() {
		mWallPaper = (ImageView) findViewById(R.id.mainpage_wallpaper_imageview);
		resetSkin();
		mCenterFlipper = (ViewFlipper) findViewById(R.id.mainpage_centercontent_viewflipper);
		mWebViewsLayout = (LinearLayout) findViewById(R.id.mainpage_centercontent_webviews);
		mProgressBar = (ProgressBar) findViewById(R.id.webview_progressbar);

		// top bar
		mEdtUrl = (EditText) findViewById(R.id.maintopbar_edt_url);
		mEdtUrl.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_GO || (event != null
						&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
					onTurnUrl(mEdtUrl.getText().toString());
					return true;
				}
				return false;
			}
		});
		findViewById(R.id.maintopbar_btn_url).setOnClickListener(this);
		findViewById(R.id.maintopbar_btn_collect).setOnClickListener(this);
		findViewById(R.id.maintopbar_btn_engine).setOnClickListener(this);
		mImgEngine = (ImageView) findViewById(R.id.maintopbar_img_engine);
		mDefaultEngine = Controller.getInstance().getBrowerSPF().getDefaultEngine("browserEngine");
		mEngineLink = mDefaultEngine;

		// bottom bar
		mBtnGoback = (ImageButton) findViewById(R.id.mainpage_bottombar_bt_goback);
		mBtnGoforward = (ImageButton) findViewById(R.id.mainpage_bottombar_bt_goforward);
		mTvTabsNum = (TextView) findViewById(R.id.mainpage_bottombar_tv_tabsnum);
		mBtnGoback.setOnClickListener(this);
		mBtnGoforward.setOnClickListener(this);
		findViewById(R.id.mainpage_bottombar_bt_home).setOnClickListener(this);
		findViewById(R.id.mainpage_bottombar_bt_tabs).setOnClickListener(this);

		// tab overview
		mScanTabsView = findViewById(R.id.scantabs_layout_parent);
		mScanTabsUtil = new MainPageScanTabsUtil(this, windowW, windowH);
		((FrameLayout) findViewById(R.id.scantabs_layout)).addView(Controller.getInstance().getScanListView());
		findViewById(R.id.scantabs_bottom_bt_back).setOnClickListener(this);
		findViewById(R.id.scantabs_bottom_bt_created).setOnClickListener(this);

		// dialogs
		fontSizeSettingDialog = new FontSizeSettingDialog(this, R.style.StyleCommonDialogTheme);
		downloadCustomPathDialog = new DownloadCustomPathDialog(this, R.style.StyleCommonDialogTheme);
		mBrightnessDialog = new BrightnessDialog(this, R.style.StyleCommonDialogTheme);
		mTurnScreenDialog = new TurnScreenDialog(this, R.style.StyleCommonDialogTheme);
		mExitSystemWarnDialog = new ExitSystemWarnDialog(this, R.style.StyleCommonDialogTheme, mBookmarksDao);
		mShareChoiceDialog = new ShareChoiceDialog(this, R.style.StyleCommonDialogTheme);
		findViewById(R.id.mainpage_bottombar_bt_menu).setOnClickListener(this);
		mDialogCustom = new DialogCustom(this, R.style.StyleCommonDialogTheme);
		mFavoriteChoiceDialog = new FavoriteChoiceDialog(this,
				getLayoutInflater().inflate(R.layout.dialog_collect_choice, null),
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, mBookmarksDao);
		mEngineSetDialog = new EngineSetDialog(this,
				getLayoutInflater().inflate(R.layout.search_engine, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mEngineSetDialog.setBackgroundDrawable(new BitmapDrawable());
		mEngineSetDialog.setOutsideTouchable(true);
		mEngineSetDialog.setFocusable(true);
		mEngineSetDialog.getContentView().findViewById(R.id.mainpage_search_engine_closebtn).setOnClickListener(this);
		for (int id : ENGINE_PAGE_IDS) {
			mEngineSetDialog.getContentView().findViewById(id).setOnClickListener(this);
		}
		buildLongClickDialog();

		buildHomePages();
	}

	/**
	 * The home pager: the site directory page, plus the other home panels in mHomePages.
	 */
	private void buildHomePages() {
		View mainView = getLayoutInflater().inflate(R.layout.homepage_main, null);
		// Before the directory page is built: its anchors depend on isShowAd.
		buildAdCarousel(mainView);
		mHomePageMainUtil = new HomePageMainUtil(this, mainView,
				(CustomScrollView) mainView.findViewById(R.id.maodian_scrollview), isLandscape);
		mHomePageMainUtil.resetByOrientation(isLandscape);
		mHomePages.add(mainView);
		buildPanels();
		buildTravelPanels();
		refreshHomeData();

		mHomePager = (ViewPager) findViewById(R.id.mainpage_centercontent_viewpage);
		mHomePager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return mHomePages.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(mHomePages.get(position));
				return mHomePages.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}

	private void buildLongClickDialog() {
		mLongClickDialog = new Dialog(this, R.style.StyleCommonDialogTheme);
		View view = getLayoutInflater().inflate(R.layout.dialog_longclick_mainpage, null);
		view.findViewById(R.id.dialog_longclick_mainpage_openbyback).setOnClickListener(this);
		view.findViewById(R.id.dialog_longclick_mainpage_openbynew).setOnClickListener(this);
		view.findViewById(R.id.dialog_longclick_mainpage_remove_often).setOnClickListener(this);
		mLongClickDialog.setContentView(view);
		mLongClickDialog.setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.maintopbar_btn_url:
			onTurnUrl(mEdtUrl.getText().toString());
			break;
		case R.id.maintopbar_btn_collect:
			CustomWebView cwv = Controller.getInstance().getCurrentWebView();
			if (cwv != null && cwv.isShow() && cwv.getUrl() != null) {
				mFavoriteChoiceDialog.prepareData(cwv.getTitle(), cwv.getUrl());
				mFavoriteChoiceDialog.showAsDropDown(v);
			} else {
				// With no page shown only the bookmark manager makes sense.
				startActivityForResult(new Intent(this, BookmarkHistoryActivity.class), 0x00);
			}
			break;
		case R.id.maintopbar_btn_engine:
			((RadioButton) mEngineSetDialog.getContentView().findViewById(ENGINE_PAGE_IDS[0])).setChecked(true);
			mEngineSetDialog.resetEngineByMark(0);
			mEngineSetDialog.showAsDropDown(v);
			break;
		case R.id.mainpage_topabove_rbtn_webpage:
		case R.id.mainpage_topabove_rbtn_news:
		case R.id.mainpage_topabove_rbtn_fiction:
		case R.id.mainpage_topabove_rbtn_shopping:
		case R.id.mainpage_topabove_rbtn_song:
		case R.id.mainpage_topabove_rbtn_video:
			for (int i = 0; i < ENGINE_PAGE_IDS.length; i++) {
				if (ENGINE_PAGE_IDS[i] == v.getId()) {
					mEngineSetDialog.resetEngineByMark(i);
				}
			}
			break;
		case R.id.mainpage_search_engine_closebtn:
			mEngineSetDialog.dismiss();
			break;
		case R.id.mainpage_bottombar_bt_goback:
			goBack();
			break;
		case R.id.mainpage_bottombar_bt_goforward:
			CustomWebView forward = Controller.getInstance().getCurrentWebView();
			if (!forward.isShow() && forward.getUrl() != null) {
				showWebView(true);
			} else if (forward.canGoForward()) {
				forward.goForward();
			}
			updateBottomBar();
			break;
		case R.id.mainpage_bottombar_bt_home:
			showWebView(false);
			break;
		case R.id.mainpage_bottombar_bt_tabs:
			prepareScreenShots();
			responseScanTabs(true, true);
			break;
		case R.id.scantabs_bottom_bt_back:
			responseScanTabs(false, true);
			break;
		case R.id.scantabs_bottom_bt_created:
			onCreateWebview(null);
			prepareScreenShots();
			responseScanTabs(false, true);
			break;
		case R.id.dialog_longclick_mainpage_openbyback:
			onOpenWebsiteInBackground(mLongClickInfo.getUrl());
			mLongClickDialog.dismiss();
			break;
		case R.id.dialog_longclick_mainpage_openbynew:
			onCreateWebview(mLongClickInfo.getUrl());
			mLongClickDialog.dismiss();
			break;
		case R.id.dialog_longclick_mainpage_remove_often:
			mHomePageMainUtil.removeOftenRecord(mLongClickInfo);
			mLongClickDialog.dismiss();
			break;
		case R.id.mainpage_bottombar_bt_menu:
			displayBottomMenu();
			break;
		default:
			break;
		}
	}

	/**
	 * Back steps through the page history, then from the first page to the home page.
	 */
	private boolean goBack() {
		CustomWebView cwv = Controller.getInstance().getCurrentWebView();
		if (cwv.isShow()) {
			if (cwv.canGoBack()) {
				cwv.goBack();
			} else {
				showWebView(false);
			}
			updateBottomBar();
			return true;
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (mScanTabsView.getVisibility() == View.VISIBLE) {
				responseScanTabs(false, true);
				return true;
			}
			if (mCenterFlipper.getCurrentView() == mIconWebsiteView
					|| mCenterFlipper.getCurrentView() == mRecommendView) {
				showWebView(false);
				return true;
			}
			if (goBack()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Loads the typed or tapped link in the current tab. Text that is no web address is searched
	 * with the chosen engine.
	 */
	public void onTurnUrl(String url) {
		if (url == null || url.trim().length() <= 0) {
			return;
		}
		url = url.trim();
		if (mSaveRecommendRead) {
			saveRecommendRead();
		}
		String link;
		if (url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
			link = url;
		} else if (UrlUtils.urlIsValid(url)) {
			link = "http://" + url;
		} else {
			try {
				link = mEngineLink + URLEncoder.encode(url, "UTF-8");
			} catch (Exception e) {
				link = mEngineLink + url;
			}
		}
		CustomWebView cwv = Controller.getInstance().getCurrentWebView();
		if (cwv == null) {
			onCreateWebview(link);
			return;
		}
		cwv.loadUrl(link);
		mEdtUrl.setText(link);
		showWebView(true);
	}

	/**
	 * Opens a new tab and makes it current. A null url shows the home page in it.
	 */
	public void onCreateWebview(String url) {
		CustomWebView cwv = createWebView();
		List<CustomWebView> webViews = Controller.getInstance().getWebViews();
		webViews.add(cwv);
		Controller.getInstance().setCurrentWebView(cwv);
		Controller.getInstance().setCurrentWVIndex(webViews.size() - 1);
		onSelectedTab();
		if (url != null && url.trim().length() > 0) {
			onTurnUrl(url);
		}
	}

	/**
	 * Opens the link in a new tab that stays in the background.
	 */
	public void onOpenWebsiteInBackground(String url) {
		if (url == null || url.trim().length() <= 0) {
			return;
		}
		CustomWebView cwv = createWebView();
		Controller.getInstance().getWebViews().add(cwv);
		cwv.loadUrl(url);
		// The tab holds a page (not the home page), shown when the tab is selected.
		cwv.setShow(true);
		prepareScreenShots();
		updateTabsNum();
	}

	private CustomWebView createWebView() {
		final CustomWebView cwv = new CustomWebView(this);
		cwv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				cwv.notifyStarted();
				if (cwv == Controller.getInstance().getCurrentWebView()) {
					mEdtUrl.setText(url);
					mProgressBar.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				cwv.notifyFinished();
				if (cwv == Controller.getInstance().getCurrentWebView()) {
					mProgressBar.setVisibility(View.GONE);
					updateBottomBar();
				}
				recordVisit(view.getTitle(), url);
			}
		});
		cwv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				cwv.setProgress(newProgress);
				if (cwv == Controller.getInstance().getCurrentWebView()) {
					mProgressBar.setProgress(newProgress);
				}
			}
		});
		cwv.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				WebView.HitTestResult result = cwv.getHitTestResult();
				String extra = result != null ? result.getExtra() : null;
				int type = result != null ? result.getType() : WebView.HitTestResult.UNKNOWN_TYPE;
				if (type == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
					mDialogCustom.prepareUIAndShow(DialogCustom.WVLONGCLICK_LINK, extra, null);
				} else if (type == WebView.HitTestResult.IMAGE_TYPE
						|| type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
					mDialogCustom.prepareUIAndShow(DialogCustom.WVLONGCLICK_PIC, extra, extra);
				} else {
					mDialogCustom.prepareUIAndShow(DialogCustom.WVLONGCLICK_OTHER, null, null);
				}
				return true;
			}
		});
		// A link the page offers as a download is saved under a name the user confirms.
		cwv.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String url, String userAgent, String contentDisposition,
					String mimetype, long contentLength) {
				downloadCustomPathDialog.prepareUIAndShow(url, null);
			}
		});
		return cwv;
	}

	/**
	 * A loaded page goes into the history (unless no-trace mode is on) and is counted as often
	 * visited.
	 */
	private void recordVisit(String title, String url) {
		if (url == null || !url.startsWith("http")) {
			return;
		}
		if (title == null || title.trim().length() <= 0) {
			title = url;
		}
		long now = CommonUtil.getTimestampNow(0);
		if (Controller.getInstance().getModeRecord()) {
			BookmarkInfo history = new BookmarkInfo(title, url, 2);
			history.setCreate(now);
			history.setDate(now);
			if (mBookmarksDao.isExistByUrl(history, true) > -1) {
				mBookmarksDao.updateHistory(history, true);
			} else {
				mBookmarksDao.insertHistory(history, true);
			}
		}
		BookmarkInfo often = new BookmarkInfo(title, url, -1);
		often.setCreate(now);
		often.setVisits(1);
		mOftenVisitProvider.insertRecord(often);
	}

	/**
	 * Shows the current tab: its page when it has one, else the home page.
	 */
	public void onSelectedTab() {
		CustomWebView cwv = Controller.getInstance().getCurrentWebView();
		mWebViewsLayout.removeAllViews();
		mWebViewsLayout.addView(cwv);
		showWebView(cwv.isShow());
		updateTabsNum();
	}

	/**
	 * Switches the center between the current tab's page (true) and the home page (false).
	 */
	private void showWebView(boolean show) {
		CustomWebView cwv = Controller.getInstance().getCurrentWebView();
		cwv.setShow(show);
		mCenterFlipper.setDisplayedChild(show ? 1 : 0);
		if (show) {
			mEdtUrl.setText(cwv.getUrl() != null ? cwv.getUrl() : cwv.getLoadedUrl());
			mProgressBar.setVisibility(cwv.isLoading() ? View.VISIBLE : View.GONE);
		} else {
			mEdtUrl.setText("");
			mProgressBar.setVisibility(View.GONE);
			mHomePageMainUtil.reloadOftenRecordList();
		}
		updateBottomBar();
	}

	private void updateBottomBar() {
		CustomWebView cwv = Controller.getInstance().getCurrentWebView();
		mBtnGoback.setEnabled(cwv.isShow());
		mBtnGoforward.setEnabled(cwv.isShow() ? cwv.canGoForward() : cwv.getUrl() != null);
	}

	private void updateTabsNum() {
		mTvTabsNum.setText(String.valueOf(Controller.getInstance().getWebViews().size()));
	}

	/**
	 * Shows or hides the tab overview.
	 */
	public void responseScanTabs(boolean show, boolean anim) {
		Controller.getInstance().setScanTabs(show);
		if (show) {
			mScanTabsUtil.reloadList();
		}
		mScanTabsView.setVisibility(show ? View.VISIBLE : View.GONE);
		if (anim) {
			mScanTabsView.startAnimation(CommonUtil.setAlphaAnim(show ? 0 : 1, show ? 1 : 0, 300));
		}
		updateTabsNum();
	}

	/**
	 * Rebuilds the screenshots of the tabs, one per web view in the same order. The current tab
	 * is drawn as shown now; the others keep their last picture.
	 */
	public void prepareScreenShots() {
		List<CustomWebView> webViews = Controller.getInstance().getWebViews();
		List<Bitmap> shots = Controller.getInstance().getTakeScreens();
		int w = Math.max(1, windowW / 3);
		int h = Math.max(1, (int) getResources().getDimension(R.dimen.h_scantabs_thumb));
		List<Bitmap> newShots = new ArrayList<Bitmap>();
		for (int i = 0; i < webViews.size(); i++) {
			Bitmap b = i < shots.size() ? shots.get(i) : null;
			if (webViews.get(i) == Controller.getInstance().getCurrentWebView()) {
				b = takeScreenShot(w, h);
			} else if (b == null) {
				b = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
				b.eraseColor(Color.WHITE);
			}
			newShots.add(b);
		}
		shots.clear();
		shots.addAll(newShots);
	}

	@Override
	public void onTurnScreenLandscape() {
		mHomePageMainUtil.resetByOrientation(true);
		resetPanelsByOrientation(true);
	}

	@Override
	public void onTurnScreenPortrait() {
		mHomePageMainUtil.resetByOrientation(false);
		resetPanelsByOrientation(false);
	}

	/**
	 * Long-press menu for a home-page link.
	 */
	public void responseLongClickOpen(View view, BookmarkInfo info) {
		mLongClickInfo = info;
		// Only entries of the often-visited list can be removed from it.
		mLongClickDialog.findViewById(R.id.dialog_longclick_mainpage_remove_often)
				.setVisibility(mOftenVisitProvider.selectRecordByUrl(info.getUrl()) != null ? View.VISIBLE : View.GONE);
		mLongClickDialog.show();
	}

	/**
	 * After the collect popup added (true) or removed (false) the page as a bookmark.
	 */
	public void responseByAddBookmark(boolean add) {
		findViewById(R.id.maintopbar_btn_collect).setSelected(add);
		if (add) {
			CommonUtil.showToast(this, R.string.addbookmark_dialog_success_bookmark, 2000);
		}
	}

	/**
	 * After the collect popup added the page as a home tab.
	 */
	public void responseByAddHomeTab() {
		mHomePageAppUtil.resetList();
	}

	/**
	 * The engine chosen in the engine popup: its icon shows in the top bar, its link prefixes the
	 * searches.
	 */
	public void setEngineIconAndLink(int iconRes, String link) {
		mImgEngine.setImageResource(iconRes);
		mEngineLink = link;
		mEngineSetDialog.dismiss();
	}

	// ---- Sharing: the share choice, the account logins and the posts through the SDKs ----

	private static final int REQUEST_SHARE_SINA = 0x20;
	private static final int REQUEST_SHARE_TQQ = 0x21;
	private static final int REQUEST_SHARE_QQZONE = 0x22;
	private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	private static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

	private SinaSsoHandler mSinaSsoHandler;
	/** Whether the edit screen follows a login started by oauthSinaWeibo / oauthTencentWeibo. */
	private boolean mShareAfterOauth;

	/** The share choice with the saved graffiti picture at path in place of the screenshot. */
	private void shareGraffiti(String path) {
		Controller.getInstance().setShareGraffiti(true);
		mShareChoiceDialog.sharePicFile = new File(path);
		mShareChoiceDialog.prepareAndShow();
	}

	/** Sina Weibo: logs in first when no token is kept; with share, the edit screen follows. */
	public void oauthSinaWeibo(boolean share) {
		mShareAfterOauth = share;
		if (AccessTokenKeeper.readShareSina(this)[0].length() > 0) {
			afterOauth(REQUEST_SHARE_SINA);
			return;
		}
		mSinaSsoHandler = new SinaSsoHandler(this, null);
		mSinaSsoHandler.authorize(new WeiboAuthListener() {
			@Override
			public void onComplete(Bundle values) {
				keepSinaToken(values);
			}

			@Override
			public void onError(WeiboDialogError e) {
				CommonUtil.showToast(MainActivity.this, R.string.oauth_str_msg_sina_failure, 2000);
			}

			@Override
			public void onCancel() {
				CommonUtil.showToast(MainActivity.this, R.string.oauth_str_msg_sina_cancel, 2000);
			}

			@Override
			public void onWeiboException(WeiboException e) {
				CommonUtil.showToast(MainActivity.this, R.string.oauth_str_msg_sina_failure, 2000);
			}
		});
	}

	/** Keeps a Sina login (access_token, expires_in, refresh_token, userName) when it is valid. */
	private void keepSinaToken(Bundle values) {
		String token = values.getString("access_token");
		String expires = values.getString("expires_in");
		if (new Oauth2AccessToken(token, expires).isSessionValid()) {
			AccessTokenKeeper.keepShareSina(this, new String[] { token, expires,
					values.getString("refresh_token"), values.getString("userName") });
			CommonUtil.showToast(this, R.string.share_bundle_account_sina, 2000);
			afterOauth(REQUEST_SHARE_SINA);
		} else {
			CommonUtil.showToast(this, R.string.oauth_str_msg_sina_failure, 2000);
		}
	}

	/** Tencent Weibo: logs in first when no token is kept; with share, the edit screen follows. */
	public void oauthTencentWeibo(boolean share) {
		mShareAfterOauth = share;
		if (AccessTokenKeeper.readShareTencentWeibo(this)[0].length() > 0) {
			afterOauth(REQUEST_SHARE_TQQ);
			return;
		}
		final String appKey = Util.getConfig().getProperty("APP_KEY");
		AuthHelper.register(this, Long.valueOf(appKey), Util.getConfig().getProperty("APP_KEY_SEC"),
				new OnAuthListener() {
					@Override
					public void onWeiBoNotInstalled() {
						AuthHelper.unregister(MainActivity.this);
						startActivityForResult(new Intent(MainActivity.this, Authorize.class), 6);
					}

					@Override
					public void onWeiboVersionMisMatch() {
						onWeiBoNotInstalled();
					}

					@Override
					public void onAuthFail(int result, String err) {
						AuthHelper.unregister(MainActivity.this);
						CommonUtil.showToast(MainActivity.this,
								getString(R.string.share_toast_oauth_failure) + " : " + result, 2000);
					}

					@Override
					public void onAuthPassed(String name, WeiboToken token) {
						AuthHelper.unregister(MainActivity.this);
						AccessTokenKeeper.keepShareTencentWeibo(MainActivity.this, new String[] {
								token.accessToken, String.valueOf(token.expiresIn), token.openID,
								token.omasKey, token.refreshToken, name, name, appKey,
								String.valueOf(System.currentTimeMillis() / 1000) });
						CommonUtil.showToast(MainActivity.this, R.string.share_bundle_account_tqq, 2000);
						afterOauth(REQUEST_SHARE_TQQ);
					}
				});
		AuthHelper.auth(this, "");
	}

	/** QQ zone: logs in first when no token is kept, then the edit screen. */
	public void oauthQQZone() {
		mShareAfterOauth = true;
		if (AccessTokenKeeper.readShareQQZone(this)[0].length() > 0) {
			afterOauth(REQUEST_SHARE_QQZONE);
			return;
		}
		Tencent.createInstance(QQ_APP_ID, this).loginWithOEM(this, "all", new IUiListener() {
			@Override
			public void onComplete(Object response) {
				try {
					JSONObject json = new JSONObject(response.toString());
					AccessTokenKeeper.keepShareQQZone(MainActivity.this, new String[] {
							json.getString("access_token"), json.getString("expires_in"),
							json.getString("openid") });
					CommonUtil.showToast(MainActivity.this, R.string.share_bundle_account_qq, 2000);
					afterOauth(REQUEST_SHARE_QQZONE);
				} catch (JSONException e) {
					CommonUtil.showToast(MainActivity.this, R.string.share_bundle_failure, 2000);
				}
			}

			@Override
			public void onError(UiError e) {
				CommonUtil.showToast(MainActivity.this,
						getString(R.string.share_toast_oauth_failure) + " : " + e.errorDetail, 2000);
			}

			@Override
			public void onCancel() {
				CommonUtil.showToast(MainActivity.this, R.string.share_toast_oauth_cancel, 2000);
			}
		}, "10000144", "10000144", "xxxx");
	}

	/** After a login (or with a kept token): the edit screen, whose OK posts under request. */
	private void afterOauth(int request) {
		if (!mShareAfterOauth) {
			return;
		}
		int title = request == REQUEST_SHARE_SINA ? R.string.share_edit_title_sina
				: request == REQUEST_SHARE_TQQ ? R.string.share_edit_title_tencentweibo
						: R.string.share_edit_title_qqzone;
		Intent intent = new Intent(this, EditShareContentActivity.class);
		intent.putExtra("topbar_title", getString(title));
		startActivityForResult(intent, request);
	}

	/** The picture of the share choice (screenshot or graffiti), when there is one and it exists. */
	private File getSharePicture() {
		File pic = mShareChoiceDialog.sharePicFile;
		return pic != null && pic.exists() ? pic : null;
	}

	/** Posts Controller's share content, with the share picture when chosen, to the account of request. */
	private void postShareContent(int request) {
		String content = Controller.getInstance().getShareContent();
		File pic = Controller.getInstance().isShareWithPic() ? getSharePicture() : null;
		if (request == REQUEST_SHARE_SINA) {
			String[] kept = AccessTokenKeeper.readShareSina(this);
			StatusesAPI api = new StatusesAPI(new Oauth2AccessToken(kept[0], kept[1]));
			RequestListener listener = new RequestListener() {
				@Override
				public void onComplete(String response) {
					showShareResult(R.string.share_toast_share_success);
				}

				@Override
				public void onError(WeiboException e) {
					showShareResult(R.string.share_toast_share_failure);
				}
			};
			if (pic != null) {
				api.upload(content, pic.getAbsolutePath(), null, null, listener);
			} else {
				api.update(content, null, null, listener);
			}
		} else if (request == REQUEST_SHARE_TQQ) {
			WeiboAPI api = new WeiboAPI(new AccountModel(AccessTokenKeeper.readShareTencentWeibo(this)[0]));
			HttpCallback callback = new HttpCallback() {
				@Override
				public void onResult(Object result) {
					showShareResult(result != null ? R.string.share_toast_share_success
							: R.string.share_toast_share_failure);
				}
			};
			if (pic != null) {
				api.addPic(this, content, BitmapFactory.decodeFile(pic.getAbsolutePath()), callback);
			} else {
				api.addWeibo(this, content, callback);
			}
		} else {
			String[] kept = AccessTokenKeeper.readShareQQZone(this);
			Tencent tencent = Tencent.createInstance(QQ_APP_ID, this);
			tencent.setAccessToken(kept[0], kept[1]);
			tencent.setOpenId(kept[2]);
			Bundle params = new Bundle();
			params.putString("title", getString(R.string.share_other_method_extrasubjuct_default));
			params.putString("summary", content);
			params.putString("targetUrl", getShareUrl());
			if (pic != null) {
				params.putString("imageLocalUrl", pic.getAbsolutePath());
			}
			tencent.shareToQzone(this, params, new IUiListener() {
				@Override
				public void onComplete(Object response) {
					showShareResult(R.string.share_toast_share_success);
				}

				@Override
				public void onError(UiError e) {
					showShareResult(R.string.share_toast_share_failure);
				}

				@Override
				public void onCancel() {
					showShareResult(R.string.share_toast_share_cancel);
				}
			});
		}
	}

	/** The current page's URL, else the default share URL. */
	private String getShareUrl() {
		CustomWebView web = Controller.getInstance().getCurrentWebView();
		String url = web != null && web.isShow() ? web.getUrl() : null;
		return url != null && url.trim().length() > 0 ? url : getString(R.string.share_other_method_extratext_url);
	}

	private void showShareResult(final int resId) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				CommonUtil.showToast(MainActivity.this, resId, 2000);
			}
		});
	}

	/** WeChat: shares the page (title, link, the share picture as thumbnail) to a chat (0) or the moments (1). */
	public void doShareWeixinFriend(int flag) {
		IWXAPI api = WXAPIFactory.createWXAPI(this, WECHAT_APP_ID, false);
		api.registerApp(WECHAT_APP_ID);
		CustomWebView web = Controller.getInstance().getCurrentWebView();
		String title = web != null && web.isShow() ? web.getTitle() : null;
		WXWebpageObject page = new WXWebpageObject();
		page.webpageUrl = getShareUrl();
		WXMediaMessage msg = new WXMediaMessage(page);
		msg.title = title != null && title.trim().length() > 0 ? title
				: getString(R.string.share_other_method_extrasubjuct_default);
		msg.description = getString(R.string.share_edit_sharecontent_default);
		File pic = getSharePicture();
		Bitmap bmp = pic != null ? BitmapFactory.decodeFile(pic.getAbsolutePath()) : null;
		if (bmp != null) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			Bitmap.createScaledBitmap(bmp, 100, 100, true).compress(Bitmap.CompressFormat.JPEG, 80, out);
			msg.thumbData = out.toByteArray();
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}

	/**
	 * Results of the share screens: the Sina web login (3), the Tencent Weibo web login (6), the
	 * edit screen (post on OK) and the graffiti share (result 9, its picture into the share choice).
	 */
	private boolean onShareResult(int requestCode, int resultCode, Intent data) {
		if (mSinaSsoHandler != null) {
			mSinaSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		if (resultCode == 9 && data != null) {
			shareGraffiti(data.getStringExtra("path"));
			return true;
		}
		switch (requestCode) {
		case SinaSsoHandler.REQUEST_WEB:
			// SinaWeiboActivity has kept the token (SinaWeiboUtil) and told the user
			if (resultCode == RESULT_OK) {
				afterOauth(REQUEST_SHARE_SINA);
			}
			return true;
		case 6:
			if (resultCode == RESULT_OK) {
				afterOauth(REQUEST_SHARE_TQQ);
			}
			return true;
		case REQUEST_SHARE_SINA:
		case REQUEST_SHARE_TQQ:
		case REQUEST_SHARE_QQZONE:
			if (resultCode == RESULT_OK) {
				postShareContent(requestCode);
			}
			return true;
		}
		return false;
	}

	private void resetSkin() {
		Bitmap skin = Controller.getInstance().getDefaultskin();
		if (skin != null) {
			mWallPaper.setImageBitmap(skin);
		}
	}

	/**
	 * Request 0: a url from the bookmark manager; 1: a QR result (a link loads, text is
	 * searched); 10: a travel link.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (onShareResult(requestCode, resultCode, data)) {
			return;
		}
		if (data == null) {
			return;
		}
		switch (requestCode) {
		case 0x00:
			onTurnUrl(data.getStringExtra("url"));
			break;
		case 0x01:
			onTurnUrl(data.getStringExtra("result"));
			break;
		case 0x0a:
			onTurnUrl(data.getStringExtra("travel_link"));
			break;
		default:
			break;
		}
	}

	private void registerOtherActivityReceiver() {
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String extra = intent.getStringExtra("receive_extra");
				if ("receive_extra_openwebview_inbackground".equals(extra)) {
					onOpenWebsiteInBackground(intent.getStringExtra("receive_key"));
				} else if ("receive_extra_reset_theme_skin".equals(extra)) {
					resetSkin();
				} else if ("receive_extra_update_app".equals(extra)) {
					downloadCustomPathDialog.startDownload(intent.getStringExtra("receive_key_downloadlink"),
							intent.getStringExtra("receive_key_downloadname"), true);
				}
			}
		};
		IntentFilter filter = new IntentFilter(ACTION_OTHER_ACTIVITY);
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(mReceiver, filter);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.getDataString() != null) {
			onTurnUrl(intent.getDataString());
		}
	}

	/**
	 * The ad carousel at the top of the home page, shown only when there are ads.
	 */
	private void buildAdCarousel(View mainView) {
		isShowAd = Controller.getInstance().getMainpageAdInfos().size() > 0;
		mainView.findViewById(R.id.main_ad_layout).setVisibility(isShowAd ? View.VISIBLE : View.GONE);
		mAdOfMainPageUtil = new AdOfMainPageUtil(this,
				(ChildViewPager) mainView.findViewById(R.id.mainpage_ad_viewpager),
				(LinearLayout) mainView.findViewById(R.id.main_ad_point_layout));
	}

	/**
	 * The home-tabs and clock pages of the home pager, and the icon-site and recommend pages that
	 * the top sites open in the center.
	 */
	private void buildPanels() {
		View appView = getLayoutInflater().inflate(R.layout.homepage_application, null);
		mHomePageAppUtil = new HomePageAppUtil(this, appView, mBookmarksDao);
		mHomePageAppUtil.resetUI(isLandscape);
		appView.findViewById(R.id.mainpage_pagerightbtn_editcancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Controller.getInstance().setRightpageEdit(false);
				responseRightPageEdit();
			}
		});
		mHomePages.add(appView);

		View clockView = getLayoutInflater().inflate(R.layout.homepage_clockfav, null);
		mHomepageClockFavUtil = new HomepageClockFavUtil(this, clockView);
		mHomepageClockFavUtil.resetByOrientation(isLandscape);
		mHomepageClockFavUtil.reset();
		mHomePages.add(clockView);

		mIconWebsiteView = getLayoutInflater().inflate(R.layout.iconwebsite_of_maipage, null);
		mIconWebsiteLayoutUtil = new IconWebsiteLayoutUtil(this, mIconWebsiteView);
		mCenterFlipper.addView(mIconWebsiteView);

		mRecommendView = getLayoutInflater().inflate(R.layout.recommend_of_maipage, null);
		mRecommendLayoutUtil = new RecommendLayoutUtil(this, mRecommendView);
		mRecommendView.findViewById(R.id.recommend_topbar_bt_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mRecommendLayoutUtil.onClick(v);
				showWebView(false);
			}
		});
		mCenterFlipper.addView(mRecommendView);
	}

	/**
	 * The travel and translate pages of the home pager. They show the cached lists at once.
	 */
	private void buildTravelPanels() {
		View travelView = getLayoutInflater().inflate(R.layout.homepage_travel, null);
		mHomePageTravelUtil = new HomePageTravelUtil(this, travelView);
		mHomePages.add(travelView);

		View translateView = getLayoutInflater().inflate(R.layout.homepage_translate, null);
		mHomePageTranslateUtil = new HomePageTranslateUtil(this, translateView);
		mHomePages.add(translateView);
	}

	/**
	 * Fetches the server's home-page lists into their cache files; mRefreshHandler then reloads
	 * each one and rebuilds the part of the home page that shows it.
	 */
	private void refreshHomeData() {
		InitUtils initUtils = new InitUtils(this);
		String host = Controller.getInstance().getSystemSPF().getAPIHost("language_set");
		initUtils.refreshLastData(mRefreshHandler, host + "/client_api/v2/home_ad.php", InitUtils.HANDLE_HP_AD);
		initUtils.refreshLastData(mRefreshHandler, host + "/client_api/v2/home_cate_header.php", InitUtils.HANDLE_HP_RECOMMEND);
		initUtils.refreshLastData(mRefreshHandler, host + "/client_api/v2/home_cate_list.php", InitUtils.HANDLE_HP_CLASSSITE);
		initUtils.refreshLastData(mRefreshHandler, host + "/client_api/v2/home_icon_site.php", InitUtils.HANDLE_HP_BOOKMARK);
		initUtils.refreshLastData(mRefreshHandler, host + "/client_api/v2/cri_icon_site.php", InitUtils.HANDLE_HP_CRISITE);
		String url = host + "/zhie/index.php?device=android&m=index&a=";
		initUtils.refreshLastData(mRefreshHandler, url + "travel", InitUtils.HANDLE_HP_TRAVEL);
		initUtils.refreshLastData(mRefreshHandler, url + "travelad", InitUtils.HANDLE_HP_TRAVEL_TOPIMG);
		initUtils.refreshLastData(mRefreshHandler, url + "scene", InitUtils.HANDLE_HP_TRANS_TOPIMG);
	}

	/**
	 * Reloads a home-page list from its refreshed cache file and rebuilds its view; the five
	 * feeds with an update_time only when it changed.
	 */
	private Handler mRefreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			InitUtils initUtils = new InitUtils(MainActivity.this);
			switch (msg.what) {
			case InitUtils.HANDLE_HP_AD:
				if (initUtils.prepareHomeAd()) {
					// a new carousel in place of the old one, and the anchors that follow isShowAd
					if (mAdOfMainPageUtil.mTimer != null) {
						mAdOfMainPageUtil.mTimer.cancel();
					}
					buildAdCarousel(mHomePageMainUtil.mView);
					mHomePageMainUtil.resetAnchor();
				}
				break;
			case InitUtils.HANDLE_HP_RECOMMEND:
				if (initUtils.prepareRecommend()) {
					mHomePageMainUtil.reloadFriend();
					mHomePageMainUtil.resetAnchor();
				}
				break;
			case InitUtils.HANDLE_HP_CLASSSITE:
				if (initUtils.prepareClassSite()) {
					mHomePageMainUtil.reloadClasses();
				}
				break;
			case InitUtils.HANDLE_HP_BOOKMARK:
				if (initUtils.prepareBookmark()) {
					mHomePageAppUtil.resetList();
				}
				break;
			case InitUtils.HANDLE_HP_CRISITE:
				if (initUtils.prepareCRISite()) {
					mIconWebsiteLayoutUtil.resetUI();
				}
				break;
			case InitUtils.HANDLE_HP_TRAVEL:
				initUtils.prepareTravel();
				mHomePageTravelUtil.resetByOrientation();
				break;
			case InitUtils.HANDLE_HP_TRAVEL_TOPIMG:
				initUtils.prepareTravelTopImg();
				mHomePageTravelUtil.resetTopImgLayout();
				break;
			case InitUtils.HANDLE_HP_TRANS_TOPIMG:
				initUtils.prepareTranslateTopImg();
				mHomePageTranslateUtil.resetTopImgLayout();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Lays the home-tabs, clock, travel and translate pages out for the new orientation.
	 */
	private void resetPanelsByOrientation(boolean land) {
		mHomePageAppUtil.resetUI(land);
		mHomepageClockFavUtil.resetByOrientation(land);
		mHomePageTravelUtil.resetByOrientation();
		mHomePageTranslateUtil.resetByOrientation(land);
	}

	/**
	 * Shows the icon-site page in the center.
	 */
	public void loadIconWebsite() {
		mCenterFlipper.setDisplayedChild(mCenterFlipper.indexOfChild(mIconWebsiteView));
	}

	/**
	 * Shows the recommend list of the given top-site code and loads its first page.
	 */
	public void loadRecommendByType(int type) {
		mRecommendType = type;
		mCenterFlipper.setDisplayedChild(mCenterFlipper.indexOfChild(mRecommendView));
		mRecommendLayoutUtil.onResponseLoadList();
	}

	/**
	 * Follows the home tabs' edit mode: the remove buttons and the "done" button.
	 */
	public void responseRightPageEdit() {
		mHomePageAppUtil.mView.findViewById(R.id.mainpage_pagerightbtn_editcancel).setVisibility(
				Controller.getInstance().getRightpageEdit() ? View.VISIBLE : View.GONE);
		mHomePageAppUtil.mAdapter.notifyDataSetChanged();
	}

	/**
	 * Marks the recommend item just opened as read, so the list shows it read next time.
	 */
	private void saveRecommendRead() {
		mSaveRecommendRead = false;
		ReadProvider provider = new ReadProvider(this);
		provider.insertRead(mRecommendType, mRecommendInfos.get(mSaveRecommendIndex).getId());
		provider.close();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A default engine newly chosen in the settings takes over the searches.
		String defaultEngine = Controller.getInstance().getBrowerSPF().getDefaultEngine("browserEngine");
		if (!defaultEngine.equals(mDefaultEngine)) {
			mDefaultEngine = defaultEngine;
			mEngineLink = defaultEngine;
		}
		// A home tab added in AddHomeTabsActivity shows on return.
		mHomePageAppUtil.resetList();
	}

	@Override
	protected void onDestroy() {
		if (mAdOfMainPageUtil.mTimer != null) {
			mAdOfMainPageUtil.mTimer.cancel();
		}
		mHomepageClockFavUtil.stopRunnable();
		if (mHomePageTravelUtil.mTimer != null) {
			mHomePageTravelUtil.mTimer.cancel();
		}
		if (mHomePageTranslateUtil.mTimer != null) {
			mHomePageTranslateUtil.mTimer.cancel();
		}
		unregisterReceiver(mReceiver);
		mOftenVisitProvider.close();
		super.onDestroy();
	}

	// ---------------------------------------------------------------- bottom menu

	/**
	 * Opens the bottom menu: the pages of Constant.SYSMENU_IDS, built by BottomMenuPagerAdapter.
	 */
	private void displayBottomMenu() {
		View menu = getLayoutInflater().inflate(R.layout.bottom_menu, null);
		List<View> pages = new ArrayList<View>();
		for (int i = 0; i < Constant.SYSMENU_IDS.length; i++) {
			pages.add(getLayoutInflater().inflate(R.layout.bottom_menu_page, null));
		}
		((ViewPager) menu.findViewById(R.id.bottom_menu_viewpager)).setAdapter(new BottomMenuPagerAdapter(this, pages));
		menu.findViewById(R.id.bottom_menu_bt_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				unDisplayBottomMenu();
			}
		});
		mBottomMenuDialog = new Dialog(this, R.style.StyleCommonDialogTheme);
		mBottomMenuDialog.setContentView(menu, new LinearLayout.LayoutParams(Math.min(windowW, windowH),
				LinearLayout.LayoutParams.WRAP_CONTENT));
		Window window = mBottomMenuDialog.getWindow();
		window.setWindowAnimations(R.style.StyleBottomMenu);
		window.setGravity(Gravity.BOTTOM);
		mBottomMenuDialog.setCanceledOnTouchOutside(true);
		mBottomMenuDialog.show();
	}

	public void unDisplayBottomMenu() {
		if (mBottomMenuDialog != null) {
			mBottomMenuDialog.dismiss();
		}
	}

	/**
	 * The center content (home page or web page) drawn on white into a bitmap w by h (0: the
	 * center's own size), scaled to its width.
	 */
	private Bitmap takeScreenShot(int w, int h) {
		View center = findViewById(R.id.mainpage_layout_centercontain);
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, w > 0 ? w : center.getWidth()),
				Math.max(1, h > 0 ? h : center.getHeight()), Bitmap.Config.RGB_565);
		bitmap.eraseColor(Color.WHITE);
		if (center.getWidth() > 0 && center.getHeight() > 0) {
			Canvas canvas = new Canvas(bitmap);
			canvas.scale((float) bitmap.getWidth() / center.getWidth(), (float) bitmap.getWidth() / center.getWidth());
			center.draw(canvas);
		}
		return bitmap;
	}

	public void resMenuRefresh() {
		CustomWebView cwv = Controller.getInstance().getCurrentWebView();
		if (cwv.isShow()) {
			cwv.reload();
		}
	}

	public void resMenuFontsize() {
		fontSizeSettingDialog.prepareUIAndShow(true);
	}

	public void resMenuShare() {
		Controller.getInstance().setGraffitiBg(takeScreenShot(0, 0));
		Controller.getInstance().setShareGraffiti(false);
		mShareChoiceDialog.prepareAndShow();
	}

	public void resMenuScreeshot() {
		Controller.getInstance().setGraffitiBg(takeScreenShot(0, 0));
		startActivityForResult(new Intent(this, GraffitiActivity.class), 0x09);
	}

	/** Asks first unless the exit prompt is turned off. */
	public void resMenuExit() {
		if (Controller.getInstance().getSystemSPF().getExitPreference("exit_prompt")) {
			mExitSystemWarnDialog.prepareUIAndShow();
		} else {
			systemExit();
		}
	}

	public void resMenuFavHis() {
		startActivityForResult(new Intent(this, BookmarkHistoryActivity.class), 0x00);
	}

	public void resMenuNewTab() {
		onCreateWebview(null);
		prepareScreenShots();
	}

	/** Opens the add-bookmark screen for the page shown (the menu enables it only while a page shows). */
	public void resMenuAddFav() {
		CustomWebView cwv = Controller.getInstance().getCurrentWebView();
		startActivity(new Intent(this, AddBookmarkActivity.class).putExtra("title", cwv.getTitle()).putExtra("link", cwv.getUrl()));
	}

	public void resMenuBrightness() {
		mBrightnessDialog.prepareUIAndShow();
	}

	/** Pictures on/off: saved, applied to every tab. */
	public void resMenuNoPic() {
		boolean picture = !Controller.getInstance().getModePicture();
		Controller.getInstance().getBrowerSPF().saveShareRefBoolean("browserEnableImages", picture);
		Controller.getInstance().setModePicture(picture);
		for (CustomWebView cwv : Controller.getInstance().getWebViews()) {
			cwv.getSettings().setLoadsImagesAutomatically(picture);
		}
		CommonUtil.showToast(this, picture ? R.string.toast_msg_enable_image : R.string.toast_msg_disable_image, 2000);
	}

	/** No-trace mode on/off: while the record mode is off no history is written (recordVisit). */
	public void resMenuNoMark() {
		boolean record = !Controller.getInstance().getModeRecord();
		Controller.getInstance().getBrowerSPF().saveShareRefBoolean("mode_record", record);
		Controller.getInstance().setModeRecord(record);
		CommonUtil.showToast(this, record ? R.string.toast_msg_enable_record : R.string.toast_msg_disable_record, 2000);
	}

	public void resMenuTurnScreen() {
		mTurnScreenDialog.prepareUIAndShow();
	}

	public void resMenuLanguage() {
		startActivity(new Intent(this, LanguageActivity.class));
	}

	public void resMenuFullscreen() {
		boolean fullscreen = !Controller.getInstance().getSystemSPF().getShareRefBoolean("app_fullscreen");
		Controller.getInstance().getSystemSPF().saveShareRefBoolean("app_fullscreen", fullscreen);
		if (fullscreen) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	public void resMenuSkin() {
		startActivity(new Intent(this, ThemeActivity.class));
	}

	public void resMenuDownload() {
		startActivity(new Intent(this, DownloadActivity.class));
	}

	public void resMenuClockFav() {
		startActivity(new Intent(this, AddClockFavoriteActivity.class));
	}

	/** Find in the current page: the bar searches as the word is typed; closing clears the marks. */
	public void resMenuFind() {
		final CustomWebView cwv = Controller.getInstance().getCurrentWebView();
		final Dialog dialog = new Dialog(this, R.style.StyleCommonDialogTheme);
		View view = getLayoutInflater().inflate(R.layout.findword, null);
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.wordfind_bt_next:
					cwv.findNext(true);
					break;
				case R.id.wordfind_bt_previous:
					cwv.findNext(false);
					break;
				default:
					dialog.dismiss();
					break;
				}
			}
		};
		view.findViewById(R.id.wordfind_bt_next).setOnClickListener(listener);
		view.findViewById(R.id.wordfind_bt_previous).setOnClickListener(listener);
		view.findViewById(R.id.wordfind_bt_cancel).setOnClickListener(listener);
		((EditText) view.findViewById(R.id.wordfind_edt_keyword)).addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				cwv.findAllAsync(s.toString());
			}
		});
		dialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(android.content.DialogInterface d) {
				cwv.clearMatches();
				cwv.doFinded();
			}
		});
		dialog.setContentView(view, new LinearLayout.LayoutParams(Math.min(windowW, windowH),
				LinearLayout.LayoutParams.WRAP_CONTENT));
		Window window = dialog.getWindow();
		window.setGravity(Gravity.TOP);
		// the page stays usable below the bar
		window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
		window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		cwv.doFinding(true);
		dialog.show();
	}

	public void resMenuErcode() {
		Intent intent = new Intent(this, ErcodeScanResultActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityForResult(intent, 0x01);
	}

	/** A mail to the feedback address, as the about dialog sends it. */
	public void resMenuFeedback() {
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("mailto:" + "feedback@example.com"));
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + "   "
				+ CommonUtil.getDateByFormat(System.currentTimeMillis(), "yyyy.MM.dd"));
		intent.putExtra(Intent.EXTRA_TEXT, "");
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}

	public void resMenuSetting() {
		startActivity(new Intent(this, PreferenceActivity.class));
	}

	/** The chosen font size (0..3, as CustomWebView maps it) applied to every tab. */
	public void responseFontSizeSetting() {
		WebSettings.TextSize[] sizes = { WebSettings.TextSize.SMALLER, WebSettings.TextSize.NORMAL,
				WebSettings.TextSize.LARGER, WebSettings.TextSize.LARGEST };
		int size = Controller.getInstance().getBrowerSPF().getFontSize("browserFontSize");
		for (CustomWebView cwv : Controller.getInstance().getWebViews()) {
			cwv.getSettings().setTextSize(size >= 0 && size < sizes.length ? sizes[size] : WebSettings.TextSize.NORMAL);
		}
	}

	public void systemExit() {
		finish();
	}
}
