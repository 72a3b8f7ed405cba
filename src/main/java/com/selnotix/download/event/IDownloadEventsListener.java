package com.selnotix.download.event;

/**
 * Receives the events DownloadItem reports through DownloadEventController: "DOWNLOAD_PROGRESS",
 * "DOWNLOAD_PAUSE", "DOWNLOAD_RESUME", "DOWNLOAD_FINISHED" and "DOWNLOAD_REMOVE", each with the
 * DownloadItem as value. Called on the thread that reports the event.
 */
public interface IDownloadEventsListener {
	void onDownloadEvent(String type, Object value);
}
