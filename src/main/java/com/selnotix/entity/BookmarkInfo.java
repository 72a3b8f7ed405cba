/*
 * A mutable holder with a plain getter and setter for each field and no checks, so any type number
 * or sync id a caller sets is kept as given.
 */
package com.selnotix.entity;

/**
 * A bookmark, history or home-tab row (bookmark: 0 home tab, 1 bookmark, 2 history, 3 history that is also a bookmark),
 * also used for home-page sites and share items. A sync id below 0 means the row is not on the server yet.
 */
public class BookmarkInfo {
	private long id;
	private String title;
	/**
	 * For a type 3 row this is the bookmark-list title, while title keeps the history title;
	 * BookmarksDao.insertRecord fills it from title when it is empty.
	 */
	private String extratitle;
	private String url;
	/**
	 * BookmarksDao reads and writes it as the favicon column, the page's icon url.
	 */
	private String originalUrl;
	private int bookmark;
	private long create;
	private long date;
	private int localicon;
	/**
	 * Not stored in the table: only BookmarksDao.selectOftenVisit sets it, to the count of history
	 * rows with this url, and it is 0 otherwise.
	 */
	private int visits;
	/**
	 * BookmarksDao writes sync ids only for changes from the server, so a row added locally keeps
	 * -1 and is sent as new.
	 */
	private int syncid_hometab = -1;
	private int syncid_bookmark = -1;
	private int syncid_history = -1;

	public BookmarkInfo() {
	}

	public BookmarkInfo(String title, String url, int bookmark) {
		this.title = title;
		this.url = url;
		this.bookmark = bookmark;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getExtratitle() {
		return extratitle;
	}

	public void setExtratitle(String extratitle) {
		this.extratitle = extratitle;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getOriginalUrl() {
		return originalUrl;
	}

	public void setOriginalUrl(String originalUrl) {
		this.originalUrl = originalUrl;
	}

	public int getBookmark() {
		return bookmark;
	}

	public void setBookmark(int bookmark) {
		this.bookmark = bookmark;
	}

	public long getCreate() {
		return create;
	}

	public void setCreate(long create) {
		this.create = create;
	}

	public long getDate() {
		return date;
	}

	public void setDate(long date) {
		this.date = date;
	}

	public int getLocalicon() {
		return localicon;
	}

	public void setLocalicon(int localicon) {
		this.localicon = localicon;
	}

	public int getVisits() {
		return visits;
	}

	public void setVisits(int visits) {
		this.visits = visits;
	}

	public int getSyncid_hometab() {
		return syncid_hometab;
	}

	public void setSyncid_hometab(int syncid_hometab) {
		this.syncid_hometab = syncid_hometab;
	}

	public int getSyncid_bookmark() {
		return syncid_bookmark;
	}

	public void setSyncid_bookmark(int syncid_bookmark) {
		this.syncid_bookmark = syncid_bookmark;
	}

	public int getSyncid_history() {
		return syncid_history;
	}

	public void setSyncid_history(int syncid_history) {
		this.syncid_history = syncid_history;
	}
}
