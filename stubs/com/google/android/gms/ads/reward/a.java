// Stand-in for the Mobile Ads RewardItem (shrunk name com.google.android.gms.ads.reward.a).
package com.google.android.gms.ads.reward;

public interface a {
}
