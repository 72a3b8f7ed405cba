/*
 * Plain holder for one task with no logic of its own; DownloadDao copies it to and from a
 * tb_download row, storing every field except url, speed and pause, and rebuilds url from path on
 * load.
 */
package com.selnotix.download.entity;

import java.net.URL;

/**
 * One download task: where it comes from, where it is written, how far it got and the texts
 * shown in its row. taskstate is 0 while unfinished (resumable) and 1 when done.
 */
public class DownloadInfo {
	/**
	 * Row key in tb_download: saving another info with the same id overwrites the stored row.
	 */
	private long taskid;
	/**
	 * Only path is stored, and url is parsed from it on load, so keep the two in step.
	 */
	private String path;
	private URL url;
	private String filename;
	private String localpath;
	private long filedone;
	private long filesize;
	private int progress;
	/**
	 * Starts as "" so a task saved before it is set stores "" rather than null.
	 */
	private String finished = "";
	/**
	 * speed and pause are never stored, so a reloaded task has "" and false.
	 */
	private String speed = "";
	private boolean pause;
	private int taskstate;

	public long getTaskid() {
		return taskid;
	}
	public void setTaskid(long taskid) {
		this.taskid = taskid;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public URL getUrl() {
		return url;
	}
	public void setUrl(URL url) {
		this.url = url;
	}
	public String getFilename() {
		return filename;
	}
	public void setFilename(String filename) {
		this.filename = filename;
	}
	public String getLocalpath() {
		return localpath;
	}
	public void setLocalpath(String localpath) {
		this.localpath = localpath;
	}
	public long getFiledone() {
		return filedone;
	}
	public void setFiledone(long filedone) {
		this.filedone = filedone;
	}
	public long getFilesize() {
		return filesize;
	}
	public void setFilesize(long filesize) {
		this.filesize = filesize;
	}
	public int getProgress() {
		return progress;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public String getFinished() {
		return finished;
	}
	public void setFinished(String finished) {
		this.finished = finished;
	}
	public String getSpeed() {
		return speed;
	}
	public void setSpeed(String speed) {
		this.speed = speed;
	}
	public boolean isPause() {
		return pause;
	}
	public void setPause(boolean pause) {
		this.pause = pause;
	}
	public int getTaskstate() {
		return taskstate;
	}
	public void setTaskstate(int taskstate) {
		this.taskstate = taskstate;
	}
}
