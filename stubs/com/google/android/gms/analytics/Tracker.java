// Stand-in for the Google Analytics tracker: sends nothing, logs each hit with its screen name.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
	private String screenName;

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Log.i("Tracker", "hit " + hit + " screen " + screenName);
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
	}
}
