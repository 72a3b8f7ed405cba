/*
 * A plain holder for one skin row: id, name, mark, and the file-store keys of its thumbnail and
 * wallpaper, all stored as given.
 */
package com.selnotix.entity;

/**
 * A skin row of theme.db: the file-store keys of its thumbnail (scan) and wallpaper (show).
 */
public class ThemeInfo {
	private int skinid;
	private String skinname;
	private String skinscanpath;
	/**
	 * Starts as "" rather than null, so a skin without a wallpaper key reads as empty;
	 * skinscanpath has no default and stays null until set.
	 */
	private String skinshowpath = "";
	private int skinmark;

	public int getSkinid() {
		return skinid;
	}

	public void setSkinid(int skinid) {
		this.skinid = skinid;
	}

	public String getSkinname() {
		return skinname;
	}

	public void setSkinname(String skinname) {
		this.skinname = skinname;
	}

	public String getSkinscanpath() {
		return skinscanpath;
	}

	public void setSkinscanpath(String skinscanpath) {
		this.skinscanpath = skinscanpath;
	}

	public String getSkinshowpath() {
		return skinshowpath;
	}

	public void setSkinshowpath(String skinshowpath) {
		this.skinshowpath = skinshowpath;
	}

	public int getSkinmark() {
		return skinmark;
	}

	public void setSkinmark(int skinmark) {
		this.skinmark = skinmark;
	}
}
