// Stand-in for the Mobile Ads RewardItem.
package com.google.android.gms.ads.reward;

/**
 * Declares no methods, whereas the library's RewardItem has getType and getAmount.
 */
public interface RewardItem {
}
