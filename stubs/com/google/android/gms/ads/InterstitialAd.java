// Stand-in for Google Play services' interstitial ad: the ad service is not rebuilt here, so a
// request never loads, the listener is never told of an ad, and no ad is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
