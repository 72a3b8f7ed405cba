package com.selnotix.entity;

/**
 * An entry of the bundled translate data: a phrase category (cid and name) or one of its phrases
 * (its text in the from-language and in the to-language).
 */
public class TranslateEntity {
	private int cid;
	private String name;
	private String from;
	private String to;

	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}
}
