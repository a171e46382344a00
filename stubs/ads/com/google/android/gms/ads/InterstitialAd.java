// Stand-in for the AdMob SDK's InterstitialAd, which is not served here. There is no ad service, so
// it never loads and show is never reached.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {}

    public void setAdUnitId(String adUnitId) {}

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (adListener != null) {
            adListener.onAdFailedToLoad(3); // no fill: there is no ad service
        }
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {}
}
