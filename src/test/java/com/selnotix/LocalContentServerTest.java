package com.selnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 3: the home-page feeds from the local server and their cache when it is silent (the launcher ad: LaunchTest). */
@RunWith(RobolectricTestRunner.class)
public class LocalContentServerTest extends LocalServerTestBase {

	@Test
	public void mainWindowShowsTheServersHomePageListsAndKeepsThemWhenItIsSilent() throws Exception {
		// a first start: the window shows the bundled lists, then fetches the server's (one ad dropped)
		File ads = new File(dataDir, "home_ad.json");
		String json = new String(Files.readAllBytes(ads.toPath()), StandardCharsets.UTF_8);
		Files.write(ads.toPath(), json.replaceFirst("\\{[^{}]*\\},", "").getBytes(StandardCharsets.UTF_8));
		showsTheServersLists();
		// the server stops: the next start shows the lists it fetched, from their cache
		server.stop();
		showsTheServersLists();
	}

	@Test
	public void aFeedThatAnswersAnErrorKeepsItsCachedList() throws Exception {
		// home_ad.php answers a plain-text 500 (its data file is gone): the bundled ads stay
		assertTrue(new File(dataDir, "home_ad.json").delete());
		Controller.getInstance().setBrowerSPF(null);
		Controller.getInstance().setSystemSPF(null);
		Controller.getInstance().setMainpageAdInfos(null);
		Controller.getInstance().setMainpageClassSiteInfos(null);
		settledMain();
		assertEquals(3, Controller.getInstance().getMainpageAdInfos().size());
	}

	/** Starts the main window on a first start's state; waits for the server's lists on its home page. */
	private void showsTheServersLists() throws Exception {
		Controller.getInstance().setBrowerSPF(null);
		Controller.getInstance().setSystemSPF(null);
		Controller.getInstance().setMainpageAdInfos(null);
		Controller.getInstance().setMainpageClassSiteInfos(null);
		MainActivity main = settledMain().get();
		LinearLayout dots = main.findViewById(R.id.main_ad_point_layout);
		ViewGroup classes = main.findViewById(R.id.mainpage_page_left_bottom);
		waitFor("the server's lists on the home page", () -> dots.getChildCount() == 2
				&& "Mail".equals(title(main, R.id.mainpage_page_lefttop_gridview, 2))
				&& "Video".equals(((TextView) classes.getChildAt(0).findViewById(R.id.pageleft_bottomitem_toptitle)).getText().toString())
				&& "Site 1".equals(title(main, R.id.mainpage_pageright_gridview, 0))
				&& "Portal 1".equals(title(main, R.id.iconwebsite_gridview, 0)));
		// the first category shows its server icon (48 pixels wide), not the bundled one (64)
		waitFor("the server's category icon", () -> ((ImageView) classes.getChildAt(0).findViewById(R.id.pageleft_bottomitem_toplogo))
				.getDrawable() instanceof BitmapDrawable bitmap && bitmap.getBitmap().getWidth() == 48);
	}

	/** The title of item i of a grid of the main window, null while the grid is not attached. */
	private static String title(MainActivity main, int gridId, int i) {
		GridView grid = main.findViewById(gridId);
		return grid == null ? null : ((BookmarkInfo) grid.getAdapter().getItem(i)).getTitle();
	}
}
