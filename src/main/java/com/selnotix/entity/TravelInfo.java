/*
 * A plain holder set field by field: an image with its width and height, a link, and a video with
 * its thumbnail, all kept as given.
 */
package com.selnotix.entity;

/**
 * A travel entry or a top image of the travel and translate pages.
 */
public class TravelInfo {
	private int id;
	private int type;
	private String name;
	private String img;
	/**
	 * w and h default to 0 and are never checked, so code that scales by them, e.g. height = width
	 * * h / w, must first test w for 0.
	 */
	private int w;
	private int h;
	private String link;
	private String video;
	private String video_thumb;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public int getW() {
		return w;
	}

	public void setW(int w) {
		this.w = w;
	}

	public int getH() {
		return h;
	}

	public void setH(int h) {
		this.h = h;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getVideo() {
		return video;
	}

	public void setVideo(String video) {
		this.video = video;
	}

	public String getVideo_thumb() {
		return video_thumb;
	}

	public void setVideo_thumb(String video_thumb) {
		this.video_thumb = video_thumb;
	}
}
