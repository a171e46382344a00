// Stand-in for the AdFit SDK's BannerAdView, which is not served here: the last banner of ADHelper's
// fallback. There is no ad service, so it stays an empty view; pause, resume and destroy have
// nothing to stop.
package com.kakao.adfit.ads.ba;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout {
    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitSize(String adUnitSize) {}

    public void loadAd() {}

    public void pause() {}

    public void resume() {}

    public void destroy() {}
}
