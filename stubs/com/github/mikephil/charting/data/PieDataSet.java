// Stand-in for MPAndroidChart's PieDataSet: the entries with their slice colours and the label
// text size.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet {
    public final List<PieEntry> entries;
    public final String label;
    /**
     * This starts null, whereas the library's data set starts with one default colour.
     */
    public int[] colors;
    public float textSize;

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /** Slice k takes colour k, repeating when there are fewer colours than slices. */
    public void setColors(int... colors) {
        this.colors = colors;
    }

    /** In dp. */
    public void setValueTextSize(float size) {
        textSize = size;
    }
}
