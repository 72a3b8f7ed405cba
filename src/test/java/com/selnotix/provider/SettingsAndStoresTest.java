package com.selnotix.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import com.selnotix.entity.BookmarkInfo;
import com.selnotix.entity.ClockFavoriteInfo;
import com.selnotix.entity.ThemeInfo;
import com.selnotix.utils.ShareReferencesUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Locale;

/** Job 3: the rules of the settings store and of the SQLite stores the other jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndStoresTest {

	private final Context ctx = RuntimeEnvironment.getApplication();
	private final Locale locale = Locale.getDefault();

	@After
	public void tearDown() {
		Locale.setDefault(locale);
	}

	@Test
	public void apiHostFollowsTheLanguageOrTheSetting() {
		ShareReferencesUtil spf = new ShareReferencesUtil(ctx, ShareReferencesUtil.SPF_SYSTEM);
		// the API host follows the language: automatic uses the device locale
		Locale.setDefault(new Locale("tr", "TR"));
		assertEquals(ShareReferencesUtil.SPF_HOST_TR, spf.getAPIHost("language_set"));
		spf.saveShareRefString("language_set", "zh_CN");
		assertEquals(ShareReferencesUtil.SPF_HOST_CN, spf.getAPIHost("language_set"));
		spf.saveShareRefString("language_set", "tr_TR");
		assertEquals(ShareReferencesUtil.SPF_HOST_TR, spf.getAPIHost("language_set"));
		// a host in the device settings points every request at that server
		Settings.Global.putString(ctx.getContentResolver(), "selnotix_api_host", "http://127.0.0.1:8080");
		assertEquals("http://127.0.0.1:8080", spf.getAPIHost("language_set"));
	}

	@Test
	public void sqliteStoreRules() {
		// skins: -1 removes all, an id removes one
		ThemePreferenceProvider themes = new ThemePreferenceProvider(ctx);
		for (String name : new String[] { "skin_day", "skin_night", "custom" }) {
			ThemeInfo skin = new ThemeInfo();
			skin.setSkinname(name);
			themes.insertSkin(skin);
		}
		List<ThemeInfo> skins = themes.selectThemeInfos();
		assertEquals(1, themes.deleteSkin(skins.get(2).getSkinid()));
		assertEquals(2, themes.deleteSkin(-1));
		themes.close();

		// often visited: a known URL counts one more visit and keeps its title; top 10 by visits
		OftenVisitProvider often = new OftenVisitProvider(ctx);
		for (int i = 0; i < 12; i++) {
			BookmarkInfo visit = new BookmarkInfo("site " + i, "http://site" + i + ".example/", -1);
			visit.setVisits(1);
			often.insertRecord(visit);
		}
		BookmarkInfo again = new BookmarkInfo("other title", "http://site7.example/", -1);
		often.insertRecord(again);
		assertEquals(2, again.getVisits());
		List<BookmarkInfo> top = often.selectOftenVisits();
		assertEquals(10, top.size());
		assertEquals("site 7", top.get(0).getTitle());
		assertEquals(2, top.get(0).getVisits());
		assertEquals(1, often.removeRecord((int) top.get(0).getId()));
		assertEquals(11, often.removeRecord(-1));
		often.close();

		// clock favourites: one per hour, a second one for the hour replaces it in place
		ClockFavoriteProvider clock = new ClockFavoriteProvider(ctx);
		ClockFavoriteInfo fav = new ClockFavoriteInfo();
		fav.setTitle("News");
		fav.setLink("http://news.example/");
		fav.setTime(8);
		assertTrue(clock.insertRecord(fav));
		int id = clock.selectRecordByTime(8).getId();
		fav.setTitle("Weather");
		assertFalse(clock.insertRecord(fav));
		assertEquals(id, clock.selectRecordByTime(8).getId());
		assertEquals("Weather", clock.selectRecordByTime(8).getTitle());
		assertNull(clock.selectRecordByTime(9));
		for (int h = 10; h < 20; h++) {
			fav.setTime(h);
			clock.insertRecord(fav);
		}
		assertEquals(9, clock.selectRecords().size());
		assertEquals(19, clock.selectRecords().get(0).getTime());
		clock.close();

		// read marks: an id is marked once, whatever the type
		ReadProvider read = new ReadProvider(ctx);
		read.insertRead(1, 42L);
		read.insertRead(2, 42L);
		assertTrue(read.isReadById(42L));
		assertFalse(read.isReadById(43L));
		read.removeReadByType(2);
		assertTrue(read.isReadById(42L));
		read.removeReadByType(1);
		assertFalse(read.isReadById(42L));
		read.close();
	}
}
