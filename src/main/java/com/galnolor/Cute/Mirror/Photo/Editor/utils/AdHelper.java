package com.galnolor.Cute.Mirror.Photo.Editor.utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Requests an interstitial ad and shows it once it has loaded.
 */
public class AdHelper {
    Context context;

    public AdHelper(Context context) {
        this.context = context;
    }

    /**
     * adUnitId is the interstitial's ad unit, as MainActivity.getAdConfig() gives it.
     */
    public void showAd(String adUnitId) {
        final InterstitialAd interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(adUnitId);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitial.show();
            }
        });
        interstitial.loadAd(new AdRequest.Builder().build());
    }
}
