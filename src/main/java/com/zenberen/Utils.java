/*
 * Loads AdMob ads: a banner added to a caller's layout, and an interstitial shown as soon as it
 * finishes loading. Both pick their ad unit ID by index from static arrays that must be filled
 * before either method is called, and skip the load request when that ID is empty. Any exception,
 * such as an unset array or an out-of-range index, is caught and printed rather than thrown to the
 * caller.
 */
package com.zenberen;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Utils {

    /**
     * Banner ad unit IDs, looked up by index in ShowAds; null until assigned.
     */
    public static String[] bannerAds;
    public static String[] fullScreenAds;
    public static int totalAdCount = 0;

    public static void ShowAds(final LinearLayout adViewLayout, Context mContext, int index) {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();

            AdListener listener = new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The layout is made visible only once an ad loads, so a failed load leaves
                    // its visibility as the caller set it.
                    adViewLayout.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            };

            AdView adView = new AdView(mContext);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(bannerAds[index]);
            adViewLayout.addView(adView);
            if (!adView.getAdUnitId().equals(""))
                adView.loadAd(adRequest);


            adView.setAdListener(listener);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Holds the latest interstitial so its listener can check and show it; each call replaces it.
     */
    private static InterstitialAd interstitial;

    public static void ShowFullScreenAds(final LinearLayout adViewLayout, Context mContext, int index) {
        try {

            AdRequest adRequest = new AdRequest.Builder().build();

            interstitial = new InterstitialAd(mContext);
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // Showing is gated on isLoaded, so the ad appears immediately on load rather
                    // than at a later chosen moment.
                    if (interstitial.isLoaded()) {
                        interstitial.show();
                    }
                }
            });

            interstitial.setAdUnitId(fullScreenAds[index]);
            if (!interstitial.getAdUnitId().equals(""))
                interstitial.loadAd(adRequest);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
