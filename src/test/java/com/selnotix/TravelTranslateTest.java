/*
 * Exercises the main window's travel and translate home pages and the screens they open
 * (destination videos, the video player, the phrase list and the picture viewer) against the local
 * server, whose data files sit in the base class's dataDir. Before each test, firstStart clears
 * Controller's browser and system preference stores and copies the bundled translate data.
 * homePage pages the main pager until a view is attached, and item finds grid entries by title.
 * Results are read from started intents, from results passed back, from the current web view's
 * last loaded URL and from view state. touch builds raw MotionEvents for taps, long presses, drags
 * and pinches.
 */
package com.selnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.selnotix.components.DragImageView;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.TravelInfo;
import com.selnotix.utils.CommonUtil;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowVideoView;

/** Issue 8: the travel and translate pages of the main window and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class TravelTranslateTest extends LocalServerTestBase {

	@Before
	public void firstStart() {
		// as on a first start: the window sets up the stores, StartPage copies the translate data
		Controller.getInstance().setBrowerSPF(null);
		Controller.getInstance().setSystemSPF(null);
		// Must run before the main window is built, because the translate page reads this data.
		CommonUtil.initLocalTranslateData(app);
	}

	@Test
	public void travelPageOpensDestinationsAndLoadsTheirLinks() throws Exception {
		MainActivity main = settledMain().get();
		View travel = homePage(main, R.id.grid_view);
		// Both the destination grid and the three banners come from the server's data, so the test
		// waits for both.
		waitFor("the server's destinations and banners", () -> item(travel, "Mountain lake") != null
				&& ((ViewPager) travel.findViewById(R.id.homepage_travel_bigpic_viewpager)).getAdapter().getCount() == 3);
		item(travel, "Harbour town").performClick();
		ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
		// Request code 10 is the code that main's result handling is checked against.
		assertEquals(10, open.requestCode);
		assertEquals(TravelVideoActivity.class.getName(), open.intent.getComponent().getClassName());

		// the destination's link item hands its link back; the main window loads it
		TravelVideoActivity videos = Robolectric.buildActivity(TravelVideoActivity.class, open.intent).setup().get();
		View list = videos.getWindow().getDecorView();
		waitFor("the destination's videos", () -> item(list, "Harbour town 3") != null);
		item(list, "Harbour town 3").performClick();
		// Tapping a link item finishes the video screen with the link in its result.
		assertTrue(videos.isFinishing());
		// Hands that result to main as the system would; main then loads the link in the current
		// web view.
		shadowOf(main).receiveResult(open.intent, Activity.RESULT_OK, shadowOf(videos).getResultIntent());
		assertEquals("http://www.example.org/travel/1",
				shadowOf(Controller.getInstance().getCurrentWebView()).getLastLoadedUrl());
	}

	@Test
	public void travelVideosComeFromServerOrCacheAndPlay() throws Exception {
		// Extras: the destination id 1, its name, and the w and h values the screen is given.
		Intent intent = new Intent(app, TravelVideoActivity.class).putExtra("id", 1).putExtra("name", "Harbour town")
				.putExtra("w", 300).putExtra("h", 200);
		TravelVideoActivity videos = Robolectric.buildActivity(TravelVideoActivity.class, intent).setup().get();
		waitFor("the server's videos", () -> item(videos.getWindow().getDecorView(), "Harbour town 1") != null);

		// offline, the list comes from the cache
		server.stop();
		TravelVideoActivity offline = Robolectric.buildActivity(TravelVideoActivity.class, intent).setup().get();
		// No waitFor: with the server stopped, one idle pass is enough for the cached list to
		// appear.
		shadowOf(Looper.getMainLooper()).idle();
		item(offline.getWindow().getDecorView(), "Harbour town 1").performClick();
		ShadowActivity.IntentForResult play = shadowOf(offline).getNextStartedActivityForResult();
		assertEquals(TravelVideoPlayActivity.class.getName(), play.intent.getComponent().getClassName());

		TravelVideoPlayActivity player = Robolectric.buildActivity(TravelVideoPlayActivity.class, play.intent).setup().get();
		ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.surface_view));
		// The path comes from the cached entry, and the START state shows that playback was
		// started.
		assertEquals("http://www.example.org/video/11.mp4", video.getVideoPath());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}

	@Test
	public void travelGridsEmptyWithTheirLists() throws Exception {
		MainActivity main = settledMain().get();
		View travel = homePage(main, R.id.grid_view);
		waitFor("the server's destinations", () -> item(travel, "Mountain lake") != null);
		// An empty travel list, then the portrait hook, makes the grid rebuild from Controller's
		// list.
		Controller.getInstance().setTravelInfo(new ArrayList<TravelInfo>());
		main.onTurnScreenPortrait();
		waitFor("an empty destination grid", () -> item(travel, "Mountain lake") == null);

		Intent intent = new Intent(app, TravelVideoActivity.class).putExtra("id", 1).putExtra("w", 300).putExtra("h", 200);
		TravelVideoActivity videos = Robolectric.buildActivity(TravelVideoActivity.class, intent).setup().get();
		View root = videos.getWindow().getDecorView();
		waitFor("the server's videos", () -> item(root, "Harbour town 1") != null);
		// destination 1 now has no videos in the server's data, so the refresh started by
		// checkLastUpdate empties the grid.
		Files.write(new File(dataDir, "travel.json").toPath(), "{\"data\": [{\"id\": 1, \"videos\": []}]}".getBytes());
		videos.checkLastUpdate();
		waitFor("an empty grid", () -> item(root, "Harbour town 1") == null);
	}

	@Test
	public void bannersWithoutPicturesTakeTapsAndLongPresses() throws Exception {
		// Both banner feeds are empty, so the pagers have no pictures behind them.
		for (String feed : new String[] { "travelad.json", "scene.json" }) {
			Files.write(new File(dataDir, feed).toPath(), "{\"data\": []}".getBytes());
		}
		MainActivity main = settledMain().get();
		// The URL before any touch; the taps must leave it unchanged.
		String loaded = shadowOf(Controller.getInstance().getCurrentWebView()).getLastLoadedUrl();
		int[][] banners = { { R.id.grid_view, R.id.homepage_travel_bigpic_viewpager },
				{ R.id.homepage_translate_gridview, R.id.homepage_translate_bigpic_viewpager } };
		for (int[] ids : banners) {
			View banner = homePage(main, ids[0]).findViewById(ids[1]);
			// A tap as down then up; below it, a long press as down, one second of looper time,
			// then up.
			touch(banner, MotionEvent.ACTION_DOWN, 10, 10);
			touch(banner, MotionEvent.ACTION_UP, 10, 10);
			touch(banner, MotionEvent.ACTION_DOWN, 10, 10);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			touch(banner, MotionEvent.ACTION_UP, 10, 10);
		}
		// Neither a tap nor a long press on an empty banner loads anything.
		assertEquals(loaded, shadowOf(Controller.getInstance().getCurrentWebView()).getLastLoadedUrl());
	}

	@Test
	public void translatePageShowsPhrasesInTheChosenLanguages() throws Exception {
		MainActivity main = settledMain().get();
		View page = homePage(main, R.id.homepage_translate_gridview);
		waitFor("the server's banners", () -> ((ViewPager) page.findViewById(
				R.id.homepage_translate_bigpic_viewpager)).getAdapter() != null);
		// Three banners and fourteen grid items, as the server's data and the bundled translate
		// data provide.
		assertEquals(3, ((ViewPager) page.findViewById(R.id.homepage_translate_bigpic_viewpager)).getAdapter().getCount());
		GridView grid = page.findViewById(R.id.homepage_translate_gridview);
		assertEquals(14, grid.getAdapter().getCount());
		grid.performItemClick(null, 12, 12); // emergency
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(TranslateActivity.class.getName(), open.getComponent().getClassName());

		TranslateActivity phrases = Robolectric.buildActivity(TranslateActivity.class, open).setup().get();
		assertEquals("紧急", ((TextView) phrases.findViewById(R.id.translate_sort_name)).getText().toString());
		// row joins the source phrase and its translation with one space.
		assertEquals("救命！ Help!", row(phrases, 0));
		phrases.findViewById(R.id.translate_iv_exchange).performClick();
		// The exchange button swaps the from and to languages.
		assertEquals("Help! 救命！", row(phrases, 0));
		phrases.findViewById(R.id.translate_choose_btn_to).performClick();
		((ListView) phrases.findViewById(R.id.translate_choose_language)).performItemClick(null, 2, 2);
		assertEquals("Help! İmdat!", row(phrases, 0));
		assertEquals("Turkish", ((Button) phrases.findViewById(R.id.translate_choose_btn_to)).getText().toString());
		assertEquals(View.GONE, phrases.findViewById(R.id.translate_choose_layout).getVisibility());
	}

	@Test
	public void pictureViewerShowsTheTaggedPictureAndFollowsFingers() {
		ScanTranvelPictureActivity viewer = Robolectric.buildActivity(ScanTranvelPictureActivity.class,
				new Intent(app, ScanTranvelPictureActivity.class).putExtra("tag", 3)).setup().get();
		DragImageView img = viewer.findViewById(R.id.scan_travelpicture_img);
		Bitmap shown = ((BitmapDrawable) img.getDrawable()).getBitmap();
		// Tag 3 selects the travel_shanghai raw picture.
		assertEquals(R.raw.travel_shanghai, shadowOf(shown).getCreatedFromResId());

		float[] start = values(img);
		touch(img, MotionEvent.ACTION_DOWN, 100, 100);
		touch(img, MotionEvent.ACTION_MOVE, 130, 90);
		float[] moved = values(img);
		// A drag of (+30, −10) moves the matrix translation by the same amounts.
		assertEquals(start[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.01f);
		assertEquals(start[Matrix.MTRANS_Y] - 10, moved[Matrix.MTRANS_Y], 0.01f);
		// a second finger 50 px away, moved to 100 px: twice the size
		touch(img, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 90, 180, 90);
		touch(img, MotionEvent.ACTION_MOVE, 130, 90, 230, 90);
		assertEquals(moved[Matrix.MSCALE_X] * 2, values(img)[Matrix.MSCALE_X], 0.01f);
	}

	/** Pages the main window's home pager until the page holding id is attached; returns that page. */
	private static View homePage(MainActivity main, int id) {
		ViewPager pager = main.findViewById(R.id.mainpage_centercontent_viewpage);
		// Pages upward from item 0 and idles after each page so that its view gets attached.
		for (int i = 0; main.findViewById(id) == null; i++) {
			pager.setCurrentItem(i, false);
			shadowOf(Looper.getMainLooper()).idle();
		}
		View page = main.findViewById(id);
		// Climbs from the found view to the pager's direct child, which is the whole page.
		while (page.getParent() != pager) {
			page = (View) page.getParent();
		}
		return page;
	}

	/** The picture of the travel grid item titled title, or null. */
	private static View item(View root, String title) {
		// Only a title view with this id counts, compared after trimming; the picture is its
		// sibling in the same item layout, and the search returns the first match depth first.
		if (root instanceof TextView && title.equals(((TextView) root).getText().toString().trim())
				&& root.getId() == R.id.travel_watergridview_item_title) {
			return ((View) root.getParent()).findViewById(R.id.travel_watergridview_item_img);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View found = item(((ViewGroup) root).getChildAt(i), title);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** "from to" of a phrase row. */
	private static String row(TranslateActivity phrases, int position) {
		ListView list = phrases.findViewById(R.id.translate_content_listview);
		// A null convertView makes the adapter build a fresh row, so the text comes from the
		// adapter's data rather than from a row on screen.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.translate_child_lvitem_from)).getText() + " "
				+ ((TextView) row.findViewById(R.id.translate_child_lvitem_to)).getText();
	}

	private static float[] values(DragImageView img) {
		// The nine values of the 3×3 matrix, read with the Matrix index constants.
		float[] values = new float[9];
		img.getImageMatrix().getValues(values);
		return values;
	}

	/** A touch event with one finger at (x, y), or two at the given points. */
	private static void touch(View view, int action, float... xy) {
		// Pointer count is half the number of coordinates; ids run from 0, in the order the points
		// are given.
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[xy.length / 2];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xy.length / 2];
		for (int i = 0; i < props.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		long now = SystemClock.uptimeMillis();
		// Down time and event time are the same; the event goes straight to the view rather than
		// through the window.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, props.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
	}
}
