/*
 * Holds app-wide state in one process-wide object that activities and helpers read and write
 * through getters and setters. The state includes the open web views and which one is selected,
 * page screenshots, home-page content lists, preference helpers, display and mode flags, the
 * download list, and refresh timestamps. Callers get the shared object from getInstance and inject
 * collaborators such as the image loader, preference helpers and notification manager. Lists are
 * handed out and replaced by reference, so every holder of a returned list sees later changes made
 * through it. clear releases cached images and screenshots and needs the image loader to have been
 * set first.
 */
package com.selnotix.controllers;

import android.app.NotificationManager;
import android.graphics.Bitmap;

import com.selnotix.BookmarkHistoryActivity;
import com.selnotix.MainActivity;
import com.selnotix.components.CustomWebView;
import com.selnotix.components.SwipeDismissListView;
import com.selnotix.download.DownloadItem;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.entity.CategorizerInfo;
import com.selnotix.entity.RecommendInfo;
import com.selnotix.entity.TravelInfo;
import com.selnotix.utils.ImageLoader;
import com.selnotix.utils.ShareReferencesUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no logic beyond field access, except clear and the two sync readers that go through the
 * sync preference helper.
 */
public class Controller {

	/**
	 * Both activity references stay held here until a setter replaces them, for example with null,
	 * because the shared object lives as long as its class.
	 */
	private BookmarkHistoryActivity bookmarkHistoryActivity;
	private MainActivity mainActivity;

	/**
	 * Starts at -1 until a caller sets a tab to show again.
	 */
	private int redisplayTab = -1;
	/** 所有webview */
	private List<CustomWebView> webViews = new ArrayList<CustomWebView>();
    /** 当前选中的WebView */
    private CustomWebView currentWebView;
    /** 当前选中的WebView索引值 */
    private int currentWVIndex = 0;
    /** 当前web截图 */
    private List<Bitmap> takeScreens = new ArrayList<Bitmap>();
	/** 英文首页 资讯展示的图片 */
	private List<TravelInfo> translateTopImgInfos = new ArrayList<TravelInfo>();
	/** 旅游首页 展示的信息 */
	private List<TravelInfo> travelInfos = new ArrayList<TravelInfo>();
	/** 旅游首页 展示的图片 */
	private List<TravelInfo> travelTopImgInfos = new ArrayList<TravelInfo>();
	/** 开屏广告信息 */
    private CategorizerInfo launcherAdInfo;
    /** 首页展示的图标信息List */
    private List<CategorizerInfo> mainpageAdInfos;
    /** 首页左边 top 展示的图片信息 */
	private List<BookmarkInfo> leftpageTopData;
	/**首页分类网址*/
	private List<CategorizerInfo> mainpageClassSiteInfos;
	/**
	 * Like mainpageAdInfos, leftpageTopData and mainpageClassSiteInfos, these lists start null and
	 * stay null until their setters run, unlike the travel and screenshot lists, which start
	 * empty.
	 */
	private List<BookmarkInfo> defaultTabsInfos;
	/**
	 * Holds a list of lists, so each inner list is one group of bookmarks.
	 */
	private List<List<BookmarkInfo>> mainpageClassSiteInfos1;
	private List<BookmarkInfo> mainpageCRISiteInfos;
	
	/**
	 * Returns the holder's single instance, which the JVM creates the first time the holder class
	 * is touched, so this first call also triggers construction.
	 */
	public static Controller getInstance() {
        return ControllerHolder.INSTANCE;
	}

    /**
     * The nested class is loaded only when getInstance reads it, which gives lazy creation without
     * explicit locking.
     */
    private static final class ControllerHolder {
        private static final Controller INSTANCE = new Controller();
    }
    
	/**
	 * Stays null until setNotificationManager is called.
	 */
	private NotificationManager notificationManager;

	public MainActivity getMainActivity() {
		return mainActivity;
	}
	
	public void setMainActivity(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}
	
	/**
	 * Starts at 1 rather than the int default of 0.
	 */
	private int defaultPHIndex=1;
	
	public int getDefaultPHIndex() {
		return defaultPHIndex;
	}

	public void setDefaultPHIndex(int defaultPHIndex) {
		this.defaultPHIndex = defaultPHIndex;
	}
	
	/**
	 * Needs setImageLoader to have run, since the loader is dereferenced with no null check before
	 * the screenshots are touched.
	 */
	public void clear(){
		imageLoader.clearCache();
		// Any exception thrown while recycling stops the loop at that bitmap, is swallowed, and
		// the garbage-collection request below still runs.
		try {
			for (Bitmap bb : takeScreens) {
				bb.recycle();
			}
		} catch (Exception e) {
		}
		// Asks for a collection pass after the bitmaps are released; the JVM may ignore the
		// request.
		System.gc();
	}

    private ImageLoader imageLoader;
	public ImageLoader getImageLoader() {
		return imageLoader;
	}

	public void setImageLoader(ImageLoader imageLoader) {
		this.imageLoader = imageLoader;
	}

	public int getRedisplayTab() {
		return redisplayTab;
	}

	public void setRedisplayTab(int redisplayTab) {
		this.redisplayTab = redisplayTab;
	}
	
	public BookmarkHistoryActivity getBookmarkHistoryActivity() {
		return bookmarkHistoryActivity;
	}

	public void setBookmarkHistoryActivity(
			BookmarkHistoryActivity bookmarkHistoryActivity) {
		this.bookmarkHistoryActivity = bookmarkHistoryActivity;
	}

	/**
	 * Returns the live list, so adding or removing views through it changes what every other
	 * caller sees.
	 */
	public List<CustomWebView> getWebViews() {
		return webViews;
	}

	/**
	 * Replaces the list reference; anyone still holding the old list no longer sees updates made
	 * here.
	 */
	public void setWebViews(List<CustomWebView> webViews) {
		this.webViews = webViews;
	}

	public CustomWebView getCurrentWebView() {
		return currentWebView;
	}

	/**
	 * Not linked to currentWVIndex, so callers must update both when switching tabs to keep them
	 * consistent.
	 */
	public void setCurrentWebView(CustomWebView currentWebView) {
		this.currentWebView = currentWebView;
	}

	public int getCurrentWVIndex() {
		return currentWVIndex;
	}

	public void setCurrentWVIndex(int currentWVIndex) {
		this.currentWVIndex = currentWVIndex;
	}

	/**
	 * Returns the same list that clear recycles.
	 */
	public List<Bitmap> getTakeScreens() {
		return takeScreens;
	}

	public void setTakeScreens(List<Bitmap> takeScreens) {
		this.takeScreens = takeScreens;
	}

	/**
	 * The three preference helpers start null; getSyncUid and getSyncHash need syncSPF to be set
	 * before they run.
	 */
	private ShareReferencesUtil systemSPF;
	private ShareReferencesUtil browerSPF;
	private ShareReferencesUtil syncSPF;
	
	public ShareReferencesUtil getSystemSPF() {
		return systemSPF;
	}

	public void setSystemSPF(ShareReferencesUtil systemSPF) {
		this.systemSPF = systemSPF;
	}

	public ShareReferencesUtil getBrowerSPF() {
		return browerSPF;
	}

	public void setBrowerSPF(ShareReferencesUtil browerSPF) {
		this.browerSPF = browerSPF;
	}

	public ShareReferencesUtil getSyncSPF() {
		return syncSPF;
	}

	public void setSyncSPF(ShareReferencesUtil syncSPF) {
		this.syncSPF = syncSPF;
	}

	/** 普通无图模式显示开关 */
	private boolean modePicture;
	/** 隐私无截图记录模式显示开关 */
	private boolean modeRecord;
	
	/** 是否是自动调节的屏幕亮度 */
	private boolean brightnessAuto;
	/** 屏幕方向设置 */
	private int screenTurn;
	
	public boolean getModePicture() {
		return modePicture;
	}

	public void setModePicture(boolean modePicture) {
		this.modePicture = modePicture;
	}

	public boolean getModeRecord() {
		return modeRecord;
	}

	public void setModeRecord(boolean modeRecord) {
		this.modeRecord = modeRecord;
	}

	public void setBrightnessAuto(boolean brightnessAuto) {
		this.brightnessAuto = brightnessAuto;
	}
	
	public boolean getBrightnessAuto() {
		return brightnessAuto;
	}
	
	public void setScreenTurn(int screenTurn) {
		this.screenTurn = screenTurn;
	}
	
	public int getScreenTurn() {
		return screenTurn;
	}

	/** 首页右侧编辑状态标识 */
	private boolean rightpageEdit;
	
	public void setRightpageEdit(boolean edit){
		this.rightpageEdit = edit;
	}
	
	public boolean getRightpageEdit(){
		return rightpageEdit;
	}

	public CategorizerInfo getLauncherAdInfo() {
		return launcherAdInfo;
	}

	public void setLauncherAdInfo(CategorizerInfo launcherAdInfo) {
		this.launcherAdInfo = launcherAdInfo;
	}

	public List<CategorizerInfo> getMainpageAdInfos() {
		return mainpageAdInfos;
	}

	public void setMainpageAdInfos(List<CategorizerInfo> mainpageAdInfos) {
		this.mainpageAdInfos = mainpageAdInfos;
	}

	public List<TravelInfo> getTravelInfo() {
		return travelInfos;
	}

	public void setTravelInfo(List<TravelInfo> travelInfo) {
		this.travelInfos = travelInfo;
	}
	public List<TravelInfo> getTravelTopImgInfo() {
		return travelTopImgInfos;
	}
	
	public void setTravelTopImgInfo(List<TravelInfo> travelInfo) {
		this.travelTopImgInfos = travelInfo;
	}
	public List<TravelInfo> getTranslateTopImgInfo() {
		return translateTopImgInfos;
	}

	public void setTranslateTopImgInfo(List<TravelInfo> travelInfo) {
		this.translateTopImgInfos = travelInfo;
	}
	public List<BookmarkInfo> getLeftpageTopData() {
		return leftpageTopData;
	}

	public void setLeftpageTopData(List<BookmarkInfo> leftpageTopData) {
		this.leftpageTopData = leftpageTopData;
	}
	
	public List<CategorizerInfo> getMainpageClassSiteInfos() {
		return mainpageClassSiteInfos;
	}

	public void setMainpageClassSiteInfos(
			List<CategorizerInfo> mainpageClassSiteInfos) {
		this.mainpageClassSiteInfos = mainpageClassSiteInfos;
	}

	public List<BookmarkInfo> getDefaultTabsInfos() {
		return defaultTabsInfos;
	}

	public void setDefaultTabsInfos(List<BookmarkInfo> defaultTabsInfos) {
		this.defaultTabsInfos = defaultTabsInfos;
	}	
	
	public List<List<BookmarkInfo>> getMainpageClassSiteInfos1() {
		return mainpageClassSiteInfos1;
	}

	public void setMainpageClassSiteInfos1(
			List<List<BookmarkInfo>> mainpageClassSiteInfos1) {
		this.mainpageClassSiteInfos1 = mainpageClassSiteInfos1;
	}
	
	public List<BookmarkInfo> getMainpageCRISiteInfos() {
		return mainpageCRISiteInfos;
	}

	public void setMainpageCRISiteInfos(List<BookmarkInfo> mainpageCRISiteInfos) {
		this.mainpageCRISiteInfos = mainpageCRISiteInfos;
	}

	private boolean syncHomeTabs;
	private boolean syncBookmarks;
	private boolean syncHistorys;
	public boolean isSyncHomeTabs() {
		return syncHomeTabs;
	}
	public void setSyncHomeTabs(boolean syncHomeTabs) {
		this.syncHomeTabs = syncHomeTabs;
	}
	public boolean isSyncBookmarks() {
		return syncBookmarks;
	}
	public void setSyncBookmarks(boolean syncBookmarks) {
		this.syncBookmarks = syncBookmarks;
	}
	public boolean isSyncHistorys() {
		return syncHistorys;
	}
	public void setSyncHistorys(boolean syncHistorys) {
		this.syncHistorys = syncHistorys;
	}
	/**
	 * Goes through getInstance rather than this, which is the same object whenever the controller
	 * was obtained from getInstance, and reads the value stored under the key "uid".
	 */
	public int getSyncUid(){
		return getInstance().getSyncSPF().getSyncUid("uid");
	}
	/**
	 * Reads the string stored under the key "hash" from the same sync preference helper.
	 */
	public String getSyncHash(){
		return getInstance().getSyncSPF().getShareRefString("hash");
	}
	/** 管理器标签是否被选择 */
	private boolean scanTabs = false;
	public boolean isScanTabs() {
		return scanTabs;
	}

	public void setScanTabs(boolean scanTabs) {
		this.scanTabs = scanTabs;
	}
	private SwipeDismissListView scanListView;
	public SwipeDismissListView getScanListView() {
		return scanListView;
	}

	public void setScanListView(SwipeDismissListView scanListView) {
		this.scanListView = scanListView;
	}
	
	/** 当前是否为横屏显示 */
	private boolean isLandscape = false;
	/** 当前屏幕宽度 */
	private int windowW;
	/** 当前屏幕高度 */
	private int windowH;
	
	/**
	 * Width and height are only stored here and are not swapped or checked against this flag.
	 */
	public boolean isLandscape() {
		return isLandscape;
	}

	public void setLandscape(boolean isLandscape) {
		this.isLandscape = isLandscape;
	}

	public int getWindowW() {
		return windowW;
	}

	public void setWindowW(int windowW) {
		this.windowW = windowW;
	}

	public int getWindowH() {
		return windowH;
	}

	public void setWindowH(int windowH) {
		this.windowH = windowH;
	}
	/**涂鸦背景*/
	private Bitmap graffitiBg;
	/**
	 * Neither this bitmap nor defaultskin is released by clear; each stays held until its setter
	 * replaces it.
	 */
	public Bitmap getGraffitiBg() {
		return graffitiBg;
	}
	public void setGraffitiBg(Bitmap graffitiBg) {
		this.graffitiBg = graffitiBg;
	}
	
	/**
	 * Starts non-null, so callers can use it before any setter runs.
	 */
	private String shareContent = "";
	
	public String getShareContent() {
		return shareContent;
	}
	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}
	private Bitmap defaultskin;
	public Bitmap getDefaultskin() {
		return defaultskin;
	}
	public void setDefaultskin(Bitmap defaultskin) {
		this.defaultskin = defaultskin;
	}
	private boolean shareWithPic;
	public boolean isShareWithPic() {
		return shareWithPic;
	}
	public void setShareWithPic(boolean shareWithPic) {
		this.shareWithPic = shareWithPic;
	}
	
	///////////////////////////////////////下载逻辑
    private List<DownloadItem> mDownloadItems=new ArrayList<DownloadItem>();

    /**
     * Returns the same list as getmDownloadItems.
     */
    public List<DownloadItem> getDownloadList() {
    	return mDownloadItems;
    }

    /**
     * Appends to whichever list is current at call time, so after setmDownloadItems the item goes
     * into the replacement list and duplicates are not filtered.
     */
    public void addDownloadEvent(DownloadItem item){
    	mDownloadItems.add(item);
    }
    public synchronized void clearCompletedDownloads() {
	}

	public List<DownloadItem> getmDownloadItems() {
		return mDownloadItems;
	}

	public void setmDownloadItems(List<DownloadItem> mDownloadItems) {
		this.mDownloadItems = mDownloadItems;
	}
	
	public NotificationManager getNotificationManager() {
		return notificationManager;
	}

	public void setNotificationManager(NotificationManager notificationManager) {
		this.notificationManager = notificationManager;
	}

	/** 是否全选或者全不选涂鸦，为true表示全选 */
	private boolean shareGraffiti = false;
	
	public boolean isShareGraffiti() {
		return shareGraffiti;
	}

	public void setShareGraffiti(boolean shareGraffiti) {
		this.shareGraffiti = shareGraffiti;
	}

	/**
	 * Starts true until a caller marks the first sync as done.
	 */
	private boolean firstSync = true;
	public boolean isFirstSync() {
		return firstSync;
	}

	public void setFirstSync(boolean firstSync) {
		this.firstSync = firstSync;
	}

	/**
	 * Stays null until a caller sets it, so readers must handle null.
	 */
	private String defaultbrowser=null;
	
	public String getDefaultbrowser() {
		return defaultbrowser;
	}

	public void setDefaultbrowser(String defaultbrowser) {
		this.defaultbrowser = defaultbrowser;
	}
	
	/** 底部网址推荐信息 */
	private List<RecommendInfo> recommendInfos = new ArrayList<RecommendInfo>();

	/**
	 * Starts as an empty list, so readers can iterate it before any setter runs.
	 */
	public List<RecommendInfo> getRecommendInfos() {
		return recommendInfos;
	}

	public void setRecommendInfos(List<RecommendInfo> recommendInfos) {
		this.recommendInfos = recommendInfos;
	}
	/** 开屏广告上次的时间戳 */
	private long timestampMAD;
	/** 网址底部推荐上次的时间戳 */
	private long timestampMR;
	/** 旅游 资讯上次的时间戳 */
	private long timestampMC;
	/** 网址首页上次的时间戳 */
	private long timestampMB;
	/** 网址首页天气预报上次的时间戳 */
	private long timestampMCRI;
	/**
	 * Each timestamp starts at 0, the long default, until its setter stores a value.
	 */
	public long getTimestampMAD() {
		return timestampMAD;
	}

	public void setTimestampMAD(long timestampMAD) {
		this.timestampMAD = timestampMAD;
	}

	public long getTimestampMR() {
		return timestampMR;
	}

	public void setTimestampMR(long timestampMR) {
		this.timestampMR = timestampMR;
	}

	public long getTimestampMC() {
		return timestampMC;
	}

	public void setTimestampMC(long timestampMC) {
		this.timestampMC = timestampMC;
	}

	public long getTimestampMB() {
		return timestampMB;
	}

	public void setTimestampMB(long timestampMB) {
		this.timestampMB = timestampMB;
	}

	public long getTimestampMCRI() {
		return timestampMCRI;
	}

	public void setTimestampMCRI(long timestampMCRI) {
		this.timestampMCRI = timestampMCRI;
	}
}
