// Stand-in for the AdBuddiz interstitial SDK: shows no ad, logs that one was shown.
package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.util.Log;

public class AdBuddiz {
	public static void setLogLevel(AdBuddizLogLevel level) {
	}

	public static void setPublisherKey(String key) {
	}

	public static void cacheAds(Activity activity) {
	}

	public static void showAd(Activity activity) {
		Log.i("AdBuddiz", "ad shown on " + activity.getLocalClassName());
	}

	public static void onDestroy() {
	}
}
