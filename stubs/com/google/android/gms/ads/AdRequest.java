// Stand-in for Google Play services' ad request: the ad service is not rebuilt here; a request
// carries nothing and no ad is ever shown.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
