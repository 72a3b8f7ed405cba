/*
 * A plain holder for one entry: its title, subtitle and icon link, plus the target and icon
 * addresses of an ad. The setters store values as given, and unset fields stay null.
 */
package com.selnotix.entity;

/**
 * A home-page category or ad entry.
 */
public class CategorizerInfo {
	private String title;
	private String subtitle;
	private String iconlink;
	private String adUrl;
	private String adIconUrl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getIconlink() {
		return iconlink;
	}

	public void setIconlink(String iconlink) {
		this.iconlink = iconlink;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

	public String getAdIconUrl() {
		return adIconUrl;
	}

	public void setAdIconUrl(String adIconUrl) {
		this.adIconUrl = adIconUrl;
	}
}
