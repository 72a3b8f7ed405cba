/*
 * Drives the sync account screens (register, login, account page, modify) and the record sync
 * through Robolectric against the base class's local server. Results are read from the preference
 * store that Controller's getSyncSPF returns, from the sync uid, from the intents each screen
 * starts and from the latest toast. Most tests first create an account with register, which clicks
 * the register button and waits for the account page to be started. Later steps build fresh
 * activities that read that same Controller state, so the order of register, logout and sync calls
 * matters. The record test plays two devices by copying the bookmarks database aside and back
 * between one-key syncs.
 */
package com.selnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.provider.BookmarksDao;
import com.selnotix.utils.ShareReferencesUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Issue 12: the sync account screens and the record sync, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class SyncAccountTest extends LocalServerTestBase {

	@Test
	public void registerCreatesTheAccountOrSaysWhyNot() throws Exception {
		// register derives the nickname from the account name, so "ann" is stored as "Ann".
		register("ann", "secret1");
		assertEquals("Ann", spf().getShareRefString("nickname"));
		assertTrue(Controller.getInstance().getSyncUid() > 0);
		// &, +, =, spaces and non-ASCII letters reach the server as typed
		register("zoë", "a&b+c=d é1");
		assertEquals("Zoë", spf().getShareRefString("nickname"));

		// Each row is account, password and password again, matched by index with the expected
		// toast: an empty account, a three-character password, two different passwords, and "ann",
		// which the first register call already took.
		String[][] wrong = { { "", "secret1", "secret1" }, { "bea", "abc", "abc" }, { "bea", "secret1", "secret2" },
				{ "ann", "secret1", "secret1" } };
		String[] toasts = { app.getString(R.string.sync_login_hint_account), app.getString(R.string.sync_toast_errorlength_password),
				app.getString(R.string.sync_toast_not_same_password), "account ann already exists" };
		for (int i = 0; i < wrong.length; i++) {
			// A fresh screen for each case, so no field or state from the previous case carries
			// over.
			SyncRegisterActivity a = Robolectric.buildActivity(SyncRegisterActivity.class).setup().get();
			fill(a, R.id.sync_register_edt_account, wrong[i][0], R.id.sync_register_edt_nickname, "Bea",
					R.id.sync_register_edt_email, "bea@example.org", R.id.sync_register_edt_password, wrong[i][1],
					R.id.sync_register_edt_passwordagain, wrong[i][2]);
			// Without the reset, the previous case's toast could satisfy the wait before this
			// click is handled.
			ShadowToast.reset();
			a.findViewById(R.id.sync_register_btn_register).performClick();
			// The lambda needs an effectively final copy of the loop index.
			final int n = i;
			waitFor(toasts[i], () -> toasts[n].equals(ShadowToast.getTextOfLatestToast()));
			// A refused registration must not open the account page or any other screen.
			assertNull(shadowOf(a).getNextStartedActivity());
		}
	}

	@Test
	public void loginShowsTheAccountPageAndLogoutClearsIt() throws Exception {
		register("bob", "secret1");
		// Logging out after registering leaves the login screen with no session to reuse.
		logout();
		SyncLoginActivity login = Robolectric.buildActivity(SyncLoginActivity.class).setup().get();
		fill(login, R.id.sync_login_edt_account, "bob", R.id.sync_login_edt_password, "wrong12");
		login.findViewById(R.id.sync_login_btn_login).performClick();
		waitFor("the refusal", () -> "wrong account or password".equals(ShadowToast.getTextOfLatestToast()));
		// Only the password field is refilled; the account field still holds "bob" from the first
		// attempt.
		fill(login, R.id.sync_login_edt_password, "secret1");
		((CheckBox) login.findViewById(R.id.sync_login_cbx_remember)).setChecked(true);
		login.findViewById(R.id.sync_login_btn_login).performClick();
		waitFor("the account page", () -> started(login, SyncControllerActivity.class));
		// With remember checked, a successful login stores the password in the sync preferences.
		assertEquals("secret1", spf().getShareRefString("password"));

		// Set before the page is built, because the page reads the flags when it sets up;
		// "auto_bookmark" is never set, so that box stays unchecked.
		spf().saveShareRefBoolean("auto_history", true);
		SyncControllerActivity page = Robolectric.buildActivity(SyncControllerActivity.class).setup().get();
		assertEquals("Bob", ((TextView) page.findViewById(R.id.sync_controller_username)).getText().toString());
		assertTrue(((CheckBox) page.findViewById(R.id.sync_controller_cbx_history)).isChecked());
		assertFalse(((CheckBox) page.findViewById(R.id.sync_controller_cbx_bookmark)).isChecked());
		assertTrue(page.findViewById(R.id.sync_controller_btn_onekeysync).isEnabled());
		page.findViewById(R.id.sync_controller_btn_logout).performClick();
		// No wait here: the logout click starts the login screen at once, resets the sync uid to
		// -1 and clears the auto flags.
		assertTrue(started(page, SyncLoginActivity.class));
		assertEquals(-1, Controller.getInstance().getSyncUid());
		assertFalse(spf().getShareRefBoolean("auto_history"));
		// the remembered password comes back on the login screen
		SyncLoginActivity again = Robolectric.buildActivity(SyncLoginActivity.class).setup().get();
		// Logout keeps the stored password, so the new login screen fills it in.
		assertEquals("secret1", ((EditText) again.findViewById(R.id.sync_login_edt_password)).getText().toString());
	}

	@Test
	public void modifyChecksTheOldPasswordAndSavesTheAccount() throws Exception {
		register("cat", "secret1");
		SyncModifyActivity a = Robolectric.buildActivity(SyncModifyActivity.class).setup().get();
		// The modify screen opens filled with the logged-in account.
		assertEquals("cat", ((EditText) a.findViewById(R.id.sync_modify_account)).getText().toString());
		// Every field changes, but the old password is wrong, so the server refuses and nothing
		// may be saved.
		fill(a, R.id.sync_modify_nickname, "Kitty", R.id.sync_modify_account, "cat2", R.id.sync_modify_password0, "nopenope",
				R.id.sync_modify_password1, "secret2", R.id.sync_modify_password2, "secret2");
		a.findViewById(R.id.sync_modify_submit).performClick();
		waitFor("the refusal", () -> "old password is wrong".equals(ShadowToast.getTextOfLatestToast()));
		// the cropped avatar comes back from the crop screen
		Bitmap avatar = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
		// Request code 2 with RESULT_OK and a bitmap in "data" is the reply the crop screen would
		// send.
		a.onActivityResult(2, Activity.RESULT_OK, new Intent().putExtra("data", avatar));
		// Only the old password is corrected; the other fields keep their new values for the
		// second submit.
		fill(a, R.id.sync_modify_password0, "secret1");
		a.findViewById(R.id.sync_modify_submit).performClick();
		waitFor("the account page", () -> started(a, SyncControllerActivity.class));
		assertEquals("Kitty", spf().getShareRefString("nickname"));
		assertEquals("cat2", spf().getShareRefString("username"));
		// The avatar preference holds a URL on the local server; a 200 reply with a non-empty body
		// shows the upload reached it.
		HttpURLConnection conn = (HttpURLConnection) new URL(spf().getShareRefString("avatar")).openConnection();
		assertEquals(200, conn.getResponseCode());
		assertTrue(conn.getContentLength() > 0);
		// the new password logs in
		logout();
		SyncLoginActivity login = Robolectric.buildActivity(SyncLoginActivity.class).setup().get();
		fill(login, R.id.sync_login_edt_account, "cat2", R.id.sync_login_edt_password, "secret2");
		login.findViewById(R.id.sync_login_btn_login).performClick();
		waitFor("the login", () -> started(login, SyncControllerActivity.class));
	}

	@Test
	public void recordsGoUpAndComeDownAndDeletesFollow() throws Exception {
		// device A: a bookmark, a history entry and a home tab of the user, then one-key sync
		register("dan", "secret1");
		// All three auto flags are on so that one-key sync carries every record type.
		for (String flag : new String[] { "auto_bookmark", "auto_history", "auto_hometab" }) spf().saveShareRefBoolean(flag, true);
		BookmarksDao dao = new BookmarksDao(app);
		dao.insertBookmark(record("Mark", "http://a.example/mark#top"), true);
		dao.insertHistory(record("Seen", "http://a.example/seen"), true);
		dao.insertRecord(record("Tab", "http://a.example/tab"), true, 0);
		oneKeySync();
		// synced needs one row of each type, each carrying the id the server gave it.
		waitFor("A's records synced", () -> synced(new BookmarksDao(app)));
		File deviceA = tmp.newFolder("a");
		// A snapshot of device A's database, restored later to play A again.
		copyDatabase(app.getDatabasePath("bookmarks.db").getParentFile(), deviceA);

		// device B: empty, same account, one-key sync
		app.deleteDatabase("bookmarks.db");
		oneKeySync();
		waitFor("B's records", () -> synced(new BookmarksDao(app)));
		BookmarkInfo mark = new BookmarksDao(app).selectRecordListByBookmark(1, true).get(0);
		// The bookmark comes down from the server with its URL intact, fragment included.
		assertEquals("http://a.example/mark#top", mark.getUrl());
		// B deletes the bookmark
		shadowOf(app).clearBroadcastIntents();
		new BookmarksDao(app).deleteBookmark(mark, true);
		// the reply handled: the list refresh is broadcast
		waitFor("the delete on the server", () -> !shadowOf(app).getBroadcastIntents().isEmpty());
		// The server's bookmark list for this account must now be empty.
		assertTrue(serverHas("favorite", 0));

		// device A again: the bookmark manager's sync button removes it there too
		app.deleteDatabase("bookmarks.db");
		// A's snapshot still holds the bookmark that B deleted.
		copyDatabase(deviceA, app.getDatabasePath("bookmarks.db").getParentFile());
		assertEquals(1, new BookmarksDao(app).selectRecordListByBookmark(1, true).size());
		BookmarkHistoryActivity manager = Robolectric.buildActivity(BookmarkHistoryActivity.class).setup().get();
		manager.findViewById(R.id.bookmark_bt_sync).performClick();
		waitFor("the delete on A", () -> new BookmarksDao(app).selectRecordListByBookmark(1, true).isEmpty());
		// Only the bookmark is removed on A; its history row stays.
		assertEquals(1, new BookmarksDao(app).selectRecordListByBookmark(2, true).size());
	}

	/** The database file with its write-ahead log. */
	private static void copyDatabase(File fromDir, File toDir) throws Exception {
		// The write-ahead log may hold writes not yet in the main file, so it is copied too; a
		// file that does not exist is skipped.
		for (String name : new String[] { "bookmarks.db", "bookmarks.db-wal" }) {
			File from = new File(fromDir, name);
			if (from.exists()) Files.copy(from.toPath(), new File(toDir, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/**
	 * Title and extratitle get the same text, and date and create both get the current time.
	 */
	private static BookmarkInfo record(String title, String url) {
		BookmarkInfo info = new BookmarkInfo();
		info.setTitle(title);
		info.setExtratitle(title);
		info.setUrl(url);
		info.setDate(System.currentTimeMillis());
		info.setCreate(System.currentTimeMillis());
		return info;
	}

	/** One row of each type, each with its server id. */
	private static boolean synced(BookmarksDao dao) {
		// The type codes 0, 1 and 2 select home tabs, bookmarks and history, as the variable names
		// show.
		List<BookmarkInfo> tabs = dao.selectRecordListByBookmark(0, true);
		List<BookmarkInfo> marks = dao.selectRecordListByBookmark(1, true);
		List<BookmarkInfo> seen = dao.selectRecordListByBookmark(2, true);
		return tabs.size() == 1 && marks.size() == 1 && seen.size() == 1 && tabs.get(0).getSyncid_hometab() > 0
				&& marks.get(0).getSyncid_bookmark() > 0 && seen.get(0).getSyncid_history() > 0;
	}

	/**
	 * Posts a list request for page 0 of type with the session's uid and hash, then compares the
	 * size of the reply's "data" array; any network or JSON failure counts as false.
	 */
	private boolean serverHas(String type, int count) {
		try {
			String body = "app=x&uid=" + Controller.getInstance().getSyncUid() + "&hash=" + Controller.getInstance().getSyncHash()
					+ "&ac=list&type=" + type + "&page=0";
			String reply = com.selnotix.utils.NetAccessUtil.getInstance(app).doHttpPost(server.url() + "/client_api/plugin/browser/favorite.php", body);
			return new org.json.JSONObject(reply).getJSONArray("data").length() == count;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Only clicks; callers wait for the outcome themselves.
	 */
	private void oneKeySync() {
		SyncControllerActivity page = Robolectric.buildActivity(SyncControllerActivity.class).setup().get();
		page.findViewById(R.id.sync_controller_btn_onekeysync).performClick();
	}

	/** A new account through the register screen, which opens the account page. */
	private void register(String name, String password) throws Exception {
		SyncRegisterActivity a = Robolectric.buildActivity(SyncRegisterActivity.class).setup().get();
		// Upper-cases the first character only: "zoë" becomes "Zoë".
		String nick = Character.toUpperCase(name.charAt(0)) + name.substring(1);
		fill(a, R.id.sync_register_edt_account, name, R.id.sync_register_edt_nickname, nick, R.id.sync_register_edt_email,
				name + "@example.org", R.id.sync_register_edt_password, password, R.id.sync_register_edt_passwordagain, password);
		a.findViewById(R.id.sync_register_btn_register).performClick();
		waitFor("the account page", () -> started(a, SyncControllerActivity.class));
	}

	/**
	 * Logs out through a newly built account page, the same path a user takes.
	 */
	private void logout() {
		Robolectric.buildActivity(SyncControllerActivity.class).setup().get()
				.findViewById(R.id.sync_controller_btn_logout).performClick();
	}

	private static ShareReferencesUtil spf() {
		return Controller.getInstance().getSyncSPF();
	}

	private static boolean started(Activity from, Class<?> to) {
		// Robolectric takes the intent off the shadow's queue, so each call looks at a later start
		// than the call before.
		Intent next = shadowOf(from).getNextStartedActivity();
		return next != null && next.getComponent().getClassName().equals(to.getName());
	}

	/**
	 * Arguments alternate view id and text; an odd count runs past the array, and a wrong type
	 * fails the cast.
	 */
	private static void fill(Activity a, Object... idsAndTexts) {
		for (int i = 0; i < idsAndTexts.length; i += 2) {
			((EditText) a.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
		}
	}
}
