// Stand-in for Google Analytics v2: logs each hit instead of sending it.
package com.google.analytics.tracking.android;

import android.util.Log;

public class Tracker {
	private final String trackingId;

	Tracker(String trackingId) {
		this.trackingId = trackingId;
	}

	/**
	 * Logs at once, where the library only flags the next hit to start a session.
	 */
	public void setStartSession(boolean startSession) {
		Log.i("Analytics", trackingId + (startSession ? " session start" : " session end"));
	}

	public void trackEvent(String category, String action, String label, Long value) {
		Log.i("Analytics", trackingId + " event " + category + "/" + action + "/" + label + "/" + value);
	}

	public void trackView() {
		Log.i("Analytics", trackingId + " view");
	}
}
