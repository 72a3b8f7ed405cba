package com.selnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.utils.InitUtils;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 3: the launcher ad, the home-page feeds and the fallback, from the local server. */
@RunWith(RobolectricTestRunner.class)
public class LocalContentServerTest extends LocalServerTestBase {

	private static final String[] FEEDS = { "client_api/v2/home_ad.php", "client_api/v2/home_cate_header.php",
			"client_api/v2/home_cate_list.php", "client_api/v2/home_icon_site.php", "client_api/v2/cri_icon_site.php",
			"zhie/index.php?device=android&m=index&a=travel", "zhie/index.php?device=android&m=index&a=travelad",
			"zhie/index.php?device=android&m=index&a=scene" };

	@Test
	public void startPageShowsTheServersLauncherAd() throws Exception {
		StartPage page = Robolectric.buildActivity(StartPage.class).setup().get();
		final ImageView ad = page.findViewById(R.id.launcher_ad);
		final String url = server.url() + "/images/launch-320x480-3366cc.png";
		waitFor("the ad image of launch_img.php", () -> ad.getVisibility() == View.VISIBLE
				&& url.equals(Controller.getInstance().getLauncherAdInfo().getAdIconUrl())
				&& ad.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth() == 320);
		// the start page then hands over
		waitFor("the next page", () -> shadowOf(page).peekNextStartedActivity() != null);
	}

	@Test
	public void mainWindowShowsTheServersHomePageLists() throws Exception {
		// a first start: the window shows the bundled lists, then fetches the server's (one ad dropped)
		Controller.getInstance().setBrowerSPF(null);
		Controller.getInstance().setSystemSPF(null);
		Controller.getInstance().setMainpageAdInfos(null);
		Controller.getInstance().setMainpageClassSiteInfos(null);
		File ads = new File(dataDir, "home_ad.json");
		String json = new String(Files.readAllBytes(ads.toPath()), StandardCharsets.UTF_8);
		Files.write(ads.toPath(), json.replaceFirst("\\{[^{}]*\\},", "").getBytes(StandardCharsets.UTF_8));
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		LinearLayout dots = main.findViewById(R.id.main_ad_point_layout);
		ViewGroup classes = main.findViewById(R.id.mainpage_page_left_bottom);
		waitFor("the server's lists on the home page", () -> dots.getChildCount() == 2
				&& "Mail".equals(title(main, R.id.mainpage_page_lefttop_gridview, 2))
				&& "Video".equals(((TextView) classes.getChildAt(0).findViewById(R.id.pageleft_bottomitem_toptitle)).getText().toString())
				&& "Site 1".equals(title(main, R.id.mainpage_pageright_gridview, 0))
				&& "Portal 1".equals(title(main, R.id.iconwebsite_gridview, 0)));
	}

	/** The title of item i of a grid of the main window, null while the grid is not attached. */
	private static String title(MainActivity main, int gridId, int i) {
		GridView grid = main.findViewById(gridId);
		return grid == null ? null : ((BookmarkInfo) grid.getAdapter().getItem(i)).getTitle();
	}

	@Test
	public void silentServerLeavesTheCachedAndBundledData() throws Exception {
		InitUtils init = new InitUtils(app);
		refreshAll(init);
		launcherAd(init);
		String adUrl = Controller.getInstance().getLauncherAdInfo().getAdIconUrl();
		assertTrue(adUrl.startsWith(server.url()));
		server.stop();
		Controller.getInstance().setLauncherAdInfo(null);
		refreshAll(init);
		launcherAd(init);
		assertEquals(adUrl, Controller.getInstance().getLauncherAdInfo().getAdIconUrl());
		init.prepareHomeAd();
		assertEquals(3, Controller.getInstance().getMainpageAdInfos().size());
		// no cache at all: the bundled copy
		for (String f : app.fileList()) app.deleteFile(f);
		Controller.getInstance().getSystemSPF().saveShareRefBoolean("system_cate_init", false);
		init.copyLocalFile();
		init.prepareBookmark();
		assertFalse(Controller.getInstance().getDefaultTabsInfos().isEmpty());
		assertFalse(Controller.getInstance().getDefaultTabsInfos().get(0).getOriginalUrl().startsWith(server.url()));
	}

	/** InitUtils.refreshLastData for every feed, as the main page asks for them. */
	private void refreshAll(InitUtils init) throws Exception {
		final Set<Integer> done = new HashSet<Integer>();
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				done.add(msg.what);
			}
		};
		for (int i = 0; i < FEEDS.length; i++) {
			init.refreshLastData(handler, Controller.getInstance().getSystemSPF().getAPIHost("language_set") + "/" + FEEDS[i], 102 + i);
		}
		waitFor("every feed", () -> done.size() == FEEDS.length);
	}

	private void launcherAd(InitUtils init) throws Exception {
		final AtomicInteger done = new AtomicInteger();
		init.initLauncherAd(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(android.os.Message msg) {
				done.incrementAndGet();
			}
		});
		waitFor("the launcher ad", () -> done.get() > 0);
	}
}
