/*
 * Stand-in for Google Analytics' GoogleAnalyticsTracker, an analytics service that no registry
 * serves. It keeps the hits it is given until dispatch() hands them on to the log and empties its
 * queue; nothing is sent anywhere. Only the members the game calls are here.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleAnalyticsTracker {
	private static final String TAG = "GoogleAnalyticsTracker";

	private static GoogleAnalyticsTracker sInstance;

	private String mAccountId;
	private final List<String> mHits = new ArrayList<String>();

	public static synchronized GoogleAnalyticsTracker getInstance() {
		if (sInstance == null) {
			sInstance = new GoogleAnalyticsTracker();
		}
		return sInstance;
	}

	public synchronized void start(String accountId, Context context) {
		mAccountId = accountId;
	}

	public synchronized void trackPageView(String page) {
		mHits.add("page " + page);
	}

	public synchronized void trackEvent(String category, String action, String label, int value) {
		mHits.add("event " + category + " " + action + " " + label + " " + value);
	}

	// hands the queued hits on to the log
	public synchronized void dispatch() {
		for (String hit : mHits) {
			Log.i(TAG, mAccountId + " " + hit);
		}
		mHits.clear();
	}
}
