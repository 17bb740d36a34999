// Stand-in for the Google Mobile Ads SDK: an interstitial that never loads, so it never shows.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;

public class PublisherInterstitialAd {

	public PublisherInterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(PublisherAdRequest request) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
