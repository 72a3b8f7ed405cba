/*
 * Robolectric tests of the main window's browsing against the local stub server. They cover
 * address-bar loads and searches, opening, switching and closing tabs, home-page sites and their
 * long-press menu, the page long-press menu, the collect popup, the one-time shortcut offer, and
 * activity results and broadcasts. Helpers type into the address bar and press its button, read
 * the current web view from the Controller singleton and its last loaded URL from ShadowWebView,
 * and read which child the centre ViewFlipper shows (0 for the home page, 1 for the web page).
 * Because tab actions replace Controller's current web view, helpers look it up anew on each call.
 */
package com.selnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.selnotix.components.CustomWebView;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.provider.BookmarksDao;
import com.selnotix.provider.OftenVisitProvider;
import com.selnotix.utils.ShareReferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** Issue 6, jobs 2 to 7: the main window. */
@RunWith(RobolectricTestRunner.class)
public class MainWindowTest extends LocalServerTestBase {
	/**
	 * Lets a test pause and resume the window so it reads changed settings again.
	 */
	private ActivityController<MainActivity> mController;
	private MainActivity mMain;

	@Before
	public void startMain() throws Exception {
		// BaseActivity runs the one-time setup (bundled data, settings) again for this test.
		Controller.getInstance().setBrowerSPF(null);
		Controller.getInstance().setSystemSPF(null);
		// Returns once the start's fetch threads have ended and their posted work has run.
		mController = settledMain();
		mMain = mController.get();
	}

	private CustomWebView current() {
		// Looked up on each call, since opening, switching or closing tabs changes the current web
		// view.
		return Controller.getInstance().getCurrentWebView();
	}

	private String lastUrl() {
		// The shadow records only the URL given to the last loadUrl call on that web view.
		return shadowOf(current()).getLastLoadedUrl();
	}

	private void click(int id) {
		mMain.findViewById(id).performClick();
		// Idles so work that the click posted runs before the test checks the result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void type(String text) {
		((EditText) mMain.findViewById(R.id.maintopbar_edt_url)).setText(text);
		click(R.id.maintopbar_btn_url);
	}

	/** Loads the page and lets the web view report it loaded. */
	private String load(String path) {
		// Set before the load, so the load reports success through the client callbacks and the
		// page gets recorded; returns the full URL.
		shadowOf(current()).performSuccessfulPageLoadClientCallbacks();
		type(server.url() + path);
		return server.url() + path;
	}

	private int shownCenter() {
		// 0 is the home page and 1 the web page.
		return ((ViewFlipper) mMain.findViewById(R.id.mainpage_centercontent_viewflipper)).getDisplayedChild();
	}

	private String tabsNum() {
		return ((TextView) mMain.findViewById(R.id.mainpage_bottombar_tv_tabsnum)).getText().toString();
	}

	private boolean inHistory(String url) {
		// Scans the bookmark records of kind 2, where the page recording writes history.
		for (BookmarkInfo info : new BookmarksDao(app).selectRecordListByBookmark(2, false)) {
			if (url.equals(info.getUrl())) return true;
		}
		return false;
	}

	@Test
	public void addressLoadsTextIsSearchedWithTheChosenEngineAndPagesAreRecorded() {
		type("example.com/a");
		assertEquals("http://example.com/a", lastUrl());
		assertEquals(1, shownCenter());
		type("hello world");
		// Text with a space is searched with the default engine, the space becoming "+".
		assertEquals(ShareReferencesUtil.BROWSER_ENGINE_GOOGLE + "hello+world", lastUrl());
		// the default engine chosen in the settings
		Controller.getInstance().getBrowerSPF().saveShareRefString("browserEngine", ShareReferencesUtil.BROWSER_ENGINE_BAIDU);
		// The pause and resume make the window read the newly saved engine.
		mController.pause().resume();
		type("hello");
		assertEquals(ShareReferencesUtil.BROWSER_ENGINE_BAIDU + "hello", lastUrl());

		click(R.id.maintopbar_btn_engine);
		PopupWindow engines = shadowOf(app).getLatestPopupWindow();
		engines.getContentView().findViewById(R.id.mainpage_topabove_rbtn_news).performClick();
		GridView grid = (GridView) engines.getContentView().findViewById(R.id.mainpage_engine_gridview);
		// On the news tab, cell 1 picks the second news engine, and the pick closes the popup.
		grid.getAdapter().getView(1, null, grid).performClick();
		assertFalse(engines.isShowing());
		type("weather");
		assertEquals(mMain.getString(R.string.enginelink_news_1) + "weather", lastUrl());

		String a = load("/a.html");
		assertTrue(inHistory(a));
		// The first load of a page records it in history and counts one visit.
		assertEquals(1, new OftenVisitProvider(app).selectRecordByUrl(a).getVisits());
		// With recording off a page stays out of history but is still counted as often visited.
		Controller.getInstance().setModeRecord(false);
		String b = load("/b.html");
		assertFalse(inHistory(b));
		assertTrue(new OftenVisitProvider(app).selectRecordByUrl(b) != null);

		click(R.id.mainpage_bottombar_bt_home);
		assertEquals(0, shownCenter());
		click(R.id.mainpage_bottombar_bt_goforward);
		// Forward returns from the home page to the web page.
		assertEquals(1, shownCenter());
		shadowOf(current()).setCanGoBack(true);
		click(R.id.mainpage_bottombar_bt_goback);
		// While the page can go back, back calls goBack exactly once.
		assertEquals(1, shadowOf(current()).getGoBackInvocations());
		shadowOf(current()).setCanGoBack(false);
		click(R.id.mainpage_bottombar_bt_goback);
		// Without page history, back returns to the home page.
		assertEquals(0, shownCenter());
	}

	@Test
	public void tabsAreCreatedSwitchedAndClosedAndCounted() {
		String a = load("/a.html");
		CustomWebView first = current();
		// The tab count starts at one.
		assertEquals("1", tabsNum());
		click(R.id.mainpage_bottombar_bt_tabs);
		View overview = mMain.findViewById(R.id.scantabs_layout_parent);
		assertEquals(View.VISIBLE, overview.getVisibility());
		click(R.id.scantabs_bottom_bt_created);
		// A new tab closes the overview, raises the count to two and starts on the home page.
		assertEquals(View.GONE, overview.getVisibility());
		assertEquals("2", tabsNum());
		assertEquals(0, shownCenter());
		CustomWebView second = current();

		click(R.id.mainpage_bottombar_bt_tabs);
		ListView list = Controller.getInstance().getScanListView();
		assertEquals(2, list.getCount());
		// Tapping row 0 switches back to the first tab and shows its page.
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertSame(first, current());
		assertEquals(1, shownCenter());
		assertEquals(a, lastUrl());

		// swipe the second row away
		click(R.id.mainpage_bottombar_bt_tabs);
		View row = list.getChildAt(1);
		// The swipe runs along the vertical middle of row 1.
		float y = row.getTop() + row.getHeight() / 2f;
		long t = SystemClock.uptimeMillis();
		// Down near the left edge, a small move, then a move across 60 % of the width, 50 ms
		// apart, removes the swiped tab.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 60, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10 + list.getWidth() * 0.6f, y, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10 + list.getWidth() * 0.6f, y, 0));
		assertEquals(1, Controller.getInstance().getWebViews().size());
		assertFalse(Controller.getInstance().getWebViews().contains(second));

		// closing the last tab with its button leaves a fresh one
		shadowOf(Looper.getMainLooper()).idle();
		// Removing the only remaining tab leaves a new web view, closes the overview and shows the
		// home page.
		list.getChildAt(0).findViewById(R.id.scantabs_lv_item_remove).performClick();
		assertEquals(1, Controller.getInstance().getWebViews().size());
		assertNotSame(first, current());
		assertEquals(View.GONE, overview.getVisibility());
		assertEquals(0, shownCenter());
	}

	@Test
	public void homePageSitesCategoriesOftenVisitedAndLongPress() {
		GridView top = (GridView) mMain.findViewById(R.id.mainpage_page_lefttop_gridview);
		for (int i = 0; i < top.getCount(); i++) {
			BookmarkInfo info = (BookmarkInfo) top.getAdapter().getItem(i);
			// Picks the first top item with bookmark -1 and a non-empty address.
			if (info.getBookmark() == -1 && info.getUrl() != null && info.getUrl().length() > 0) {
				top.getAdapter().getView(i, null, top).findViewById(R.id.lefttop_img).performClick();
				assertEquals(info.getUrl(), lastUrl());
				break;
			}
		}
		assertEquals(1, shownCenter());

		String a = load("/a.html");
		click(R.id.mainpage_bottombar_bt_home);
		LinearLayout categories = (LinearLayout) mMain.findViewById(R.id.mainpage_page_left_bottom);
		View first = categories.getChildAt(0);
		// The class bar toggles its sites grid open and, on a second tap, closed.
		first.findViewById(R.id.pageleft_bottomitem_classbar).performClick();
		GridView sites = (GridView) first.findViewById(R.id.pageleft_bottomitem_gridview);
		assertEquals(View.VISIBLE, sites.getVisibility());
		sites.getAdapter().getView(0, null, sites).performClick();
		assertEquals(((BookmarkInfo) sites.getAdapter().getItem(0)).getUrl(), lastUrl());
		first.findViewById(R.id.pageleft_bottomitem_classbar).performClick();
		assertEquals(View.GONE, sites.getVisibility());

		// the often-visited section lists the page; its long-press menu removes it
		click(R.id.mainpage_bottombar_bt_home);
		// The often-visited section is the last child of the categories.
		View often = categories.getChildAt(categories.getChildCount() - 1);
		GridView oftenSites = (GridView) often.findViewById(R.id.pageleft_bottomitem_gridview);
		assertEquals(a, ((BookmarkInfo) oftenSites.getAdapter().getItem(0)).getUrl());
		// A long press opens the menu dialog whose remove item deletes the often-visit record.
		oftenSites.getAdapter().getView(0, null, oftenSites).performLongClick();
		Dialog menu = ShadowDialog.getLatestDialog();
		assertTrue(menu.isShowing());
		menu.findViewById(R.id.dialog_longclick_mainpage_remove_often).performClick();
		assertNull(new OftenVisitProvider(app).selectRecordByUrl(a));

		// open in background keeps the home page, open in new tab shows it
		sites.getAdapter().getView(1, null, sites).performLongClick();
		menu.findViewById(R.id.dialog_longclick_mainpage_openbyback).performClick();
		// Opening in the background adds a tab and keeps the home page shown.
		assertEquals("2", tabsNum());
		assertEquals(0, shownCenter());
		sites.getAdapter().getView(1, null, sites).performLongClick();
		menu.findViewById(R.id.dialog_longclick_mainpage_openbynew).performClick();
		// Opening in a new tab adds another tab and loads the site there.
		assertEquals("3", tabsNum());
		assertEquals(((BookmarkInfo) sites.getAdapter().getItem(1)).getUrl(), lastUrl());
	}

	private Dialog longPress(int type, String extra) {
		// The type and the extra address set here are what the menu reads.
		shadowOf(current()).setHitTestResult(ShadowWebView.createHitTestResult(type, extra));
		// WebView hands its long press to the page engine, which reports it to the listener.
		shadowOf(current()).getOnLongClickListener().onLongClick(current());
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void pageLongPressMenu() {
		load("/a.html");
		CustomWebView page = current();
		String link = server.url() + "/b.html";
		// For a link, item 0 opens it in a background tab: the current page stays, and the second
		// web view gets the link.
		longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, link).findViewById(R.id.custom_dialog_item0).performClick();
		assertEquals(2, Controller.getInstance().getWebViews().size());
		assertSame(page, current());
		assertEquals(link, shadowOf(Controller.getInstance().getWebViews().get(1)).getLastLoadedUrl());

		// Item 2 copies the link to the clipboard.
		longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, link).findViewById(R.id.custom_dialog_item2).performClick();
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(link, clipboard.getText().toString());

		// Item 1 opens the link in a new tab that becomes current.
		longPress(WebView.HitTestResult.SRC_ANCHOR_TYPE, link).findViewById(R.id.custom_dialog_item1).performClick();
		assertEquals("3", tabsNum());
		assertEquals(link, lastUrl());

		String picture = server.url() + "/images/p-40x40-ff0000.png";
		// For a picture, item 3 loads the picture's address.
		longPress(WebView.HitTestResult.IMAGE_TYPE, picture).findViewById(R.id.custom_dialog_item3).performClick();
		assertEquals(picture, lastUrl());

		Dialog other = longPress(WebView.HitTestResult.UNKNOWN_TYPE, null);
		// For other content item 0 is hidden, and item 3 opens the font-size dialog.
		assertEquals(View.GONE, other.findViewById(R.id.custom_dialog_item0).getVisibility());
		other.findViewById(R.id.custom_dialog_item3).performClick();
		assertTrue(mMain.fontSizeSettingDialog.isShowing());
		// select-and-copy copies the word the page selects under the finger
		longPress(WebView.HitTestResult.UNKNOWN_TYPE, null).findViewById(R.id.custom_dialog_item2).performClick();
		// The script result comes back as a JSON string literal; the copied text has its quotes
		// removed.
		shadowOf(current()).getLastEvaluatedJavascriptCallback().onReceiveValue("\"Hello\"");
		assertEquals("Hello", clipboard.getText().toString());
	}

	@Test
	public void collectButtonAddsRemovesBookmarkAddsHomeTabAndOpensTheManager() {
		String a = load("/a.html");
		BookmarksDao dao = new BookmarksDao(app);
		click(R.id.maintopbar_btn_collect);
		PopupWindow collect = shadowOf(app).getLatestPopupWindow();
		collect.getContentView().findViewById(R.id.collect_choice_bookmark).performClick();
		// isExistByUrl returns -1 when no record exists; the first tap adds the bookmark and marks
		// the button selected.
		assertTrue(dao.isExistByUrl(new BookmarkInfo(null, a, 1), true) > -1);
		assertTrue(mMain.findViewById(R.id.maintopbar_btn_collect).isSelected());
		click(R.id.maintopbar_btn_collect);
		collect.getContentView().findViewById(R.id.collect_choice_bookmark).performClick();
		// A second tap removes the bookmark.
		assertEquals(-1, dao.isExistByUrl(new BookmarkInfo(null, a, 1), true));

		click(R.id.maintopbar_btn_collect);
		collect.getContentView().findViewById(R.id.collect_choice_hometab).performClick();
		// The home-tab choice adds a record of kind 0.
		assertTrue(dao.isExistByUrl(new BookmarkInfo(null, a, 0), false) > -1);

		click(R.id.maintopbar_btn_collect);
		collect.getContentView().findViewById(R.id.collect_choice_interlist).performClick();
		Intent manager = shadowOf(mMain).getNextStartedActivity();
		assertEquals(BookmarkHistoryActivity.class.getName(), manager.getComponent().getClassName());
		String b = server.url() + "/b.html";
		// A result carrying a url extra loads that address in the current tab.
		shadowOf(mMain).receiveResult(manager, Activity.RESULT_OK, new Intent().putExtra("url", b));
		assertEquals(b, lastUrl());
	}

	@Test
	public void shortcutIsOfferedOnce() {
		Dialog offer = null;
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// The shortcut offer is the shown dialog that holds the shortcut confirm button.
			if (d.findViewById(R.id.add_shortcuts_bt_confirm) != null) offer = d;
		}
		offer.findViewById(R.id.add_shortcuts_bt_confirm).performClick();
		// Confirming broadcasts the launcher's install-shortcut action.
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shadowOf(app).getBroadcastIntents().get(0).getAction());
		// Only dialogs shown by the second start are checked; none of them offers the shortcut
		// again.
		int shown = ShadowDialog.getShownDialogs().size();
		Robolectric.buildActivity(MainActivity.class).setup();
		for (Dialog d : ShadowDialog.getShownDialogs().subList(shown, ShadowDialog.getShownDialogs().size())) {
			assertNull(d.findViewById(R.id.add_shortcuts_bt_confirm));
		}
	}

	@Test
	public void resultsAndBroadcastsReachTheMainWindow() {
		String q = server.url() + "/q.html";
		// Request code 1 passes its address under "result", and code 10 under "travel_link".
		mMain.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("result", q));
		assertEquals(q, lastUrl());
		String travel = server.url() + "/travel.html";
		mMain.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("travel_link", travel));
		assertEquals(travel, lastUrl());

		String b = server.url() + "/b.html";
		// The background-open broadcast adds a second tab that loads the key's address.
		app.sendBroadcast(new Intent("com.selnotix.otheractivity")
				.putExtra("receive_extra", "receive_extra_openwebview_inbackground").putExtra("receive_key", b));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2", tabsNum());
		assertEquals(b, shadowOf(Controller.getInstance().getWebViews().get(1)).getLastLoadedUrl());

		Bitmap skin = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		Controller.getInstance().setDefaultskin(skin);
		app.sendBroadcast(new Intent("com.selnotix.otheractivity").putExtra("receive_extra", "receive_extra_reset_theme_skin"));
		shadowOf(Looper.getMainLooper()).idle();
		ImageView wallpaper = (ImageView) mMain.findViewById(R.id.mainpage_wallpaper_imageview);
		// The reset-skin broadcast sets the wallpaper to the very bitmap held as Controller's
		// default skin.
		assertSame(skin, ((BitmapDrawable) wallpaper.getDrawable()).getBitmap());
	}
}
