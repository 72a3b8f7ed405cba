/*
 * Robolectric tests for adding, listing, opening, editing, starring and removing bookmarks and
 * history, run against a real BookmarksDao. setUp installs shared-preference wrappers into the
 * Controller before any activity is built, then opens the DAO on the test application. Helpers
 * seed records directly through the DAO, build AddBookmarkActivity or BookmarkHistoryActivity, and
 * click through lists, popups and dialogs. Each action is followed by idling the main looper, so
 * the work it posted has run before assertions read the DAO back. The record types seen in the
 * assertions are 0 for home-tab entries, 1 for bookmarks, 2 for history and 3 for a starred
 * history record.
 */
package com.selnotix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.selnotix.adapter.BookmarkHistoryPagerAdapter;
import com.selnotix.components.CustomViewPager;
import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.provider.BookmarksDao;
import com.selnotix.utils.ShareReferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The five bookmark and history jobs, run from AddBookmarkActivity and BookmarkHistoryActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarkJobsTest {

	/**
	 * The Robolectric application, used for preferences, the DAO and string lookups.
	 */
	private Context ctx;
	/**
	 * Reads and writes the same store the activities use, so each assertion sees what the screens
	 * saved.
	 */
	private BookmarksDao dao;
	/**
	 * One timestamp per test, so seeded records share a clock and day offsets from it are exact.
	 */
	private long now;

	@Before
	public void setUp() {
		ctx = RuntimeEnvironment.getApplication();
		// These three preference wrappers must be in place before an activity is built, because
		// the screens under test read settings through the Controller.
		Controller.getInstance().setBrowerSPF(new ShareReferencesUtil(ctx, "share_browser_setting"));
		Controller.getInstance().setSystemSPF(new ShareReferencesUtil(ctx, "share_system_setting"));
		Controller.getInstance().setSyncSPF(new ShareReferencesUtil(ctx, "share_sync"));
		dao = new BookmarksDao(ctx);
		now = System.currentTimeMillis();
	}

	private void bookmark(String title, String url) {
		BookmarkInfo info = new BookmarkInfo(title, url, 1);
		info.setExtratitle(title);
		info.setDate(now);
		// Type 1 is a bookmark; the title goes into both title and extratitle, as later assertions
		// read extratitle.
		dao.insertBookmark(info, true);
	}

	/** History as MainActivity records a visit. */
	private void history(String title, String url, long date) {
		// Type 2 is history. Setting create as well as date means the record's day can be moved
		// back in time for grouping.
		BookmarkInfo info = new BookmarkInfo(title, url, 2);
		info.setCreate(date);
		info.setDate(date);
		dao.insertHistory(info, true);
	}

	private List<BookmarkInfo> list(int type) {
		// Reads the records of one type back from the DAO.
		return dao.selectRecordListByBookmark(type, true);
	}

	private AddBookmarkActivity add(String title, String link) {
		Intent intent = new Intent(ctx, AddBookmarkActivity.class).putExtra("title", title).putExtra("link", link);
		// The title and link extras prefill the add screen as if another screen had sent them.
		return Robolectric.buildActivity(AddBookmarkActivity.class, intent).setup().get();
	}

	private BookmarkHistoryActivity manager() {
		BookmarkHistoryActivity a = Robolectric.buildActivity(BookmarkHistoryActivity.class).setup().get();
		// Idling after setup runs what the screen posted while loading, so the lists are filled
		// before the test reads them.
		ShadowLooper.idleMainLooper();
		return a;
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		// Idles the main looper after the click, so handlers that post their work have run before
		// the caller checks anything.
		ShadowLooper.idleMainLooper();
	}

	private static BookmarkHistoryPagerAdapter pager(Activity a) {
		// The pager adapter owns the edit-mode flags and the long-press popup that the tests
		// inspect.
		return (BookmarkHistoryPagerAdapter) ((CustomViewPager) a.findViewById(R.id.bookmark_viewpager)).getAdapter();
	}

	/**
	 * Page 1 of the pager holds the history list, and page 0 holds the bookmarks.
	 */
	private static void showHistoryPage(Activity a) {
		((CustomViewPager) a.findViewById(R.id.bookmark_viewpager)).setCurrentItem(1);
		ShadowLooper.idleMainLooper();
	}

	/** The laid-out row of a list or history list showing the url. */
	private static View row(Activity a, int listId, String url) {
		// Rows exist as child views only after the list is measured and laid out; otherwise
		// getChildCount would be 0.
		ViewGroup list = (ViewGroup) a.findViewById(listId);
		// Expands the first three groups so their child rows are laid out.
		if (list instanceof ExpandableListView) {
			for (int i = 0; i < 3; i++) {
				((ExpandableListView) list).expandGroup(i);
			}
		}
		// A fixed 480 by 1600 size is tall enough for the few seeded rows to become children.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 1600);
		for (int i = 0; i < list.getChildCount(); i++) {
			TextView link = (TextView) list.getChildAt(i).findViewById(R.id.bookmark_item_link);
			if (link != null && url.equals(link.getText().toString())) {
				return list.getChildAt(i);
			}
		}
		throw new AssertionError("no row for " + url);
	}

	private static void longClickMenu(Activity a, View row, int buttonId) {
		row.performLongClick();
		// The long press opens the adapter's longClickPopup, and the chosen action is a button
		// inside its content view.
		pager(a).longClickPopup.getContentView().findViewById(buttonId).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void fillDialog(Dialog d, String title, String link) {
		((EditText) d.findViewById(R.id.editbookmark_edt_title)).setText(title);
		((EditText) d.findViewById(R.id.editbookmark_edt_link)).setText(link);
		// Confirming the dialog saves the title and link; idling lets the list refresh before the
		// next lookup.
		d.findViewById(R.id.editbookmark_bt_confirm).performClick();
		ShadowLooper.idleMainLooper();
	}

	private String str(int id) {
		return ctx.getString(id);
	}

	@Test
	public void addBookmarkSavesUpdatesAndRefuses() {
		AddBookmarkActivity a = add("Example", "example.com");
		click(a, R.id.common_topbar_confirm);
		assertEquals(str(R.string.addbookmark_dialog_success_bookmark), ShadowToast.getTextOfLatestToast());
		assertTrue(a.isFinishing());
		assertEquals("http://example.com", list(1).get(0).getUrl());

		// a saved link: the home-tab choice starts checked; as a bookmark it asks, then updates
		a = add("Renamed", "http://example.com");
		// The link is already stored, so the screen starts with the home-tab choice checked.
		assertTrue(((android.widget.RadioButton) a.findViewById(R.id.addbookmark_bt_hometab)).isChecked());
		click(a, R.id.addbookmark_bt_bookmark);
		click(a, R.id.common_topbar_confirm);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertTrue(confirm.isShowing());
		// Accepting the prompt updates the stored record, so there is still one bookmark, now with
		// the new title.
		confirm.findViewById(R.id.confirm_dialog_bt_confirm).performClick();
		assertEquals(1, list(1).size());
		assertEquals("Renamed", list(1).get(0).getExtratitle());
		assertTrue(a.isFinishing());

		a = add("Home", "home.example");
		click(a, R.id.addbookmark_bt_hometab);
		click(a, R.id.common_topbar_confirm);
		// The home-tab choice stores a type 0 record, again with the scheme added.
		assertEquals(str(R.string.addbookmark_dialog_success_hometab), ShadowToast.getTextOfLatestToast());
		assertEquals("http://home.example", list(0).get(0).getUrl());

		a = add(" ", "other.example");
		click(a, R.id.common_topbar_confirm);
		// A title of only a space is refused with the enter-a-name toast.
		assertEquals(str(R.string.str_common_inputname), ShadowToast.getTextOfLatestToast());
		a = add("Bad", "not a link");
		click(a, R.id.common_topbar_confirm);
		assertEquals(str(R.string.addbookmark_dialog_bad_website), ShadowToast.getTextOfLatestToast());
		// A refused link leaves the screen open. The counts below show that neither refused input
		// stored anything.
		assertFalse(a.isFinishing());
		assertEquals(1, list(1).size());
		assertEquals(1, list(0).size());
	}

	@Test
	public void managerListsOpensAndOffersLongPressActions() {
		bookmark("Alpha", "http://alpha.example");
		bookmark("Beta", "http://beta.example");
		history("Seen", "http://seen.example", now);
		// Offsets of one day and nine days from now put the three visits into three separate
		// groups, one row each.
		history("Before", "http://before.example", now - 24L * 3600 * 1000);
		history("Long ago", "http://old.example", now - 9L * 24 * 3600 * 1000);
		BookmarkHistoryActivity a = manager();
		assertEquals(2, ((ListView) a.findViewById(R.id.bookhistory_bookmark_listview)).getAdapter().getCount());
		ExpandableListView h = (ExpandableListView) a.findViewById(R.id.history_expandablelistview);
		assertEquals(3, h.getExpandableListAdapter().getGroupCount());
		for (int i = 0; i < 3; i++) {
			assertEquals(1, h.getExpandableListAdapter().getChildrenCount(i));
		}

		longClickMenu(a, row(a, R.id.bookhistory_bookmark_listview, "http://alpha.example"), R.id.bookmark_longclick_addtohometab);
		// The first add to the home tab succeeds and creates a type 0 record with the bookmark's
		// URL.
		assertEquals(str(R.string.add_navtabs_wran_success), ShadowToast.getTextOfLatestToast());
		assertEquals("http://alpha.example", list(0).get(0).getUrl());
		longClickMenu(a, row(a, R.id.bookhistory_bookmark_listview, "http://alpha.example"), R.id.bookmark_longclick_addtohometab);
		// A second add of the same URL is refused with the failure toast.
		assertEquals(str(R.string.add_navtabs_wran_fail), ShadowToast.getTextOfLatestToast());
		longClickMenu(a, row(a, R.id.bookhistory_bookmark_listview, "http://alpha.example"), R.id.bookmark_longclick_delete);
		// Delete from the popup removes the bookmark from the store, leaving Beta.
		assertEquals(1, list(1).size());

		showHistoryPage(a);
		longClickMenu(a, row(a, R.id.history_expandablelistview, "http://old.example"), R.id.bookmark_longclick_delete);
		// Deleting the nine-day-old visit leaves the other two history records.
		assertEquals(2, list(2).size());
		row(a, R.id.history_expandablelistview, "http://before.example").performClick();
		// A plain tap on a history row returns its URL in the "url" extra with RESULT_OK and
		// closes the manager.
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals("http://before.example", shadowOf(a).getResultIntent().getStringExtra("url"));
		assertTrue(a.isFinishing());

		// The earlier manager has finished, so a new one is built for the next action.
		a = manager();
		longClickMenu(a, row(a, R.id.bookhistory_bookmark_listview, "http://beta.example"), R.id.bookmark_longclick_openbynew);
		// Open-in-new sends a broadcast instead of returning a result; get(0) is the first
		// broadcast the application recorded.
		Intent sent = shadowOf((Application) ctx).getBroadcastIntents().get(0);
		assertEquals("com.selnotix.otheractivity", sent.getAction());
		assertEquals("receive_extra_openwebview_inbackground", sent.getStringExtra("receive_extra"));
		assertEquals("http://beta.example", sent.getStringExtra("receive_key"));
		assertTrue(a.isFinishing());
	}

	@Test
	public void editDialogCreatesEditsAndRefusesDuplicates() {
		BookmarkHistoryActivity a = manager();
		click(a, R.id.bookmark_bt_createbookmark);
		fillDialog(ShadowDialog.getLatestDialog(), "News", "news.example");
		assertEquals("http://news.example", list(1).get(0).getUrl());

		longClickMenu(a, row(a, R.id.bookhistory_bookmark_listview, "http://news.example"), R.id.bookmark_longclick_edit);
		Dialog edit = ShadowDialog.getLatestDialog();
		// The edit dialog opens filled from the chosen row.
		assertEquals("News", ((EditText) edit.findViewById(R.id.editbookmark_edt_title)).getText().toString());
		fillDialog(edit, "Daily news", "http://news.example");
		View row = row(a, R.id.bookhistory_bookmark_listview, "http://news.example");
		// The row is looked up again after the edit, because the list refreshed and the old view
		// may no longer show the current title.
		assertEquals("Daily news", ((TextView) row.findViewById(R.id.bookmark_item_title)).getText().toString());

		click(a, R.id.bookmark_bt_createbookmark);
		fillDialog(ShadowDialog.getLatestDialog(), "Again", "http://news.example");
		Dialog warn = ShadowDialog.getLatestDialog();
		// Creating a link that is already stored opens a warning dialog instead of saving.
		assertTrue(warn.isShowing());
		assertEquals(str(R.string.addbookmark_dialog_exist),
				((TextView) warn.findViewById(R.id.confirm_dialog_message)).getText().toString());
		assertEquals(1, list(1).size());
		// The warning leaves the earlier edit untouched: one record, still titled "Daily news".
		assertEquals("Daily news", list(1).get(0).getExtratitle());
	}

	@Test
	public void starredHistorySurvivesClearHistoryAsBookmark() {
		history("Page", "http://page.example", now);
		history("Other", "http://other.example", now);
		BookmarkHistoryActivity a = manager();
		showHistoryPage(a);
		row(a, R.id.history_expandablelistview, "http://page.example").findViewById(R.id.bookmark_item_favorite).performClick();
		// Starring turns the history record into type 3 and adds a bookmark titled "Page";
		// isExistByUrl supplies the record id that selectByRecordId reads.
		assertEquals(3, dao.selectByRecordId(dao.isExistByUrl(new BookmarkInfo(null, "http://page.example", 2), true)).getBookmark());
		assertEquals("Page", list(1).get(0).getExtratitle());
		row(a, R.id.history_expandablelistview, "http://page.example").findViewById(R.id.bookmark_item_favorite).performClick();
		// A second tap unstars the record, and the bookmark goes away with it.
		assertEquals(0, list(1).size());
		// A third tap stars the record again, so the clear below has a starred record to keep.
		row(a, R.id.history_expandablelistview, "http://page.example").findViewById(R.id.bookmark_item_favorite).performClick();

		click(a, R.id.bookmark_bt_createbookmark);
		// On the history page this button asks first; confirming clears the history.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_bt_confirm).performClick();
		assertEquals(0, list(2).size());
		assertEquals(1, list(1).size());
		assertEquals(1, list(1).get(0).getBookmark());
		// The starred visit remains only as a plain type 1 bookmark under its title.
		assertEquals("Page", list(1).get(0).getTitle());
		// With no history left, the button is disabled.
		assertFalse(a.findViewById(R.id.bookmark_bt_createbookmark).isEnabled());
	}

	@Test
	public void editModeRemovesRowsFromEitherList() {
		bookmark("Alpha", "http://alpha.example");
		bookmark("Beta", "http://beta.example");
		history("Seen", "http://seen.example", now);
		history("Also", "http://also.example", now);
		BookmarkHistoryActivity a = manager();
		click(a, R.id.bookmark_bt_editbookmark);
		// The edit button switches the adapter of the current page into edit mode; the flag is per
		// list.
		assertTrue(pager(a).isEditBookmark());
		assertEquals(View.VISIBLE, a.findViewById(R.id.bookmark_layout1).getVisibility());
		View remove = row(a, R.id.bookhistory_bookmark_listview, "http://beta.example").findViewById(R.id.bookmark_item_remove);
		// In edit mode each row shows a remove icon, and one click deletes that record.
		assertEquals(View.VISIBLE, remove.getVisibility());
		remove.performClick();
		assertEquals(1, list(1).size());
		// The finish button ends bookmark edit mode.
		click(a, R.id.bookmark_bt_finished0);
		assertFalse(pager(a).isEditBookmark());

		showHistoryPage(a);
		click(a, R.id.bookmark_bt_editbookmark);
		// On the history page the same edit button sets the history flag instead.
		assertTrue(pager(a).isEditHistory());
		row(a, R.id.history_expandablelistview, "http://also.example").findViewById(R.id.bookmark_item_remove).performClick();
		assertEquals(1, list(2).size());
		assertEquals("http://seen.example", list(2).get(0).getUrl());
		// The remaining visit is still shown after the removal refreshed the list.
		assertNotNull(row(a, R.id.history_expandablelistview, "http://seen.example"));
	}
}
