// Stand-in for MPAndroidChart's Easing (shrunk name com.github.mikephil.charting.a.b) with its
// easing option enum (b_2). PieChart's animation keeps no easing curves.
package com.github.mikephil.charting.a;

public class b {

    public enum b_2 {
        EaseInBack
    }
}
