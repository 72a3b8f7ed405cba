package com.selnotix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.Properties;

/**
 * The start command (not a test): runs the app in Robolectric as a user would start it, with the
 * local server of stubs/server running and the API host setting pointed at it. StartPage runs its
 * launch to the screen it hands over to; that screen's visible texts are printed and a PNG of it
 * is saved under target/. On a first start that screen is the guide: its start button is pressed
 * as a user would, and the main window it opens is reported the same way.
 *
 *   mvn -q -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		LocalServer server = new LocalServer(0, new File("stubs/server/data"), File.createTempFile("state", ".json"));
		try {
			Settings.Global.putString(RuntimeEnvironment.getApplication().getContentResolver(), "selnotix_api_host", server.url());
			System.out.println("Local server: " + server.url());

			Activity start = Robolectric.buildActivity(StartPage.class).setup().get();
			Activity screen = followHandOver(start);
			report(screen);
			if (screen instanceof GuideActivity) {
				android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) screen.findViewById(R.id.guidepage_viewpager);
				pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
				run(500);
				clickShown(screen.getWindow().getDecorView(), R.id.guide_next_btn);
				screen = followHandOver(screen);
				report(screen);
			}
		} finally {
			server.stop();
		}
	}

	/** Runs the main looper until the activity finishes and starts the next one, then starts it. */
	private static Activity followHandOver(Activity from) throws Exception {
		for (int i = 0; i < 1200 && !from.isFinishing(); i++) {
			run(50);
		}
		if (!from.isFinishing()) {
			throw new AssertionError(from.getClass().getSimpleName() + " handed over to no screen within 60 s");
		}
		Intent next = shadowOf(from).getNextStartedActivity();
		@SuppressWarnings("unchecked")
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(cls, next).setup().get();
		// The screen's own loading (bundled data, the server's lists, images) settles.
		for (int i = 0; i < 40; i++) {
			run(50);
		}
		return screen;
	}

	private static void run(long ms) throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		Thread.sleep(ms);
	}

	private static void clickShown(View view, int id) {
		if (view.getId() == id && view.isShown()) {
			view.performClick();
			return;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				clickShown(((ViewGroup) view).getChildAt(i), id);
			}
		}
	}

	/** Prints the screen's visible texts and saves a PNG of it under target/. */
	private static void report(Activity screen) throws Exception {
		View decor = screen.getWindow().getDecorView();
		System.out.println("== " + screen.getClass().getSimpleName() + " shows:");
		printTexts(decor);
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		// target/ of this build: where the build put the app's resource apk
		Properties config = new Properties();
		try (InputStream in = StartApp.class.getClassLoader().getResourceAsStream("com/android/tools/test_config.properties")) {
			config.load(in);
		}
		File target = new File(config.getProperty("android_resource_apk")).getParentFile();
		File png = new File(target, "start-" + screen.getClass().getSimpleName() + ".png");
		png.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== saved " + png.getAbsolutePath());
	}

	private static void printTexts(View view) {
		// on the screen: shown and not scrolled or paged out of sight
		if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			if (text.length() == 0 && view instanceof EditText) {
				text = ((EditText) view).getHint();
			}
			if (text != null && text.toString().trim().length() > 0) {
				System.out.println("  " + text);
			}
		}
		if (view.getContentDescription() != null) {
			System.out.println("  [" + view.getContentDescription() + "]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				printTexts(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
