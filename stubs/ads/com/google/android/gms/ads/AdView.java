// Stand-in for the ad SDK, which cannot be had here: no ad content and no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	private final Ad ad = new Ad();
	private AdSize adSize;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (adSize.width * density), (int) (adSize.height * density));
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

	/**
	 * Always succeeds and ignores the request, unlike the real SDK, which can fail.
	 */
	public void loadAd(AdRequest adRequest) {
		ad.load();
	}
}
