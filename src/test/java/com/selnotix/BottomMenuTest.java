/*
 * Robolectric tests of the main window's bottom menu: its three grid pages, the state each item
 * shows and what each action does. setUp starts a LocalServer for pages, records its address in
 * global settings, clears Controller state and builds a settled MainActivity. openMenu shows the
 * menu dialog. page flips its ViewPager and finds the grid of a page by its first item's id.
 * clickMenu opens the menu, clicks an item by its id in Constant.SYSMENU_IDS and requires the
 * dialog to close. Each test then checks the effect through the Controller, its preference stores,
 * the window, the web view or the next started activity.
 */
package com.selnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galnevio.app.ErcodeScanResultActivity;
import com.selnotix.components.CustomWebView;
import com.selnotix.components.utils.BrightnessDialog;
import com.selnotix.controllers.Controller;
import com.selnotix.download.DownloadActivity;
import com.selnotix.provider.BookmarksDao;
import com.selnotix.utils.Constant;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;

/** Issue 9: the bottom menu of the main window and its actions. */
@RunWith(RobolectricTestRunner.class)
public class BottomMenuTest {
	/**
	 * Serves the pages the tests load, from the files under stubs/server/data; stopped after each
	 * test.
	 */
	private LocalServer mServer;
	/**
	 * The settled main screen the menu belongs to.
	 */
	private MainActivity mMain;

	@Before
	public void setUp() throws Exception {
		// The server keeps state in a fresh temporary file, so no state carries over from an
		// earlier run.
		mServer = new LocalServer(0, new File("stubs/server/data"), File.createTempFile("state", ".json"));
		// Stores the server's address in global settings under "selnotix_api_host" before the main
		// screen is built.
		Settings.Global.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
				"selnotix_api_host", mServer.url());
		// Clears Controller state left by an earlier test, so settings and downloads start fresh
		// for this one.
		Controller.getInstance().setBrowerSPF(null);
		Controller.getInstance().setSystemSPF(null);
		Controller.getInstance().getDownloadList().clear();
		mMain = LocalServerTestBase.settledMain().get();
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	private Dialog openMenu() {
		mMain.findViewById(R.id.mainpage_bottombar_bt_menu).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The menu is a dialog, so the latest dialog after the click is the menu.
		return ShadowDialog.getLatestDialog();
	}

	/** The grid of the page, after paging to it. */
	private GridView page(Dialog menu, int page) {
		// The pager's child order need not match page order, so each grid is identified by its
		// content.
		ViewPager pager = (ViewPager) menu.findViewById(R.id.bottom_menu_viewpager);
		pager.setCurrentItem(page, false);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			GridView grid = (GridView) pager.getChildAt(i);
			// A page is recognised by the tag on its first icon: the grid for page 1 has
			// SYSMENU_IDS[1][0] as its first tag.
			Object tag = grid.getAdapter().getView(0, null, grid).findViewById(R.id.bottom_menu_icon).getTag();
			if (Constant.SYSMENU_IDS[page][0].equals(tag)) return grid;
		}
		throw new AssertionError("page " + page + " not shown");
	}

	private void clickMenu(String id) {
		Dialog menu = openMenu();
		// Looks the id up on every page and clicks it where found; an id missing from all pages
		// clicks nothing, and the assertion below then fails.
		for (int p = 0; p < Constant.SYSMENU_IDS.length; p++) {
			int pos = Arrays.asList(Constant.SYSMENU_IDS[p]).indexOf(id);
			if (pos >= 0) {
				GridView grid = page(menu, p);
				grid.performItemClick(grid.getAdapter().getView(pos, null, grid), pos, pos);
			}
		}
		// Every action closes the menu; idling afterwards runs what the action posted.
		assertFalse(menu.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String title(GridView grid, int pos) {
		return ((TextView) grid.getAdapter().getView(pos, null, grid).findViewById(R.id.bottom_menu_title)).getText().toString();
	}

	private CustomWebView showPage(String path) {
		// Loads a page from the local server and returns the web view that now shows it.
		mMain.onTurnUrl(mServer.url() + path);
		return Controller.getInstance().getCurrentWebView();
	}

	@Test
	public void menuShowsThreePagesWithRuntimeStatesAndClosesAfterAction() {
		Dialog menu = openMenu();
		// Expected item counts of the three pages, in page order.
		int[] counts = { 8, 8, 5 };
		for (int p = 0; p < 3; p++) {
			GridView grid = page(menu, p);
			assertEquals(counts[p], grid.getAdapter().getCount());
			assertTrue(((ImageView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.bottom_menu_icon)).getDrawable() != null);
		}
		assertEquals(mMain.getString(R.string.menutitle_refresh), title(page(menu, 0), 0));
		// no page shown: add-favourite and find look disabled
		assertFalse(page(menu, 0).getAdapter().getView(7, null, null).findViewById(R.id.bottom_menu_icon).isEnabled());
		// With no page shown, the add-favourite icon (page 0, item 7) and find (page 2, item 1)
		// are disabled.
		assertFalse(page(menu, 2).getAdapter().isEnabled(1));
		// Toggle items show their current state: these labels change once the mode is switched.
		assertEquals(mMain.getString(R.string.menutitle_modepic_1), title(page(menu, 1), 1));
		assertEquals(mMain.getString(R.string.menutitle_record_1), title(page(menu, 1), 2));
		assertEquals(mMain.getString(R.string.menutitle_fullscreen), title(page(menu, 1), 5));
		menu.findViewById(R.id.bottom_menu_bt_close).performClick();
		assertFalse(menu.isShowing());

		showPage("/a.html");
		menu = openMenu();
		// Once a page is shown, find becomes enabled.
		assertTrue(page(menu, 2).getAdapter().isEnabled(1));
		clickMenu("nopicture");
		// After the no-picture switch, the reopened menu shows the other label for that item.
		assertEquals(mMain.getString(R.string.menutitle_modepic), title(page(openMenu(), 1), 1));
	}

	@Test
	public void refreshNewTabFavouriteAndBookmarks() {
		CustomWebView wv = showPage("/a.html");
		clickMenu("refresh");
		// Refresh reloads the current web view exactly once.
		assertEquals(1, shadowOf(wv).getReloadInvocations());
		clickMenu("addfav");
		// Add-favourite starts AddBookmarkActivity; building it from that intent and confirming
		// stores the page URL as a type 1 bookmark.
		AddBookmarkActivity add = Robolectric.buildActivity(AddBookmarkActivity.class, shadowOf(mMain).getNextStartedActivity()).setup().get();
		add.findViewById(R.id.common_topbar_confirm).performClick();
		assertEquals(wv.getUrl(), new BookmarksDao(mMain).selectRecordListByBookmark(1, true).get(0).getUrl());
		clickMenu("new-tab");
		// New tab adds a second web view next to the one showing the page.
		assertEquals(2, Controller.getInstance().getWebViews().size());
		clickMenu("fav-his");
		assertEquals(BookmarkHistoryActivity.class.getName(),
				shadowOf(mMain).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void fontSizeIsSavedAndAppliedToEveryTab() {
		// Creates a web view first, so the loop below has a tab to check.
		mMain.onCreateWebview(null);
		clickMenu("fontsize");
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_fontsize_largest).performClick();
		// The largest choice is saved as 3 and applied to every open tab.
		assertEquals(3, Controller.getInstance().getBrowerSPF().getFontSize("browserFontSize"));
		for (CustomWebView wv : Controller.getInstance().getWebViews()) {
			assertEquals(WebSettings.TextSize.LARGEST, wv.getSettings().getTextSize());
		}
	}

	@Test
	public void brightnessPreviewsSavesAndGoesAutomatic() {
		clickMenu("brightness");
		BrightnessDialog dialog = (BrightnessDialog) ShadowDialog.getLatestDialog();
		SeekBar bar = (SeekBar) dialog.findViewById(R.id.brightness_seekbar);
		// Advances the main looper 900 ms so the dialog's posted work has run before the drag.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
		dialog.onStartTrackingTouch(bar);
		bar.setProgress(40);
		dialog.onStopTrackingTouch(bar);
		// Progress 40 gives a window brightness of 0.5; stopping the drag saves 40 as the day
		// value and turns automatic brightness off.
		assertEquals(0.5f, mMain.getWindow().getAttributes().screenBrightness, 0.001f);
		assertEquals(40, Controller.getInstance().getSystemSPF().getShareRefInt("brightness_day"));
		assertFalse(Controller.getInstance().getBrightnessAuto());

		((CheckBox) dialog.findViewById(R.id.brightness_checkbox)).setChecked(true);
		// Automatic mode returns the brightness to the system default and saves the choice.
		assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, mMain.getWindow().getAttributes().screenBrightness, 0f);
		assertTrue(Controller.getInstance().getSystemSPF().getShareRefBoolean("brightness_auto"));
	}

	@Test
	public void orientationChoiceIsSavedAndApplied() {
		// until a choice is made the window follows the sensor
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR, mMain.getRequestedOrientation());
		clickMenu("turnscreen");
		ShadowDialog.getLatestDialog().findViewById(R.id.turnscreen_rbtn_locklandscape).performClick();
		// Locking to landscape applies SENSOR_LANDSCAPE and saves that same constant under
		// "turnscreen".
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, mMain.getRequestedOrientation());
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE,
				Controller.getInstance().getSystemSPF().getShareRefInt("turnscreen"));
	}

	@Test
	public void noPictureAndNoTraceModes() {
		CustomWebView wv = showPage("/a.html");
		clickMenu("nopicture");
		// No-picture turns off image loading on the web view and in the saved preference, with a
		// toast.
		assertFalse(wv.getSettings().getLoadsImagesAutomatically());
		assertFalse(Controller.getInstance().getBrowerSPF().getBrowserPreference("browserEnableImages"));
		assertEquals(mMain.getString(R.string.toast_msg_disable_image), ShadowToast.getTextOfLatestToast());

		// no trace: pages are no longer recorded (what that does to the history: MainWindowTest)
		clickMenu("nomark");
		// No-trace turns off recording in the Controller and in the saved preference.
		assertFalse(Controller.getInstance().getModeRecord());
		assertFalse(Controller.getInstance().getBrowerSPF().getBrowserPreference("mode_record"));
		assertEquals(mMain.getString(R.string.toast_msg_disable_record), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void fullscreenTogglesTheWindowAndIsSaved() {
		clickMenu("fullscreen");
		// The first toggle sets FLAG_FULLSCREEN and saves true; the second clears the flag and
		// saves false.
		assertTrue((mMain.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertTrue(Controller.getInstance().getSystemSPF().getShareRefBoolean("app_fullscreen"));
		clickMenu("fullscreen");
		assertTrue((mMain.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == 0);
		assertFalse(Controller.getInstance().getSystemSPF().getShareRefBoolean("app_fullscreen"));
	}

	@Test
	public void findBarTakesAWordAndStepsUntilCancelled() {
		showPage("/a.html");
		clickMenu("find");
		Dialog find = ShadowDialog.getLatestDialog();
		((EditText) find.findViewById(R.id.wordfind_edt_keyword)).setText("word");
		// Next and previous search inside the page and leave the find bar open; only cancel closes
		// it.
		find.findViewById(R.id.wordfind_bt_next).performClick();
		find.findViewById(R.id.wordfind_bt_previous).performClick();
		assertTrue(find.isShowing());
		find.findViewById(R.id.wordfind_bt_cancel).performClick();
		assertFalse(find.isShowing());
	}

	@Test
	public void exitAsksClearsHistoryAndEnds() {
		CustomWebView wv = showPage("/a.html");
		// Reports the page as finished to the web view's client, as a real load would.
		shadowOf(wv).getWebViewClient().onPageFinished(wv, mServer.url() + "/a.html");
		clickMenu("exit");
		// Exit asks first; the exit-and-clear choice empties history and finishes the activity.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_exit_exitandclear).performClick();
		assertTrue(new BookmarksDao(mMain).selectRecordListByBookmark(2, false).isEmpty());
		assertTrue(mMain.isFinishing());
	}

	@Test
	public void exitWithoutPromptEndsAtOnce() {
		// With the prompt turned off, exit finishes at once without a dialog.
		Controller.getInstance().getSystemSPF().saveShareRefBoolean("exit_prompt", false);
		clickMenu("exit");
		assertTrue(mMain.isFinishing());
	}

	@Test
	public void feedbackSendsAMail() {
		clickMenu("feedback");
		Intent mail = shadowOf(mMain).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		// Feedback starts a SENDTO intent with the mailto address as its data.
		assertEquals("mailto:feedback@example.com", mail.getDataString());
	}

	@Test
	public void actionsOfOtherScreensOpenThem() {
		// Pairs of menu id and the class of the activity that item starts.
		String[][] screens = { { "ercode", ErcodeScanResultActivity.class.getName() },
				{ "clock-fav", AddClockFavoriteActivity.class.getName() },
				{ "setting", PreferenceActivity.class.getName() }, { "skin", ThemeActivity.class.getName() },
				{ "language", LanguageActivity.class.getName() }, { "download", DownloadActivity.class.getName() },
				{ "screenshot", GraffitiActivity.class.getName() } };
		for (String[] screen : screens) {
			clickMenu(screen[0]);
			// getNextStartedActivity consumes each launch, so every check sees the launch from the
			// click just before it.
			assertEquals(screen[1], shadowOf(mMain).getNextStartedActivity().getComponent().getClassName());
		}
		clickMenu("share");
		// Share opens a dialog of share choices instead of starting an activity.
		assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_share_choice_gridview) != null);
	}
}
