/*
 * A plain holder with a getter and setter for each of id, title, link and time; nothing here
 * checks that time is a valid hour or that link is set.
 */
package com.selnotix.entity;

/**
 * A clock favourite: a page to open at an hour (time).
 */
public class ClockFavoriteInfo {
	private int id;
	private String title;
	private String link;
	private int time;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}
}
