/*
 * Tests the `BookmarksDao` rules for one store that holds, by type, home tabs (0), bookmarks (1),
 * history (2) and history rows that are also bookmarks (3). `setUp` installs sync preferences
 * before building the DAO, because a user delete reads them, and `tearDown` closes the DAO. The
 * tests cover per-type listing and URL lookup, grouping history by day boundaries, and deletes
 * that reduce a type 3 row to its other half. They also cover which writes keep or overwrite the
 * stored sync ids.
 */
package com.selnotix.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selnotix.controllers.Controller;
import com.selnotix.entity.BookmarkInfo;
import com.selnotix.utils.ShareReferencesUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

/**
 * The BookmarksDao rules the bookmark, history and home-tab jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class BookmarksDaoTest {

	/**
	 * A new DAO per test, closed in `tearDown`.
	 */
	private BookmarksDao dao;

	@Before
	public void setUp() {
		// the app sets the sync preferences at start; a user delete reads them
		Controller.getInstance().setSyncSPF(new ShareReferencesUtil(RuntimeEnvironment.getApplication(), "share_sync"));
		dao = new BookmarksDao(RuntimeEnvironment.getApplication());
	}

	@After
	public void tearDown() {
		dao.close();
	}

	/**
	 * Sets the extra title to the title and sets both timestamps to `date`, so tests control day
	 * grouping and ordering exactly.
	 */
	private static BookmarkInfo info(String title, String url, int type, long date) {
		BookmarkInfo info = new BookmarkInfo(title, url, type);
		info.setExtratitle(title);
		info.setCreate(date);
		info.setDate(date);
		return info;
	}

	/**
	 * Returns the id of the row with this URL within the category of `type`, or -1 when none
	 * exists.
	 */
	private long idOf(String url, int type) {
		return dao.isExistByUrl(new BookmarkInfo(null, url, type), true);
	}

	@Test
	public void typesAndUrlLookupPerCategory() {
		long now = System.currentTimeMillis();
		dao.insertRecord(info("Tab", "http://a.example", 0, now), true, 0);
		dao.insertBookmark(info("Mark", "http://b.example", 1, now), true);
		dao.insertHistory(info("Seen", "http://c.example", 2, now), true);
		dao.insertHistory(info("Both", "http://d.example", 2, now), true);
		// Promotes the history row to type 3; the old type 2 is passed along with the new value.
		BookmarkInfo both = dao.selectByRecordId(idOf("http://d.example", 2));
		both.setBookmark(3);
		both.setExtratitle("Both mark");
		dao.updateBookmarkType(both, 2, true);

		// type 3 is in the bookmark list and in the history, never in the home tabs
		assertEquals(2, dao.selectRecordListByBookmark(1, true).size());
		assertEquals(2, dao.selectRecordListByBookmark(2, true).size());
		assertEquals(1, dao.selectRecordListByBookmark(0, false).size());
		// a url is found only in its own category, so starring a history row never finds itself
		assertEquals(-1, idOf("http://c.example", 1));
		assertEquals(-1, idOf("http://b.example", 0));
		// The type 3 row is found by a bookmark lookup as well as a history lookup.
		assertEquals(both.getId(), idOf("http://d.example", 1));
		assertNull(dao.selectByRecordId(999));
	}

	@Test
	public void historyIsGroupedIntoTodayYesterdayAndOlder() {
		// Three groups come back even when the store is empty.
		assertEquals(3, dao.selectHistoryByTimeInterval().size());
		Calendar midnight = Calendar.getInstance();
		midnight.set(Calendar.HOUR_OF_DAY, 0);
		midnight.set(Calendar.MINUTE, 0);
		midnight.set(Calendar.SECOND, 0);
		midnight.set(Calendar.MILLISECOND, 0);
		long today = midnight.getTimeInMillis();
		midnight.add(Calendar.DAY_OF_MONTH, -1);
		long yesterday = midnight.getTimeInMillis();
		// These times sit on the day boundaries: `today` at midnight counts as today, one
		// millisecond earlier is yesterday, yesterday's midnight is still yesterday, and one
		// millisecond before that is older. The bookmark is left out of all groups.
		dao.insertHistory(info("t", "http://t.example", 2, today), true);
		dao.insertHistory(info("y1", "http://y1.example", 2, today - 1), true);
		dao.insertHistory(info("y2", "http://y2.example", 2, yesterday), true);
		dao.insertHistory(info("o", "http://o.example", 2, yesterday - 1), true);
		dao.insertBookmark(info("b", "http://b.example", 1, today), true);

		List<List<BookmarkInfo>> groups = dao.selectHistoryByTimeInterval();
		assertEquals(3, groups.size());
		assertEquals("t", groups.get(0).get(0).getTitle());
		assertEquals(2, groups.get(1).size());
		// Within a group the newest row comes first, so `y1` comes before `y2`.
		assertEquals("y1", groups.get(1).get(0).getTitle());
		assertEquals("o", groups.get(2).get(0).getTitle());
		assertEquals(1, groups.get(2).size());
	}

	@Test
	public void deletesKeepTheOtherHalfOfAStarredRow() {
		long now = System.currentTimeMillis();
		dao.insertHistory(info("Page", "http://p.example", 2, now), true);
		dao.insertHistory(info("Other", "http://q.example", 2, now), true);
		dao.insertHistory(info("Gone", "http://g.example", 2, now), true);
		BookmarkInfo starred = dao.selectByRecordId(idOf("http://p.example", 2));
		starred.setBookmark(3);
		starred.setExtratitle("My page");
		dao.updateBookmarkType(starred, 2, true);
		BookmarkInfo other = dao.selectByRecordId(idOf("http://q.example", 2));
		other.setBookmark(3);
		dao.updateBookmarkType(other, 2, true);

		// Removing the bookmark half of a type 3 row leaves type 2; removing the history half of
		// `other` leaves type 1 with its title.
		dao.deleteBookmark(starred, true);
		assertEquals(2, dao.selectByRecordId(starred.getId()).getBookmark());
		dao.deleteHistory(other, true);
		BookmarkInfo left = dao.selectByRecordId(other.getId());
		assertEquals(1, left.getBookmark());
		assertEquals("Other", left.getTitle());
		// A plain history row is removed outright.
		dao.deleteHistory(dao.selectByRecordId(idOf("http://g.example", 2)), true);
		assertEquals(-1, idOf("http://g.example", 2));

		// clearing history (id -1) removes plain history only
		BookmarkInfo again = dao.selectByRecordId(starred.getId());
		again.setBookmark(3);
		dao.updateBookmarkType(again, 2, true);
		dao.insertHistory(info("Plain", "http://r.example", 2, now), true);
		// At this point the rows are `starred` (type 3), `other` (type 1) and `Plain` (type 2), so
		// only `Plain` is deleted and `starred` stays type 3.
		assertEquals(1, dao.deleteRecord(2, -1, true, 2));
		assertEquals(3, dao.selectByRecordId(starred.getId()).getBookmark());
	}

	@Test
	public void updatesAndSyncIds() {
		long now = System.currentTimeMillis();
		BookmarkInfo fromServer = info("Server", "http://s.example", 2, now);
		fromServer.setSyncid_history(7);
		fromServer.setSyncid_bookmark(8);
		// A server insert (`false`) keeps sync ids 7 and 8; a user insert (`true`) stores -1 for
		// both. The list returns the server row first.
		dao.insertHistory(fromServer, false);
		dao.insertHistory(fromServer, true);
		List<BookmarkInfo> rows = dao.selectRecordListByBookmark(2, false);
		assertEquals(7, rows.get(0).getSyncid_history());
		assertEquals(-1, rows.get(1).getSyncid_history());
		assertEquals(-1, rows.get(1).getSyncid_bookmark());

		// a user change keeps the stored sync ids, a server change writes them
		BookmarkInfo row = rows.get(0);
		// The object's history sync id is set to -1, yet the user update keeps the stored 7; the
		// server update then writes 9.
		row.setSyncid_history(-1);
		row.setTitle("Renamed");
		dao.updateRecord(row, true, 2);
		assertEquals(7, dao.selectByRecordId(row.getId()).getSyncid_history());
		assertEquals("Renamed", dao.selectByRecordId(row.getId()).getTitle());
		row.setSyncid_history(9);
		dao.updateRecord(row, false, 2);
		assertEquals(9, dao.selectByRecordId(row.getId()).getSyncid_history());

		// updateHistory goes by url over the history rows
		BookmarkInfo visit = info("Visited", "http://s.example", 2, now + 5);
		// Both rows share `s.example`, so two rows are updated and the visit date becomes `now +
		// 5`.
		assertEquals(2, dao.updateHistory(visit, true));
		assertEquals(now + 5, dao.selectByRecordId(row.getId()).getDate());

		// updateBookmark on a starred row writes the bookmark title and keeps the history title
		row = dao.selectByRecordId(row.getId());
		row.setBookmark(3);
		dao.updateBookmarkType(row, 2, true);
		BookmarkInfo edit = info("Mark title", "http://s.example", 1, now);
		// The edit writes only the bookmark title into the extra title. The row stays type 3,
		// keeps its history title `Visited` and keeps sync id 9.
		dao.updateBookmark(edit, row.getId(), true);
		BookmarkInfo stored = dao.selectByRecordId(row.getId());
		assertEquals(3, stored.getBookmark());
		assertEquals("Visited", stored.getTitle());
		assertEquals("Mark title", stored.getExtratitle());
		assertEquals(9, stored.getSyncid_history());
	}
}
