package com.selnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selnotix.controllers.Controller;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Issue 6, job 1: the launch hands over to the guide on first start, later to the main window. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends LocalServerTestBase {

	private Intent launch() throws Exception {
		final StartPage start = Robolectric.buildActivity(StartPage.class).setup().get();
		waitFor("the launch to hand over", start::isFinishing);
		return shadowOf(start).getNextStartedActivity();
	}

	@Test
	public void firstStartGoesThroughTheGuideLaterStartsStraightToTheMainWindow() throws Exception {
		Intent next = launch();
		assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
		// the launcher ad of the local server was shown before the hand-over
		assertTrue(Controller.getInstance().getLauncherAdInfo().getAdIconUrl().startsWith(server.url()));

		Activity guide = Robolectric.buildActivity(GuideActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.guidepage_viewpager);
		pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
		waitFor("the last guide page", () -> pager.getChildCount() > 0);
		View start = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View button = pager.getChildAt(i).findViewById(R.id.guide_next_btn);
			if (button.getVisibility() == View.VISIBLE) start = button;
		}
		start.performClick();
		assertTrue(guide.isFinishing());
		assertTrue(Controller.getInstance().getSystemSPF().getShareRefBoolean("system_init"));
		assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

		assertEquals(MainActivity.class.getName(), launch().getComponent().getClassName());
	}
}
