package com.selnotix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.entity.CategorizerInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** Job 1: the bundled first-start data reaches Controller's home-page lists and the image store. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FirstStartDataTest {

	private Context ctx;
	private final List<Integer> posted = new ArrayList<Integer>();
	private Handler handler;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		// As StartPage.onCreate does before it starts the work.
		Controller c = Controller.getInstance();
		c.setBrowerSPF(new ShareReferencesUtil(ctx, "share_browser_setting"));
		c.setSystemSPF(new ShareReferencesUtil(ctx, "share_system_setting"));
		c.setSyncSPF(new ShareReferencesUtil(ctx, "share_sync"));
		c.setTimestampMAD(0);
		c.setTimestampMR(0);
		c.setTimestampMC(0);
		c.setTimestampMB(0);
		c.setTimestampMCRI(0);
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				posted.add(msg.what);
			}
		};
	}

	@Test
	public void bundledDataFillsHomeListsAndIconsShowOffline() {
		InitUtils init = new InitUtils(ctx);
		init.copyLocalFile();
		init.initMainpageData(handler);
		ShadowLooper.idleMainLooper();
		assertEquals(InitUtils.HANDLE_HP_DEFAULDATA, (int) posted.get(0));

		Controller c = Controller.getInstance();
		FileCache store = new FileCache(ctx, false);
		List<CategorizerInfo> ads = c.getMainpageAdInfos();
		assertEquals(3, ads.size());
		for (CategorizerInfo ad : ads) {
			assertTrue(ad.getAdUrl().startsWith("http"));
			assertTrue(store.getFile(ad.getAdIconUrl()).exists());
		}

		List<BookmarkInfo> top = c.getLeftpageTopData();
		assertEquals(7, top.size());
		// the two last ones feed the image buttons: a link (-1) and the icon-site grid (-2)
		assertEquals(-1, top.get(5).getBookmark());
		assertEquals(-2, top.get(6).getBookmark());
		assertTrue(top.get(0).getBookmark() > 0);

		// categories plus the often-visited tile, which has no list of its own
		List<CategorizerInfo> cats = c.getMainpageClassSiteInfos();
		assertEquals(5, cats.size());
		assertEquals("selnotix:often.visit", cats.get(4).getIconlink());
		assertEquals(ctx.getString(com.selnotix.R.string.often_visit_title), cats.get(4).getTitle());
		assertTrue(store.getFile("selnotix:often.visit").exists());
		assertEquals(4, c.getMainpageClassSiteInfos1().size());
		for (List<BookmarkInfo> sites : c.getMainpageClassSiteInfos1()) {
			assertEquals(5, sites.size());
		}

		List<BookmarkInfo> tabs = c.getDefaultTabsInfos();
		List<BookmarkInfo> cri = c.getMainpageCRISiteInfos();
		assertEquals(8, tabs.size());
		assertEquals(12, cri.size());
		List<BookmarkInfo> withIcons = new ArrayList<BookmarkInfo>(top);
		withIcons.addAll(tabs);
		withIcons.addAll(cri);
		for (BookmarkInfo info : withIcons) {
			assertTrue(info.getTitle(), store.getFile(info.getOriginalUrl()).exists());
		}

		// the home grid shows the bundled icon from the store, not the default image, with no network
		ImageView view = new ImageView(ctx);
		Controller.getInstance().getImageLoader().DisplayImage(cri.get(0).getOriginalUrl(), view);
		assertEquals(48, ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth());
	}

	@Test
	public void cacheRulesOfTheHomeData() {
		InitUtils init = new InitUtils(ctx);
		// without the seed copy nothing is read: empty lists, no often-visited tile, still posts 107
		init.initMainpageData(handler);
		ShadowLooper.idleMainLooper();
		assertEquals(InitUtils.HANDLE_HP_DEFAULDATA, (int) posted.get(0));
		assertEquals(0, Controller.getInstance().getMainpageClassSiteInfos().size());
		assertEquals(0, Controller.getInstance().getDefaultTabsInfos().size());

		init.copyLocalFile();
		// a new update_time asks for a refresh once; the same data again does not
		assertTrue(init.prepareHomeAd());
		assertFalse(init.prepareHomeAd());

		// the seed is copied once per system_cate_init: a later copy leaves the cache alone
		String name = CommonUtil.getMD5Str(Controller.getInstance().getSystemSPF()
				.getAPIHost("language_set") + "/client_api/v2/home_icon_site.php") + ".json";
		assertTrue(ctx.getFileStreamPath(name).delete());
		init.copyLocalFile();
		assertFalse(ctx.getFileStreamPath(name).exists());
		Controller.getInstance().getSystemSPF().saveShareRefBoolean("system_cate_init", false);
		init.copyLocalFile();
		assertTrue(ctx.getFileStreamPath(name).exists());
		assertNotEquals(0, ctx.getFileStreamPath(name).length());
	}
}
