/*
 * Holds one interstitial ad in a static field. It is created and loaded on the first getInstance
 * call, or by initAdsLoading whenever the field is null. resetAds drops the held ad so the next
 * initAdsLoading builds and loads a fresh one. onSetListener needs an ad to be held.
 */
package com.telvevan.simplecameradisablf.utils;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.telvevan.simplecameradisablf.R;

public class AdsUtils {

    private static AdsUtils adsUtils;
    private static InterstitialAd mInterstitialAd;

    private AdsUtils() {

    }

    public static AdsUtils getInstance(Context context) {
        if (adsUtils == null) {
            adsUtils = new AdsUtils();
            // This runs only when the singleton is first built; after resetAds, getInstance does
            // not reload, so callers must call initAdsLoading themselves.
            initAdsLoading(context);
        }
        return adsUtils;
    }


    public static void initAdsLoading(Context context) {
        // An ad that is already held is kept, so repeated calls do not start a second load.
        if (mInterstitialAd == null) {
            mInterstitialAd = new InterstitialAd(context);
            mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_full_screen));
            mInterstitialAd.loadAd(new AdRequest.Builder()
                    .build());
        }
    }


    public void resetAds() {
        mInterstitialAd = null;
    }


    public InterstitialAd getInterstitialAd() {
        return mInterstitialAd;
    }

    public void onSetListener(AdListener listener) {
        mInterstitialAd.setAdListener(listener);
    }

}
