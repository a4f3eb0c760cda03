// Stand-in for the ad SDK, which cannot be had here: what a banner and an interstitial share.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

class Ad {

	String adUnitId;
	AdListener adListener;
	boolean loaded;

	/** Finishes later on the main thread and tells the listener set at that time. */
	void load() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Never reports a failure, unlike the SDK.
				loaded = true;
				if (adListener != null)
					adListener.onAdLoaded();
			}
		});
	}
}
