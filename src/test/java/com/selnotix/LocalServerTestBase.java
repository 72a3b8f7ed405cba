package com.selnotix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import com.selnotix.controllers.Controller;
import com.selnotix.utils.ShareReferencesUtil;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The app against the local server of stubs/server on 127.0.0.1: a copy of its data files, a
 * fresh state file, and the API host setting pointed at it.
 */
public abstract class LocalServerTestBase {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	protected Application app;
	protected LocalServer server;
	protected File dataDir;

	@Before
	public void startServer() throws Exception {
		app = RuntimeEnvironment.getApplication();
		dataDir = tmp.newFolder("data");
		Path from = Paths.get("stubs/server/data");
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path to = dataDir.toPath().resolve(from.relativize(p).toString());
				if (Files.isDirectory(p)) to.toFile().mkdirs();
				else Files.copy(p, to, StandardCopyOption.REPLACE_EXISTING);
			}
		}
		server = new LocalServer(0, dataDir, new File(tmp.getRoot(), "state.json"));
		Settings.Global.putString(app.getContentResolver(), "selnotix_api_host", server.url());
		Controller.getInstance().setBrowerSPF(new ShareReferencesUtil(app, "share_browser_setting"));
		Controller.getInstance().setSystemSPF(new ShareReferencesUtil(app, "share_system_setting"));
		Controller.getInstance().setSyncSPF(new ShareReferencesUtil(app, "share_sync"));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/**
	 * Starts the main window and lets the home-page refresh it begins settle: its fetch threads
	 * (the plain threads the start began) have ended and the marks they posted are handled, so
	 * the home page is no longer rebuilt under the test.
	 */
	public static ActivityController<MainActivity> settledMain() throws InterruptedException {
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(t) && t.getName().startsWith("Thread-")) {
				t.join(20000);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Runs the main looper (its clock too) until cond holds, at most 20 s. */
	protected static void waitFor(String what, BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (cond.getAsBoolean()) return;
			Thread.sleep(50);
		}
		fail("timed out waiting for " + what);
	}
}
