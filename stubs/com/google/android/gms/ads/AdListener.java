// Stand-in for the Google Mobile Ads listener: callbacks the app overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdOpened() {
	}

	public void onAdLoaded() {
	}
}
