/*
 * Passes each fired event, type and value unchanged, to the registered listeners in registration
 * order. The contains check keeps a listener from being added twice, so it gets one call per
 * event.
 */
package com.selnotix.download.utils;

import com.selnotix.download.event.IDownloadEventsListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide hub that hands download events to every registered listener.
 */
public class DownloadEventController {
	private static final DownloadEventController INSTANCE = new DownloadEventController();
	/**
	 * Copy-on-write, so the loop in fireDownloadEvent walks a snapshot, and listeners may register
	 * or unregister while an event is being delivered.
	 */
	private final List<IDownloadEventsListener> mListeners = new CopyOnWriteArrayList<IDownloadEventsListener>();

	private DownloadEventController() {
	}

	public static DownloadEventController getInstance() {
		return INSTANCE;
	}

	public void addDownloadListener(IDownloadEventsListener listener) {
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public void removeDownloadListener(IDownloadEventsListener listener) {
		mListeners.remove(listener);
	}

	public void fireDownloadEvent(String type, Object value) {
		for (IDownloadEventsListener listener : mListeners) {
			listener.onDownloadEvent(type, value);
		}
	}
}
