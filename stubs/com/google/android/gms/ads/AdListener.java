// Stand-in for the ad service's AdListener: empty callbacks (the stand-in ads never call them).
package com.google.android.gms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int error_code) {
    }

    public void onAdClosed() {
    }
}
