// Stand-in for the Mobile Ads entry point (shrunk name com.google.android.gms.ads.h).
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.b;

public class h {

    /** getRewardedVideoAdInstance */
    public static b a(Context context) {
        return new b();
    }
}
