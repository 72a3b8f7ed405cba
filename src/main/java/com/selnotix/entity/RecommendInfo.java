/*
 * A plain holder filled through its setters and read back unchanged; only info and photo start as
 * "", while the other strings start null.
 */
package com.selnotix.entity;

/**
 * An item of the recommend list; photo and info are optional in the reply and stay "".
 */
public class RecommendInfo {
	private long id;
	private String title;
	private String contentdesc;
	/**
	 * A setter call with null stores null, so the "" default holds only while the reply leaves the
	 * field out.
	 */
	private String info = "";
	private String photo = "";
	private String refinfo;
	private String refurl;
	private String time;
	/**
	 * Starts false and changes only through setRead; the class never marks an item read by itself.
	 */
	private boolean read;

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

	public String getContentdesc() {
		return contentdesc;
	}

	public void setContentdesc(String contentdesc) {
		this.contentdesc = contentdesc;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getRefinfo() {
		return refinfo;
	}

	public void setRefinfo(String refinfo) {
		this.refinfo = refinfo;
	}

	public String getRefurl() {
		return refurl;
	}

	public void setRefurl(String refurl) {
		this.refurl = refurl;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}
}
