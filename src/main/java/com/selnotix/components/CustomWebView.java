/*
 * Extends WebView with settings read from stored browser preferences, plus load bookkeeping.
 * Callers report the start and end of a load through notifyStarted and notifyFinished, and the
 * progress and last requested URL are kept in fields. Pause, resume and find-dialog hooks are
 * looked up by reflection on each construction and kept in static fields. Each do method calls its
 * hook only if the lookup found it. Showing or hiding the view resumes or pauses it, and touch
 * handling enables zoom only while a further pointer goes down.
 */
package com.selnotix.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.TextSize;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.selnotix.controllers.Controller;
import com.selnotix.utils.CommonUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CustomWebView extends WebView {

	private Context mContext;
	/**
	 * Starts at 100, the same value notifyFinished resets it to.
	 */
	private int mProgress = 100;
	private boolean mIsLoading = false;
	private boolean isShow = false;
	/**
	 * Set only by loadUrl(String) and cleared by resetLoadedUrl, so it holds the requested address
	 * rather than the one getUrl reports.
	 */
	private String mLoadedUrl;
	/** Where the last touch went down, in view pixels; the page's long-press menu selects there. */
	public float mTouchX, mTouchY;
	/**
	 * These are static, so all instances share them and each construction repeats the lookup.
	 */
	private static Method mMethodPause = null;
	private static Method mMethodResumed = null;
	private static Method mMethodFinding = null;
	private static Method mMethodFinded = null;

	public CustomWebView(Context context) {
		super(context);
		init(context);
	}

	public CustomWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public boolean isShow() {
		return isShow;
	}

	/**
	 * Hiding calls the reflected onPause and showing calls onResume, so a hidden view's page is
	 * paused.
	 */
	public void setShow(boolean isShow) {
		this.isShow = isShow;
		if (isShow) {
			this.doResume();
		} else {
			this.doPause();
		}
	}

	private void init(Context context) {
		mContext = context;
		initializeOptions();
		loadMethod();
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initializeOptions() {

		this.setVerticalScrollBarEnabled(false);
		this.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		WebSettings set = this.getSettings();
		// c. 设置运行Javascript
		set.setJavaScriptEnabled(Controller.getInstance().getBrowerSPF().getBrowserPreference("browserEnableJavascript"));
		// d. 设置加载网页图片
		set.setLoadsImagesAutomatically(Controller.getInstance().getBrowerSPF().getBrowserPreference("browserEnableImages")); 
		// e. 设置适应屏幕宽度
		set.setUseWideViewPort(Controller.getInstance().getBrowerSPF().getBrowserPreference("browserUseWideViewport"));
 
		set.setLoadWithOverviewMode(Controller.getInstance().getBrowerSPF().getBrowserPreference("browserLoadWithOverview"));

		set.setSaveFormData(Controller.getInstance().getBrowerSPF().getBrowserPreference("browserEnableFormData")); 
		
		set.setSavePassword(Controller.getInstance().getBrowerSPF().getBrowserPreference("browserEnablePassword")); 
		
		// Zoom level, user agent, font size and cookies all come from the same preference store as
		// the flags above.
		set.setDefaultZoom(Controller.getInstance().getBrowerSPF().getDefaultZoom("browserDefaultZoomLevel"));
		
		set.setUserAgentString(Controller.getInstance().getBrowerSPF().getUserAgent("browserUserAgent"));
		 
		set.setTextSize(getTextSize(Controller.getInstance().getBrowerSPF().getFontSize("browserFontSize")));
		
		// Zoom support is set here, but onTouchEvent switches it again on every press and release.
		set.setSupportZoom(true);
		// 是否接受Cookie
		CookieManager.getInstance().setAcceptCookie(Controller.getInstance().getBrowerSPF().getBrowserPreference("browserEnableCookies"));
		// The user agent is read back after the preference value is set, so the version suffix is
		// added to the chosen agent. For example, "X" becomes "X; selnotix/12".
		String ua = this.getSettings().getUserAgentString();
		set.setUserAgentString(ua + "; selnotix/"+ CommonUtil.getApplicationVersionCode(mContext));

		/* 启用插件 */
		if (Build.VERSION.SDK_INT <= 7) {
			set.setPluginsEnabled(true);
		} else {
			set.setPluginState(Controller.getInstance().getBrowerSPF().getPluginState("browserEnablePlugins"));
		}

		/* 允许长按 */
		this.setLongClickable(true);

		/* 允许滚动条渐隐 */
		this.setScrollbarFadingEnabled(true);

		this.setDrawingCacheEnabled(true);
		
		set.setAppCacheEnabled(true);
        set.setDatabaseEnabled(true);
        // The database and geolocation paths share one private app directory.
        String dir = mContext.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        set.setDatabasePath(dir);
        set.setDomStorageEnabled(true);
        set.setGeolocationEnabled(true);
        set.setGeolocationDatabasePath(dir);
		
	}
	
	/**
	 * Maps 0 to 3 onto SMALLER through LARGEST; any other value falls back to NORMAL.
	 */
	private TextSize getTextSize(int mark) { 
		TextSize t = TextSize.NORMAL;
		switch(mark) {
			case 0:
				t = TextSize.SMALLER;
				break;
			case 1:
				t = TextSize.NORMAL;
				break;
			case 2:
				t = TextSize.LARGER;
				break;
			case 3:
				t = TextSize.LARGEST;
				break;
		}
		return t;
		
	}

	/**
	 * onPause and onResume are looked up as one pair and the two find methods as another. If
	 * either lookup in a pair fails, both fields of that pair are cleared, so a pair is used only
	 * together.
	 */
	public void loadMethod() {
		try {
			mMethodPause = WebView.class.getMethod("onPause");
			mMethodResumed = WebView.class.getMethod("onResume");
		} catch (SecurityException e) {
			e.printStackTrace();
			mMethodPause = null;
			mMethodResumed = null;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			mMethodPause = null;
			mMethodResumed = null;
		}

		try {
			mMethodFinding = WebView.class.getMethod("setFindIsUp",
					boolean.class);
			mMethodFinded = WebView.class.getMethod("notifyFindDialogDismissed");
		} catch (SecurityException e) {
			e.printStackTrace();
			mMethodFinding = null;
			mMethodFinded = null;
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			mMethodFinding = null;
			mMethodFinded = null;
		}
	}

	/**
	 * Records the address before loading, so getLoadedUrl holds it even before the load finishes;
	 * only this one-argument overload records it.
	 */
	public void loadUrl(String url) {
		mLoadedUrl = url;
		super.loadUrl(url);
	}

	public void loadAdSweep() {

	}

	/**
	 * Progress comes from callers, and getProgress returns this stored value instead of WebView's
	 * own.
	 */
	public void setProgress(int progress) {
		mProgress = progress;
	}

	@Override
	public int getProgress() {
		return mProgress;
	}

	public void notifyStarted() {
		mIsLoading = true;
	}

	/**
	 * Finishing forces progress to 100, whatever was last reported.
	 */
	public void notifyFinished() {
		mProgress = 100;
		mIsLoading = false;
	}

	public boolean isLoading() {
		return mIsLoading;
	}

	public String getLoadedUrl() {
		return mLoadedUrl;
	}

	public void resetLoadedUrl() {
		mLoadedUrl = null;
	}

	/**
	 * Compares with the page's current URL, ignoring case; a null argument gives false.
	 */
	public boolean isTheSameUrl(String url) {
		return (url != null) ? url.equalsIgnoreCase(getUrl()) : false;
	}

	/**
	 * Does nothing when the lookup failed; errors from the call are printed and swallowed, and the
	 * other do methods follow the same pattern.
	 */
	public void doPause() {
		if (mMethodPause != null) {
			try {
				mMethodPause.invoke(this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	public void doResume() {
		if (mMethodResumed != null) {
			try {
				mMethodResumed.invoke(this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Passes value through to setFindIsUp.
	 */
	public void doFinding(boolean value) {
		if (mMethodFinding != null) {
			try {
				mMethodFinding.invoke(this, value);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}

	public void doFinded() {
		if (mMethodFinded != null) {
			try {
				mMethodFinded.invoke(this);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}
	
	   public boolean onTouchEvent(MotionEvent event) {

	       // getAction is compared unmasked, so the pointer-indexed constants are listed to catch
	       // second and third pointers going down or up.
	       if (event.getAction() == MotionEvent.ACTION_DOWN) {
	           mTouchX = event.getX();
	           mTouchY = event.getY();
	       }
	       switch (event.getAction()) { 

	           case MotionEvent.ACTION_DOWN:
	           case MotionEvent.ACTION_POINTER_DOWN:
	           case MotionEvent.ACTION_POINTER_2_DOWN:
	           case MotionEvent.ACTION_POINTER_3_DOWN:
	           {
	               // Zoom controls and zoom support turn on only when another finger lands while
	               // one is already down; a lone first finger turns them off.
	               if (event.getPointerCount() > 1) {
	            	   getSettings().setBuiltInZoomControls(true);////设置缩放按钮显示  
	            	   getSettings().setSupportZoom(true);
	               } else {
	            	   getSettings().setBuiltInZoomControls(false);////设置缩放按钮不显示  
	            	   getSettings().setSupportZoom(false);
	               }

	               break;
	           }

	           case MotionEvent.ACTION_UP:
	           case MotionEvent.ACTION_POINTER_UP:
	           case MotionEvent.ACTION_POINTER_2_UP:
	           // Any finger lifting turns zoom off again; this block falls through to default,
	           // which only breaks.
	           case MotionEvent.ACTION_POINTER_3_UP: {
	        	   getSettings().setBuiltInZoomControls(false);////设置缩放按钮不显示  
	        	   getSettings().setSupportZoom(false);
	           }

	           default:
	               break;
	       }

	       // The event is always passed on to WebView, and its result is returned.
	       return super.onTouchEvent(event);
	   }
	
}
