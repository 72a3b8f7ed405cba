/*
 * Robolectric tests that drive the main window's home-page panels through real clicks, drags and
 * looper idling, against the stub server that LocalServerTestBase starts. The panels covered are
 * the user tab grid, the ad carousel, the site directory, the recommend list and the clock
 * favourite. setUp clears the cached lists and preferences held by the Controller singleton, so
 * MainActivity rebuilds them, and settledMain returns only once the start's fetch threads have
 * ended. Helpers find a panel by paging the home ViewPager, build grid cells from adapters and
 * synthesize finger drags. Results are read from the current web view's last URL, toasts, dialogs
 * and started intents. Controller state such as edit mode or the current web view carries from one
 * step of a test into the next.
 */
package com.selnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.components.ChildViewPager;
import com.selnotix.components.CustomClock;
import com.selnotix.components.pulllistview.MListView;
import com.selnotix.components.utils.HomepageClockFavUtil;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.entity.CategorizerInfo;
import com.selnotix.provider.BookmarksDao;
import com.selnotix.utils.CommonUtil;
import com.sun.net.httpserver.HttpServer;

import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** Issue 7: the home-page panels, each from the main window, on the bundled data and the local server. */
@RunWith(RobolectricTestRunner.class)
public class HomePanelsTest extends LocalServerTestBase {
	/**
	 * Kept so a test can pause and resume the window, which makes it reload its grids.
	 */
	private ActivityController<MainActivity> mController;
	private MainActivity mMain;

	@Before
	public void setUp() throws Exception {
		// The main window then prepares the bundled home-page data as on a first start.
		Controller.getInstance().setBrowerSPF(null);
		Controller.getInstance().setSystemSPF(null);
		Controller.getInstance().setMainpageAdInfos(null);
		Controller.getInstance().setMainpageClassSiteInfos(null);
		Controller.getInstance().setRightpageEdit(false);
		// Static, so a value left by an earlier test in the same run would otherwise survive into
		// this start.
		MainActivity.mHour = -1;
		// Waits for the start's fetch threads and their posted work, so the home page is not
		// rebuilt while the test reads it.
		mController = settledMain();
		mMain = mController.get();
	}

	private static void idle() {
		// Runs only tasks already due on the paused main looper; unlike idleFor it does not move
		// the looper clock forward.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Pages the home pager to the page holding the view with this id. */
	private View homePageView(int id) {
		// Pages look-up by id alone could return a view on an off-screen page, so each page is
		// made current in turn and the view must also be shown.
		ViewPager pager = (ViewPager) mMain.findViewById(R.id.mainpage_centercontent_viewpage);
		for (int i = 0; i < pager.getAdapter().getCount(); i++) {
			// No animation, so the idle that follows is enough for the page to lay out before the
			// look-up.
			pager.setCurrentItem(i, false);
			idle();
			View v = mMain.findViewById(id);
			if (v != null && v.isShown()) {
				return v;
			}
		}
		// Reached only when no page of the pager shows the id.
		throw new AssertionError("no home page shows " + id);
	}

	private static View cell(GridView grid, int position) {
		// Builds a fresh cell with no recycled view, so clicks reach the listeners the adapter
		// binds in getView rather than a cell on screen.
		return grid.getAdapter().getView(position, null, grid);
	}

	private static void touch(View v, int action, float y) {
		// The x coordinate is the view's horizontal centre, and the down time equals the event
		// time; each call produces one event.
		v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, v.getWidth() / 2f, y, 0));
	}

	/** A finger drag over v from y0 to y1 in steps. */
	private static void drag(View v, float y0, float y1) {
		touch(v, MotionEvent.ACTION_DOWN, y0);
		for (int i = 1; i <= 10; i++) {
			// Ten evenly spaced moves, so the view sees continuous movement: from 395 to 5 the
			// finger steps by -39 px each time.
			touch(v, MotionEvent.ACTION_MOVE, y0 + (y1 - y0) * i / 10);
		}
		touch(v, MotionEvent.ACTION_UP, y1);
		idle();
	}

	/** Drags the list up until it holds the given number of items. */
	private void scrollToEnd(MListView list, int size) throws InterruptedException {
		// At most 40 drags. The sleep gives the background page load time to answer, and the idle
		// delivers its result, before the size is checked again.
		for (int i = 0; i < 40 && mMain.mRecommendInfos.size() < size; i++) {
			drag(list, list.getHeight() - 5, 5);
			Thread.sleep(100);
			idle();
		}
		// Exact size, so a load that overshoots the expected total also fails.
		assertEquals(size, mMain.mRecommendInfos.size());
	}

	private String loadedUrl() {
		return shadowOf(Controller.getInstance().getCurrentWebView()).getLastLoadedUrl();
	}

	private <T extends BaseActivity> T startNext(Class<T> type) {
		// Takes the intent the main window started and removes it from the shadow's queue, so each
		// call sees the next one.
		Intent intent = shadowOf(mMain).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The activity is built with that intent, as the window would have started it.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** The list on the current page of the pager. */
	private static ListView shownList(BaseActivity a, int pagerId) {
		// Idles first so the pager has laid out its children before their positions are compared.
		idle();
		ViewPager pager = (ViewPager) a.findViewById(pagerId);
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Pager children are not in item order; the shown one sits at currentItem × width,
			// e.g. left 480 for item 1 on a 480-px pager.
			if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return (ListView) pager.getChildAt(i).findViewById(R.id.bookmark_listview);
			}
		}
		throw new AssertionError("no page shown");
	}

	private static void setText(BaseActivity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void homeTabIsAddedFromBookmarksShownAndRemovedInEditMode() {
		// Gives the add page's bookmark list a row to pick.
		new BookmarksDao(mMain).insertRecord(new BookmarkInfo("Example", "http://www.example.org/", 1), true, 1);
		GridView grid = (GridView) homePageView(R.id.mainpage_pageright_gridview);
		int defaults = Controller.getInstance().getDefaultTabsInfos().size();
		// The grid shows the default tabs plus one trailing add cell at index defaults.
		assertEquals(defaults + 1, grid.getAdapter().getCount());

		// The last cell opens the add page: a bad link is refused, a picked bookmark is added once.
		cell(grid, defaults).findViewById(R.id.layout_item_rightpage_icon).performClick();
		AddHomeTabsActivity add = startNext(AddHomeTabsActivity.class);
		setText(add, R.id.addtabs_edt_title, "Bad");
		setText(add, R.id.addtabs_edt_link, "not a link");
		add.findViewById(R.id.common_topbar_confirm).performClick();
		// A link that is not a web address is refused with the bad-website toast.
		assertEquals(add.getString(R.string.addbookmark_dialog_bad_website), ShadowToast.getTextOfLatestToast());
		ListView bookmarks = shownList(add, R.id.addtabs_viewpager);
		// Picking the bookmark row fills the link field with the bookmark's address.
		bookmarks.getAdapter().getView(0, null, bookmarks).performClick();
		assertEquals("http://www.example.org/", ((EditText) add.findViewById(R.id.addtabs_edt_link)).getText().toString());
		add.findViewById(R.id.common_topbar_confirm).performClick();
		assertEquals(add.getString(R.string.add_navtabs_wran_success), ShadowToast.getTextOfLatestToast());
		assertTrue(add.isFinishing());
		// A second add page built without an intent, offering the same link again, gets the fail
		// toast, so a duplicate is refused.
		AddHomeTabsActivity again = Robolectric.buildActivity(AddHomeTabsActivity.class).setup().get();
		setText(again, R.id.addtabs_edt_title, "Example");
		setText(again, R.id.addtabs_edt_link, "http://www.example.org/");
		again.findViewById(R.id.common_topbar_confirm).performClick();
		assertEquals(again.getString(R.string.add_navtabs_wran_fail), ShadowToast.getTextOfLatestToast());

		// After the pause and resume the grid is reloaded: defaults + 2 is the defaults, the new
		// tab and the add cell.
		mController.pause().resume();
		assertEquals(defaults + 2, grid.getAdapter().getCount());
		// The new tab sits at index defaults, just before the add cell.
		assertEquals("Example", ((BookmarkInfo) grid.getAdapter().getItem(defaults)).getTitle());

		// A long press enters edit mode, where only the user's tab can be removed.
		cell(grid, defaults).findViewById(R.id.layout_item_rightpage_icon).performLongClick();
		assertTrue(Controller.getInstance().getRightpageEdit());
		assertTrue(mMain.findViewById(R.id.mainpage_pagerightbtn_editcancel).isShown());
		// A default tab's remove button stays hidden in edit mode.
		assertEquals(View.GONE, cell(grid, 0).findViewById(R.id.layout_item_rightpage_remove).getVisibility());
		cell(grid, defaults).findViewById(R.id.layout_item_rightpage_remove).performClick();
		// Removing the user's tab brings the count back to defaults + 1.
		assertEquals(defaults + 1, grid.getAdapter().getCount());
		mMain.findViewById(R.id.mainpage_pagerightbtn_editcancel).performClick();
		assertFalse(Controller.getInstance().getRightpageEdit());
		// Out of edit mode, a tap opens the tab's address in the current web view.
		cell(grid, 0).findViewById(R.id.layout_item_rightpage_icon).performClick();
		assertEquals(Controller.getInstance().getDefaultTabsInfos().get(0).getUrl(), loadedUrl());
	}

	@Test
	public void adCarouselShowsOnePictureAndDotPerAdAndOpensTheTappedOne() {
		ChildViewPager ads = (ChildViewPager) homePageView(R.id.mainpage_ad_viewpager);
		LinearLayout dots = (LinearLayout) mMain.findViewById(R.id.main_ad_point_layout);
		List<CategorizerInfo> infos = Controller.getInstance().getMainpageAdInfos();
		assertTrue(mMain.isShowAd);
		// The bundled ad data holds three ads.
		assertEquals(3, infos.size());
		assertEquals(infos.size(), ads.getAdapter().getCount());
		assertEquals(infos.size(), dots.getChildCount());
		// The dot of the shown page is the disabled one.
		assertFalse(dots.getChildAt(0).isEnabled());

		ads.setCurrentItem(1);
		idle();
		// Paging to ad 1 enables dot 0 and disables dot 1.
		assertTrue(dots.getChildAt(0).isEnabled());
		assertFalse(dots.getChildAt(1).isEnabled());
		// A down and an up at the same spot form a tap on the shown ad, which loads that ad's
		// address.
		touch(ads, MotionEvent.ACTION_DOWN, 10);
		touch(ads, MotionEvent.ACTION_UP, 10);
		assertEquals(infos.get(1).getAdUrl(), loadedUrl());
	}

	@Test
	public void siteDirectoryOpensTheIconSitesAndATapLoadsTheSite() {
		// The first top button opens the site directory grid.
		homePageView(R.id.mainpage_page_lefttop_button1).performClick();
		GridView sites = (GridView) mMain.findViewById(R.id.iconwebsite_gridview);
		assertTrue(sites.isShown());
		List<BookmarkInfo> infos = Controller.getInstance().getMainpageCRISiteInfos();
		assertEquals(infos.size(), sites.getAdapter().getCount());
		cell(sites, 1).findViewById(R.id.layout_item_rightpage_icon).performClick();
		assertEquals(infos.get(1).getUrl(), loadedUrl());
		// Opening a site hides the directory again.
		assertFalse(sites.isShown());
	}

	@Test
	public void recommendListPagesFromTheServerMarksReadAndFallsBackToItsCache() throws Exception {
		GridView top = (GridView) homePageView(R.id.mainpage_page_lefttop_gridview);
		View news = cell(top, 0).findViewById(R.id.lefttop_img);
		// The first top cell opens the recommend list of type 1.
		news.performClick();
		assertEquals(1, mMain.mRecommendType);
		final MListView list = (MListView) mMain.findViewById(R.id.recommend_listview);
		assertTrue(list.isShown());
		// The first page is loaded on opening and again one second later.
		waitFor("first page", () -> mMain.mRecommendInfos.size() == 10);
		// Moving the clock one second lets the delayed second load start; the header hint
		// returning to normal marks its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		final TextView hint = (TextView) list.findViewById(R.id.mlistview_header_hint_textview);
		waitFor("first page again", () -> hint.getText().toString().equals(mMain.getString(R.string.mlistview_header_hint_normal)));
		assertEquals("Story 1 of list 1", mMain.mRecommendInfos.get(0).getTitle());

		// Scrolling to the end loads the next pages until the server has no more (23 items).
		scrollToEnd(list, 20);
		scrollToEnd(list, 23);
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		// HeaderViewListAdapter places the footer last, after the header and the items.
		View footer = adapter.getView(adapter.getCount() - 1, null, list);
		assertEquals(mMain.getString(R.string.mlistview_footer_hint_full),
				((TextView) footer.findViewById(R.id.mlistview_footer_hint_textview)).getText().toString());

		// Pulling down refreshes to the first page.
		list.setSelection(0);
		// Applies the selection so the pull starts from the top of the list.
		idle();
		// A 395-px pull down from the top refreshes the list back to its first page of 10.
		drag(list, 5, 400);
		waitFor("refresh", () -> mMain.mRecommendInfos.size() == 10);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue("the release opens no story", list.isShown());

		// An opened item is marked read.
		list.performItemClick(list.getChildAt(1), 1, 0);
		assertEquals("http://www.example.org/story/1001", loadedUrl());
		assertTrue(mMain.mRecommendInfos.get(0).isRead());

		// Without the network the cached first page shows, still marked read, with the toast.
		mMain.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		server.stop();
		// With the server stopped and no active network the load falls back to the cached first
		// page.
		shadowOf((ConnectivityManager) mMain.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		// Cleared so waitFor can tell when the list has been refilled.
		mMain.mRecommendInfos.clear();
		news.performClick();
		waitFor("cached page", () -> mMain.mRecommendInfos.size() == 10
				&& mMain.getString(R.string.toast_msg_network_unwork).equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("Story 1 of list 1", mMain.mRecommendInfos.get(0).getTitle());
		// The read mark survives in the cache.
		assertTrue(mMain.mRecommendInfos.get(0).isRead());
	}

	@Test
	public void recommendListKeepsItsCacheWhenTheServerAnswersNoJson() throws Exception {
		// Port 0 picks a free port; the server answers every path with a 200 and the 4-byte body
		// "busy", which is not JSON.
		HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		busy.createContext("/", ex -> {
			ex.sendResponseHeaders(200, 4);
			ex.getResponseBody().write("busy".getBytes());
			ex.close();
		});
		busy.start();
		try {
			String host = "http://127.0.0.1:" + busy.getAddress().getPort();
			// Points the app's API host at the busy server for this test only.
			Settings.Global.putString(app.getContentResolver(), "selnotix_api_host", host);
			String url = host + "/cross/recommendlist.php?type=getcontents&id=1&start=0&count=10";
			// The cache file is named by the MD5 of the first-page URL for type 1 plus ".json", so
			// this load finds it.
			FileOutputStream cache = mMain.openFileOutput(CommonUtil.getMD5Str(url) + ".json", Context.MODE_PRIVATE);
			cache.write(("{\"errCode\": 0, \"errInfo\": \"\", \"items\": [{\"id\": 1001, \"title\": \"Cached story\","
					+ " \"refinfo\": \"\", \"refurl\": \"http://www.example.org/story/1001\", \"time\": \"\"}]}").getBytes());
			cache.close();
			mMain.loadRecommendByType(1);
			// the cache shows at once; the load a second later gets no JSON and falls back to it
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			final TextView hint = (TextView) mMain.findViewById(R.id.recommend_listview).findViewById(R.id.mlistview_header_hint_textview);
			waitFor("the load", () -> hint.getText().toString().equals(mMain.getString(R.string.mlistview_header_hint_normal)));
			// The single cached item stays in place; the answer that is not JSON does not replace
			// it.
			assertEquals(1, mMain.mRecommendInfos.size());
			assertEquals("Cached story", mMain.mRecommendInfos.get(0).getTitle());
		} finally {
			// Stops at once, with no delay for open exchanges.
			busy.stop(0);
		}
	}

	@Test
	public void clockPanelOpensThePageSetForThisHourOnTheWheel() {
		BookmarkInfo visited = new BookmarkInfo("Picked", "http://www.example.org/picked", 2);
		// A history record gives the history list a row to pick later.
		new BookmarksDao(mMain).insertHistory(visited, true);
		View icon = homePageView(R.id.clock_icon);
		icon.performClick();
		// No page for this hour yet: the panel offers to set one.
		Dialog offer = ShadowDialog.getLatestDialog();
		offer.findViewById(R.id.confirm_dialog_bt_confirm).performClick();
		AddClockFavoriteActivity add = startNext(AddClockFavoriteActivity.class);
		String[] hours = add.getResources().getStringArray(R.array.clock_during);
		// clock_during is indexed by hour, 0 to 23, and the button starts on the label of the
		// current hour.
		int hour = Integer.valueOf(CustomClock.getHourNow());
		Button selectTime = (Button) add.findViewById(R.id.clockfavorite_bt_selecttime);
		assertEquals(hours[hour], selectTime.getText().toString());

		// On the wheel, one row up is the next hour; back down is this hour again. A link typed
		// before the wheel opens stays.
		setText(add, R.id.clockfavorite_edt_link, "www.example.org/now");
		selectTime.performClick();
		idle();
		assertEquals("www.example.org/now", ((EditText) add.findViewById(R.id.clockfavorite_edt_link)).getText().toString());
		View wheel = ShadowDialog.getLatestDialog().findViewById(R.id.clock_select_wheelview);
		// The wheel is taken to show five rows, so one row is a fifth of its height.
		int row = wheel.getHeight() / 5;
		// Dragging up one row from the centre moves the wheel to the next hour; the idleFor lets
		// the scroll settle.
		drag(wheel, wheel.getHeight() / 2f, wheel.getHeight() / 2f - row);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// The modulo wraps hour 23 to hour 0.
		assertEquals(hours[(hour + 1) % 24], selectTime.getText().toString());
		// Opened again, the wheel stays on the chosen hour and keeps a link typed meanwhile.
		ShadowDialog.getLatestDialog().dismiss();
		setText(add, R.id.clockfavorite_edt_link, "www.example.org/next");
		selectTime.performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(hours[(hour + 1) % 24], selectTime.getText().toString());
		assertEquals("www.example.org/next", ((EditText) add.findViewById(R.id.clockfavorite_edt_link)).getText().toString());
		// Dragging down one row returns the wheel to the current hour.
		drag(wheel, wheel.getHeight() / 2f, wheel.getHeight() / 2f + row);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(hours[hour], selectTime.getText().toString());

		setText(add, R.id.clockfavorite_edt_title, "Morning");
		setText(add, R.id.clockfavorite_edt_link, "www.example.org/morning");
		add.findViewById(R.id.clockfavorite_bt_submit).performClick();
		// Saving with a title and a link creates this hour's entry.
		assertEquals(add.getString(R.string.clockfavorite_toast_create_success), ShadowToast.getTextOfLatestToast());

		// Changed to a page picked from the history.
		AddClockFavoriteActivity change = Robolectric.buildActivity(AddClockFavoriteActivity.class).setup().get();
		assertEquals("Morning", ((EditText) change.findViewById(R.id.clockfavorite_edt_title)).getText().toString());
		// The history button switches the pager to the history list; row 0 is the record inserted
		// at the start.
		change.findViewById(R.id.clockfavorite_rbt_history).performClick();
		ListView history = shownList(change, R.id.clockfavorite_viewpager);
		history.getAdapter().getView(0, null, history).performClick();
		change.findViewById(R.id.clockfavorite_bt_submit).performClick();
		// The entry already exists, so the submit gets the update toast.
		assertEquals(change.getString(R.string.clockfavorite_toast_update_success), ShadowToast.getTextOfLatestToast());

		// The clock panel on the main window shows the new title after a second on the looper
		// clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("Picked", ((TextView) mMain.findViewById(R.id.clock_title)).getText().toString());
		icon.performClick();
		assertEquals("http://www.example.org/picked", loadedUrl());
	}

	/** The clock's one-second ticks queued on the main looper. */
	private static int clockTicks() {
		int n = 0;
		// Walks the main MessageQueue's private linked list through its mMessages and next fields.
		for (Message m = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
			// Counts only messages whose callback is HomepageClockFavUtil's timerRunnable inner
			// class.
			if (m.getCallback() != null && m.getCallback().getClass().getName().endsWith("HomepageClockFavUtil$timerRunnable")) n++;
		}
		return n;
	}

	@Test
	public void clockTicksInOneLoopAfterAResumeAndStopsOnAStop() {
		HomepageClockFavUtil clock = new HomepageClockFavUtil(mMain, mMain.getLayoutInflater().inflate(R.layout.homepage_clockfav, null));
		// The baseline is taken after construction, which includes ticks already queued by the
		// main window's own panel.
		int ticks = clockTicks();
		clock.resumeRunnable();
		clock.stopRunnable();
		clock.resumeRunnable();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Resume, stop, resume must leave the same count as the baseline, i.e. no second loop is
		// running.
		assertEquals(ticks, clockTicks());
		clock.stopRunnable();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// After stop the queue holds one tick fewer than the baseline.
		assertEquals(ticks - 1, clockTicks());
	}

	@Test
	public void clockFavouriteNeedsATitleAndAGoodLink() {
		AddClockFavoriteActivity add = Robolectric.buildActivity(AddClockFavoriteActivity.class).setup().get();
		// Parallel arrays: a blank title, an empty link and a link that is not a web address, each
		// paired with the toast it must give.
		int[] toasts = { R.string.str_common_inputname, R.string.str_common_inputlink, R.string.addbookmark_dialog_bad_website };
		String[][] fields = { { " ", "www.example.org" }, { "Morning", "" }, { "Morning", "not a link" } };
		for (int i = 0; i < toasts.length; i++) {
			setText(add, R.id.clockfavorite_edt_title, fields[i][0]);
			setText(add, R.id.clockfavorite_edt_link, fields[i][1]);
			add.findViewById(R.id.clockfavorite_bt_submit).performClick();
			assertEquals(add.getString(toasts[i]), ShadowToast.getTextOfLatestToast());
		}
		// None of the refusals closes the page.
		assertFalse(add.isFinishing());
	}
}
