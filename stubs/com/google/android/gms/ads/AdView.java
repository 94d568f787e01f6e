// Stand-in for the Mobile Ads banner view (com.google.android.gms.ads.AdView). Ads are not
// rebuilt: with no network to fetch from, a loaded banner shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Extends View, whereas the library's AdView is a ViewGroup.
 */
public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing to fetch, so the banner stays empty. */
    public void loadAd(AdRequest request) {
    }
}
