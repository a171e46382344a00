package com.rallevio.japanessbasic.helper;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.rallevio.japanessbasic.R;
import com.kakao.adfit.ads.ba.BannerAdView;

import java.util.HashMap;
import java.util.Locale;

/**
 * Static ad state shared by every activity in the process.
 */
public class ADHelper {

    /**
     * Keyed by Context and holds each activity until adfitDestroy removes it. Each context holds
     * at most one banner.
     */
    private static HashMap<Context, BannerAdView> adfitMap = new HashMap<>();
    public static void putAdfit(Context context, BannerAdView bannerAdView) {
        try {
            // A banner already stored for this context is dropped from the map here, but it is not
            // destroyed.
            if(adfitMap.containsKey(context)) {
                adfitMap.remove(context);
            }

            adfitMap.put(context, bannerAdView);
        } catch (Exception e) {
            Log.e("Error", android.util.Log.getStackTraceString(e));
        }
    }
    /**
     * This does nothing for a context that never reached the AdFit fallback.
     */
    public static void adfitPause(Context context) {
        if(adfitMap.containsKey(context)) {
            try {
                adfitMap.get(context).pause();
            } catch (Exception e) {
                Log.e("Error", android.util.Log.getStackTraceString(e));
            }
        }
    }
    public static void adfitResume(Context context) {
        if(adfitMap.containsKey(context)) {
            try {
                adfitMap.get(context).resume();
            } catch (Exception e) {
                Log.e("Error", android.util.Log.getStackTraceString(e));
            }
        }
    }
    public static void adfitDestroy(Context context) {
        if(adfitMap.containsKey(context)) {
            try {
                adfitMap.get(context).destroy();
                // The entry is removed only after destroy returns. If destroy throws, the entry
                // stays in the map.
                adfitMap.remove(context);
            } catch (Exception e) {
                Log.e("Error", android.util.Log.getStackTraceString(e));
            }
        }
    }

    public static void runAD(Activity act) {
        Locale locale = act.getResources().getConfiguration().locale;
        String languageCD = locale.getDisplayLanguage();

        if (Locale.KOREAN.getDisplayLanguage().equals(languageCD)) {
            settingAdmob(act);
        } else {
            settingAdmob(act);
        }
    }

    /**
     * Fallback chain. The first AdMob view is tried, then the second AdMob banner when it fails,
     * then AdFit when that also fails. Each failed view is destroyed and hidden. The layout must
     * contain all three ids.
     */
    public static void settingAdmob(final Activity act) {
        final AdView admobAdView = (AdView) act.findViewById(R.id.adview_admob);
        admobAdView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                try {
                    admobAdView.destroy();
                    admobAdView.setVisibility(View.GONE);
                } catch (Exception e) {
                    // Google Ad destroy Error
                }
                final AdView admobAdViewBanner = (AdView) act.findViewById(R.id.adview_admob_banner);
                admobAdViewBanner.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        try {
                            admobAdViewBanner.destroy();
                            admobAdViewBanner.setVisibility(View.GONE);
                        } catch (Exception e) {
                            // Google Ad destroy Error
                        }

                        final BannerAdView adfitView = (BannerAdView) act.findViewById(R.id.adview_adam);
                        adfitView.setVisibility(View.VISIBLE); // 광고를 숨기거나 보이도록 하는 함수 입니다.
                        adfitView.setAdUnitSize("320x50");
                        adfitView.loadAd();
                        // Registered here so the lifecycle helpers can pause, resume and destroy
                        // it.
                        ADHelper.putAdfit(act, adfitView);
                    }
                });
                admobAdViewBanner.setVisibility(View.VISIBLE);
                AdRequest adRequestBanner = new AdRequest.Builder()
                        .addTestDevice("")
                        .build();
                admobAdViewBanner.loadAd(adRequestBanner);

            }
        });
        admobAdView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("")
                .build();
        admobAdView.loadAd(adRequest);
    }

    /**
     * One rectangle ad is shared across activities. It is built with whichever activity asks
     * first.
     */
    private static AdView adRectangleView = null;

    /**
     * Call this early so the ad is already loading before a screen needs it.
     */
    public static void initRectangleAd(Activity onlyForAdmob){
        getRectangleAd(onlyForAdmob);
    }

    public static AdView getRectangleAd(Activity onlyForAdmob) {
        if(adRectangleView != null) {
            // The ad is detached from its previous parent so the caller can add it to a new layout
            // without a parent conflict.
            if(adRectangleView.getParent() != null) {
                ((ViewGroup) (adRectangleView.getParent())).removeView(adRectangleView);    
            }
            return adRectangleView;
        }

        AdRequest adRequestBanner = new AdRequest.Builder()
                .addTestDevice("")
                .build();
        adRectangleView = new AdView(onlyForAdmob);
        adRectangleView.setAdUnitId(onlyForAdmob.getString(R.string.admob_banner_id));
        adRectangleView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        adRectangleView.loadAd(adRequestBanner);

        return adRectangleView;
    }

    private static InterstitialAd interstitial = null;

    /**
     * Each call replaces the static interstitial, so only the most recently loaded one can be
     * shown. The music stream is muted while the ad is open and unmuted when it closes.
     */
    public static void loadAdmobInterstitialAd(final Activity act) {
        interstitial = new InterstitialAd(act);
        interstitial.setAdUnitId(act.getString(R.string.admob_full_id));
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                muteSound(act);
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                unmuteSound(act);
            }
        });
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("")
                .build();
        interstitial.loadAd(adRequest);
    }

    /**
     * This does nothing when nothing was loaded or the load is still in progress.
     */
    public static void displayInterstitial() {
        if (interstitial != null && interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    private static void unmuteSound(Context context) {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
    }

    private static void muteSound(Context context) {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }
}
