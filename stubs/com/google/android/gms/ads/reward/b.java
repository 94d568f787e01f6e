// Stand-in for the Mobile Ads RewardedVideoAd (shrunk name com.google.android.gms.ads.reward.b).
// Ads are not rebuilt: there is nothing to fetch, so a load is ready at once and a show plays
// nothing; both are written to the log under the tag "Ads".
package com.google.android.gms.ads.reward;

import android.util.Log;

import com.google.android.gms.ads.c_2;

public class b {
    private c listener;

    /** setRewardedVideoAdListener */
    public void a(c listener) {
        this.listener = listener;
    }

    /** loadAd: tells the listener at once that the ad is loaded. */
    public void a(String adUnitId, c_2 request) {
        Log.i("Ads", "rewarded video ad loaded: " + adUnitId);
        if (listener != null) {
            listener.a();
        }
    }

    /** show: plays nothing. */
    public void a() {
        Log.i("Ads", "rewarded video ad shown");
    }
}
