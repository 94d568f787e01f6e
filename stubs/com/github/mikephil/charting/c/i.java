// Stand-in for MPAndroidChart's PieEntry (shrunk name com.github.mikephil.charting.c.i): one
// slice's value and label.
package com.github.mikephil.charting.c;

public class i {
    public final float value;
    public final String label;

    public i(float value, String label) {
        this.value = value;
        this.label = label;
    }
}
