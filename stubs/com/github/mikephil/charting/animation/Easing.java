// Stand-in for MPAndroidChart's Easing with its easing option enum. PieChart's animation keeps no
// easing curves.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        /**
         * Only EaseInBack is listed; the library's EasingOption has many other curves.
         */
        EaseInBack
    }
}
