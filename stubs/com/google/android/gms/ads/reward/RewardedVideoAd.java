// Stand-in for the Mobile Ads RewardedVideoAd. Ads are not rebuilt: there is nothing to fetch, so a
// load is ready at once and a show plays nothing; both are written to the log under the tag "Ads".
package com.google.android.gms.ads.reward;

import android.util.Log;

import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    /** Tells the listener at once that the ad is loaded. */
    public void loadAd(String adUnitId, AdRequest request) {
        Log.i("Ads", "rewarded video ad loaded: " + adUnitId);
        if (listener != null) {
            listener.onRewardedVideoAdLoaded();
        }
    }

    /** Plays nothing. */
    public void show() {
        // Fires no listener callbacks, so onRewarded and onRewardedVideoAdClosed never come,
        // unlike the library.
        Log.i("Ads", "rewarded video ad shown");
    }
}
