// Stand-in for Google Play services' availability check: the ad service is not rebuilt here. It
// answers SUCCESS so that the app's banner request runs, into the stand-in AdView, which shows
// no ad.
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
