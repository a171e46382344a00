// Stand-in for the AdMob SDK's AdListener, which is not served here: the callbacks ADHelper overrides.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {}

    public void onAdOpened() {}

    public void onAdClosed() {}
}
