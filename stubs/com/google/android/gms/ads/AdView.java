// Stand-in for Google Play services' banner view: the ad service is not rebuilt here, so this
// view keeps the banner's place in the layout and shows no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There is no ad service to ask: nothing is loaded. */
    public void loadAd(AdRequest request) {
    }
}
