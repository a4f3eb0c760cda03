// Stand-in for the ad SDK, which cannot be had here: no ad content and no network; show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private final Ad ad = new Ad();

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		ad.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return ad.adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		ad.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		ad.load();
	}

	public boolean isLoaded() {
		return ad.loaded;
	}

	public void show() {
	}
}
