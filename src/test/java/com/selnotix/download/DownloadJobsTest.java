/*
 * Robolectric tests drive the download feature end to end against a `LocalServer` that serves the
 * stub files under `stubs/server/data`. `setUp` gives each test a fresh server and points the
 * `selnotix_api_host` setting at it. It also resets the `Controller` singleton's preferences and
 * download list, and `tearDown` stops the server. The `addTask` helper registers an unstarted
 * `DownloadItem` with the `Controller`, and `awaitDone` polls its task state while idling the main
 * looper. The tests cover a page's download link with the name dialog, the update path preference,
 * row recycling in `DownloadActivity`, the manager's click, delete, redownload and clear actions,
 * resuming a task saved by an earlier run, and saving a picture from a long press.
 */
package com.selnotix.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.LocalServerTestBase;
import com.selnotix.MainActivity;
import com.selnotix.R;
import com.selnotix.components.CustomWebView;
import com.selnotix.controllers.Controller;
import com.selnotix.download.entity.DownloadInfo;
import com.selnotix.download.utils.DownloadDao;
import com.selnotix.download.utils.DownloadEventController;
import com.selnotix.runnable.SavePictureTask;
import com.selnotix.utils.FileUtils;

import localserver.LocalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

/** Issue 11: downloads, the download manager, resume at start, saving a picture (local server). */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {
	/**
	 * A new server per test, built on the stub data directory and stopped in `tearDown`.
	 */
	private LocalServer mServer;
	/**
	 * The stub apk read straight from disk; downloaded files must match it byte for byte.
	 */
	private byte[] mApk;
	private String mLink;

	@Before
	public void setUp() throws Exception {
		// The third argument is a new temporary JSON file for the server's state, so no test sees
		// another's state.
		mServer = new LocalServer(0, new File("stubs/server/data"), File.createTempFile("state", ".json"));
		mLink = mServer.url() + "/files/selnotix-9.9.apk";
		mApk = Files.readAllBytes(new File("stubs/server/data/files/selnotix-9.9.apk").toPath());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// `getAPIHost` returns this global setting when it is set, so the app's requests go to the
		// local server.
		Settings.Global.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
				"selnotix_api_host", mServer.url());
		// The `Controller` is a singleton that outlives each test; without this reset,
		// `getDownloadList().get(0)` could return an item left by an earlier test.
		Controller.getInstance().setBrowerSPF(null);
		Controller.getInstance().setSystemSPF(null);
		Controller.getInstance().getDownloadList().clear();
	}

	@After
	public void tearDown() {
		mServer.stop();
	}

	private MainActivity launchMain() throws InterruptedException {
		return LocalServerTestBase.settledMain().get();
	}

	/** Idles the main looper until the task is done (or 10 s pass). */
	private void awaitDone(DownloadItem item) throws InterruptedException {
		// The loop waits at most 200 × 50 ms = 10 s and idles the looper so work posted to the
		// main thread can run. A task state of 1 means finished.
		for (int i = 0; i < 200 && item.mDownloadInfo.getTaskstate() != 1; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
		// If the loop timed out, this assertion fails the test instead of letting it hang.
		assertEquals(1, item.mDownloadInfo.getTaskstate());
	}

	/**
	 * The task points at the stub apk and is placed in the download directory under the given
	 * name. The caller seeds the bytes done and the task state; the item is registered but not
	 * started.
	 */
	private DownloadItem addTask(MainActivity main, String name, long done, int state) throws Exception {
		DownloadInfo info = new DownloadInfo();
		info.setPath(mLink);
		info.setUrl(new URL(mLink));
		info.setFilename(name);
		info.setLocalpath(FileUtils.getDownloadPath() + File.separator + name);
		// `nanoTime` gives each task made in one test a distinct id.
		info.setTaskid(System.nanoTime());
		info.setFiledone(done);
		info.setTaskstate(state);
		DownloadItem item = new DownloadItem(main, info);
		Controller.getInstance().addDownloadEvent(item);
		return item;
	}

	@Test
	public void pageDownloadLinkSavesTheWholeFileUnderAFreeName() throws Exception {
		MainActivity main = launchMain();
		CustomWebView wv = Controller.getInstance().getCurrentWebView();
		// Calls the WebView's download listener as a page link would, with the apk's real length.
		// The empty MIME-disposition arguments make the dialog take its default name from the URL.
		shadowOf(wv).getDownloadListener().onDownloadStart(mLink, "", "", "application/octet-stream", mApk.length);
		Dialog dialog = main.downloadCustomPathDialog;
		assertTrue(dialog.isShowing());
		EditText name = (EditText) dialog.findViewById(R.id.download_custompath_name);
		assertEquals("selnotix-9.9.apk", name.getText().toString());

		// A name of blank spaces is refused with a hint toast, and no task is added.
		name.setText("  ");
		dialog.findViewById(R.id.download_custompath_confirm).performClick();
		assertEquals(main.getString(R.string.download_custom_path_hint), ShadowToast.getTextOfLatestToast());
		assertTrue(Controller.getInstance().getDownloadList().isEmpty());

		File dir = new File(FileUtils.getDownloadPath());
		// Because `app.apk` already exists, the download has to go to the first free name,
		// `app(0).apk`, and not overwrite it.
		new File(dir, "app.apk").createNewFile();
		name.setText("app.apk");
		dialog.findViewById(R.id.download_custompath_confirm).performClick();
		assertFalse(dialog.isShowing());
		DownloadItem item = Controller.getInstance().getDownloadList().get(0);
		awaitDone(item);
		assertEquals("app(0).apk", item.mDownloadInfo.getFilename());
		assertArrayEquals(mApk, Files.readAllBytes(new File(dir, "app(0).apk").toPath()));
		// A finished task shows 100 percent, its speed text becomes the finished string, and the
		// DAO lists one record for state 1.
		assertEquals(100, item.mDownloadInfo.getProgress());
		assertEquals(main.getString(R.string.download_topbartext_ed), item.mDownloadInfo.getSpeed());
		assertEquals(1, new DownloadDao(main).queryList(1).size());
	}

	@Test
	public void updateStoresTheWrittenNameAndALaterDownloadLeavesIt() throws Exception {
		MainActivity main = launchMain();
		// The existing file pushes the first download to `selnotix9.9(0).apk`, and the preference
		// must record that written name. The second download, started with a null name, must leave
		// the preference unchanged.
		new File(FileUtils.getDownloadPath(), "selnotix9.9.apk").createNewFile();
		main.downloadCustomPathDialog.prepareUIAndShow(mLink, "selnotix9.9.apk");
		main.downloadCustomPathDialog.findViewById(R.id.download_custompath_confirm).performClick();
		awaitDone(Controller.getInstance().getDownloadList().get(0));
		main.downloadCustomPathDialog.prepareUIAndShow(mLink, null);
		main.downloadCustomPathDialog.findViewById(R.id.download_custompath_confirm).performClick();
		awaitDone(Controller.getInstance().getDownloadList().get(1));
		assertEquals("selnotix9.9(0).apk",
				Controller.getInstance().getSystemSPF().getShareRefString("update_local_downloadpath"));
	}

	/** A recycled row shows, updates and selects only its new item; a closed screen gets no events. */
	@Test
	public void recycledRowKeepsToItsNewItem() throws Exception {
		MainActivity main = launchMain();
		DownloadItem a = addTask(main, "a.apk", 0, 0);
		DownloadItem b = addTask(main, "b.apk", 0, 0);
		ActivityController<DownloadActivity> screen = Robolectric.buildActivity(DownloadActivity.class).setup();
		DownloadActivity da = screen.get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) da.findViewById(R.id.downloading_listview);
		// Creates the row for `a`, then rebinds the same view to `b`, as a `ListView` does when it
		// recycles a row.
		View row = list.getAdapter().getView(0, null, list);
		list.getAdapter().getView(1, row, list);
		// A progress event for `a` must not write into the row that now shows `b`.
		DownloadEventController.getInstance().fireDownloadEvent("DOWNLOAD_PROGRESS", a);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("b.apk", ((TextView) row.findViewById(R.id.download_item_title)).getText().toString());

		row = list.getAdapter().getView(0, null, list);
		// A long click selects `a`; once the row is rebound to `b` its checkbox is clear, and a
		// click then adds `b`, giving `[a, b]`.
		row.performLongClick();
		list.getAdapter().getView(1, row, list);
		assertFalse(((CheckBox) row.findViewById(R.id.download_item_checkbox)).isChecked());
		row.performClick();
		assertEquals(Arrays.asList(a, b), da.mDeleteTasks);

		Object adapter = list.getAdapter();
		// After the screen is destroyed, a reset-list event must not rebuild its adapter; the
		// identity check shows the screen no longer receives events.
		screen.pause().stop().destroy();
		DownloadEventController.getInstance().fireDownloadEvent("DOWNLOAD_RESETLIST", null);
		assertTrue(adapter == list.getAdapter());
	}

	@Test
	public void managerPausesResumesOpensAndDeletes() throws Exception {
		MainActivity main = launchMain();
		DownloadItem item = addTask(main, "m.apk", 0, 0);
		// Opens the manager from the main menu; the captured intent builds the `DownloadActivity`
		// just as the app would start it.
		main.resMenuDownload();
		Intent intent = shadowOf(main).getNextStartedActivity();
		DownloadActivity da = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) da.findViewById(R.id.downloading_listview);
		View row = list.getAdapter().getView(0, null, list);

		// Clicking an unfinished task pauses it and shows the pause text; the next click resumes
		// it and runs it to the end.
		row.performClick();
		assertTrue(item.mDownloadInfo.isPause());
		assertEquals(da.getString(R.string.download_tvtext_pause), item.mDownloadInfo.getSpeed());
		row.performClick();
		awaitDone(item);
		assertArrayEquals(mApk, Files.readAllBytes(new File(item.mDownloadInfo.getLocalpath()).toPath()));

		// Clicking a finished row opens its file with `ACTION_VIEW` on the local path.
		row.performClick();
		Intent open = shadowOf(da).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(new File(item.mDownloadInfo.getLocalpath()).getAbsolutePath(), open.getData().getPath());

		row.performLongClick();
		assertEquals(Arrays.asList(item), da.mDeleteTasks);
		// Delete with the "task and file" choice empties the list, removes the file and leaves no
		// records for `queryList(-1)`.
		da.findViewById(R.id.download_btn_delete).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_deletewarn_taskandfile).performClick();
		assertTrue(Controller.getInstance().getDownloadList().isEmpty());
		assertFalse(new File(item.mDownloadInfo.getLocalpath()).exists());
		assertTrue(new DownloadDao(da).queryList(-1).isEmpty());
	}

	@Test
	public void managerRedownloadsAndClearsAll() throws Exception {
		MainActivity main = launchMain();
		DownloadItem old = addTask(main, "r.apk", 0, 0);
		// Runs the first task to completion before the manager opens, so that redownload acts on a
		// finished task.
		old.startDownload();
		awaitDone(old);
		DownloadActivity da = Robolectric.buildActivity(DownloadActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) da.findViewById(R.id.downloading_listview);
		list.getAdapter().getView(0, null, list).performLongClick();
		da.findViewById(R.id.download_btn_redownload).performClick();
		// Redownload puts a new `DownloadItem` at index 0 in place of the old one.
		DownloadItem again = Controller.getInstance().getDownloadList().get(0);
		assertTrue(again != old);
		awaitDone(again);
		assertArrayEquals(mApk, Files.readAllBytes(new File(again.mDownloadInfo.getLocalpath()).toPath()));

		da.findViewById(R.id.download_btn_clear).performClick();
		// Clear with the "task only" choice drops every task and record but keeps the downloaded
		// file.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_deletewarn_task).performClick();
		assertTrue(Controller.getInstance().getDownloadList().isEmpty());
		assertTrue(new File(again.mDownloadInfo.getLocalpath()).exists());
		assertTrue(new DownloadDao(da).queryList(-1).isEmpty());
	}

	@Test
	public void unfinishedTaskOfAnEarlierRunResumesFromWhatIsWritten() throws Exception {
		// Simulates an earlier run: 1000 bytes of 7 on disk and a stored record saying 1000 bytes
		// are done.
		File file = new File(FileUtils.getDownloadPath(), "half.apk");
		byte[] written = new byte[1000];
		Arrays.fill(written, (byte) 7);
		FileOutputStream out = new FileOutputStream(file);
		out.write(written);
		out.close();
		DownloadInfo info = new DownloadInfo();
		info.setPath(mLink);
		info.setFilename("half.apk");
		info.setLocalpath(file.getPath());
		info.setTaskid(42);
		info.setFiledone(1000);
		info.setFilesize(mApk.length);
		new DownloadDao(org.robolectric.RuntimeEnvironment.getApplication()).save(info);
		// A record with no path is saved too; at start it must be dropped, which is why exactly
		// one item is expected.
		DownloadInfo pathless = new DownloadInfo();
		pathless.setTaskid(41);
		new DownloadDao(org.robolectric.RuntimeEnvironment.getApplication()).save(pathless);

		MainActivity main = launchMain();
		assertEquals(1, Controller.getInstance().getDownloadList().size());
		DownloadItem item = Controller.getInstance().getDownloadList().get(0);
		assertTrue(item.mDownloadInfo.isPause());
		Dialog prompt = null;
		// The resume prompt is found among the shown dialogs as the one that is still showing and
		// has a confirm button.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			if (d.isShowing() && d.findViewById(R.id.confirm_dialog_bt_confirm) != null) prompt = d;
		}
		prompt.findViewById(R.id.confirm_dialog_bt_confirm).performClick();
		awaitDone(item);
		// The first 1000 bytes stay 7, and the rest comes from the apk starting at offset 1000.
		// This proves the download resumed at byte 1000 rather than starting over.
		byte[] expected = Arrays.copyOf(written, mApk.length);
		System.arraycopy(mApk, 1000, expected, 1000, mApk.length - 1000);
		assertArrayEquals(expected, Files.readAllBytes(file.toPath()));
	}

	/** Idles until a toast appears, for the picture task's result. */
	private String awaitToast() throws InterruptedException {
		// Counts the toasts shown so far; the loop waits for a new one for at most 10 s. On
		// timeout it returns the previous toast, which then fails the caller's check.
		int before = ShadowToast.shownToastCount();
		for (int i = 0; i < 200 && ShadowToast.shownToastCount() == before; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return ShadowToast.getTextOfLatestToast();
	}

	private void savePictureFromLongPress(String picUrl) {
		CustomWebView wv = Controller.getInstance().getCurrentWebView();
		// Fakes a long press on an image, then picks the dialog's second item, which saves the
		// picture.
		shadowOf(wv).setHitTestResult(ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, picUrl));
		shadowOf(wv).getOnLongClickListener().onLongClick(wv);
		ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_item2).performClick();
	}

	/** Native graphics: only real picture data decodes. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void longPressSavesAPictureAndReportsANonPicture() throws Exception {
		MainActivity main = launchMain();
		savePictureFromLongPress(mServer.url() + "/images/pic-20x20-FF0000.png");
		String success = main.getString(R.string.customdialog_itemtext_savepic_success);
		String toast = awaitToast();
		// A success toast is the success text followed by the saved file's path; the file must
		// hold data.
		assertTrue(toast, toast.startsWith(success));
		assertTrue(new File(toast.substring(success.length())).length() > 0);

		// The apk link is not picture data, so decoding fails and the failure toast is shown.
		savePictureFromLongPress(mLink);
		assertEquals(main.getString(R.string.toast_msg_download_pic_failure), awaitToast());

		// The parent folder `missing` does not exist, so writing fails and the same failure toast
		// is expected.
		String unwritable = new File(FileUtils.getTempPath(), "missing" + File.separator + "p.png").getPath();
		new SavePictureTask(main).execute(mServer.url() + "/images/pic-20x20-FF0000.png", unwritable);
		assertEquals(main.getString(R.string.toast_msg_download_pic_failure), awaitToast());
	}
}
