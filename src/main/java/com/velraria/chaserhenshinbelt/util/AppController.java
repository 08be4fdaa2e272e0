/*
 * Hands out one analytics Tracker per TrackerName, creating it on the first request and reusing it
 * afterwards. getTracker is synchronized, so two first calls cannot create two trackers.
 */
package com.velraria.chaserhenshinbelt.util;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * Application class: keeps one analytics Tracker per TrackerName.
 */
public class AppController extends Application {
	public enum TrackerName {
		APP_TRACKER
	}

	HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId)) {
			mTrackers.put(trackerId, new Tracker());
		}
		return mTrackers.get(trackerId);
	}
}
