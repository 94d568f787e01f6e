// Stand-in for MPAndroidChart's PieData (shrunk name com.github.mikephil.charting.c.g): the data
// set that a PieChart draws.
package com.github.mikephil.charting.c;

public class g {
    public final h dataSet;

    public g(h dataSet) {
        this.dataSet = dataSet;
    }
}
