/*
 * Checks InitUtils.initDefaultSkin over three starts against the Controller singleton, the skin
 * table and the FileCache store. The first run must write three skin rows with both image files
 * each, set the decoded wallpaper and the settings flags. A second run must only decode the stored
 * default. Deleting one stored file must rebuild the rows rather than append to them.
 */
package com.selnotix.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import com.selnotix.controllers.Controller;
import com.selnotix.entity.ThemeInfo;
import com.selnotix.provider.ThemePreferenceProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/** Job 2: the three default skins go into the file store and the skin table, skin 0 is the wallpaper. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DefaultSkinTest {

	private Context ctx;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		// Controller is a shared singleton, so setUp wires in the system settings that
		// initDefaultSkin reads and clears the wallpaper, so a bitmap left by an earlier test
		// cannot satisfy the asserts.
		Controller.getInstance().setSystemSPF(new ShareReferencesUtil(ctx, "share_system_setting"));
		Controller.getInstance().setDefaultskin(null);
	}

	@Test
	public void firstRunWritesSkinsLaterRunsReadTheStore() {
		ShareReferencesUtil spf = Controller.getInstance().getSystemSPF();
		// Set to true first so that the later assertFalse proves initDefaultSkin resets night
		// mode.
		spf.saveShareRefBoolean("mode_night", true);
		new InitUtils(ctx).initDefaultSkin();

		ThemePreferenceProvider db = new ThemePreferenceProvider(ctx);
		List<ThemeInfo> skins = db.selectThemeInfos();
		assertEquals(3, skins.size());
		assertEquals(1, skins.get(0).getSkinmark());
		FileCache store = new FileCache(ctx, false);
		for (ThemeInfo skin : skins) {
			assertTrue(store.getFile(skin.getSkinscanpath()).exists());
			assertTrue(store.getFile(skin.getSkinshowpath()).exists());
		}
		Bitmap wallpaper = Controller.getInstance().getDefaultskin();
		assertEquals(240, wallpaper.getWidth());
		assertTrue(spf.getShareRefBoolean("system_skin_init"));
		assertFalse(spf.getShareRefBoolean("mode_night"));
		// The stored default path is the store key of skin 0's scan file, the same key that is
		// deleted below.
		assertEquals("http://default_skin_0_scan", spf.getDefaultSkinLocalPath("system_default_skin_localpath"));

		// a later start decodes the stored default and adds no rows
		Controller.getInstance().setDefaultskin(null);
		new InitUtils(ctx).initDefaultSkin();
		assertNotNull(Controller.getInstance().getDefaultskin());
		assertEquals(400, Controller.getInstance().getDefaultskin().getHeight());
		assertEquals(3, db.selectThemeInfos().size());

		// a lost store file rebuilds the skins instead of adding to them
		assertTrue(store.getFile("http://default_skin_0_scan").delete());
		new InitUtils(ctx).initDefaultSkin();
		assertEquals(3, db.selectThemeInfos().size());
		assertTrue(store.getFile("http://default_skin_0_scan").exists());
		db.close();
	}
}
