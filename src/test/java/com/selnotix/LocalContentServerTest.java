package com.selnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.selnotix.controllers.Controller;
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
	public void homePageListsFollowTheServersData() throws Exception {
		InitUtils init = new InitUtils(app);
		Controller.getInstance().setTimestampMAD(0);
		Controller.getInstance().setTimestampMB(0);
		refreshAll(init);
		assertTrue(init.prepareHomeAd());
		assertTrue(init.prepareBookmark());
		init.prepareRecommend();
		init.prepareClassSite();
		init.prepareCRISite();
		init.prepareTravel();
		init.prepareTravelTopImg();
		init.prepareTranslateTopImg();
		Controller c = Controller.getInstance();
		assertEquals(3, c.getMainpageAdInfos().size());
		assertTrue(c.getMainpageAdInfos().get(0).getAdIconUrl().startsWith(server.url() + "/images/"));
		assertEquals(7, c.getLeftpageTopData().size());
		assertEquals(4, c.getMainpageClassSiteInfos().size()); // 3 categories and the often-visit tile
		assertEquals(5, c.getMainpageClassSiteInfos1().get(0).size());
		assertEquals(6, c.getDefaultTabsInfos().size());
		assertEquals(5, c.getMainpageCRISiteInfos().size());
		assertEquals(3, c.getTravelInfo().size());
		assertEquals(3, c.getTravelTopImgInfo().size());
		assertEquals(3, c.getTranslateTopImgInfo().size());
		// unchanged data: no update; an edited data file: a new update_time and the new item
		refreshAll(init);
		assertFalse(init.prepareBookmark());
		File sites = new File(dataDir, "home_icon_site.json");
		String json = new String(Files.readAllBytes(sites.toPath()), StandardCharsets.UTF_8);
		Files.write(sites.toPath(), json.replaceFirst("\\[", "[{\"title\":\"New site\",\"link\":\"http://www.example.org/new\",\"icon\":\"/images/new.png\"},").getBytes(StandardCharsets.UTF_8));
		sites.setLastModified(sites.lastModified() + 5000);
		refreshAll(init);
		assertTrue(init.prepareBookmark());
		assertEquals("New site", c.getDefaultTabsInfos().get(0).getTitle());
		assertEquals(7, c.getDefaultTabsInfos().size());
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
