package com.selnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.selnotix.controllers.Controller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 6, job 1: the launch shows the launcher ad (issue 3) and hands over to the guide on first start, later to the main window. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends LocalServerTestBase {

	private static Intent handOver(StartPage start) throws Exception {
		waitFor("the launch to hand over", start::isFinishing);
		return shadowOf(start).getNextStartedActivity();
	}

	@Test
	public void firstStartGoesThroughTheGuideLaterStartsStraightToTheMainWindow() throws Exception {
		// the launcher ad of the local server shows, then the launch hands over
		StartPage start = Robolectric.buildActivity(StartPage.class).setup().get();
		ImageView ad = start.findViewById(R.id.launcher_ad);
		waitFor("the ad image of launch_img.php", () -> ad.getVisibility() == View.VISIBLE
				&& ad.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) ad.getDrawable()).getBitmap().getWidth() == 320);
		String adUrl = server.url() + "/images/launch-320x480-3366cc.png";
		assertEquals(adUrl, Controller.getInstance().getLauncherAdInfo().getAdIconUrl());
		Intent next = handOver(start);
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());

		Activity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guidepage_viewpager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		waitFor("the last guide page", () -> pager.getChildCount() > 0);
		View go = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.guide_next_btn);
			if (button.getVisibility() == View.VISIBLE) go = button;
		}
		go.performClick();
		assertTrue(guide.isFinishing());
		assertTrue(Controller.getInstance().getSystemSPF().getShareRefBoolean("system_init"));
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

		// a later start goes straight to the main window; with the server silent the ad comes from the cache
		server.stop();
		Controller.getInstance().setLauncherAdInfo(null);
		assertEquals(MainActivity.class.getName(),
				handOver(Robolectric.buildActivity(StartPage.class).setup().get()).getComponent().getClassName());
		assertEquals(adUrl, Controller.getInstance().getLauncherAdInfo().getAdIconUrl());
	}
}
