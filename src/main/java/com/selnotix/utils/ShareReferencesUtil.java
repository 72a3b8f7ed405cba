/*
 * Wraps one private SharedPreferences file, chosen by name at construction, with typed save and
 * read methods and a set of shared key, file-name and lookup-table constants. Every save goes
 * through edit() and commit(), so the value is on disk when the call returns. Every read supplies
 * its own default, and these differ by method, so the same key can yield different results through
 * different getters. getAPIHost is the one method that combines sources: a global device setting
 * first, then the stored language, then the device locale, mapped through parallel arrays to a
 * host.
 */
package com.selnotix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.webkit.WebSettings;

import com.selnotix.R;

import java.util.Locale;

public class ShareReferencesUtil {

	private Context mContext;
	/**
	 * Backing store opened once in the constructor; instances built with the same file name read
	 * and write the same data.
	 */
	private SharedPreferences mSPF;

	/**
	 * Preference file name to pass to the constructor, unlike the entry keys that follow it.
	 */
	public static final String SPF_BROWER = "share_browser_setting";			//浏览器、网络设置
	
	public static final String SPF_CLEAR_COOKIES = "clear_cookies";				//清除cookies
	public static final String SPF_CLEAR_FORM = "clear_form";					//清除表单数据
	public static final String SPF_CLEAR_CACHE = "clear_cache";					//清除缓冲文件
	public static final String SPF_CLEAR_HISTORY = "clear_history";				//清除历史记录
	public static final String SPF_CLEAR_OFTEN = "clear_often";					//清除网址
	
	public static final String SPF_BROWSER_USER_AGENT = "browserUserAgent";
	public static final String SPF_BROWSER_DEFAULT_ZOOM_LEVEL = "browserDefaultZoomLevel";//浏览器默认缩放级别
	public static final String SPF_BROWSER_ENABLE_JAVASCRIPT = "browserEnableJavascript";//打开 JavaScript 支持
	public static final String SPF_BROWSER_ENABLE_COOKIES = "browserEnableCookies";//开启Cookies，允许开启Cookies
	public static final String SPF_BROWSER_ENABLE_IMAGES = "browserEnableImages";//是否自动加载图片
	public static final String SPF_BROWSER_ENABLE_FORM_DATA = "browserEnableFormData";//打开表单数据保存支持
	public static final String SPF_BROWSER_ENABLE_PLUGINS = "browserEnablePlugins";//打开 Plugins
	public static final String SPF_BROWSER_ENABLE_PASSWORD = "browserEnablePassword";//打开 密码保存
	public static final String SPF_BROWSER_LOAD_WITH_OVERVIEW = "browserLoadWithOverview";//默认缩放以全屏显示
	public static final String SPF_BROWSER_USE_WIDE_VIEWPORT = "browserUseWideViewport";//以宽视野打开页面
	public static final String SPF_BROWSER_FONT_SIZE = "browserFontSize";//字体大小
	
	public static final String SPF_BRIGHTNESS_AUTO = "brightness_auto";			//亮度设置
	public static final String SPF_BRIGHTNESS_DAY = "brightness_day";
	public static final String SPF_BRIGHTNESS_NIGHT = "brightness_night";
	public static final String SPF_BRIGHTNESS_INIT = "brightness_init";
	
	/**
	 * File name for the constructor, like SPF_BROWER and SPF_SYNC, not an entry key.
	 */
	public static final String SPF_SYSTEM = "share_system_setting";				//系统设置
	public static final String SPF_SYSTEM_NOTIFICATION = "system_notification";	//通知栏设置
	public static final String SPF_SYSTEM_VERSION = "system_version";			//检测升级
	
	public static final String SPF_SYSTEM_INIT = "system_init";					//系统初始化
	public static final String SPF_SYSTEM_CATE_INIT = "system_cate_init";		//系统分类初始化
	public static final String SPF_SYSTEM_SKIN_INIT = "system_skin_init";		//系统皮肤初始化
	public static final String SPF_SYSTEM_DEFAULT_DOWNLOADPATH = "system_default_downloadpath";//系统默认下载文件保存路径
	public static final String SPF_UPDATE_DOWNLOADPATH = "update_local_downloadpath";//系统升级文件保存路径
	public static final String SPF_UPDATE_CHECKDATE = "update_checkdate";				//上次检测系统升级时间
	public static final String SPF_DEFAULTSKIN_LOCALPATH = "system_default_skin_localpath";//默认皮肤保存路径
	
	public static final String SPF_EXIT_PROMPT = "exit_prompt";					//退出提示与是否自动同步设置
	
	public static final String SPF_CHOICE_ENGINE = "choice_engine";				//默认搜索引擎选择
	
	public static final String SPF_CHOICE_CLASSINDEX = "choice_classindex";		//主页初始列表选择
	public static final String SYNC_HOMETAB = "auto_hometab";					//默认选择的主页标签列表
	
	public static final String SPF_MODE_NIGHT = "mode_night";					//夜间模式设置 
	public static final String SPF_MODE_RECORD = "mode_record";					//模式记录：日间与夜间模式记忆
	public static final String SPF_FULLSCREEN = "app_fullscreen";				//应用是否全屏
	public static final String SPF_TURNSCREEN = "turnscreen";					//应用屏幕方向：默认为跟随系统，默认值为自动切换即值4
	public static final String SPF_ADD_SHORTCUTS = "add_shortcuts";				//是否添加桌面快捷方式
	public static final String SPF_FISRTSET_NIGHTMODE = "firstset_nightmode";	//是否第一次设置过夜间模式
	
	public static final String SPF_LAN_SET = "language_set"; 					//设置语言：默认语言设置
	public static final String SPF_LAN_TW = "zh_TW";
	public static final String SPF_LAN_CN = "zh_CN";
	public static final String SPF_LAN_EN = "en_US";
	public static final String SPF_LAN_AUTO = "lan-auto";//自动：最前面自动的定义值在string.xml中，注意与下面的联动
	public static final String SPF_LAN_TR = "tr_TR";
	
	public static final String SPF_TRANS_TO = "translate_to"; 					//设置翻译语言
	public static final String SPF_TRANS_FROM = "translate_from";
	
	public static final String SPF_HOST_CN = "http://www.home-portal.example";
	public static final String SPF_HOST_TW = "http://www.home-portal.example";
	public static final String SPF_HOST_EN = "http://www.home-portal.example";
	public static final String SPF_HOST_TR = "http://tr.home-portal.example";
	//注意与SPF_LAN_AUTO名称的映射
	public static final String[] SPF_HOST = new String[] {SPF_HOST_TW, SPF_HOST_CN, SPF_HOST_TR}; 
	/**
	 * SPF_HOST, SPF_LANS_LOCAL and SPF_LANSNAME are read by index together, so entry i of each
	 * must describe the same language; getAPIHost returns SPF_HOST[i] for the matching
	 * SPF_LANS_LOCAL[i].
	 */
	public static final String[] SPF_LANS_LOCAL = new String[] { SPF_LAN_AUTO, SPF_LAN_CN, SPF_LAN_TR };
	public static final int[] SPF_LANSNAME = new int[] { R.string.str_language_auto, R.string.str_language_chinese, R.string.str_language_turkish }; 
		
	/**
	 * Translation codes paired by index with the string resources in STR_TRANS_LAN; both arrays
	 * must keep the same length and order.
	 */
	public static final String[] SPF_TRANS_LAN = new String[] { "zh_Hans", "en", "tr" };//zh-hant  zh-hans
	public static final int[] STR_TRANS_LAN = new int[] { R.string.translate_language_zh, R.string.translate_language_en, R.string.translate_language_tr }; //需一一对应
	
	public static final String SPF_ENGINE_WEBPAGE = "engine_webpage";			//分类链接
	public static final String SPF_ENGINE_WEBPAGE_TR = "engine_webpage_tr";		//分类链接
	public static final String SPF_ENGINE_WEBPAGE_EN = "engine_webpage_en";		//分类链接
	public static final String SPF_ENGINE_ICON = "engine_icon";					//分类图标
	public static final String SPF_ENGINE_NEWS = "engine_news";					//新闻
	public static final String SPF_ENGINE_MUSIC = "engine_music";				//音乐
	public static final String SPF_ENGINE_VIDEO = "engine_video";				//视频
	public static final String SPF_ENGINE_FICTION = "engine_fiction";			//小说
	public static final String SPF_ENGINE_SHOPPING = "engine_shopping";			//购物	
	
	public static final String SPF_CHOICE_CLASSINDEX_TR = "choice_classindex_tr";//tr
	public static final String SPF_CHOICE_CLASSINDEX_EN = "choice_classindex_en";//en
	

	public static final String BROWSER_ENGINE_GOOGLE = "https://www.google.com.hk/search?q=";
	public static final String BROWSER_ENGINE_BAIDU = "http://m.baidu.com/s?word=";
	public static final String BROWSER_ENGINE_SOSO = "http://wap.soso.com/sweb/search.jsp?key=";
	public static final String BROWSER_ENGINE_SOGOU = "http://m.sogou.com/web/searchList.jsp?keyword=";
	
	/**
	 * Stored under SPF_BROWSER_FONT_SIZE; getFontSize falls back to FONTSIZE_NORMAL when nothing
	 * is saved.
	 */
	public static final int FONTSIZE_SMALLER = 0;					//默认缩放比例-更小
	public static final int FONTSIZE_NORMAL = 1;					//默认缩放比例-一般（100%）
	public static final int FONTSIZE_LARGER = 2;					//默认缩放比例-更大
	public static final int FONTSIZE_LARGEST = 3;					//默认缩放比例-最大
	
	public static final String SPF_SYNC = "share_sync";						//同步设置
	public static final String SYNC_USERNAME = "username"; 					//用户名
	public static final String SYNC_PASSWORD = "password";					//密码
	public static final String SYNC_AUTOCREATE = "auto_create";				//新建Home同步
	public static final String SYNC_BOOKMARK = "auto_bookmark";				//书签同步
	public static final String SYNC_HISTORY = "auto_history";				//历史记录同步
	public static final String SYNC_ONWIFI = "auto_on_wifi";				//自动同步设置
	public static final String SYNC_AVATAR = "avatar";						//用户头像路径
	public static final String SYNC_UID = "uid";							//用户uid
	public static final String SYNC_HASH = "hash";							//用户hash
	public static final String SYNC_NICKNAME = "nickname";					//用户昵称
	
	/**
	 * Opens the preference file named spfName in MODE_PRIVATE; the context is kept for the
	 * resource lookup in getClassEngine and the content-resolver lookup in getAPIHost.
	 */
	public ShareReferencesUtil(Context context, String spfName) {
		mContext = context;
		mSPF = context
				.getSharedPreferences(spfName, Context.MODE_PRIVATE);
		
	}

	
	/**
	 * commit() writes synchronously and returns whether it succeeded; that result is not passed
	 * back, here or in the other save methods.
	 */
	public void saveShareRefString(String key, String value) {
		mSPF
				.edit()
				.putString(key, value)
				.commit();
	}

	/**
	 * Plain getters use type defaults when the key is missing: empty string, 0, 0L, false and
	 * 0.0f.
	 */
	public String getShareRefString(String key) {
		String value = mSPF.getString(key, "");
		return value;
	}
	
	public void saveShareRefInt(String key, int value) {
		mSPF
				.edit()
				.putInt(key, value)
				.commit();
	}

	public int getShareRefInt(String key) {
		int value = mSPF.getInt(key, 0);
		return value;
	}
	
	public void saveShareRefLong(String key, long value) {
		mSPF.edit().putLong(key, value).commit();
	}
	
	public long getShareRefLong (String key){
		return mSPF.getLong(key, 0L);
	}
	
	/**
	 * The Boolean is unboxed for putBoolean, so passing null throws NullPointerException.
	 */
	public void saveShareRefBoolean(String key, Boolean value) { 
		mSPF.edit().putBoolean(key, value).commit();
	}
	
	/**
	 * Defaults to false, while getBrowserPreference, getExitPreference, getAddShortcuts and
	 * similar getters default the same missing key to true.
	 */
	public boolean getShareRefBoolean (String key){
		return mSPF.getBoolean(key, false);
	}
	
	public void saveShareRefFloat(String key, float value) { 
		mSPF.edit().putFloat(key, value).commit();
	}
	
	public float getShareRefFloat (String key){
		return mSPF.getFloat(key, 0.0f);
	}

	
	/**
	 * 横竖屏幕切换设置 
	 * @param key
	 * @return
	 */
	public int getScreenTurn(String key) {
		// SCREEN_ORIENTATION_SENSOR is 4, the auto-rotate value the SPF_TURNSCREEN note expects
		// when nothing has been saved.
		int value = mSPF.getInt(key, ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		return value;
	}
	
	/**
	 * 系统通知 
	 * @param key
	 * @return
	 */
	public boolean getSystemNotification(String key) {
		boolean isOpen = mSPF.getBoolean(key, true);
		return isOpen;
	}
	
	/**
	 * browser setting, it's boolean.
	 * 
	 * @param key
	 * @return
	 */
	public boolean getBrowserPreference(String key) {
		boolean value = mSPF.getBoolean(key, true);
		return value;
	}
	
	/**
	 * get user reset zoom
	 */
	public WebSettings.ZoomDensity getDefaultZoom(String key){
		// The stored text must be an exact ZoomDensity constant name such as "MEDIUM"; valueOf
		// throws IllegalArgumentException for anything else, including an empty string saved
		// through saveShareRefString.
		String value = mSPF.getString(key, WebSettings.ZoomDensity.MEDIUM.toString());
		return WebSettings.ZoomDensity.valueOf(value);
	}
	
	/**
	 * get user cutom agent
	 */
	public String getUserAgent(String key){
		// Constant.USER_AGENT_DEFAULT is used only when the key has never been saved.
		String value = mSPF.getString(key, Constant.USER_AGENT_DEFAULT);
		return value;
	}
	
	/**
	 * get plugin state
	 */
	public WebSettings.PluginState getPluginState(String key){
		// Same contract as getDefaultZoom: the stored string must name a PluginState constant,
		// otherwise valueOf throws; ON_DEMAND is the fallback.
		String value = mSPF.getString(key, WebSettings.PluginState.ON_DEMAND.toString());
		return WebSettings.PluginState.valueOf(value);
	}
	
	/**
	 * 退出提示设置
	 * @param key
	 * @return
	 */
	public boolean getExitPreference(String key) {
		boolean value = mSPF.getBoolean(key, true);
		return value;
	}
	

	public boolean getShareBrightnessAuto(String key) {
		boolean value = mSPF
				.getBoolean(key, true);
		return value;
	}
	
	/**
	 * 默认字体大小设置为正常
	 * @param key
	 * @return
	 */
	public int getFontSize(String key) {
		// Returns one of the FONTSIZE_ constants as long as only those values were saved; any
		// other int is passed through unchanged.
		int value = mSPF.getInt(key, FONTSIZE_NORMAL);
		return value;
	}
	
	/**
	 * 获取当前的分类链接地址
	 * @param key
	 * @return
	 */
	public String getClassEngine(String key) {
		// The fallback comes from a string resource, so it is resolved through mContext on every
		// call.
		String mainLink = mContext.getResources().getString(R.string.enginelink_webpage_0);//默认为简体版
		String value = mSPF.getString(key, mainLink);
		return value;
	}
	
	/**
	 * 获取的默认搜索引擎-仅有地址, 默认为谷歌
	 * @param key
	 * @return
	 */
	public String getDefaultEngine(String key) {
	    String value = mSPF.getString(key, BROWSER_ENGINE_GOOGLE);
		return value;
	}
	

	/**
	 * 获取当前Sync UID, 默认UID为-1
	 * @param key
	 * @return
	 */
	public int getSyncUid(String key) {
		// Using -1 rather than 0 lets callers tell a missing uid from a stored one of 0.
		int value = mSPF.getInt(key, -1);
		return value;
	}
	
	/**
	 * 获取默认添加桌面快捷方式, 默认为true
	 * @param key
	 * @return
	 */
	public boolean getAddShortcuts(String key) {
		boolean value = mSPF.getBoolean(key, true);
		return value;
	}
	
	/**
	 * 获取默认皮肤的本地地址
	 * @param key
	 * @return
	 */
	public String getDefaultSkinLocalPath(String key) {
		
		String defaultPath = mSPF.getString(SPF_DEFAULTSKIN_LOCALPATH, "http://default_skin_day_show");
		return defaultPath;
	}
	
	/**
	 * 系统语言
	 * @param key
	 * @return
	 */
	public String getDefaultLanguage(String key) {
		// With SPF_LAN_AUTO as the fallback, a fresh install follows the device locale in
		// getAPIHost.
		String preLanSet = mSPF.getString(key, ShareReferencesUtil.SPF_LAN_AUTO);//此处默认为跟随系统
		return preLanSet;
	}
	
	/**
	 * 获取地址
	 * @param key
	 * @return
	 */
	public String getAPIHost(String key) {
		// A host in the device's global settings (key "selnotix_api_host") points every request at that server.
		String apiHost = android.provider.Settings.Global.getString(mContext.getContentResolver(), "selnotix_api_host");
		// A non-empty global setting wins outright; null (setting absent) or empty falls through
		// to the language lookup.
		if (apiHost != null && apiHost.length() > 0) return apiHost;
		String localLang = ShareReferencesUtil.SPF_HOST_CN; //默认为简体版本为主
		
		String[] host = SPF_LANS_LOCAL;
		String[] domain = SPF_HOST;
		
		// Reads SPF_LAN_SET from this instance's own file, so the result depends on which file the
		// instance was opened on.
		String setLang = getDefaultLanguage(SPF_LAN_SET);
		// For automatic language the device locale string is matched instead, for example "tr_TR"
		// on a Turkish device.
		if (setLang.equalsIgnoreCase(SPF_LAN_AUTO)) {
			String localStr = Locale.getDefault().toString();
			setLang = localStr;
		}
		
		int len = host.length;
		// Case-insensitive linear match against SPF_LANS_LOCAL: "tr_TR" hits index 2 and yields
		// SPF_HOST_TR, and "zh_CN" hits index 1 and yields SPF_HOST_CN.
		for (int i=0; i<len; i++) {
			if (setLang.equalsIgnoreCase(host[i])) {
				localLang = domain[i];
				break;
			}
		}

		// Any value with no match, such as "en_US" or "zh_TW", keeps the SPF_HOST_CN default.
		return localLang;
	}
	
	/**
	 * 获取string
	 * @param key
	 * @return
	 */
	public String getString(String key, String defaultstr) {
		// Unlike getShareRefString, the caller picks the fallback, which may be null.
		String value = mSPF.getString(key, defaultstr);
		return value;
	}
}
