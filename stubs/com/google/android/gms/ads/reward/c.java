// Stand-in for the Mobile Ads RewardedVideoAdListener (shrunk name
// com.google.android.gms.ads.reward.c): the seven callbacks MainActivity overrides.
package com.google.android.gms.ads.reward;

public interface c {
    void a(a rewardItem);

    /** The ad is loaded and may be shown. */
    void a();

    void b();

    void a(int errorCode);

    void c();

    void e();

    void d();
}
