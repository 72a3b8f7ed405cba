package com.selnotix.utils;

public class Constant {

	/** Default of the browser setting browserUserAgent; null keeps the WebView's own agent. */
	public static final String USER_AGENT_DEFAULT = null;

	/** Bottom menu action ids, one row per page, in the order of R.array.bottommenu_page{0,1,2}_title. */
	public static final String[][] SYSMENU_IDS = {
			{ "refresh", "fontsize", "share", "screenshot", "exit", "fav-his", "new-tab", "addfav" },
			{ "brightness", "nopicture", "nomark", "turnscreen", "language", "fullscreen", "skin", "download" },
			{ "clock-fav", "find", "ercode", "feedback", "setting" } };
}
