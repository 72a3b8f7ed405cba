/*
 * Robolectric tests that drive the settings, default-browser, clear-data, update, skin, language
 * and graffiti screens through their views and dialogs. Each test checks results in the
 * Controller's preference objects, in started intents and toasts, and in stored records. setUp
 * mounts external storage and nulls the Controller's skin and preference objects, so each test
 * starts with nothing kept from the one before. The click helper clicks a view and then runs the
 * main looper's queued work, so posted handlers finish before the asserts. The main window,
 * waitFor, the local server and dataDir come from LocalServerTestBase.
 */
package com.selnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selnotix.components.CustomSwitch;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.provider.BookmarksDao;
import com.selnotix.provider.OftenVisitProvider;
import com.selnotix.provider.ThemePreferenceProvider;
import com.selnotix.utils.FileUtils;
import com.selnotix.utils.ShareReferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Issue 10: settings, update check, skins, language and graffiti. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest extends LocalServerTestBase {

	@Before
	public void setUp() {
		// Mounted storage lets code that checks the storage state go on to write files, such as
		// the shared picture and the saved graffiti.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The first screen sets the app up (skins, settings) as on a first start.
		Controller.getInstance().setDefaultskin(null);
		Controller.getInstance().setBrowerSPF(null);
		Controller.getInstance().setSystemSPF(null);
	}

	/**
	 * The view must exist under this id; findViewById returns null otherwise and the click throws.
	 */
	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		waitIdle();
	}

	/**
	 * Runs tasks already queued on the main looper, so dialogs, toasts and results posted by a
	 * click are there to assert on.
	 */
	private static void waitIdle() {
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
	}

	/**
	 * One PreferenceActivity instance is kept for all steps, so each step sees the state the
	 * earlier steps left.
	 */
	@Test
	public void settingsEngineNotificationAboutAndAccounts() throws Exception {
		PreferenceActivity pref = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
		click(pref, R.id.preference_item_bt_engine);
		// The engine dialog is the latest one shown; choosing Baidu updates the description text
		// on the settings screen at once.
		ShadowDialog.getLatestDialog().findViewById(R.id.searchengine_choice_baidu).performClick();
		assertEquals(pref.getString(R.string.preference_searchengine_baidu),
				((TextView) pref.findViewById(R.id.preference_engine_des)).getText().toString());
		// the main window's search uses it
		MainActivity main = settledMain().get();
		// A plain word is taken as a search, so the URL is the saved engine's prefix plus the
		// word, e.g. BROWSER_ENGINE_BAIDU + "cats".
		main.onTurnUrl("cats");
		assertEquals(ShareReferencesUtil.BROWSER_ENGINE_BAIDU + "cats", Controller.getInstance().getCurrentWebView().getUrl());

		CustomSwitch noti = (CustomSwitch) pref.findViewById(R.id.preference_receive_switch);
		// The starting value is read rather than assumed, so the toggle checks hold whatever
		// default is stored.
		boolean was = noti.isChecked();
		// Clicking the whole row flips the switch and saves the new value under
		// "system_notification" in the system preferences.
		click(pref, R.id.preference_item_bt_receive);
		assertEquals(!was, noti.isChecked());
		assertEquals(!was, Controller.getInstance().getSystemSPF().getSystemNotification("system_notification"));
		// Clicking the switch itself flips it back, so both the row and the switch reach the same
		// stored value.
		click(pref, R.id.preference_receive_switch);
		assertEquals(was, Controller.getInstance().getSystemSPF().getSystemNotification("system_notification"));

		click(pref, R.id.preference_item_bt_aboutapp);
		Dialog about = ShadowDialog.getLatestDialog();
		// Only the ending is checked, so any prefix before the version name "3.0" passes.
		assertTrue(((TextView) about.findViewById(R.id.preference_aboutapp_version)).getText().toString().endsWith("3.0"));
		about.findViewById(R.id.preference_aboutapp_feedback).performClick();
		// The feedback button starts an activity whose data is a mailto URI.
		assertEquals("mailto:feedback@example.com", shadowOf(pref).getNextStartedActivity().getDataString());
		// The about dialog is opened again before its share button is used.
		click(pref, R.id.preference_item_bt_aboutapp);
		ShadowDialog.getLatestDialog().findViewById(R.id.preference_aboutapp_shareto).performClick();
		Intent share = shadowOf(pref).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The share intent carries a file URI in EXTRA_STREAM whose file has content.
		assertTrue(new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);

		click(pref, R.id.preference_item_bt_shareaccount);
		assertEquals(PreferenceManagerAccountActivity.class.getName(), shadowOf(pref).getNextStartedActivity().getComponent().getClassName());
		click(pref, R.id.preference_defaultbrowser_switch);
		assertEquals(PreferenceDefaultBrowserActivity.class.getName(), shadowOf(pref).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * The states depend only on which resolve entries the shadow package manager holds for the
	 * http view intent.
	 */
	@Test
	public void defaultBrowserScreenInItsThreeStates() {
		// several browsers and no default: links go to the system chooser
		setDefaultBrowser(app, "android");
		PreferenceDefaultBrowserActivity screen = Robolectric.buildActivity(PreferenceDefaultBrowserActivity.class).setup().get();
		Button button = (Button) screen.findViewById(R.id.preference_defaultbrowser_button);
		assertEquals(screen.getString(R.string.preference_defaultbrowser_setstart), button.getText().toString());
		button.performClick();
		IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
		// Request code 11 is the one this screen uses for the chooser it starts for result.
		assertEquals(11, chooser.requestCode);
		assertEquals("http://www.homepage.example", chooser.intent.getDataString());

		// With the "android" entry gone, the screen shows the clear-default text, so this app is
		// read as the default.
		shadowOf(app.getPackageManager()).removeResolveInfosForIntent(webIntent(), "android");
		PreferenceDefaultBrowserActivity self = Robolectric.buildActivity(PreferenceDefaultBrowserActivity.class).setup().get();
		button = (Button) self.findViewById(R.id.preference_defaultbrowser_button);
		assertEquals(self.getString(R.string.preference_defaultbrowser_cleardefaultset), button.getText().toString());
		// The first click only swaps the des0 text for instructions; the second starts the
		// app-details screen for this package.
		button.performClick();
		assertEquals(self.getString(R.string.preference_defaultbrowser_cleardefaultsetstart_des),
				((TextView) self.findViewById(R.id.preference_defaultbrowser_des0)).getText().toString());
		button.performClick();
		IntentForResult details = shadowOf(self).getNextStartedActivityForResult();
		assertEquals("package:" + self.getPackageName(), details.intent.getDataString());
		// The "android" entry is put back before the result comes in, so the screen finds the
		// default cleared and shows the success toast.
		setDefaultBrowser(app, "android");
		shadowOf(self).receiveResult(details.intent, Activity.RESULT_OK, null);
		assertEquals(self.getString(R.string.preference_defaultbrowser_cleardefaultset_success), ShadowToast.getTextOfLatestToast());

		shadowOf(app.getPackageManager()).removeResolveInfosForIntent(webIntent(), "android");
		// With another package as the resolved browser, the screen reports that a different
		// default is set.
		setDefaultBrowser(app, "org.other.browser");
		PreferenceDefaultBrowserActivity other = Robolectric.buildActivity(PreferenceDefaultBrowserActivity.class).setup().get();
		assertEquals(other.getString(R.string.preference_defaultbrowser_alreadyset_other),
				((TextView) other.findViewById(R.id.preference_defaultbrowser_des0)).getText().toString());
		other.findViewById(R.id.preference_defaultbrowser_button).performClick();
		// The button opens the details screen of that other package, e.g.
		// "package:org.other.browser".
		assertEquals("package:org.other.browser", shadowOf(other).getNextStartedActivity().getDataString());
	}

	/**
	 * The helpers and both remove calls use this one intent, so entries added and removed match
	 * the same query.
	 */
	private static Intent webIntent() {
		return new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
	}

	/**
	 * Builds the smallest ResolveInfo the shadow package manager needs: a package and an activity
	 * named pkg + ".Main", e.g. "org.other.browser.Main".
	 */
	private static void setDefaultBrowser(Context ctx, String pkg) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new android.content.pm.ActivityInfo();
		info.activityInfo.packageName = pkg;
		info.activityInfo.name = pkg + ".Main";
		shadowOf(ctx.getPackageManager()).addResolveInfoForIntent(webIntent(), info);
	}

	@Test
	public void clearDataClearsTheTickedKindsAndKeepsStarredHistoryAsBookmarks() {
		BookmarksDao dao = new BookmarksDao(app);
		// The third argument sets the record's kind: the record of kind 3, titled "Visited" with
		// extratitle "Starred", is later found among kind 1 under the title "Starred".
		dao.insertRecord(record("Plain", null, "http://127.0.0.1/p"), false, 2);
		dao.insertRecord(record("Visited", "Starred", "http://127.0.0.1/s"), false, 3);
		OftenVisitProvider often = new OftenVisitProvider(app);
		often.insertRecord(record("Often", null, "http://127.0.0.1/o"));

		PreferenceClearCacheActivity screen = Robolectric.buildActivity(PreferenceClearCacheActivity.class).setup().get();
		View confirm = screen.findViewById(R.id.preference_clearcache_confirm);
		// Confirm stays disabled until at least one kind is ticked.
		assertFalse(confirm.isEnabled());
		click(screen, R.id.preference_clearcache_bt_history);
		assertTrue(confirm.isEnabled());
		click(screen, R.id.preference_clearcache_bt_cookies);
		// Clicking cookies twice unticks it again, so only history is cleared and "clear_cookies"
		// stays false.
		click(screen, R.id.preference_clearcache_bt_cookies);
		click(screen, R.id.preference_clearcache_confirm);
		// Nothing is cleared until the confirm dialog's button is pressed.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_bt_confirm).performClick();

		// All kind-2 history is gone, while the starred record is kept as a kind-1 bookmark.
		assertEquals(0, dao.selectRecordListByBookmark(2, false).size());
		assertEquals("Starred", dao.selectRecordListByBookmark(1, false).get(0).getTitle());
		// The often-visited record is kept by this clear.
		assertEquals(1, often.selectOftenVisits().size());
		assertEquals(screen.getString(R.string.preference_clearcache_success), ShadowToast.getTextOfLatestToast());
		// The ticked kinds are saved in the system preferences.
		assertTrue(Controller.getInstance().getSystemSPF().getShareRefBoolean("clear_history"));
		assertFalse(Controller.getInstance().getSystemSPF().getShareRefBoolean("clear_cookies"));
		// Unticking the only ticked kind disables confirm again.
		click(screen, R.id.preference_clearcache_bt_history);
		assertFalse(confirm.isEnabled());
	}

	/**
	 * Builds an entry dated now; extratitle may be null, as for the plain and often-visited
	 * records.
	 */
	private static BookmarkInfo record(String title, String extratitle, String url) {
		BookmarkInfo info = new BookmarkInfo();
		info.setTitle(title);
		info.setExtratitle(extratitle);
		info.setUrl(url);
		info.setDate(System.currentTimeMillis());
		return info;
	}

	@Test
	public void updateCheckAgainstTheLocalServer() throws Exception {
		MainActivity main = settledMain().get();
		PreferenceActivity pref = Robolectric.buildActivity(PreferenceActivity.class).setup().get();
		click(pref, R.id.preference_item_bt_checkupdate);
		// The check finishes asynchronously, so waitFor polls until the offer dialog shows a
		// message ending in the offered version 9.9.
		waitFor("the update offer", () -> ShadowDialog.getLatestDialog().isShowing()
				&& ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.add_shortcuts_tv_msg)).getText().toString().endsWith("9.9"));
		Dialog offer = ShadowDialog.getLatestDialog();
		offer.findViewById(R.id.add_shortcuts_bt_confirm).performClick();
		waitIdle();
		// The download added last holds the server's file URL, while the name kept under
		// "update_local_downloadpath" is "selnotix9.9.apk", with no dash.
		assertEquals(server.url() + "/files/selnotix-9.9.apk",
				Controller.getInstance().getDownloadList().get(Controller.getInstance().getDownloadList().size() - 1).mDownloadInfo.getPath());
		assertEquals("selnotix9.9.apk", Controller.getInstance().getSystemSPF().getShareRefString("update_local_downloadpath"));

		// the same version as the app's
		Files.write(new File(dataDir, "check_version.json").toPath(),
				"{\"releases\":[{\"versionCode\":30,\"versionName\":\"3.0\",\"file\":\"x.apk\"}]}".getBytes(StandardCharsets.UTF_8));
		// versionCode 30 and name "3.0" equal the app's own, so the second check ends with the
		// already-latest toast.
		click(pref, R.id.preference_item_bt_checkupdate);
		waitFor("the latest-version toast", () -> pref.getString(R.string.appupdate_already_last).equals(ShadowToast.getTextOfLatestToast()));

		// With no active network the check stops at once, so the toast is asserted without
		// waiting.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		click(pref, R.id.preference_item_bt_checkupdate);
		assertEquals(pref.getString(R.string.toast_msg_network_unwork), ShadowToast.getTextOfLatestToast());
		main.finish();
	}

	@Test
	public void skinsShowApplyAddFromAPictureAndRemove() throws Exception {
		MainActivity main = settledMain().get();
		ThemeActivity theme = Robolectric.buildActivity(ThemeActivity.class).setup().get();
		// The skin list fills asynchronously; its grid shows the stored skins plus one more item,
		// 3 + 1 = 4 here.
		waitFor("the skin list", () -> ((GridView) theme.findViewById(R.id.theme_skin_scan_gridview)).getAdapter().getCount() == 4);
		// Opening the skin screen finishes the main window; confirming a skin starts it again.
		assertTrue(main.isFinishing());
		GridView grid = (GridView) theme.findViewById(R.id.theme_skin_scan_gridview);

		// apply skin 1: the wallpaper and night mode follow
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.skin_item_dosomething).performClick();
		click(theme, R.id.theme_skin_bt_confirm);
		// Skin 1 carries a night-mode setting, so applying it turns "mode_night" on as well as
		// saving its path.
		assertEquals("http://default_skin_1_show", Controller.getInstance().getSystemSPF().getDefaultSkinLocalPath("system_default_skin_localpath"));
		assertTrue(Controller.getInstance().getSystemSPF().getShareRefBoolean("mode_night"));
		assertEquals(MainActivity.class.getName(), shadowOf(theme).getNextStartedActivity().getComponent().getClassName());

		// add one from a photo, rotated and cropped
		ThemeActivity again = Robolectric.buildActivity(ThemeActivity.class).setup().get();
		GridView grid2 = (GridView) again.findViewById(R.id.theme_skin_scan_gridview);
		waitFor("the skin list", () -> grid2.getAdapter().getCount() == 4);
		// Position 3 is the item after the three stored skins, and it opens the add-skin dialog.
		grid2.getAdapter().getView(3, null, grid2).findViewById(R.id.skin_item_dosomething).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.addskin_bt_photo).performClick();
		IntentForResult camera = shadowOf(again).getNextStartedActivityForResult();
		Bitmap photo = Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.RED);
		// The photo is written where the screen reads the camera output, since the camera result
		// arrives with no data intent.
		try (FileOutputStream out = new FileOutputStream(new File(FileUtils.getTempPath(), "selnotix_skin.jpg"))) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(again).receiveResult(camera.intent, Activity.RESULT_OK, null);
		waitIdle();
		click(again, R.id.theme_skin_rotate);
		click(again, R.id.theme_skin_bt_confirm);
		ThemePreferenceProvider skins = new ThemePreferenceProvider(app);
		assertEquals(4, skins.selectThemeInfos().size());
		// One more stored skin gives 4 in the provider and 4 + 1 = 5 items in the grid; the new
		// skin now sits at position 3.
		assertEquals(5, grid2.getAdapter().getCount());

		// remove it in edit mode
		grid2.getAdapter().getView(3, null, grid2).findViewById(R.id.skin_item_dosomething).performLongClick();
		View remove = grid2.getAdapter().getView(3, null, grid2).findViewById(R.id.skin_item_remove);
		assertEquals(View.VISIBLE, remove.getVisibility());
		remove.performClick();
		// Removing the new skin brings the stored count back to 3.
		assertEquals(3, skins.selectThemeInfos().size());
		skins.close();
	}

	@Test
	public void languageIsSavedAppliedAndSignsOutOfSyncAfterAsking() throws Exception {
		MainActivity main = settledMain().get();
		// A uid of 7 marks a signed-in sync account, so the sign-out can be seen as the uid
		// turning into -1.
		Controller.getInstance().getSyncSPF().saveShareRefInt("uid", 7);
		LanguageActivity screen = Robolectric.buildActivity(LanguageActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.language_listview);
		assertEquals(3, list.getAdapter().getCount());
		// Position 2 of the three languages is the one saved as SPF_LAN_TR.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		click(screen, R.id.common_topbar_confirm);
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		// Nothing is saved before the confirm dialog is answered.
		assertNotEquals(ShareReferencesUtil.SPF_LAN_TR, Controller.getInstance().getSystemSPF().getDefaultLanguage("language_set"));
		ask.findViewById(R.id.confirm_dialog_bt_confirm).performClick();
		assertEquals(ShareReferencesUtil.SPF_LAN_TR, Controller.getInstance().getSystemSPF().getDefaultLanguage("language_set"));
		assertEquals(-1, Controller.getInstance().getSyncUid());
		// The new locale "tr" is applied to the resources at once, and the main window is finished
		// and started again.
		assertEquals("tr", screen.getResources().getConfiguration().locale.getLanguage());
		assertTrue(main.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertTrue(screen.isFinishing());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void graffitiDrawsErasesUndoesAndSavesOnTheScreenshot() {
		Bitmap shot = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
		shot.eraseColor(Color.BLUE);
		// The screenshot must be set on the Controller before the activity is built, since it is
		// the picture drawn on.
		Controller.getInstance().setGraffitiBg(shot);
		GraffitiActivity g = Robolectric.buildActivity(GraffitiActivity.class).setup().get();
		View picture = g.findViewById(R.id.graffiti_layout);
		View area = g.findViewById(R.id.graffiti_paintarea);
		click(g, R.id.graffiti_btn_pen);
		GridView colors = (GridView) g.findViewById(R.id.graffiti_pen_gridview);
		// Twelve pen colors; position 3 is graffiti_pencolor_03, the color read back below.
		assertEquals(12, colors.getAdapter().getCount());
		colors.performItemClick(colors.getAdapter().getView(3, null, colors), 3, 3);
		((SeekBar) g.findViewById(R.id.graffiti_seekbar)).setProgress(12);
		// A line at y=100 from x=20 to 200; the eraser stroke at x=100 crosses it at (100,100);
		// the line at y=200 is then undone.
		stroke(picture, area, 20, 100, 200, 100);
		click(g, R.id.graffiti_btn_eraser);
		stroke(picture, area, 100, 60, 100, 140);
		click(g, R.id.graffiti_btn_pen);
		stroke(picture, area, 20, 200, 200, 200);
		click(g, R.id.graffiti_btn_undo);

		click(g, R.id.graffiti_btn_save);
		// The toast is the success text followed by the saved file's path, so cutting off the
		// prefix leaves the path.
		String path = ShadowToast.getTextOfLatestToast().substring(g.getString(R.string.toast_msg_sdcard_success).length());
		Bitmap saved = BitmapFactory.decodeFile(path);
		int red = g.getResources().getColor(R.color.graffiti_pencolor_03);
		// (50,100) keeps the pen color, (100,100) is erased back to the blue picture, and (50,200)
		// is blue because that stroke was undone.
		assertEquals(red, saved.getPixel(50, 100));
		assertEquals(Color.BLUE, saved.getPixel(100, 100));
		assertEquals(Color.BLUE, saved.getPixel(50, 200));
		assertTrue(g.isFinishing());
	}

	/** A finger stroke from (x0,y0) to (x1,y1), with the screen drawn after each move as a display would. */
	private static void stroke(View picture, View area, int x0, int y0, int x1, int y1) {
		// All events share one down time; the moves are stamped t+1 to t+10 and the up t+11, so
		// they arrive in order.
		long t = SystemClock.uptimeMillis();
		area.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		// Ten moves, each a tenth further by integer division, e.g. from x=20 to 200 the moves
		// fall at 38, 56, …, 200.
		for (int i = 1; i <= 10; i++) {
			area.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE,
					x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
			// Each move draws the view into a spare bitmap, so drawing code that runs in onDraw
			// sees every step.
			picture.draw(new Canvas(Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888)));
		}
		area.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x1, y1, 0));
	}
}
